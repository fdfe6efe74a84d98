/*
 * Static setters that assign an ad manager and bar settings directly into a HomeFragment's fields,
 * so injection code can fill them without constructor arguments.
 */
package app.home.menu;

import app.ads.AdManager;
import app.settings.BarSettings;

import com.prilavex.backbutton.ui.home.HomeFragment;

/**
 * Sets the injected fields of {@link HomeFragment}.
 */
public abstract class HomeFragmentFields {
    public static void injectAdProvider(HomeFragment instance, AdManager adManager) {
        instance.adProvider = adManager;
    }

    public static void injectPreferences(HomeFragment instance, BarSettings barSettings) {
        instance.preference = barSettings;
    }
}
