/*
 * Static Dagger factory method that obtains a ConfigService from AdsModule.createConfigService and
 * rejects a null result.
 */
package app.ads.di;

import android.content.Context;

import config.ConfigService;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class ConfigServiceProvider implements Factory {
    public static ConfigService provideConfigService(AdsModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createConfigService(context));
    }
}
