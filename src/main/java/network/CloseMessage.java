package network;

/** The application's injector: injects the members of the application. */
public interface CloseMessage {
    void inject(com.ellerix.itransorline.IlApplication application);
}
