package injection;

import com.prilavex.backbutton.ui.splash.SplashActivity;

/**
 * Injects {@link SplashActivity}; the activity component must implement it.
 */
public interface SplashActivityComponent {
    void injectSplashActivity(SplashActivity activity);
}
