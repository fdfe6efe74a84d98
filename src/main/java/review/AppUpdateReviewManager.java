package review;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks the store for an available update and for the in-app review flow. Without the store app
 * both tasks end without showing anything.
 */
public class AppUpdateReviewManager {
    private static final int UPDATE_REQUEST_CODE = 1001;

    private final AppUpdateManager appUpdateManager;
    private final ReviewManager reviewManager;

    public AppUpdateReviewManager(Context context) {
        appUpdateManager = AppUpdateManagerFactory.create(context);
        reviewManager = ReviewManagerFactory.create(context);
    }

    /**
     * Starts the store's flexible update flow when an update is available.
     */
    public void checkForUpdate(Activity activity) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(info, activity,
                            AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException ignored) {
                    // The store could not start the flow; the next resume asks again.
                }
            }
        });
    }

    /**
     * Shows the store's review card; the store decides whether it appears.
     */
    public void requestReview(Activity activity) {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
