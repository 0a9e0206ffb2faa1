package network;

/** The application's injector: injects the members of the application. */
public interface IlApplicationInjector {
    void inject(com.ellerix.itransorline.IlApplication application);
}
