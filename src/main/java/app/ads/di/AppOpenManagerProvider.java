/*
 * Static Dagger factory method that hands context, preferences and AdsConfig to
 * AdsModule.createAppOpenManager, rejecting a null result; the context must be the AppBackButton
 * application.
 */
package app.ads.di;

import android.content.Context;
import android.content.SharedPreferences;

import adconfig.AdsConfig;
import com.prilavex.ads.AppOpenManager;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AppOpenManagerProvider implements Factory {
    public static AppOpenManager provideAppOpenManager(AdsModule module, Context context, SharedPreferences pref, AdsConfig adsConfig) {
        return Preconditions.checkNotNullFromProvides(module.createAppOpenManager(context, pref, adsConfig));
    }
}
