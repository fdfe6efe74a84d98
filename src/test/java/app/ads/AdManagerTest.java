/*
 * Checks under Robolectric how AdManager places banner and native ads into the layouts it is
 * given, shows interstitials as dialogs, and reports the number passed to showInterstitial to the
 * callback. The callback is told when a shown ad is dismissed, or at once when nothing is loaded.
 * Ad loads and dismissals only complete when the main looper is idled. Each assertion therefore
 * sits before or after ShadowLooper.idleMainLooper to catch either the pending state or the
 * finished one.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdsConfig;
import app.ads.di.AdsModule;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdsModule module = new AdsModule();
    /**
     * Built through AdsModule with the module's own config, as the app builds it; the failure test
     * instead builds an AdManager from a config made directly.
     */
    private final AdManager adManager = module.createAdManager(app, module.createAdConfig(app));

    @Test
    public void bannerAndNativeGoIntoTheGivenLayouts() {
        FrameLayout banner = new FrameLayout(app);
        FrameLayout nativeContainer = new FrameLayout(app);
        // The native container starts GONE, so the VISIBLE check below shows that loadNative
        // reveals it once an ad is placed.
        nativeContainer.setVisibility(View.GONE);
        adManager.loadBanner(banner);
        adManager.loadNative(nativeContainer);
        // Both loads finish only here; before this idle neither layout has a child.
        ShadowLooper.idleMainLooper();

        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, nativeContainer.getVisibility());
        assertEquals(1, nativeContainer.getChildCount());
        assertTrue(nativeContainer.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void aFailedAdMobBannerWithoutAppLovinLoadsNoOtherBanner() {
        // The config is built by hand instead of through the module, so the banner can be tested
        // without the module's settings.
        AdsConfig adMobOnly = new AdsConfig.Builder("banner", "interstitial", "native", "open", 0, 0, null, null, "", "", "").build();
        FrameLayout banner = new FrameLayout(app);
        new AdManager(app, adMobOnly).loadBanner(banner);
        ShadowLooper.idleMainLooper();
        ((AdView) banner.getChildAt(0)).getAdListener().onAdFailedToLoad(new LoadAdError());
        ShadowLooper.idleMainLooper();
        // The failure was delivered through the AdView's own listener; the count stays at 1, so no
        // second banner view was added after it.
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void interstitialIsShownAndReportsItsStatusOnDismissThenReloads() {
        List<Integer> finished = new ArrayList<>();
        adManager.setCallback(finished::add);
        // False on the first call while the load is still queued; after the idle the same call
        // reports true.
        assertFalse(adManager.ensureInterstitialLoaded(activity));
        ShadowLooper.idleMainLooper();
        assertTrue(adManager.ensureInterstitialLoaded(activity));

        // The ad dialog shows straight away, but the callback waits for the dismissal that the
        // next idle delivers, which leaves finished as [7] and a new interstitial already loaded.
        adManager.showInterstitial(7, activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(finished.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(7), finished);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(adManager.ensureInterstitialLoaded(activity));
    }

    @Test
    public void appLovinShowsWhileTheAdMobReloadIsOnItsWay() {
        List<Integer> finished = new ArrayList<>();
        adManager.setCallback(finished::add);
        adManager.ensureInterstitialLoaded(activity);
        ShadowLooper.idleMainLooper();
        adManager.showInterstitial(7, activity);
        Dialog adMobScreen = ShadowDialog.getLatestDialog();
        // Runs tasks one at a time only until the callback fires, so the AdMob reload that follows
        // the dismissal is still pending when the second ad is shown.
        while (finished.isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        adManager.showInterstitial(8, activity);
        Dialog appLovinScreen = ShadowDialog.getLatestDialog();
        // A different dialog from the first shows that the second ad came from the other network
        // and did not reuse the AdMob screen.
        assertNotSame(adMobScreen, appLovinScreen);
        assertTrue(appLovinScreen.isShowing());
        assertEquals(List.of(7), finished);
        ShadowLooper.idleMainLooper();
        assertFalse(appLovinScreen.isShowing());
        assertEquals(List.of(7, 8), finished);
    }

    @Test
    public void withoutALoadedInterstitialTheCallbackIsToldAtOnce() {
        List<Integer> finished = new ArrayList<>();
        adManager.setCallback(finished::add);
        // No load was ever requested, so 3 reaches the callback synchronously and no dialog is
        // shown.
        adManager.showInterstitial(3, activity);
        assertEquals(List.of(3), finished);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
