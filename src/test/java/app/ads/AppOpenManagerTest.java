/*
 * Drives MainActivity through background and foreground cycles and counts the dialogs that appear
 * on each return, to check when the app-open ad is shown. The helper takes one screen to the
 * background, waits, brings a screen forward, and counts only the dialogs added during that step.
 * The steps run in order on shared state: the purchase flag in preferences and the time of the
 * last ad both carry over from one step to the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import androidx.startup.InitializationProvider;

import com.prilavex.backbutton.ui.MainActivity;
import com.prilavex.backbutton.ui.batteryoptimize.BatteryOptimizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Sends the app to the background, then brings the given screen to the foreground; counts the ads shown. */
    private int adsShownOnReturn(ActivityController<? extends Activity> from, Runnable toForeground) {
        from.pause().stop();
        // The one-second idle lets the app's move to the background be processed before anything
        // returns to the foreground.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int before = ShadowDialog.getShownDialogs().size();
        toForeground.run();
        // The count is taken before the trailing idle, so only dialogs shown by the foreground
        // step itself are counted.
        int shown = ShadowDialog.getShownDialogs().size() - before;
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private void setPurchased(boolean purchased) {
        // Writes the purchase flag into the package-named preferences file, under the key the ad
        // code reads.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("appPurchase", purchased).apply();
    }

    @Test
    public void showsOnReturnToTheMainScreenUnlessPurchasedOrWithinTwoMinutesOfTheLast() {
        // Creates the androidx startup provider under the app's authority, so its initializers run
        // before any activity starts.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // Marks the package as ignoring battery optimizations; MainActivityTest shows that a plain
        // start otherwise opens a dialog, which would be counted here.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The component builds AppOpenManager through AdsModule when MainActivity is injected.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();

        setPurchased(true);
        // While the purchase flag is set, returning to the main screen shows nothing.
        assertEquals(0, adsShownOnReturn(main, () -> main.restart().resume()));
        setPurchased(false);
        ActivityController<BatteryOptimizeActivity> other = Robolectric.buildActivity(BatteryOptimizeActivity.class).create();
        // Returning to a screen other than MainActivity shows no ad.
        assertEquals(0, adsShownOnReturn(main, () -> other.start().resume()));
        // Coming back to MainActivity, with no purchase and no earlier ad, shows exactly one.
        assertEquals(1, adsShownOnReturn(other, () -> main.restart().resume()));
        // An immediate second return falls inside the two-minute gap after the last ad, so none is
        // shown.
        assertEquals(0, adsShownOnReturn(main, () -> main.restart().resume()));
    }
}
