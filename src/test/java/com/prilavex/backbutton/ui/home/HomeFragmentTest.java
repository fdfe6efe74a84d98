/*
 * Drives the main settings screen inside a fully set up MainActivity under Robolectric and checks
 * that each control writes its value into the activity's BarSettings. Every test reaches the
 * screen through shown(), which reads the navigation host's current destination, so the same
 * helpers work on the home screen and on the icon list it navigates to. Posted main-thread work
 * runs only when a test calls settle() or idles the looper, so each navigation or dialog step is
 * followed by one of these. Accessibility state is faked by writing the secure settings value that
 * lists enabled services.
 */
package com.prilavex.backbutton.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.ui.MainActivity;
import com.prilavex.backbutton.ui.icons.IconsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.settings.BarSettings;
import ui.binding.FragmentHomeBinding;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * All tests share the application object, so settings they write go to the same context the
     * activity uses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startMainScreen() {
        // Runs before buildActivity so MainActivity already sees the exemption granted while it is
        // being set up.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets work posted during setup finish before any test reads the views.
        settle();
    }

    private static void settle() {
        // Advances the simulated clock by one second and runs every task due by then, including
        // delayed ones.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Returns the destination currently on top of the navigation host; callers cast it to
     * HomeFragment or IconsFragment depending on where navigation has gone, and a wrong cast fails
     * the test.
     */
    private Fragment shown() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private FragmentHomeBinding home() {
        return ((HomeFragment) shown()).getBinding();
    }

    private BarSettings settings() {
        return activity.getPreference();
    }

    /**
     * Enabled services are stored as package/class entries; an empty string leaves no service
     * enabled.
     */
    private void setAccessibility(boolean on) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? app.getPackageName() + "/com.prilavex.backbutton.service.Services" : "");
    }

    /**
     * The index is the child position in the group, and that child must be a RadioButton; checking
     * it fires the group's change listener.
     */
    private static void check(ViewGroup group, int index) {
        ((RadioButton) group.getChildAt(index)).setChecked(true);
    }

    @Test
    public void eachControlStoresItsValue() {
        FragmentHomeBinding home = home();
        home.ckVibration.setChecked(true);
        home.ckBackOnLeft.setChecked(true);
        check(home.rgHorizontalLocation, 2);
        check(home.rgVerticalLocation, 0);
        home.sbBackgroundTransparency.setProgress(40);
        home.swEnableDisable.setChecked(false);
        home.sbBarHeight.setProgress(30);
        // Width is set to 200 and then to 0; the assertion below expects 200 to remain, so a
        // progress of 0 must not overwrite the stored width.
        home.sbBarWidth.setProgress(200);
        home.sbBarWidth.setProgress(0);

        BarSettings settings = settings();
        assertEquals(1, settings.getVibration());
        assertEquals(1, settings.getBackOnLeft());
        assertEquals(2, settings.getHorizontalLocation());
        assertEquals(0, settings.getVerticalLocation());
        assertEquals(40, settings.getTransparency());
        assertFalse(settings.isBackButtonEnabled());
        assertEquals(30, settings.getBarHeight());
        assertEquals(200, settings.getBarWidth(-1));

        // Choosing orientation index 1 rescales both sliders and resets the stored size. For
        // example, on a 1080x1920 screen the width slider's maximum becomes 216 (20% of 1080), the
        // stored height becomes 1920, and the stored width becomes 108 (10% of 1080, the smaller
        // side).
        check(home.rgOrientation, 1);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        assertEquals(1, settings.getOrientation());
        assertEquals(height, home.sbBarHeight.getMax());
        assertEquals((int) (0.2 * width), home.sbBarWidth.getMax());
        assertEquals(height, settings.getBarHeight());
        assertEquals((int) (0.1 * Math.min(width, height)), settings.getBarWidth(-1));
    }

    @Test
    public void everyFifthChangeShowsAnInterstitial() {
        FragmentHomeBinding home = home();
        // Alternating true and false makes each call a real change. CompoundButton fires its
        // listener only when the state changes, so four calls give four recorded changes.
        for (int change = 1; change <= 4; change++) {
            home.ckVibration.setChecked(change % 2 == 1);
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // The fifth change, made through a radio group this time, must put up exactly one dialog.
        check(home.rgVerticalLocation, 1);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void updateReachesTheServiceOnlyWhileAccessibilityIsOn() {
        setAccessibility(false);
        home().ckVibration.setChecked(true);
        // With no service enabled, nothing may be started.
        assertNull(shadowOf(app).getNextStartedService());

        setAccessibility(true);
        // Setting false after true makes this a real change, so an update is sent again.
        home().ckVibration.setChecked(false);
        // getNextStartedService consumes the intent, so it has to be read once and kept.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals("update", update.getAction());
        assertEquals("com.prilavex.backbutton.service.Services", update.getComponent().getClassName());
    }

    /**
     * Finds the sliders depth-first in view order. Tests rely on that order: index 0 is hue, 1 is
     * saturation and 2 is value.
     */
    private List<SeekBar> sliders(AlertDialog dialog) {
        List<SeekBar> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<SeekBar> found) {
        // A SeekBar is a leaf here, so its own children are never searched.
        if (view instanceof SeekBar) {
            found.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void colourPickerOkStoresTheChosenColourAndCancelChangesNothing() {
        home().clButtonColor.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> hueSaturationValue = sliders(picker);
        // The opening position reads hue 0, saturation 0, value 100, which is white.
        assertEquals(0, hueSaturationValue.get(0).getProgress());
        assertEquals(0, hueSaturationValue.get(1).getProgress());
        assertEquals(100, hueSaturationValue.get(2).getProgress());
        // Hue 120 with full saturation and the value already at 100 gives pure green, which equals
        // Color.GREEN.
        hueSaturationValue.get(0).setProgress(120);
        hueSaturationValue.get(1).setProgress(100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the positive click posted before the stored colour is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.GREEN, settings().getButtonColor());

        home().clBackgroundColor.performClick();
        picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Moving the value slider would change the colour, but cancelling must leave the stored
        // background black.
        sliders(picker).get(2).setProgress(100);
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLACK, settings().getBackgroundColor());
    }

    @Test
    public void pickingAnIconForEachSlotStoresItAndReturns() {
        // The three arrays run in parallel per slot (back, home, recent); each picked number is
        // both a list position and the GoogleMaterial.Icon ordinal expected back.
        int[] rows = {R.id.clBackButtonIcon, R.id.clHomeButtonIcon, R.id.clRecentButtonIcon};
        int[] images = {R.id.ivBackButtonIcon, R.id.ivHomeButtonIcon, R.id.ivRecentButtonIcon};
        int[] picked = {7, 8, 9};
        for (int slot = 0; slot < 3; slot++) {
            shown().requireView().findViewById(rows[slot]).performClick();
            settle();
            IconsFragment icons = (IconsFragment) shown();
            // The icon list records which slot it was opened for as slot + 1: 1 for back, 2 for
            // home, 3 for recent.
            assertEquals(slot + 1, icons.getIconSelect());
            RecyclerView list = icons.getBinding().rvIconList;
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // positions 7 to 9 have to be on screen.
            list.findViewHolderForAdapterPosition(picked[slot]).itemView.performClick();
            // Lets the navigation back to the home screen complete before the view is read.
            settle();

            HomeFragment home = (HomeFragment) shown();
            IconicsDrawable icon = (IconicsDrawable) ((android.widget.ImageView) home.requireView().findViewById(images[slot])).getDrawable();
            assertSame(GoogleMaterial.Icon.values()[picked[slot]], icon.getIcon());
        }
        assertEquals(7, settings().getBackIcon());
        assertEquals(8, settings().getHomeIcon());
        assertEquals(9, settings().getRecentIcon());
    }

    @Test
    public void theIconPickerKeepsItsSlotWhenRecreated() {
        shown().requireView().findViewById(R.id.clHomeButtonIcon).performClick();
        settle();
        // recreate builds a new activity, so the field is replaced; otherwise shown() would read
        // the destroyed activity's fragments.
        activity = controller.recreate().get();
        settle();
        // 2 is the home slot, opened by the click before recreation.
        assertEquals(2, ((IconsFragment) shown()).getIconSelect());
    }
}
