/*
 * Static Dagger factory method that builds BarSettings over the given SharedPreferences through
 * AdsModule and rejects a null result.
 */
package app.ads.di;

import android.content.SharedPreferences;

import app.settings.BarSettings;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class BarSettingsProvider implements Factory {
    public static BarSettings provideBarSettings(AdsModule module, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(module.createBarSettings(sharedPreferences));
    }
}
