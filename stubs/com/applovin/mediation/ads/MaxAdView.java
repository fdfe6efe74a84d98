/* Stand-in for the AppLovin MAX SDK (not rebuilt here): no network; loads complete at once on the main thread with a blank ad. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner: a plain strip in the background colour it is given. */
public final class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAd ad = new MaxAd() {
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded(ad);
            listener.onAdDisplayed(ad);
        });
    }
}
