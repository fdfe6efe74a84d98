/*
 * Splash screen that leads the user through granting overlay permission, then accessibility, and
 * then opens MainActivity. Each resume rechecks both flags in updateSetupViews. It shows the
 * overlay section, or the accessibility section with a consent dialog, or, when both flags are
 * set, schedules navigation after two seconds. After a button opens a system settings screen, a
 * task polls every 200 ms. Once overlay is granted, the splash restarts in a fresh task. Once
 * accessibility is granted, MainActivity opens as the root of a cleared task.
 */
package com.prilavex.backbutton.ui.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.ui.MainActivity;

import binding.ActivitySplashBinding;
import app.listener.OnItemClickListener;
import utils.Flags;

public final class SplashActivity extends InjectableSplashActivity {

    /**
     * Delay in milliseconds before mainNavigationTask runs once both permissions are present.
     */
    private static final long INTERMEDIATE_SPLASH_END_TIME = 2000L;

    private final Handler delayHandler = new Handler(Looper.getMainLooper());

    /**
     * Carries only the overlay poll, restartTask.
     */
    private final Handler restartHandler = new Handler(Looper.getMainLooper());

    /**
     * Carries only the accessibility poll, navigateTask.
     */
    private final Handler navigateHandler = new Handler(Looper.getMainLooper());

    /**
     * Once set, this is never cleared, so the consent dialog appears at most once per activity
     * instance.
     */
    @Nullable
    private AlertDialog consentDialog;

    /**
     * The task rechecks accessibility when it runs, so if access is revoked during the delay,
     * nothing happens.
     */
    private final Runnable mainNavigationTask = () -> openMainIfAccessible(SplashActivity.this);

    private final OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onViewClicked(@NonNull View view) {
            switch (view.getId()) {
                case R.id.btnSetupOverlay:
                    // The overlay settings action exists only from API 23, so on older versions
                    // this button does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getApplicationContext().getPackageName())
                        );
                        try {
                            startActivity(intent);
                            // Polling starts only if the settings screen actually opened.
                            scheduleOverlayCheck();
                        } catch (Throwable exception) {
                            Toast.makeText(SplashActivity.this, getString(R.string.not_supported_features), Toast.LENGTH_LONG).show();
                            Toast.makeText(SplashActivity.this, getString(R.string.not_supported_features), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                case R.id.btnSetupAccessibilityPermission:
                    // If no activity handles this intent, startActivity throws, and the catch
                    // shows a toast without starting the poll.
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    try {
                        startActivity(intent);
                        scheduleAccessibilityCheck();
                    } catch (Throwable exception) {
                        Toast.makeText(SplashActivity.this, getString(R.string.not_supported_features), Toast.LENGTH_LONG).show();
                        Toast.makeText(SplashActivity.this, getString(R.string.not_supported_features), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    @Override
    public ActivitySplashBinding inflateBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void bindListeners() {
        getBinding().btnSetupOverlay.setOnClickListener(this.clickListener);
        getBinding().btnSetupAccessibilityPermission.setOnClickListener(this.clickListener);
    }

    @Override
    public void onPostBind() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking here updates the sections when the user returns from a settings screen.
        this.updateSetupViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            this.delayHandler.removeCallbacks(this.mainNavigationTask);
        } catch (Throwable ignored) {
            // Failures while clearing the pending navigation are ignored.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polls are removed only here, so they keep running while the splash is stopped behind
        // the settings screen.
        cancelAccessibilityCheck();
        cancelOverlayCheck();
    }

    private void updateSetupViews() {
        final boolean setupOverlay = Flags.isOverlayEnabled(SplashActivity.this);
        final boolean setupAccessibility = Flags.isAccessibilityEnabled(SplashActivity.this);

        // Overlay is checked first. For example, overlay granted but accessibility not shows only
        // the accessibility section plus the consent dialog.
        if (!setupOverlay) {
            getBinding().clOverlay.setVisibility(View.VISIBLE);
            getBinding().clAccessibility.setVisibility(View.GONE);
        } else if (!setupAccessibility) {
            getBinding().clOverlay.setVisibility(View.GONE);
            getBinding().clAccessibility.setVisibility(View.VISIBLE);
            if (null == consentDialog) {
                showConsentDialog();
            }
        } else {
            delayHandler.postDelayed(mainNavigationTask, INTERMEDIATE_SPLASH_END_TIME);
        }
    }

    private static void openMainIfAccessible(@NonNull SplashActivity activity) {
        // If accessibility was revoked, the splash stays open.
        if (Flags.isAccessibilityEnabled(activity)) {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private static void navigateIfAccessibilityEnabled(@NonNull SplashActivity activity) {
        if (Flags.isAccessibilityEnabled(activity)) {
            activity.cancelAccessibilityCheck();
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
            // MainActivity becomes the task root.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Keeps polling every 200 ms until accessibility is enabled or the splash is destroyed.
            activity.scheduleAccessibilityCheck();
        }
    }

    private static void restartIfOverlayEnabled(@NonNull SplashActivity activity) {
        if (Flags.isOverlayEnabled(activity)) {
            activity.cancelOverlayCheck();
            // The new splash instance resumes and shows the accessibility step.
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Reschedules itself every 200 ms until overlay is granted or onDestroy removes it.
            activity.scheduleOverlayCheck();
        }
    }

    private void showConsentDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this).setTitle(this.getString(R.string.consent_to_use));
        // The two-argument fromHtml exists from API 24, and older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(
                    this.getString(R.string.consent_description),
                    Html.FROM_HTML_MODE_LEGACY
            ));
        } else {
            builder.setMessage(Html.fromHtml(
                    this.getString(R.string.consent_description)
            ));
        }

        builder.setNegativeButton(
                this.getString(R.string.cancel), (dialog, id) -> exitOnConsentCancel(this, dialog, id)
        );
        builder.setPositiveButton(
                this.getString(R.string.agree), (dialog, id) -> cancelConsentDialog(dialog, id)
        );
        // Back presses and outside taps cannot dismiss the dialog, so the user must choose Cancel
        // or Agree.
        builder.setCancelable(false);

        this.consentDialog = builder.show();
    }

    private static void exitOnConsentCancel(@NonNull SplashActivity activity, DialogInterface dialog, int id) {
        // Declining consent closes the splash.
        activity.finish();
    }

    private static void cancelConsentDialog(DialogInterface dialog, int id) {
        // Agreeing only dismisses the dialog, and the accessibility section stays visible.
        dialog.cancel();
    }

    private void scheduleAccessibilityCheck() {
        // Each call queues one check, and navigateIfAccessibilityEnabled re-queues it while access
        // is still missing.
        navigateHandler.postDelayed(this.navigateTask, 200L);
    }

    private void scheduleOverlayCheck() {
        restartHandler.postDelayed(this.restartTask, 200L);
    }

    private void cancelAccessibilityCheck() {
        navigateHandler.removeCallbacks(this.navigateTask);
    }

    private void cancelOverlayCheck() {
        restartHandler.removeCallbacks(this.restartTask);
    }

    /**
     * removeCallbacks matches by Runnable instance, so these same field objects must be used both
     * to post and to remove.
     */
    private Runnable restartTask = () -> restartIfOverlayEnabled(SplashActivity.this);
    private Runnable navigateTask = () -> navigateIfAccessibilityEnabled(SplashActivity.this);


}
