/*
 * Declares paired getters and setters for stored bar settings: position, size, orientation,
 * colours, transparency, vibration, icon choices, back-button placement and switch, an
 * optimisation flag and a first-open timestamp.
 */
package app.settings;

public interface BarSettings {
    void setVerticalLocation(int value);

    boolean isBackButtonEnabled();

    void setRecentIcon(int value);

    int getBackOnLeft();

    int getBackgroundColor();

    void setTransparency(int value);

    int getBarHeight();

    void setHomeIcon(int value);

    void setFirstAppOpenDate(long value);

    void setHorizontalLocation(int value);

    void setVibration(int value);

    void setBackButtonEnabled(boolean value);

    /**
     * The only getter that takes an argument; the shared-preferences implementation returns it
     * when no width has been stored.
     */
    int getBarWidth(int value);

    int getButtonColor();

    void setNeverOptimize(boolean value);

    boolean isNeverOptimize();

    void setBarWidth(int value);

    int getTransparency();

    int getOrientation();

    void setOrientation(int value);

    void setBackOnLeft(int value);

    void setBarHeight(int value);

    int getVibration();

    void setButtonColor(int value);

    void setBackgroundColor(int value);

    void setBackIcon(int value);

    int getBackIcon();

    int getHomeIcon();

    long getFirstAppOpenDate();

    int getVerticalLocation();

    int getHorizontalLocation();

    int getRecentIcon();
}
