/*
 * Starts MainActivity and the accessibility service in one process and checks that the activity,
 * its home fragment and the service all hold the very same settings object.
 */
package com.prilavex.backbutton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.startup.InitializationProvider;

import com.prilavex.backbutton.service.Services;
import com.prilavex.backbutton.ui.MainActivity;
import com.prilavex.backbutton.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void startProcessLifecycle() {
        // Creates the androidx startup provider under the app's fixed authority before each test,
        // so its initializers run first.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.prilavex.backbutton.androidx-startup");
    }

    @Test
    public void mainScreenFragmentAndServiceShareTheComponentsSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The cast fails if the navigation host's current fragment is not HomeFragment.
        HomeFragment home = (HomeFragment) shown;
        // The service is created independently of the activity, so sharing an instance with it
        // shows that the settings come from one shared source.
        Services service = Robolectric.setupService(Services.class);
        assertNotNull(activity.getPreference());
        assertSame(activity.getPreference(), home.getPreference());
        assertSame(activity.getPreference(), service.preference);
    }
}
