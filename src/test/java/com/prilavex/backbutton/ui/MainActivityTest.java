/*
 * Drives MainActivity's navigation drawer, its menu rows, the battery optimization dialog and the
 * review request under Robolectric. start sets the activity up fully and idles the main looper, so
 * the battery dialog is already showing. settle lets the drawer's slide finish by advancing time
 * and then drawing frames. The review test replaces the activity's review manager between create
 * and start to count review requests.
 */
package com.prilavex.backbutton.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.backbutton.R;
import com.prilavex.backbutton.ui.batteryoptimize.BatteryOptimizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import databinding.MainBinding;
import review.AppUpdateReviewManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during startup, including the battery dialog that later
        // tests pick up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static DrawerLayout drawer(MainActivity activity) {
        // getBinding is cast to MainBinding to reach the drawer and the list.
        return ((MainBinding) activity.getBinding()).drawerLayout;
    }

    /** Lets the drawer's slide run to its end: time passes, then frames are drawn. */
    private static void settle(MainActivity activity) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View window = activity.getWindow().getDecorView();
        // The canvas matches the decor view, so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 3; frame++) {
            // Drawing runs the drawer's computeScroll, which moves the slide on; the idle after
            // each frame runs any work that the frame posted.
            window.draw(canvas);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = ((MainBinding) activity.getBinding()).recyclerView;
        // Throws NullPointerException if the row at that position has not been laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void menuButtonOpensAndClosesTheLockedDrawer() {
        MainActivity activity = start();
        // Locked closed, the drawer cannot be swiped open, so the menu button is what opens it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(activity).getDrawerLockMode(GravityCompat.START));
        View menu = activity.findViewById(R.id.iBtnMenu);
        menu.performClick();
        settle(activity);
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        menu.performClick();
        settle(activity);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void eachRowStartsItsIntentAndClosesTheDrawer() {
        MainActivity activity = start();
        // The expected action and data prefix for rows 1 to 5 are paired by index; row 0 is not
        // clicked.
        String[] expected = {Intent.ACTION_VIEW, Intent.ACTION_CHOOSER, Intent.ACTION_SENDTO, Intent.ACTION_VIEW, Intent.ACTION_VIEW};
        String[] data = {"market://details?id=com.prilavex.backbutton", null, "mailto:", "https://example.com/privacy-policy", "https://play.google.com/store/apps/developer"};
        for (int position = 1; position <= 5; position++) {
            drawer(activity).openDrawer(GravityCompat.START);
            settle(activity);
            assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
            row(activity, position).performClick();
            settle(activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[position - 1], intent.getAction());
            // A null entry skips the data check; it pairs with the chooser row.
            if (data[position - 1] != null) {
                assertTrue(intent.getDataString(), intent.getDataString().startsWith(data[position - 1]));
            }
            // Each row also closes the drawer after starting its intent.
            assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void batteryDialogNeverIsStoredAndTheDialogDoesNotComeBack() {
        MainActivity activity = start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button stores neverOptimize and closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getPreference().isNeverOptimize());

        ShadowDialog.reset();
        // A second start in the same test reads the stored flag and shows no battery dialog.
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void batteryDialogOkOpensTheSystemSettingsAndTheGuideWhoseCloseIconFinishesIt() {
        MainActivity activity = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK starts two activities; the first intent taken here is the guide and the second is the
        // system battery optimization settings.
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(BatteryOptimizeActivity.class.getName(), guide.getComponent().getClassName());
        // OK does not store neverOptimize, so the dialog can come back on a later start.
        assertFalse(activity.getPreference().isNeverOptimize());

        BatteryOptimizeActivity guideActivity = Robolectric.buildActivity(BatteryOptimizeActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.ivClose).performClick();
        // The close icon in the guide finishes it.
        assertTrue(guideActivity.isFinishing());
    }

    @Test
    public void reviewIsRequestedOnlyOnceAnHourHasPassedSinceTheFirstOpen() {
        // Only create runs here, so the review manager can be replaced before start, which records
        // the first open and checks for a review.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        int[] reviews = {0};
        activity.appUpdateReviewManager = new AppUpdateReviewManager(activity) {
            @Override
            public void requestReview(Activity ignored) {
                reviews[0]++;
            }
        };
        controller.start();
        assertEquals(0, reviews[0]);
        // The first start stores the current time because none was stored before, and it requests
        // no review.
        assertTrue(activity.getPreference().getFirstAppOpenDate() > 0);

        activity.getPreference().setFirstAppOpenDate(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(59));
        // stop then restart runs the start path again, now with the first open placed 59 minutes
        // back, which is still under an hour.
        controller.stop().restart();
        assertEquals(0, reviews[0]);
        activity.getPreference().setFirstAppOpenDate(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(61));
        controller.stop().restart();
        // At 61 minutes past the first open, the hour has passed and exactly one review is
        // requested.
        assertEquals(1, reviews[0]);
    }
}
