package com.ellerix.itransorline;

import com.ellerix.common.base.BaseApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import network.IlApplicationInjector;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Abstract base for the app class. The cast in onCreate only succeeds when the running object is
 * an IlApplication, so IlApplication must be the subclass the platform instantiates.
 */
public abstract class Hilt_IlApplication extends BaseApp implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // No member of the application is injected, so its injector has nothing to do.
            return (IlApplicationInjector) application -> { };
        }
    });

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {

        // Hilt's component manager builds the component on first call and returns that same
        // instance afterwards.
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Inject only once, before the base class sets up the app
        if (!injected) {
            // The flag is set before inject runs, so a nested call to onCreate during injection
            // cannot inject a second time.
            injected = true;
            // Throws ClassCastException at startup if the generated component does not implement
            // IlApplicationInjector.
            IlApplicationInjector injector = (IlApplicationInjector) generatedComponent();
            IlApplication application = (IlApplication) this;
            injector.inject(application);
        }
        // Runs after injection so that BaseApp setup can already use injected members.
        super.onCreate();
    }
}
