/* Stand-in for the AppLovin MAX SDK (not rebuilt here): no network; loads complete at once on the main thread with a blank ad. */
package com.applovin.mediation;

public interface MaxAd {
}
