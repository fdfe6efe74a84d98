/*
 * Keeps bar settings in the SharedPreferences instance given at construction, with one key per
 * setting. Every setter opens an editor, puts one value and calls apply. apply updates the
 * in-memory copy at once and writes to disk in the background, so a read right after a write
 * already sees the new value. Every getter passes a default that is returned while its key is
 * absent, so a fresh install reads fixed values.
 */
package app.settings;

import android.content.SharedPreferences;
import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;

import utils.Flags;

public final class SharedPrefsBarSettings implements app.settings.BarSettings {
    /**
     * Sole backing store; all state lives here and none is cached in fields.
     */
    private final SharedPreferences preferences;

    /**
     * Only key held in a constant; the others are literals repeated in getter and setter, so
     * renaming one means changing both places.
     */
    private static final String FIRST_APP_OPEN_DATE_KEY = "firstAppOpenDate";

    public SharedPrefsBarSettings(SharedPreferences pref) {
        Intrinsics.checkNotNullParameter(pref, "pref");
        this.preferences = pref;
    }

    @Override
    public void setVerticalLocation(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("verticalLocation", value);
        editor.apply();
    }

    @Override
    public boolean isBackButtonEnabled() {
        // Defaults to true, so the back button counts as enabled until setBackButtonEnabled(false)
        // has been stored.
        return preferences.getBoolean("isEnableBackButton", true);
    }

    @Override
    public void setRecentIcon(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("ricon", value);
        editor.apply();
    }

    @Override
    public int getBackOnLeft() {
        return preferences.getInt("backOnLeft", 0);
    }

    @Override
    public int getBackgroundColor() {
        // Colours are stored as packed ARGB ints; the defaults are a black background and white
        // buttons.
        return preferences.getInt("backgroundcolor", Color.BLACK);
    }

    @Override
    public void setTransparency(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("transparency", value);
        editor.apply();
    }

    @Override
    public int getBarHeight() {
        // Defaults to a tenth of the shorter screen side.
        double barHeight = Flags.getScreenWidth() > Flags.getScreenHeight() ? Flags.getScreenHeight() : Flags.getScreenWidth();
        // The default is recomputed on every call until a height is stored. For a 1080 by 1920
        // screen the shorter side is 1080 and the default is 108, with any fraction dropped by the
        // int cast.
        return preferences.getInt("barHeight", (int) (barHeight * 0.1));
    }

    @Override
    public void setHomeIcon(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("hicon", value);
        editor.apply();
    }

    @Override
    public void setFirstAppOpenDate(long value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Written with putLong and read with getLong; reading this key as another type would throw
        // ClassCastException.
        editor.putLong(FIRST_APP_OPEN_DATE_KEY, value);
        editor.apply();
    }

    @Override
    public void setHorizontalLocation(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("horizontalLocation", value);
        editor.apply();
    }

    @Override
    public void setVibration(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("vibration", value);
        editor.apply();
    }

    @Override
    public void setBackButtonEnabled(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isEnableBackButton", value);
        editor.apply();
    }

    @Override
    public int getButtonColor() {
        return preferences.getInt("buttoncolor", Color.WHITE);
    }

    @Override
    public int getTransparency() {
        // Transparency, orientation, vibration and backOnLeft all default to zero when nothing is
        // stored.
        return preferences.getInt("transparency", 0);
    }

    @Override
    public int getOrientation() {
        return preferences.getInt("orientation", 0);
    }

    @Override
    public void setOrientation(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("orientation", value);
        editor.apply();
    }

    @Override
    public void setBackOnLeft(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("backOnLeft", value);
        editor.apply();
    }

    @Override
    public void setBarHeight(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("barHeight", value);
        editor.apply();
    }

    @Override
    public int getVibration() {
        return preferences.getInt("vibration", 0);
    }

    @Override
    public void setButtonColor(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("buttoncolor", value);
        editor.apply();
    }

    @Override
    public void setBackgroundColor(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("backgroundcolor", value);
        editor.apply();
    }

    @Override
    public void setBackIcon(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("bicon", value);
        editor.apply();
    }

    @Override
    public int getBackIcon() {
        // Icon defaults are fixed ints that differ for back, home and recent.
        return preferences.getInt("bicon", 804);
    }

    @Override
    public int getHomeIcon() {
        return preferences.getInt("hicon", 404);
    }

    @Override
    public long getFirstAppOpenDate() {
        // Returns 0 until setFirstAppOpenDate has stored a value.
        return preferences.getLong(FIRST_APP_OPEN_DATE_KEY, 0L);
    }

    @Override
    public int getVerticalLocation() {
        // The default vertical location is 2 and the default horizontal location is 1.
        return preferences.getInt("verticalLocation", 2);
    }

    @Override
    public int getHorizontalLocation() {
        return preferences.getInt("horizontalLocation", 1);
    }

    @Override
    public int getRecentIcon() {
        return preferences.getInt("ricon", 524);
    }


    @Override
    public int getBarWidth(int value) {
        // There is no fixed default here: the caller's value is returned when barWidth is absent,
        // and that value is not stored.
        return preferences.getInt("barWidth", value);
    }

    @Override
    public void setNeverOptimize(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("neverOptimize", value);
        editor.apply();
    }

    @Override
    public boolean isNeverOptimize() {
        // Off unless setNeverOptimize(true) has been stored.
        return preferences.getBoolean("neverOptimize", false);
    }


    @Override
    public void setBarWidth(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("barWidth", value);
        editor.apply();
    }
}
