/*
 * Checks SplashActivity's permission gate under Robolectric. When overlays are not allowed, only
 * the overlay panel shows, and granting the permission restarts the splash screen. When
 * accessibility is off, a consent dialog and an accessibility panel appear, and enabling the
 * service opens MainActivity. When both are granted, MainActivity opens after two seconds of
 * simulated time. Tests change the overlay flag or the secure settings value between looper
 * advances, and expect the activity to react within 200 ms.
 */
package com.prilavex.backbutton.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prilavex.backbutton.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Written to ENABLED_ACCESSIBILITY_SERVICES in package/class form to mark the app's service as
     * enabled.
     */
    private static final String SERVICE = "com.prilavex.backbutton/com.prilavex.backbutton.service.Services";

    /**
     * The first activity is only built, not created; it serves as the source of a content
     * resolver, so the accessibility setting is in place before the second activity runs its setup
     * and reads it.
     */
    private SplashActivity start(boolean overlay, boolean accessibility) {
        // This flag is global shadow state, so it must be set before the activity checks it.
        ShadowSettings.setCanDrawOverlays(overlay);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                accessibility ? SERVICE : "");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void withoutOverlayTheOverlayPanelOpensItsSettingsAndRestartsOnceGranted() {
        SplashActivity activity = start(false, false);
        assertEquals(View.VISIBLE, activity.getBinding().clOverlay.getVisibility());
        assertEquals(View.GONE, activity.getBinding().clAccessibility.getVisibility());

        activity.getBinding().btnSetupOverlay.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The data URI names this app's package, so the settings page opens for this app alone.
        assertEquals("package:com.prilavex.backbutton", settings.getDataString());

        // While the overlay permission is still denied, 200 ms pass without any activity starting.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Once the overlay is granted, the splash screen relaunches itself and finishes.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAccessibilityThePanelAndConsentShowAndItsButtonLeadsToTheMainScreen() {
        SplashActivity activity = start(true, false);
        assertEquals(View.GONE, activity.getBinding().clOverlay.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().clAccessibility.getVisibility());
        // The consent dialog is already showing when setup returns.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(consent.isShowing());
        // Accepting consent only closes the dialog; the setup screen stays open.
        assertFalse(activity.isFinishing());

        activity.getBinding().btnSetupAccessibilityPermission.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Enabling the service after leaving for settings is what lets the activity move on within
        // the next 200 ms.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, SERVICE);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheConsentClosesTheSetup() {
        SplashActivity activity = start(true, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Declining consent finishes the whole setup screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedSetupStopsWaitingForAccessibility() {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        activity.getBinding().btnSetupAccessibilityPermission.performClick();
        // Consumes the settings intent, so the final check sees only launches that happen after
        // destruction.
        shadowOf(activity).getNextStartedActivity();
        controller.pause().stop().destroy();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, SERVICE);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // After destroy, enabling the service must not start anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withBothGrantedTheMainScreenOpensAfterTwoSeconds() {
        SplashActivity activity = start(true, true);
        assertEquals(View.GONE, activity.getBinding().clOverlay.getVisibility());
        assertEquals(View.GONE, activity.getBinding().clAccessibility.getVisibility());
        // At 1900 ms nothing has started yet. The next 100 ms reach the 2000 ms mark, when
        // MainActivity opens and the splash screen finishes.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
