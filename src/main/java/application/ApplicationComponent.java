/*
 * Builds each application-wide object lazily, the first time any injector asks for it, and keeps
 * it for the component's life: SharedPreferences, BarSettings, AdsConfig, AdManager and
 * AppOpenManager. Dependencies resolve through the same accessors, so AdManager and AppOpenManager
 * share one AdsConfig, and BarSettings and AppOpenManager share one SharedPreferences. Hilt's
 * managers ask this object for builders; each builder ignores the activity, fragment or service it
 * is given and returns a new inner component. The inner components call the outer accessors, so
 * MainActivity, HomeFragment, IconsFragment and Services all receive the same AdManager and
 * BarSettings instances.
 */
package application;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.prilavex.ads.AppOpenManager;
import com.prilavex.backbutton.service.Services;
import com.prilavex.backbutton.ui.MainActivity;
import com.prilavex.backbutton.ui.home.HomeFragment;
import com.prilavex.backbutton.ui.icons.IconsFragment;
import com.prilavex.backbutton.ui.splash.SplashActivity;

import java.util.Collections;
import java.util.Set;

import adconfig.AdsConfig;
import app.ads.AdManager;
import app.ads.di.AdConfigProvider;
import app.ads.di.AdManagerProvider;
import app.ads.di.AdsModule;
import app.ads.di.AppOpenManagerProvider;
import app.ads.di.PreferencesProvider;
import app.ads.di.BarSettingsProvider;
import app.home.menu.HomeFragmentFields;
import app.home.menu.HomeFragmentInjector;
import app.icons.IconsFragmentFields;
import app.icons.IconsFragmentInjector;
import app.settings.BarSettings;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import injection.SplashActivityComponent;
import review.AppUpdateReviewManager;
import serviceinjection.ServiceComponent;

/**
 * The application's singleton component, written by hand in the shape Dagger generates for Hilt:
 * the ads module's providers build the singletons once, and the activity-retained, activity,
 * fragment and service components below hand them to the classes the program creates.
 */
final class ApplicationComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    private final Application application;
    /**
     * One module instance for all providers; each provider call below passes it in.
     */
    private final AdsModule adsModule = new AdsModule();
    /**
     * Null until the matching accessor first runs; only the accessors below assign these five
     * fields.
     */
    private SharedPreferences preferences;
    private BarSettings barSettings;
    private AdsConfig adsConfig;
    private AdManager adManager;
    private AppOpenManager appOpenManager;

    /**
     * The application is the context handed to every provider that needs one.
     */
    ApplicationComponent(Application application) {
        this.application = application;
    }

    /**
     * Synchronized on this component, so two threads asking at once still get a single instance;
     * the null check makes later calls return the cached one.
     */
    private synchronized SharedPreferences preferences() {
        if (preferences == null) {
            preferences = PreferencesProvider.providePreferences(adsModule, application);
        }
        return preferences;
    }

    private synchronized BarSettings barSettings() {
        if (barSettings == null) {
            // Goes through preferences() rather than the field, so the preferences are created
            // first when needed and are the same object appOpenManager() uses.
            barSettings = BarSettingsProvider.provideBarSettings(adsModule, preferences());
        }
        return barSettings;
    }

    private synchronized AdsConfig adsConfig() {
        if (adsConfig == null) {
            // Depends only on the application, so it can be built before any other singleton.
            adsConfig = AdConfigProvider.provideAdConfig(adsModule, application);
        }
        return adsConfig;
    }

    /**
     * Built with the Application as context and shared by every screen that receives it.
     */
    private synchronized AdManager adManager() {
        if (adManager == null) {
            adManager = AdManagerProvider.provideAdManager(adsModule, application, adsConfig());
        }
        return adManager;
    }

    private synchronized AppOpenManager appOpenManager() {
        if (appOpenManager == null) {
            // Calling this before adsConfig() or preferences() is fine, since each accessor builds
            // what it lacks.
            appOpenManager = AppOpenManagerProvider.provideAppOpenManager(adsModule, application, preferences(), adsConfig());
        }
        return appOpenManager;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Every build() returns a new ActivityRetainedC, each with its own lifecycle object.
        return ActivityRetainedC::new;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                // The service is not stored, because ServiceC needs nothing from it.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ServiceComponent build() {
                return new ServiceC();
            }
        };
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set supplies no flag value, leaving Hilt's default for fragment getContext
        // behaviour.
        return Collections.emptySet();
    }

    private final class ActivityRetainedC implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * Created once per retained component and returned unchanged by
         * getActivityRetainedLifecycle.
         */
        private final ActivityRetainedLifecycle lifecycle =
                (ActivityRetainedLifecycle) ActivityRetainedComponentManager_Lifecycle_Factory.create().get();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public dagger.hilt.android.components.ActivityComponent build() {
                    // A fresh ActivityC per build; it has no fields, so everything it hands out
                    // lives in the outer component.
                    return new ActivityC();
                }
            };
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    private final class ActivityC implements dagger.hilt.android.components.ActivityComponent, GeneratedComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            activityinjection.ActivityComponent, SplashActivityComponent {
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public dagger.hilt.android.components.FragmentComponent build() {
                    // A fresh FragmentC per build; like ActivityC it keeps no fields.
                    return new FragmentC();
                }
            };
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            activity.adManager = adManager();
            activity.appOpenManager = appOpenManager();
            // Not cached: each injected MainActivity gets its own AppUpdateReviewManager built
            // with that activity as context.
            activity.appUpdateReviewManager = new AppUpdateReviewManager(activity);
            activity.preference = barSettings();
        }

        @Override
        public void injectSplashActivity(SplashActivity activity) {
        }
    }

    private final class FragmentC implements dagger.hilt.android.components.FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint, HomeFragmentInjector, IconsFragmentInjector {
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // No @HiltViewModel classes: the empty key set hands every ViewModel to the default factory.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, Collections.emptySet(), null);
        }

        @Override
        public void inject(HomeFragment homeFragment) {
            // The same AdManager and BarSettings objects that injectMainActivity gives the
            // activity.
            HomeFragmentFields.injectAdProvider(homeFragment, adManager());
            HomeFragmentFields.injectPreferences(homeFragment, barSettings());
        }

        @Override
        public void inject(IconsFragment iconsFragment) {
            IconsFragmentFields.injectAdProvider(iconsFragment, adManager());
            IconsFragmentFields.injectPreference(iconsFragment, barSettings());
        }
    }

    private final class ServiceC implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
            ServiceComponent {
        @Override
        public void injectServices(Services services) {
            // Set through a setter on the service; it is the one BarSettings the screens also
            // receive, so the service and the screens share one object.
            services.setPreference(barSettings());
        }
    }
}
