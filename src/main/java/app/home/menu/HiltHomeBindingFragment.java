/*
 * Supplies Hilt injection to a view-binding fragment that must be a HomeFragment at runtime. On
 * attach it builds a context wrapper tied to this fragment if none exists yet, then injects the
 * fragment through the component of a lazily created FragmentComponentManager. getContext and
 * onGetLayoutInflater hand out wrapped contexts, so lookups and inflated views resolve against the
 * fragment's component. The ViewModel factory is routed through Hilt's fragment factory. The
 * cached wrapper and the injected flag are the shared state that keep wrapping and injection to a
 * single pass per instance.
 */
package app.home.menu;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;

import com.prilavex.backbutton.ui.home.HomeFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for the home fragment: wraps the context, creates the component and injects the fragment once.
 */
public abstract class HiltHomeBindingFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Set from the get-context-fix flag; when true, getContext returns the wrapper even while the
     * platform context is null.
     */
    private boolean contextChecked;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Not volatile; it is read and written only from the attach callbacks.
     */
    private boolean injected = false;

    private void initContext() {
        // Only the first call builds the wrapper; later calls, including on a second attach, keep
        // the existing one.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach the platform context is null and contextChecked is false, so
        // callers get null rather than a wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking on the volatile field, so createComponentManager runs at most
            // once even with concurrent callers.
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
        ContextWrapper wrapper = contextWrapper;
        // The first attach passes because no wrapper exists yet; a later attach to a different
        // activity than the wrapper's fails this state check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // Both onAttach overloads call this, and the injected flag keeps injection to one call per
        // instance.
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
        // The cloned inflater carries a wrapper around the inflater's own context, so views
        // inflated by this fragment see its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a nested call during injection returns at once;
            // the component must implement HomeFragmentInjector.
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).inject((HomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
