/*
 * Builds the app's ad, settings and configuration objects from an Android Context. The ad
 * configuration takes seven ad unit ids plus colors and drawables from resources, and the ad
 * manager and app-open manager both consume that config. BarSettings wraps the private
 * SharedPreferences that providePreferences opens. None of the methods keep state, so callers such
 * as the provider classes decide whether results are shared.
 */
package app.ads.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import adconfig.AdsConfig;
import app.ads.AdManager;
import app.settings.BarSettings;
import app.settings.SharedPrefsBarSettings;
import com.prilavex.ads.AppOpenManager;
import com.prilavex.backbutton.AppBackButton;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.ui.MainActivity;
import config.ConfigService;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

public final class AdsModule {

    public final AdManager createAdManager(Context context, AdsConfig adsConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adsConfig, "adsConfig");
        return new AdManager(context, adsConfig);
    }

    public final AdsConfig createAdConfig(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdsConfig.Builder builder = new AdsConfig.Builder(null, null, null, null, 0, 0, null, null, null, null, null, 2047, null);
        builder.setAdMobBannerId("YOUR_ADMOB_BANNER_ID");
        builder.setAdMobInterstitialId("YOUR_ADMOB_INTERSTITIAL_ID");
        builder.setAdMobNativeId("YOUR_ADMOB_NATIVE_ID");
        builder.setAdMobAppOpenId("YOUR_ADMOB_APP_OPEN_ID");
        builder.setAppLovinBannerId("YOUR_APPLOVIN_BANNER_ID");
        builder.setAppLovinInterstitialId("YOUR_APPLOVIN_INTERSTITIAL_ID");
        builder.setAppLovinNativeId("YOUR_APPLOVIN_NATIVE_ID");
        // Colors and drawables are resolved now through the given context, so the built config
        // holds fixed values; every referenced resource must exist or the lookup fails.
        builder.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        builder.setTextColor(ContextCompat.getColor(context, R.color.white));
        builder.setButtonBackground(ContextCompat.getDrawable(context, R.drawable.bg_ads_button));
        builder.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_ads));
        return builder.build();
    }

    public final AppOpenManager createAppOpenManager(Context context, SharedPreferences pref, AdsConfig adsConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pref, "pref");
        Intrinsics.checkNotNullParameter(adsConfig, "adsConfig");
        // The context must be the AppBackButton application object; any other Context, such as an
        // Activity, fails this cast with ClassCastException.
        AppBackButton myApplication = (AppBackButton) context;
        String product_id = "appPurchase";
        // Only MainActivity's simple class name goes into this single-element list, so renaming
        // that activity changes the string the manager receives.
        List<String> adLaunchActivityList = Arrays.asList(MainActivity.class.getSimpleName());
        return new AppOpenManager(myApplication, adsConfig, pref, product_id, adLaunchActivityList);
    }

    public final BarSettings createBarSettings(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        return new SharedPrefsBarSettings(sharedPreferences);
    }

    public final SharedPreferences providePreferences(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The preferences file is named after the package and is private to the app, so every call
        // with a context of the same package opens the same file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public final ConfigService createConfigService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new ConfigService(context);
    }
}
