package framework.app.component.registry;

import android.app.Application;

/** Holds the application for the app components; init runs once per process. */
public final class AppComponentRegistry {

    private static final AppComponentRegistry INSTANCE = new AppComponentRegistry();

    private Application application;

    private AppComponentRegistry() {
    }

    public static AppComponentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application == null) {
            application = app;
        }
    }

    public Application getApplication() {
        return application;
    }
}
