/*
 * Runs the main screen: a navigation drawer of menu actions, a battery-optimization prompt, an
 * update check on each resume, and a review request once an hour has passed since first launch.
 * The public fields are left for the injected component to fill, and the getters throw if a field
 * is read while still null. Menu rows carry an Integer tag from 1 to 5, and each tag calls the
 * matching Flags helper before the drawer closes. The prompt appears only while battery
 * optimization is on and the user has not picked "Never".
 */
package com.prilavex.backbutton.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prilavex.ads.AppOpenManager;
import com.prilavex.backbutton.R;

import app.home.menu.MainMenuAdapter;
import app.ads.AdManager;
import databinding.MainBinding;
import app.listener.OnItemClickListener;
import review.AppUpdateReviewManager;
import app.settings.BarSettings;
import utils.Flags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * the class that is used to interact with the user.
 */
public final class MainActivity extends HiltBaseActivity {
    /**
     * Left for the injected component to set; getPreference and getAppUpdateReviewManager throw if
     * these are read while still null.
     */
    public AdManager adManager;
    public AppOpenManager appOpenManager;
    public AppUpdateReviewManager appUpdateReviewManager;
    public BarSettings preference;
    /**
     * Kept so that onDestroy can dismiss a dialog that is still showing.
     */
    private AlertDialog dialog;
    private final OnItemClickListener menuItemClickListener = new OnItemClickListener() {
        @Override
        public void onViewClicked(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            if (view.getId() == R.id.rowItem) {
                Object object = view.getTag();
                // A tag that is missing or not an Integer gives null, and so does a value outside
                // 1 to 5: no action runs, yet the drawer still closes.
                Integer integer = (object instanceof Integer) ? ((Integer) object) : null;
                if (integer != null) {
                    MainActivity activity = MainActivity.this;
                    switch (integer) {
                        case 1 -> Flags.rateApp(activity);
                        case 2 -> Flags.shareApp(activity);
                        case 3 -> Flags.contactUs(activity);
                        case 4 -> Flags.openPrivacyPolicy(activity);
                        case 5 -> Flags.openMoreApps(activity);
                    }
                }
                ((MainBinding) MainActivity.this.getBinding()).drawerLayout.closeDrawer(GravityCompat.START);
            }
        }
    };

    /**
     * Returns true on the very first call, which records the current time as the first open (0
     * means not yet recorded), and stays true for one hour after that. Example: first open at T;
     * at T plus 30 minutes it returns true, and at T plus 61 minutes it returns false.
     */
    private boolean isWithinReviewCooldown() {
        long openDate = getPreference().getFirstAppOpenDate();
        if (openDate == 0L) {
            getPreference().setFirstAppOpenDate(System.currentTimeMillis());
        } else {
            long cooldownEndDate = openDate + TimeUnit.HOURS.toMillis(1L);
            if (System.currentTimeMillis() > cooldownEndDate) {
                return false;
            }
        }
        return true;
    }

    private void showBatteryOptimizationDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.app_name));
        Intrinsics.checkNotNullExpressionValue(builder, "MaterialAlertDialogBuild\u2026tring(R.string.app_name))");
        builder.setMessage(getString(R.string.battery_optimization_info));
        // "Never" stores a flag that onPostBind() checks, so the dialog is not offered again.
        // "OK" only opens the settings, so the dialog can reappear on a later launch.
        builder.setNegativeButton(getString(R.string.never), (dialogInterface, i) -> onBatteryDialogNever(this, dialogInterface, i));
        builder.setPositiveButton(getString(R.string.ok_sure), (dialogInterface, i) -> onBatteryDialogOk(this, dialogInterface, i));
        // Cancelling with back or an outside tap stores nothing, so the dialog can appear again on
        // a later launch.
        builder.setCancelable(true);
        dialog = builder.show();
    }

    private static void onBatteryDialogNever(MainActivity activity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The preference is saved before the dialog closes, and onPostBind checks it before
        // offering the dialog again.
        activity.getPreference().setNeverOptimize(true);
        dialogInterface.cancel();
    }

    private static void onBatteryDialogOk(MainActivity activity, DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        dialogInterface.cancel();
        Flags.openBatteryOptimizationSettings(activity);
    }

    public final AppUpdateReviewManager getAppUpdateReviewManager() {
        AppUpdateReviewManager appUpdateReviewManager = this.appUpdateReviewManager;
        if (appUpdateReviewManager != null) {
            return appUpdateReviewManager;
        }
        // This call throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("appUpdateReviewManager");
        return null;
    }

    public final BarSettings getPreference() {
        BarSettings barSettings = preference;
        if (barSettings != null) {
            return barSettings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preference");
        return null;
    }

    public final void toggleDrawer() {
        // Opens or closes the drawer from code; onPostBind locks it closed, so swiping cannot open
        // it.
        if (((MainBinding) getBinding()).drawerLayout.isDrawerOpen(GravityCompat.START)) {
            ((MainBinding) getBinding()).drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            ((MainBinding) getBinding()).drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public MainBinding inflateBinding() {
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onPostBind() {
        ((MainBinding) getBinding()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        RecyclerView recyclerView = ((MainBinding) getBinding()).recyclerView;
        Context context = recyclerView.getContext();
        String[] stringArray = context.getResources().getStringArray(R.array.array_menus);
        Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026rray(R.array.array_menus)");
        ArrayList<String> list = new ArrayList<>();
        // A null entry goes first, ahead of the menu strings, so the list holds one more item than
        // the resource array.
        list.add(null);
        list.addAll(Arrays.asList(stringArray));
        recyclerView.setAdapter(new MainMenuAdapter(list, menuItemClickListener));
        // The dialog is offered only while battery optimization applies to the app and the user
        // has not picked "Never".
        if (Flags.isBatteryOptimizationEnabled(this)) {
            if (!getPreference().isNeverOptimize()) {
                showBatteryOptimizationDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check runs on every resume, not only the first.
        getAppUpdateReviewManager().checkForUpdate(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a review is requested at each start once the one-hour cooldown
        // is over.
        if (!isWithinReviewCooldown()) {
            getAppUpdateReviewManager().requestReview(this);
        }
    }
}
