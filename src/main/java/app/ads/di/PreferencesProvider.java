/*
 * Static Dagger factory method that returns the app-private SharedPreferences from AdsModule and
 * rejects a null result through checkNotNullFromProvides.
 */
package app.ads.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PreferencesProvider implements Factory {
  public static SharedPreferences providePreferences(AdsModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.providePreferences(context));
  }
}
