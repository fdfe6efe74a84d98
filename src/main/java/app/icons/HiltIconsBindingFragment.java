package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;

import com.prilavex.backbutton.ui.icons.IconsFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base for the icons fragment: wraps the context, creates the component and injects the fragment once.
 */
public abstract class HiltIconsBindingFragment<B extends e1.a_2> extends BaseBindingFragment<B> implements e4.b_2 {
    private ContextWrapper contextWrapper;
    private boolean contextChecked;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper only on the first call. contextChecked is set only together with it.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = z3.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object d() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Null is returned only before any wrapper exists and while contextChecked is false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c4.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked lazy creation: the volatile field plus the lock yield a single manager
        // across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContext so that a repeat attach is compared with the first wrapper's
        // activity.
        ContextWrapper wrapper = contextWrapper;
        e4.c_2.c(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a fragment-wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // The flag is set before inject, so either onAttach overload injects only once.
        if (!injected) {
            injected = true;
            ((IconsFragmentInjector) d()).inject((IconsFragment) e4.d_2.a(this));
        }
    }
}
