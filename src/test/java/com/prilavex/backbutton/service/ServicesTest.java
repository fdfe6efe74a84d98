/*
 * Exercises the accessibility service's overlay bar by writing BarSettings, then calling the
 * service's lifecycle and update methods directly. Results are read from the shadow
 * WindowManager's list of added views. The first view is always the bar; a second view appears
 * only when an orientation is being forced. Sensor events are injected through tilt as
 * accelerometer readings, to drive the orientation button.
 */
package com.prilavex.backbutton.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.prilavex.backbutton.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

import app.settings.BarSettings;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private Services service;
    private BarSettings settings;

    @Before
    public void startAsTheSystemDoes() {
        // setupService creates the service and runs onCreate; the bar window is only added by
        // onServiceConnected.
        service = Robolectric.setupService(Services.class);
        // The service's own settings instance, so values written here are the ones the service
        // reads.
        settings = service.preference;
    }

    private List<View> windows() {
        // The shadow records every view added to and not yet removed from the window manager, in
        // the order they were added.
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private LinearLayout bar() {
        return (LinearLayout) windows().get(0);
    }

    private WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    private List<Integer> buttonOrder() {
        // Child ids are collected in layout order, so the list shows the order of the buttons on
        // screen.
        Integer[] ids = new Integer[bar().getChildCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = bar().getChildAt(i).getId();
        }
        return Arrays.asList(ids);
    }

    @Test
    public void theBarFollowsTheStoredSettingsAndUpdates() {
        settings.setBarHeight(40);
        settings.setBarWidth(300);
        settings.setHorizontalLocation(0);
        settings.setVerticalLocation(0);
        // The settings are written before connecting, so the bar is built from them on its first
        // layout.
        service.onServiceConnected();

        assertEquals(1, windows().size());
        WindowManager.LayoutParams params = params(bar());
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        assertEquals(300, params.width);
        assertEquals(40, params.height);
        // With both locations at 0, the bar sits at END | TOP; the update below shows horizontal 2
        // mapping to START and vertical 1 to CENTER_VERTICAL.
        assertEquals(Gravity.END | Gravity.TOP, params.gravity);
        assertEquals(LinearLayout.HORIZONTAL, bar().getOrientation());
        // With orientation 0 and back on the right, the bar is horizontal and the back button
        // comes last.
        assertEquals(Arrays.asList(R.id.orientation, R.id.recent, R.id.home, R.id.back), buttonOrder());
        assertEquals(View.VISIBLE, bar().getVisibility());

        settings.setOrientation(1);
        settings.setBackOnLeft(1);
        settings.setHorizontalLocation(2);
        settings.setVerticalLocation(1);
        settings.setBackButtonEnabled(false);
        // The "update" intent rebuilds the bar from the new settings; the window count stays at 1,
        // so the old bar was replaced rather than doubled.
        service.onStartCommand(new Intent("update"), 0, 1);

        assertEquals(1, windows().size());
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, params(bar()).gravity);
        assertEquals(LinearLayout.VERTICAL, bar().getOrientation());
        // With back on the left, back moves next to the orientation button and recent goes last.
        assertEquals(Arrays.asList(R.id.orientation, R.id.back, R.id.home, R.id.recent), buttonOrder());
        // Disabling the back button hides the whole bar, not just one button.
        assertEquals(View.GONE, bar().getVisibility());

        service.onInterrupt();
        // onInterrupt removes every window the service added.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void eachButtonPerformsItsActionAndVibratesWhenAsked() {
        settings.setVibration(1);
        service.onServiceConnected();
        bar().findViewById(R.id.back).performClick();
        bar().findViewById(R.id.home).performClick();
        bar().findViewById(R.id.recent).performClick();
        // The three global actions are recorded in click order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
        // With vibration set to 1, a button press vibrates for 100 ms.
        assertEquals(100, shadowOf((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aTurnOffersTheOrientationButtonWhichSetsTheOrientationWindowAndALandscapeFlipAppliesAtOnce() {
        service.onServiceConnected();
        View button = bar().findViewById(R.id.orientation);
        // The orientation button stays hidden until the device is turned.
        assertEquals(View.GONE, button.getVisibility());
        // Gravity along +x reads as a turn to landscape, which offers the button.
        tilt(9.8f, 0.3f);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        // The click adds a second, zero-sized window whose only role is to carry the forced screen
        // orientation.
        assertEquals(2, windows().size());
        WindowManager.LayoutParams orientation = params(windows().get(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation.screenOrientation);
        assertEquals(0, orientation.width);
        assertEquals(0, orientation.height);
        assertFalse(windows().get(1) == bar());

        // Turning back to portrait offers the button again.
        tilt(0.3f, 9.8f);
        assertEquals(View.VISIBLE, button.getVisibility());
        tilt(-9.8f, 0.3f);
        // Flipping to the other landscape side updates the existing orientation window to reverse
        // landscape, without adding a third window.
        assertEquals(2, windows().size());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, params(windows().get(1)).screenOrientation);
    }

    @Test
    public void aFailedUpdateDoesNotKeepTheBarFromComingBack() {
        service.onServiceConnected();
        // An icon index equal to the number of icons is out of range, so building the bar fails
        // and no window is left.
        settings.setBackIcon(GoogleMaterial.Icon.values().length);
        service.onStartCommand(new Intent("update"), 0, 1);
        assertTrue(windows().isEmpty());

        settings.setBackIcon(0);
        // Once the index is valid again, the next update brings the bar back.
        service.onStartCommand(new Intent("update"), 0, 2);
        assertEquals(1, windows().size());
    }

    @Test
    public void destroyAfterAnInterruptStillStopsTheSensor() {
        service.onServiceConnected();
        tilt(9.8f, 0.3f);
        bar().findViewById(R.id.orientation).performClick();
        service.onInterrupt();
        service.onDestroy();
        // After onInterrupt has removed the windows, onDestroy must still unregister the service
        // as a sensor listener.
        assertFalse(shadowOf((SensorManager) service.getSystemService(Context.SENSOR_SERVICE)).hasListener(service));
    }

    private void tilt(float x, float y) {
        // Builds an accelerometer event with the given x and y and a z of 0; 9.8 is about one g.
        service.onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 0f}).build());
    }
}
