package activityinjection;

import com.prilavex.backbutton.ui.MainActivity;

/**
 * Injects {@link MainActivity}; the activity component returned by HiltBaseActivity must implement it.
 */
public interface ActivityComponent {
    void injectMainActivity(MainActivity activity);
}
