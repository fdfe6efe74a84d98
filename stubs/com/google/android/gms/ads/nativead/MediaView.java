/* Stand-in for the Google Mobile Ads SDK (not rebuilt here): no network; loads complete at once on the main thread with a blank ad. */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
