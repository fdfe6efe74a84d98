package application;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt-style application base: holds the singleton component that activities, fragments and the
 * service are injected from, created on first use.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new ApplicationComponent(this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
