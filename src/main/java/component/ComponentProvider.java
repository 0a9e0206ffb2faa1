package component;

/** An object that holds a dependency-injection component. */
public interface ComponentProvider {
    Object getComponent();
}
