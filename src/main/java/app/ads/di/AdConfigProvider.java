/*
 * Static Dagger factory method that gets AdsConfig from AdsModule.createAdConfig and rejects a
 * null result through checkNotNullFromProvides.
 */
package app.ads.di;

import android.content.Context;

import adconfig.AdsConfig;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class AdConfigProvider implements Factory {
    public static AdsConfig provideAdConfig(AdsModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createAdConfig(context));
    }
}
