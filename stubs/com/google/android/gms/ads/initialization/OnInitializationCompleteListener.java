/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): no network; loads complete at once on the main thread with a blank ad. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
