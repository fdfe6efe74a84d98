/*
 * Loads banner, native and interstitial ads into caller-supplied FrameLayouts and activities. It
 * uses AdMob first and falls back to AppLovin MAX when adsConfig enables it. Construction starts
 * both SDKs: AdMob's init callback begins the first AdMob interstitial load, while AppLovin ads
 * load only on request. loadBanner and loadNative dispatch on network, and the AdMob failure
 * listeners hand the same layout to the AppLovin loaders, whose own fallback to AdMob runs only
 * when network is APPLOVIN. showInterstitial stores a status code that every finish path hands
 * back through callback.onAdFinished, either at once or when the shown ad closes or fails to show.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import adconfig.AdsConfig
import callback.AdCallback
import com.prilavex.backbutton.R
import utils.displayMetrics
import utils.inflate

/**
 * mContext serves SDK init, AdMob views and AdMob loads; the AppLovin banner and native views use
 * the layout's own context instead.
 */
class AdManager(
    private val mContext: Context,
    private val adsConfig: AdsConfig
) {
    /**
     * Non-null means an AdMob ad is ready to show. The load callback sets it, and load failure,
     * dismissal and show failure clear it.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Assigned before its load completes, so readiness is checked through isReady rather than
     * non-null; each loadAppLovinInterstitial call replaces it with a new instance.
     */
    private var appLovinInterstitial: MaxInterstitialAd? = null
    /**
     * Starts as ADMOB; every dispatch in loadBanner, loadNative and showInterstitial and every
     * fallback check reads it.
     */
    private var network = AdNetwork.ADMOB
    /**
     * Holds the code from the latest showInterstitial call, and is -1 before the first call.
     * Delayed listeners read it when they fire, so a later showInterstitial call changes what an
     * earlier ad's dismissal reports.
     */
    var status = -1
        private set
    /**
     * Receives onAdFinished either immediately when nothing can be shown or later from a dismissal
     * or show-failure listener; null silences every report.
     */
    var callback: AdCallback? = null

    companion object {

        /**
         * Ignores the status and starts the first AdMob interstitial load, so the automatic load
         * waits until MobileAds reports that initialization is complete.
         */
        private fun onAdMobInitialized(
            mgr: AdManager,
            initializationStatus: InitializationStatus
        ) {
            mgr.loadAdMobInterstitial()
        }

        /**
         * Nothing follows AppLovin init; its ads are created on demand by the load methods.
         */
        private fun onAppLovinInitialized(configuration: AppLovinSdkConfiguration) =
            Unit

        /**
         * The AdMob loader passes the same container as both layout and frameLayout. This applies
         * the configured background, fills the view, replaces whatever the container held and
         * shows it, which also undoes a GONE left by an earlier native failure.
         */
        private fun attachNativeAd(
            layout: FrameLayout,
            adManager: AdManager,
            nativeAdView: NativeAdView,
            frameLayout: FrameLayout,
            ad: NativeAd
        ) {
            layout.background = adManager.adsConfig.nativeBackground
            adManager.bindNativeAd(ad, nativeAdView)
            frameLayout.removeAllViews()
            frameLayout.addView(nativeAdView)
            frameLayout.visibility = View.VISIBLE
        }
    }

    init {
        val listener =
            OnInitializationCompleteListener { initializationStatus ->
                onAdMobInitialized(this, initializationStatus)
            }
        // Initialization is asynchronous; the listener runs later and triggers the first
        // interstitial load through onAdMobInitialized.
        MobileAds.initialize(mContext, listener)

        if (adsConfig.isAppLovinEnabled) {
            // The mediation provider is set on the shared SDK instance before initializeSdk runs.
            AppLovinSdk.getInstance(mContext).mediationProvider = "max"
            val initListener =
                AppLovinSdk.SdkInitializationListener { configuration ->
                    onAppLovinInitialized(configuration)
                }
            AppLovinSdk.getInstance(mContext).initializeSdk(initListener)
        }
    }

    /**
     * Wires the asset slots by id, styles them from adsConfig and copies in the ad's text and
     * icon. Each slot is cast to TextView or ImageView, so a missing id or a view of another type
     * throws. runCatching then discards the exception, leaving the earlier steps applied and
     * skipping the rest.
     */
    @Synchronized
    private fun bindNativeAd(ad: NativeAd, view: NativeAdView) {
        runCatching {
            view.headlineView = view.findViewById(R.id.ad_headline)
            view.iconView = view.findViewById(R.id.ad_app_icon)
            view.advertiserView = view.findViewById(R.id.ad_advertiser)
            view.bodyView = view.findViewById(R.id.ad_body)
            view.mediaView = view.findViewById(R.id.ad_media)
            view.callToActionView = view.findViewById(R.id.ad_call_to_action)

            (view.headlineView as TextView).setTextColor(adsConfig.textColor)
            (view.bodyView as TextView).setTextColor(adsConfig.textColor)
            (view.callToActionView as TextView).setTextColor(adsConfig.ctaTextColor)
            (view.callToActionView as TextView).background = adsConfig.ctaBackground
            (view.advertiserView as TextView).setTextColor(adsConfig.textColor)

            (view.headlineView as TextView).text = ad.headline
            (view.bodyView as TextView).text = ad.body
            (view.callToActionView as TextView).text = ad.callToAction
            (view.advertiserView as TextView).text = ad.advertiser
            // The CTA text is set above either way; here the view is hidden when the call to
            // action is null or empty.
            ad.callToAction.let { callToAction ->
                (view.callToActionView as TextView).visibility =
                    if (callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            // The icon slot shows only when the ad supplies an icon; otherwise it is GONE so no
            // empty space remains.
            ad.icon?.let {
                view.iconView?.visibility = View.VISIBLE
                (view.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
            } ?: run {
                view.iconView?.visibility = View.GONE
            }
        }
    }

    @Synchronized
    private fun loadAdMobBanner(layout: FrameLayout?) {
        runCatching {
            // Adaptive banners take their width in dp: for example, 1080 px at density 2.625 gives
            // 411 dp after truncation by toInt.
            val screenWidth =
                (displayMetrics().widthPixels / displayMetrics().density).toInt()
            val adaptiveSize =
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    mContext,
                    screenWidth
                )

            // The view is attached right after loadAd is issued, before the result is known. It
            // stays in the layout if the load fails and the AppLovin fallback adds its own view
            // beside it; with a null layout the ad is requested but never attached.
            AdView(mContext).apply {
                setAdSize(adaptiveSize)
                adUnitId = adsConfig.adMobBannerAdUnitId
                adListener = BannerAdListener(layout, this, this@AdManager)
                loadAd(AdRequest.Builder().build())
                layout?.addView(this)
            }
        }
    }

    @Synchronized
    private fun loadAdMobNative(layout: FrameLayout?) {
        runCatching {
            layout?.let { layout ->
                val view =
                    layout.inflate(R.layout.native_ad_view) as NativeAdView
                val adLoader = AdLoader.Builder(mContext, adsConfig.adMobNativeAdUnitId)
                adLoader.forNativeAd { ad ->
                    attachNativeAd(layout, this, view, layout, ad)
                }
                // On failure this listener hides the layout and may retry with AppLovin in the
                // same container.
                adLoader.withAdListener(
                    NativeLoadListener(
                        layout, this, layout
                    )
                )
                adLoader.build().loadAd(AdRequest.Builder().build())
            }
        }
    }

    @Synchronized
    private fun loadAdMobInterstitial() {
        val loadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // The full-screen listener is attached at load time, so this ad's dismissal or
                // show failure reaches callback and clears the field.
                interstitialAd?.fullScreenContentCallback = FullScreenListener(this@AdManager)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                // After clearing, showInterstitial treats AdMob as empty and requests again on its
                // next call.
                interstitialAd = null
            }
        }
        // Each call starts a fresh request, and its result overwrites interstitialAd whatever it
        // held.
        InterstitialAd.load(mContext, adsConfig.adMobInterstitialAdUnitId, AdRequest.Builder().build(), loadCallback)
    }

    @Synchronized
    private fun loadAppLovinBanner(layout: FrameLayout?) {
        // When enabled, adds a full-width black MaxAdView and loads it; when disabled, the request
        // goes straight to AdMob.
        if (adsConfig.isAppLovinEnabled) {
            layout?.let {
                val appLovinAdView = MaxAdView(adsConfig.appLovinBannerAdUnitId, layout.context)

                appLovinAdView.setListener(object : MaxAdViewAdListener {
                    override fun onAdLoaded(ad: MaxAd) =
                        Unit

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        // Falls back to AdMob only when AppLovin is primary. As AdMob's fallback
                        // (network ADMOB), a failure here ends the chain, so the two banner
                        // listeners never loop.
                        if (network == AdNetwork.APPLOVIN) {
                            loadAdMobBanner(layout)
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd) =
                        Unit

                    override fun onAdHidden(ad: MaxAd) =
                        Unit

                    override fun onAdClicked(ad: MaxAd) =
                        Unit

                    override fun onAdExpanded(ad: MaxAd) =
                        Unit

                    override fun onAdCollapsed(ad: MaxAd) =
                        Unit

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        // Display failure follows the same rule as load failure.
                        if (network == AdNetwork.APPLOVIN) {
                            loadAdMobBanner(layout)
                        }
                    }
                })
                // Height is fixed at 50 dp and converted to pixels for this context, for example
                // 150 px at density 3.
                val heightPx = AppLovinSdkUtils.dpToPx(layout.context, 50)
                appLovinAdView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, heightPx
                )
                appLovinAdView.setBackgroundColor(Color.BLACK)
                layout.addView(appLovinAdView)
                appLovinAdView.loadAd()
            }
        } else {
            loadAdMobBanner(layout)
        }
    }

    /**
     * Each call builds a new MaxInterstitialAd, dropping any previous one even if it was still
     * loading; the activity may be null.
     */
    private fun loadAppLovinInterstitial(activity: Activity?) {
        if (adsConfig.isAppLovinEnabled) {
            appLovinInterstitial =
                MaxInterstitialAd(adsConfig.appLovinInterstitialAdUnitId, activity)
            appLovinInterstitial?.let { interstitial ->
                interstitial.setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                    }

                    // Closing the ad reports the stored status, drops the used instance and starts
                    // loading a replacement with the same activity.
                    override fun onAdHidden(ad: MaxAd) {
                        callback?.onAdFinished(status)
                        appLovinInterstitial = null
                        loadAppLovinInterstitial(activity)
                    }

                    override fun onAdClicked(ad: MaxAd) {
                    }

                    // Display failure reports and drops the instance without reloading; the next
                    // showInterstitial or ensureInterstitialLoaded call requests a new one.
                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        callback?.onAdFinished(status)
                        appLovinInterstitial = null
                    }
                })
                interstitial.loadAd()
            }
        }
    }

    @Synchronized
    private fun loadAppLovinNative(layout: FrameLayout?) {
        // With AppLovin disabled the request goes to AdMob. When enabled, a failed AppLovin load
        // changes nothing, because MaxNativeListener ignores failures.
        if (adsConfig.isAppLovinEnabled) {
            runCatching {
                layout?.let { layout ->
                    MaxNativeAdLoader(
                        adsConfig.appLovinNativeAdUnitId,
                        layout.context
                    ).apply {
                        setNativeAdListener(MaxNativeListener(layout))
                        loadAd()
                    }
                }
            }
        } else {
            loadAdMobNative(layout)
        }
    }

    @Synchronized
    fun showInterstitial(status: Int, activity: Activity?) {
        // Stored before any branch, so immediate and delayed onAdFinished calls both report this
        // value.
        this.status = status
        when (network) {
            AdNetwork.ADMOB -> {
                // When an ad is already held and an activity is given, it is shown and callback
                // waits for its dismissal. Otherwise loads are requested and callback fires at
                // once, so the caller never waits for a load to finish.
                if (interstitialAd != null && activity != null) {
                    interstitialAd?.show(activity)
                    return
                }
                // AdMob had nothing to show, so a ready AppLovin ad is shown instead, and its
                // onAdHidden or onAdDisplayFailed reports the finish.
                if (adsConfig.isAppLovinEnabled) {
                    if (appLovinInterstitial?.isReady == true) {
                        appLovinInterstitial?.showAd()
                        return
                    }
                    // A fresh AppLovin load replaces the current instance, and an AdMob load
                    // starts as well, so the next call may find either one ready.
                    loadAppLovinInterstitial(activity)
                }
                loadAdMobInterstitial()
                // For example, showInterstitial(7, activity) with neither ad loaded starts both
                // loads and calls onAdFinished(7) right away.
                callback?.onAdFinished(this.status)
            }

            AdNetwork.APPLOVIN -> {
                // With AppLovin primary the order flips: a ready AppLovin ad first, then a held
                // AdMob ad, then both loads and an immediate finish.
                if (adsConfig.isAppLovinEnabled) {
                    if (appLovinInterstitial?.isReady == true) {
                        appLovinInterstitial?.showAd()
                        return
                    }
                    loadAppLovinInterstitial(activity)
                }
                if (interstitialAd != null && activity != null) {
                    interstitialAd?.show(activity)
                    return
                }
                loadAdMobInterstitial()
                callback?.onAdFinished(this.status)
            }

            else -> callback?.onAdFinished(this.status)
        }
    }

    @Synchronized
    fun ensureInterstitialLoaded(activity: Activity?): Boolean {
        // Reports readiness as it stood before this call. When neither ad is ready, both loads
        // start asynchronously but the result stays false, so a later call is needed to see them.
        val hasLoaded = interstitialAd != null || appLovinInterstitial?.isReady == true
        if (!hasLoaded) {
            loadAdMobInterstitial()
            if (adsConfig.isAppLovinEnabled) {
                loadAppLovinInterstitial(activity)
            }
        }
        return hasLoaded
    }

    @Synchronized
    fun loadBanner(layout: FrameLayout?) {
        // Dispatches to the primary network's loader; that loader's failure listener decides any
        // fallback.
        when (network) {
            AdNetwork.ADMOB -> loadAdMobBanner(layout)
            AdNetwork.APPLOVIN -> loadAppLovinBanner(layout)
            else -> {
            }
        }
    }

    @Synchronized
    fun loadNative(layout: FrameLayout?) {
        when (network) {
            AdNetwork.ADMOB -> loadAdMobNative(layout)
            AdNetwork.APPLOVIN -> loadAppLovinNative(layout)
            else -> {
            }
        }
    }

    private class NativeLoadListener(
        private val layout: FrameLayout,
        private val adManager: AdManager,
        private val frameLayout: FrameLayout
    ) :
        AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            // Hides the container first. A successful AppLovin fallback makes it visible again,
            // and a failed one leaves it hidden.
            layout.visibility = View.GONE
            if (adManager.network == AdNetwork.ADMOB && adManager.adsConfig.isAppLovinEnabled) {
                adManager.loadAppLovinNative(frameLayout)
            }
        }
    }

    private class BannerAdListener(
        private val layout: FrameLayout?,
        private val view: AdView,
        private val adManager: AdManager
    ) : AdListener() {
        /**
         * The fallback runs only when network is ADMOB and AppLovin is enabled, which keeps it
         * from bouncing back to AppLovin's own fallback or straight back to AdMob.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            if (adManager.network == AdNetwork.ADMOB && adManager.adsConfig.isAppLovinEnabled) {
                adManager.loadAppLovinBanner(layout)
            }
        }

        override fun onAdLoaded() =
            Unit
    }

    private class FullScreenListener(private val adManager: AdManager) :
        FullScreenContentCallback() {
        /**
         * Reports the stored status, drops the spent ad and loads a new one, so AdMob keeps an ad
         * in reserve after each dismissal.
         */
        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            adManager.callback?.onAdFinished(adManager.status)
            adManager.interstitialAd = null
            adManager.loadAdMobInterstitial()
        }

        /**
         * Reports and clears without reloading; the next showInterstitial or
         * ensureInterstitialLoaded call requests a new ad.
         */
        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            super.onAdFailedToShowFullScreenContent(error)
            adManager.callback?.onAdFinished(adManager.status)
            adManager.interstitialAd = null
        }
    }

    private class MaxNativeListener(private val layout: FrameLayout) :
        MaxNativeAdListener() {
        override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView, ad: MaxAd) {
            // Replaces anything the layout held, including an AdMob view, and undoes the GONE set
            // by NativeLoadListener.
            layout.removeAllViews()
            layout.addView(maxNativeAdView)
            layout.visibility = View.VISIBLE
        }

        override fun onNativeAdClicked(ad: MaxAd) =
            Unit

        /**
         * Failures are ignored, so after an AdMob fallback the layout stays GONE.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = Unit
    }
}
