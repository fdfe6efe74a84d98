package callback;

/**
 * Told when an interstitial request is over, shown or not, with the status given to
 * AdManager.showInterstitial.
 */
public interface AdCallback {
    void onAdFinished(int status);
}
