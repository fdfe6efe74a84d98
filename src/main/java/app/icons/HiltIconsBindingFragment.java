/*
 * Gives a view-binding fragment Hilt injection, with the fragment expected to be an IconsFragment
 * at runtime. Attaching creates a fragment-scoped context wrapper if none is cached, then performs
 * a single injection via the component owned by a FragmentComponentManager built on first use.
 * Contexts returned by getContext and by the layout inflater are wrapped, so resource and view
 * lookups reach this fragment's component. ViewModel creation goes through Hilt's fragment
 * factory. The cached wrapper and the injected flag are per-instance state that stop rewrapping
 * and reinjection.
 */
package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseBindingFragment;

import com.prilavex.backbutton.ui.icons.IconsFragment;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for the icons fragment: wraps the context, creates the component and injects the fragment once.
 */
public abstract class HiltIconsBindingFragment<B extends ViewBinding> extends BaseBindingFragment<B> implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Taken from the get-context-fix flag; while true, getContext keeps returning the wrapper even
     * when the underlying context is null.
     */
    private boolean contextChecked;

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * A plain field touched only by the attach path.
     */
    private boolean injected = false;

    private void initContext() {
        // Built once; a reattach reuses the wrapper made on the first attach.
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
        // Returns null only when the fragment has no platform context and the flag has not enabled
        // the wrapper.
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
            // The second null check inside the lock stops two threads from each creating a
            // manager.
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
        // Passes on the first attach, when no wrapper exists yet, and throws if the activity
        // behind the cached wrapper differs from this one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        // Both attach callbacks reach injection, and the flag makes any second call a no-op.
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebuilt on a fragment-bound wrapper, so views it creates resolve
        // dependencies through this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is raised first, so a re-entrant call injects nothing; the generated
            // component has to implement IconsFragmentInjector.
            injected = true;
            ((IconsFragmentInjector) generatedComponent()).inject((IconsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
