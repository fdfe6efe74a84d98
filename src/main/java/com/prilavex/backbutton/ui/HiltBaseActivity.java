/*
 * Base activity that builds a Hilt activity component on first use and injects the activity into
 * it once. The constructor registers a listener, so injection runs as soon as the activity's
 * context becomes available. getComponentManager creates the manager under double-checked locking
 * on a volatile field. inject hands this instance to the component as a MainActivity.
 */
package com.prilavex.backbutton.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import activityinjection.ActivityComponent;

import base.BaseBindingActivity;

public abstract class HiltBaseActivity extends BaseBindingActivity<ViewBinding> implements GeneratedComponentManager<Object> {

    // Manually declare componentManager to be volatile so that it can be properly guarded with
    // double-check locking.
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards against injecting twice if the context-available callback fires more than once.
     */
    private boolean injected = false;

    HiltBaseActivity() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltBaseActivity.this.inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The first check avoids taking the lock once the manager exists, and the second check
        // inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    /** Hilt injects the Activity. */
    protected void inject() {
        // The flag is set before the injection call, so a repeated call returns at once.
        if (!injected) {
            injected = true;
            ((ActivityComponent) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
