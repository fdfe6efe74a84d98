/*
 * Static setters that write an ad manager and bar settings straight into an IconsFragment's
 * fields, letting injection code fill them without passing constructor arguments.
 */
package app.icons;

import app.ads.AdManager;
import app.settings.BarSettings;

import com.prilavex.backbutton.ui.icons.IconsFragment;

/**
 * Sets the injected fields of {@link IconsFragment}.
 */
public abstract class IconsFragmentFields {
    public static void injectAdProvider(IconsFragment instance, AdManager adManager) {
        instance.adProvider = adManager;
    }

    public static void injectPreference(IconsFragment instance, BarSettings barSettings) {
        instance.preference = barSettings;
    }
}
