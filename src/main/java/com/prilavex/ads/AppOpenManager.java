/*
 * Shows an app-open ad each time the whole process comes back to the foreground. The constructor
 * registers the same object for two things: activity callbacks, which keep currentActivity
 * pointing at the latest started or resumed activity, and process lifecycle events. On process
 * onStart it checks a disabled flag in SharedPreferences and a two-minute gap since the last
 * dismissal. It then shows the cached ad if that ad loaded under four hours ago and the current
 * activity's simple class name is in the allowed list; otherwise it asks for a new load.
 * Dismissing the ad clears the cache, starts a reload and records when it was dismissed.
 */
package com.prilavex.ads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adconfig.AdsConfig;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

  /**
   * Holds simple class names, not full names, because isAdAllowedActivity compares them with
   * getSimpleName().
   */
  private final List<String> adLaunchActivityList;
  /**
   * A lastDismissTime of 0 lets the first onStart pass the two-minute check; loadTime is set only
   * by a successful load, in the same epoch milliseconds that isAdFresh compares against.
   */
  private long lastDismissTime = 0, loadTime = 0;

  private final AdsConfig adsConfig;
  private final Application application;
  private AppOpenAd appOpenAd = null;
  private Activity currentActivity;
  private final SharedPreferences preference;
  private final String preferenceKey;
  /**
   * Static, so every instance shares it; it is set when the ad appears on screen and cleared when
   * it is dismissed.
   */
  private static boolean isShowingAd = false;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;

  public AppOpenManager(Application myApplication, AdsConfig adsConfig,
                        SharedPreferences preference, String preferenceKey,
                        List<String> adLaunchActivityList) {
    Intrinsics.checkNotNullParameter(myApplication, "myApplication");
    Intrinsics.checkNotNullParameter(adsConfig, "adsConfig");
    Intrinsics.checkNotNullParameter(preference, "preference");
    Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
    Intrinsics.checkNotNullParameter(adLaunchActivityList, "adLaunchActivityList");
    this.application = myApplication;
    this.adsConfig = adsConfig;
    this.preference = preference;
    this.preferenceKey = preferenceKey;
    this.adLaunchActivityList = adLaunchActivityList;
    // Both registrations happen here, so the instance starts tracking activities and process
    // foreground events as soon as it is built.
    myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /**
   * Builds an ad request.
   */
  private AdRequest createAdRequest() {
    AdRequest build = new AdRequest.Builder().build();
    Intrinsics.checkNotNullExpressionValue(build, "Builder().build()");
    return build;
  }

  private boolean isAdAllowedActivity() {
    Activity activity = currentActivity;
    // When no activity is tracked, an empty name is looked up instead of calling getClass() on
    // null.
    return adLaunchActivityList.contains(activity != null ? activity.getClass().getSimpleName() : "");
  }

  /**
   * Utility method to check if ad exists and can be shown.
   */
  private boolean isAdAvailable() {
    // Both conditions must hold: a cached ad exists, and it was loaded under 4 hours ago.
    return (appOpenAd != null) && isAdFresh(4L); // 4 hours
  }

  private boolean isAdDisabled() {
    // The default is false, so ads stay enabled until the key is stored as true.
    return preference.getBoolean(preferenceKey, false);
  }

  private void showAdIfAvailable() {
    // If the ad is usable but the activity is not allowed, the else branch calls loadAd, and that
    // returns at once because isAdAvailable is still true.
    if (!isShowingAd && isAdAvailable() && isAdAllowedActivity()) {
      FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
          // The ad is cleared before loadAd so that isAdAvailable returns false and a new request
          // is actually sent.
          appOpenAd = null;
          isShowingAd = false;
          loadAd();
          // Starts the two-minute gap that onStart() checks before showing again.
          lastDismissTime = System.currentTimeMillis();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
          Intrinsics.checkNotNullParameter(adError, "adError");
        }

        @Override
        public void onAdShowedFullScreenContent() {
          // Setting this only once the ad is on screen stops a second onStart from showing another
          // ad on top of it.
          isShowingAd = true;
        }
      };
      if (appOpenAd != null) {
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
      }
      // currentActivity can be null after onActivityDestroyed, so the show is skipped in that
      // case.
      if (currentActivity != null && appOpenAd != null) {
        appOpenAd.show(currentActivity);
      }
    } else {
      loadAd();
    }
  }

  /**
   * Checks whether the ad was loaded less than the given number of hours ago.
   */
  private boolean isAdFresh(long numHours) {
    // Example: an ad loaded 3 hours ago gives 10,800,000 ms, which is less than 14,400,000, so it
    // is fresh; at 5 hours, 18,000,000 ms is not less, so it is stale.
    long dateDifference = (new Date()).getTime() - loadTime;
    long numMilliSecondsPerHour = 3600000L;
    return dateDifference < (numMilliSecondsPerHour * numHours);
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStop(owner);
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
    DefaultLifecycleObserver.super.onStart(owner);
    // Example: a dismissal 90 seconds ago gives 90,000 ms, which is not greater than 120,000, so
    // nothing is shown or loaded on this start.
    if (!isAdDisabled() && System.currentTimeMillis() - lastDismissTime > TimeUnit.MINUTES.toMillis(2)) {
      showAdIfAvailable();
    }
  }

  public final void loadAd() {
    // Keeps a valid cached ad instead of replacing it with a new request.
    if (isAdAvailable()) return;
    loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
      @Override
      public void onAdLoaded(AppOpenAd appOpenAd) {
        // Stores the loaded ad and stamps loadTime, which starts the four-hour window.
        AppOpenManager.this.appOpenAd = appOpenAd;
        AppOpenManager.this.loadTime = (new Date()).getTime();
      }
    };
    if (loadCallback != null) {
      // The ad unit id comes from AdsConfig, and the request comes from a fresh default builder.
      AppOpenAd.load(application, adsConfig.getAppOpenAdUnitId(), createAdRequest(), loadCallback);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // The reference is cleared whichever activity is destroyed, so no ad is shown until another
    // activity starts or resumes.
    currentActivity = null;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");

  }

  @Override
  public void onActivityResumed(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // Resuming also updates the reference, so it follows the activity the user now sees.
    currentActivity = activity;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(bundle, "bundle");
  }

  @Override
  public void onActivityStarted(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    currentActivity = activity;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }
}
