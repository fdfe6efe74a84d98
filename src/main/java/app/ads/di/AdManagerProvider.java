/*
 * Static Dagger factory method that passes context and AdsConfig to AdsModule.createAdManager and
 * rejects a null AdManager through checkNotNullFromProvides.
 */
package app.ads.di;

import android.content.Context;

import adconfig.AdsConfig;
import app.ads.AdManager;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AdManagerProvider implements Factory {
    public static AdManager provideAdManager(AdsModule module, Context context, AdsConfig adsConfig) {
        return Preconditions.checkNotNullFromProvides(module.createAdManager(context, adsConfig));
    }
}
