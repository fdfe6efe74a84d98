/*
 * Holds the ad unit ids for AdMob and AppLovin plus the colours and drawables used by native ads.
 * Values are gathered in an AdsConfig.Builder, through its full constructor, its bit-mask defaults
 * constructor or its setters, and build() wraps that builder. Each getter reads the builder's
 * field at call time, so the config keeps no state of its own and nothing has to run after
 * build(). Whether AppLovin is on is not stored but worked out from three of the ids at once.
 */
package adconfig;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Ad unit ids and native ad styling, built once through {@link Builder}.
 */
public final class AdsConfig {
    /**
     * Kept by reference, not copied: a setter called on the builder after build() changes what
     * this config returns.
     */
    private final Builder builder;

    private AdsConfig(Builder builder) {
        this.builder = builder;
    }

    public String getAdMobBannerAdUnitId() {
        return builder.adMobBannerId;
    }

    public String getAdMobInterstitialAdUnitId() {
        return builder.adMobInterstitialId;
    }

    public String getAdMobNativeAdUnitId() {
        return builder.adMobNativeId;
    }

    public String getAppOpenAdUnitId() {
        return builder.adMobAppOpenId;
    }

    public String getAppLovinBannerAdUnitId() {
        return builder.appLovinBannerId;
    }

    public String getAppLovinInterstitialAdUnitId() {
        return builder.appLovinInterstitialId;
    }

    public String getAppLovinNativeAdUnitId() {
        return builder.appLovinNativeId;
    }

    /**
     * AppLovin serves beside AdMob once its banner, interstitial and native ad unit ids are all
     * given; the default-arguments constructor leaves them empty, which keeps it off.
     */
    public boolean isAppLovinEnabled() {
        // TextUtils.isEmpty is true for null as well as for "", so a null id turns AppLovin off
        // just as an empty one does.
        return !TextUtils.isEmpty(builder.appLovinBannerId) && !TextUtils.isEmpty(builder.appLovinInterstitialId)
                && !TextUtils.isEmpty(builder.appLovinNativeId);
    }

    /**
     * The background drawable, or the background colour when none is set.
     */
    public Drawable getNativeBackground() {
        // With no drawable set, each call makes a new ColorDrawable of backgroundColor, so callers
        // never share one instance.
        return builder.background != null ? builder.background : new ColorDrawable(builder.backgroundColor);
    }

    public int getTextColor() {
        return builder.textColor;
    }

    public int getCtaTextColor() {
        return builder.textColor;
    }

    public Drawable getCtaBackground() {
        return builder.buttonBackground;
    }

    /**
     * Mutable holder of every value; fields are stored as given, and null ids are accepted.
     */
    public static final class Builder {
        private String adMobBannerId;
        private String adMobInterstitialId;
        private String adMobNativeId;
        private String adMobAppOpenId;
        /**
         * Packed colour int as made by android.graphics.Color; getNativeBackground reads it only
         * when background is null.
         */
        private int backgroundColor;
        private int textColor;
        private Drawable buttonBackground;
        private Drawable background;
        private String appLovinBannerId;
        private String appLovinInterstitialId;
        private String appLovinNativeId;

        public Builder(String adMobBannerId, String adMobInterstitialId, String adMobNativeId, String adMobAppOpenId,
                       int backgroundColor, int textColor, Drawable buttonBackground, Drawable background,
                       String appLovinBannerId, String appLovinInterstitialId, String appLovinNativeId) {
            this.adMobBannerId = adMobBannerId;
            this.adMobInterstitialId = adMobInterstitialId;
            this.adMobNativeId = adMobNativeId;
            this.adMobAppOpenId = adMobAppOpenId;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.buttonBackground = buttonBackground;
            this.background = background;
            this.appLovinBannerId = appLovinBannerId;
            this.appLovinInterstitialId = appLovinInterstitialId;
            this.appLovinNativeId = appLovinNativeId;
        }

        /**
         * Default-arguments constructor: each set bit of mask, from bit 0 for the first argument,
         * replaces that argument with its default (no id, black background, white text, no drawable).
         */
        public Builder(String adMobBannerId, String adMobInterstitialId, String adMobNativeId, String adMobAppOpenId,
                       int backgroundColor, int textColor, Drawable buttonBackground, Drawable background,
                       String appLovinBannerId, String appLovinInterstitialId, String appLovinNativeId,
                       int mask, DefaultConstructorMarker marker) {
            // Example: mask 48 is 16 + 32, so backgroundColor becomes Color.BLACK and textColor
            // Color.WHITE while the other nine arguments pass through; mask 2047 sets all eleven
            // bits and gives every default. The marker argument is never read.
            this((mask & 1) != 0 ? "" : adMobBannerId, (mask & 2) != 0 ? "" : adMobInterstitialId,
                    (mask & 4) != 0 ? "" : adMobNativeId, (mask & 8) != 0 ? "" : adMobAppOpenId,
                    (mask & 16) != 0 ? Color.BLACK : backgroundColor, (mask & 32) != 0 ? Color.WHITE : textColor,
                    (mask & 64) != 0 ? null : buttonBackground, (mask & 128) != 0 ? null : background,
                    (mask & 256) != 0 ? "" : appLovinBannerId, (mask & 512) != 0 ? "" : appLovinInterstitialId,
                    (mask & 1024) != 0 ? "" : appLovinNativeId);
        }

        public void setAdMobBannerId(String id) {
            adMobBannerId = id;
        }

        public void setAdMobInterstitialId(String id) {
            adMobInterstitialId = id;
        }

        public void setAdMobNativeId(String id) {
            adMobNativeId = id;
        }

        public void setAdMobAppOpenId(String id) {
            adMobAppOpenId = id;
        }

        public void setAppLovinBannerId(String id) {
            appLovinBannerId = id;
        }

        public void setAppLovinInterstitialId(String id) {
            appLovinInterstitialId = id;
        }

        public void setAppLovinNativeId(String id) {
            appLovinNativeId = id;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        public void setTextColor(int color) {
            textColor = color;
        }

        public void setButtonBackground(Drawable drawable) {
            buttonBackground = drawable;
        }

        public void setBackground(Drawable drawable) {
            background = drawable;
        }

        /**
         * Each call returns a new AdsConfig over this same builder, so configs built from one
         * builder always agree.
         */
        public AdsConfig build() {
            return new AdsConfig(this);
        }
    }
}
