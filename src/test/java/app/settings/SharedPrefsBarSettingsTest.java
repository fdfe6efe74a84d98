/*
 * Checks the defaults and the round trip of every BarSettings value stored in shared preferences.
 * store() builds the settings the way AdsModule does for the app. The second test reads the values
 * back through a SharedPrefsBarSettings opened directly on the package-named file, which proves
 * that the module's preferences are that file.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.di.AdsModule;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsBarSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdsModule module = new AdsModule();

    private BarSettings store() {
        // A fresh BarSettings is built on each call, but all of them share one preferences file,
        // so values written by one are seen by the others.
        return module.createBarSettings(module.providePreferences(context));
    }

    @Test
    public void defaultsWhenNothingIsStored() {
        BarSettings settings = store();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The default height is a tenth of the shorter display side, using integer division: a
        // 480×800 display gives 480 / 10 = 48.
        assertEquals(Math.min(metrics.widthPixels, metrics.heightPixels) / 10, settings.getBarHeight());
        // With no stored width, the caller's argument comes back unchanged.
        assertEquals(77, settings.getBarWidth(77));
        assertEquals(0, settings.getOrientation());
        assertEquals(0, settings.getVibration());
        assertEquals(0, settings.getBackOnLeft());
        assertEquals(0, settings.getTransparency());
        assertEquals(1, settings.getHorizontalLocation());
        assertEquals(2, settings.getVerticalLocation());
        // Opaque white buttons and an opaque black background are the defaults, as ARGB ints.
        assertEquals(0xFFFFFFFF, settings.getButtonColor());
        assertEquals(0xFF000000, settings.getBackgroundColor());
        assertEquals(804, settings.getBackIcon());
        assertEquals(404, settings.getHomeIcon());
        assertEquals(524, settings.getRecentIcon());
        assertTrue(settings.isBackButtonEnabled());
        assertFalse(settings.isNeverOptimize());
        // Zero means no first-open time has been recorded yet.
        assertEquals(0L, settings.getFirstAppOpenDate());
    }

    @Test
    public void everyValueReadsBackAsWrittenInThePackageNamedFile() {
        BarSettings writer = store();
        // Each setter gets a value that differs from its default, so a value that was not written,
        // or was stored under the wrong key, fails its own assertion.
        writer.setBarHeight(11);
        writer.setBarWidth(12);
        writer.setOrientation(1);
        writer.setVibration(1);
        writer.setBackOnLeft(1);
        writer.setTransparency(13);
        writer.setHorizontalLocation(2);
        writer.setVerticalLocation(0);
        writer.setButtonColor(14);
        writer.setBackgroundColor(15);
        writer.setBackIcon(16);
        writer.setHomeIcon(17);
        writer.setRecentIcon(18);
        writer.setBackButtonEnabled(false);
        writer.setNeverOptimize(true);
        writer.setFirstAppOpenDate(19L);

        // Opened on the file named after the package, not through the module; the matches below
        // prove that the writer used this file.
        BarSettings reader = new SharedPrefsBarSettings(
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
        assertEquals(11, reader.getBarHeight());
        // The fallback of 0 is ignored because a width of 12 was stored.
        assertEquals(12, reader.getBarWidth(0));
        assertEquals(1, reader.getOrientation());
        assertEquals(1, reader.getVibration());
        assertEquals(1, reader.getBackOnLeft());
        assertEquals(13, reader.getTransparency());
        assertEquals(2, reader.getHorizontalLocation());
        assertEquals(0, reader.getVerticalLocation());
        assertEquals(14, reader.getButtonColor());
        assertEquals(15, reader.getBackgroundColor());
        assertEquals(16, reader.getBackIcon());
        assertEquals(17, reader.getHomeIcon());
        assertEquals(18, reader.getRecentIcon());
        assertFalse(reader.isBackButtonEnabled());
        assertTrue(reader.isNeverOptimize());
        assertEquals(19L, reader.getFirstAppOpenDate());
    }
}
