/*
 * Holds the Hilt activity component for SplashActivity and injects its fields once. The
 * constructor registers a listener so that inject runs when the activity's context becomes
 * available. The component manager is created lazily on first use, and the injected flag turns any
 * later inject call into a no-op.
 */
package com.prilavex.backbutton.ui.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import base.BaseBindingActivity;
import binding.ActivitySplashBinding;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import injection.SplashActivityComponent;

public abstract class InjectableSplashActivity extends BaseBindingActivity<ActivitySplashBinding> implements GeneratedComponentManager {

    /**
     * volatile makes a manager assigned under the lock visible to threads that read it without
     * locking.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    InjectableSplashActivity() {
        registerInjector();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The double check means only the first caller creates the manager, and later calls skip
        // the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so a second call returns without touching the
        // component.
        if (!injected) {
            injected = true;
            ((SplashActivityComponent) generatedComponent()).injectSplashActivity(UnsafeCasts.<SplashActivity>unsafeCast(this));
        }
    }
}
