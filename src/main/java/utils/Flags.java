/*
 * Static helpers with no state: checks of what the system has granted this app, screen size from
 * the system resources, a navigation helper that fills a Bundle before navigating, and starters
 * for store, share, mail, web and settings intents. Most starters go through start(), which drops
 * the exception when the intent cannot be started.
 */
package utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.prilavex.backbutton.R;
import com.prilavex.backbutton.service.Services;
import com.prilavex.backbutton.ui.batteryoptimize.BatteryOptimizeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Device checks (permissions, screen size, battery optimisation) and the intents the screens start.
 */
public final class Flags {
    private Flags() {
    }

    public static int getScreenWidth() {
        // System resources need no context; the values are the whole display's pixels, not any one
        // window's.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isOverlayEnabled(Context context) {
        // Before Android 6.0 the overlay permission came with install, so only M and later ask
        // canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * True when the system lists this app's bar service, "package/class", among the enabled
     * accessibility services.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // Package name, a slash, then the fully qualified class name: the form the secure setting
        // uses for its entries.
        String service = context.getPackageName() + "/" + Services.class.getName();
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // A null setting counts as no service enabled.
        if (enabled == null) {
            return false;
        }
        // Entries are joined by ':'; with "a/b:c/d" the loop sees "a/b" then "c/d" and compares
        // each ignoring case.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabled);
        for (String entry : splitter) {
            if (entry.equalsIgnoreCase(service)) {
                return true;
            }
        }
        return false;
    }

    public static void navigate(Fragment fragment, int actionId, Function1<Bundle, Unit> arguments) {
        Bundle bundle = new Bundle();
        // The caller's function fills the bundle before navigation, so the destination gets its
        // arguments in one step; actionId must be valid from the fragment's current destination.
        arguments.invoke(bundle);
        NavHostFragment.findNavController(fragment).navigate(actionId, bundle);
    }

    public static int pendingIntentFlags() {
        // FLAG_IMMUTABLE exists from M on, so older versions get only FLAG_UPDATE_CURRENT.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    public static void rateApp(Activity activity) {
        try {
            // The market_url string plus the package name; if starting it throws, the catch opens
            // the store_url form as a web link instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.market_url) + activity.getPackageName())));
        } catch (Exception e) {
            open(activity, activity.getString(R.string.store_url) + activity.getPackageName());
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.store_url) + activity.getPackageName());
        // Wrapped in a chooser, so the user picks the target app each time.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
    }

    public static void contactUs(Activity activity) {
        // A mailto URI with ACTION_SENDTO is handled only by mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        start(activity, intent);
    }

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_policy_url));
    }

    public static void openMoreApps(Activity activity) {
        open(activity, activity.getString(R.string.developer_page_url));
    }

    public static boolean isBatteryOptimizationEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Inverted: being on the ignore list means optimisation is off, so this returns true when
        // the system still optimises the app.
        return !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Opens the system's battery-optimisation list, with BatteryOptimizeActivity on top telling
     * the user what to choose there.
     */
    public static void openBatteryOptimizationSettings(Activity activity) {
        start(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        // Started second so this activity ends up above the settings screen; it still starts if
        // the settings screen failed to open.
        activity.startActivity(new Intent(activity, BatteryOptimizeActivity.class));
    }

    private static void open(Activity activity, String url) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static void start(Activity activity, Intent intent) {
        try {
            // Any exception is dropped, so callers get no sign that nothing opened.
            activity.startActivity(intent);
        } catch (Exception ignored) {
            // No app on the device handles it.
        }
    }
}
