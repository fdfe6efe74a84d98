package com.prilavex.backbutton.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.ads.AppOpenManager;
import com.prilavex.backbutton.R;

import app.home.menu.MainMenuAdapter;
import app.ads.AdManager;
import d2.b_2;
import databinding.MainBinding;
import listener.OnItemClickListener;
import review.AppUpdateReviewManager;
import app.settings.BarSettings;
import utils.Flags;

import i4.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import s4.k_2;

/**
 * the class that is used to interact with the user.
 */
public final class MainActivity extends HiltBaseActivity {
    public AdManager analyticsManager;
    public AppOpenManager appOpenManager;
    public AppUpdateReviewManager appUpdateReviewManager;
    public BarSettings preference;
    private AlertDialog dialog;
    private final OnItemClickListener menuItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            k_2.e(view, "view");
            if (view.getId() == R.id.rowItem) {
                Object object = view.getTag();
                // A tag that is not an Integer, or a value outside 1–5, triggers no action, but
                // the drawer is still closed.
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
                ((MainBinding) MainActivity.this.getBinding()).drawerLayout.d(GravityCompat.START);
            }
        }
    };

    private boolean isWithinReviewCooldown() {
        long openDate = getPreference().getFirstAppOpenDate();
        // The first call records the open time and counts as within the cooldown.
        if (openDate == 0L) {
            getPreference().setFirstAppOpenDate(System.currentTimeMillis());
        } else {
            // Example: first opened at T, so the cooldown ends at T + 3,600,000 ms and reviews are
            // allowed only after that.
            long cooldownEndDate = openDate + TimeUnit.HOURS.toMillis(1L);
            if (System.currentTimeMillis() > cooldownEndDate) {
                return false;
            }
        }
        return true;
    }

    private void showBatteryOptimizationDialog() {
        b_2 builder = new b_2(this)
                .l(getString(R.string.app_name));
        k_2.d(builder, "MaterialAlertDialogBuild\u2026tring(R.string.app_name))");
        builder.v(getString(R.string.battery_optimization_info));
        // "Never" stores a flag that setupNavigation() checks, so the dialog is not offered again.
        // "OK" only opens the settings, so the dialog can reappear on a later launch.
        builder.h(getString(R.string.never), (dialogInterface, i) -> onBatteryDialogNever(this, dialogInterface, i));
        builder.j(getString(R.string.ok_sure), (dialogInterface, i) -> onBatteryDialogOk(this, dialogInterface, i));
        builder.s(true);
        dialog = builder.n();
    }

    private static void onBatteryDialogNever(MainActivity activity, DialogInterface dialogInterface, int i) {
        k_2.e(activity, "this$0");
        activity.getPreference().setBatteryDialogNeverShow(true);
        dialogInterface.cancel();
    }

    private static void onBatteryDialogOk(MainActivity activity, DialogInterface dialogInterface, int i) {
        k_2.e(activity, "this$0");
        dialogInterface.cancel();
        Flags.openBatteryOptimizationSettings(activity);
    }

    public final AppUpdateReviewManager getAppUpdateReviewManager() {
        AppUpdateReviewManager appUpdateReviewManager = this.appUpdateReviewManager;
        if (appUpdateReviewManager != null) {
            return appUpdateReviewManager;
        }
        k_2.p("appUpdateReviewManager");
        return null;
    }

    public final BarSettings getPreference() {
        BarSettings barSettings = preference;
        if (barSettings != null) {
            return barSettings;
        }
        k_2.p("preference");
        return null;
    }

    public final void toggleDrawer() {
        if (((MainBinding) getBinding()).drawerLayout.C(GravityCompat.START)) {
            ((MainBinding) getBinding()).drawerLayout.d(GravityCompat.START);
        } else {
            ((MainBinding) getBinding()).drawerLayout.J(GravityCompat.START);
        }
    }

    @Override
    public MainBinding createViewBinding() {
        MainBinding binding = MainBinding.inflate(getLayoutInflater());
        k_2.d(binding, "inflate(layoutInflater)");
        return binding;
    }

    @Override
    public void initListeners() {
    }

    /**
     * The drawer is locked closed, so a swipe cannot open it.
     */
    @Override
    public void setupNavigation() {
        ((MainBinding) getBinding()).drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        RecyclerView recyclerView = ((MainBinding) getBinding()).recyclerView;
        Context context = recyclerView.getContext();
        String[] stringArray = context.getResources().getStringArray(R.array.array_menus);
        k_2.d(stringArray, "context.resources.getStr\u2026rray(R.array.array_menus)");
        List<String> list = new ArrayList<>();
        // The leading null takes position 0, which puts the menu strings at index 1 onward.
        list.add(null);
        list.addAll((Collection) l_2.g(Arrays.copyOf(stringArray, stringArray.length)));
        recyclerView.setAdapter(new MainMenuAdapter(list, menuItemClickListener));
        // The dialog is shown only while battery optimization is on and the user has not chosen
        // "never".
        if (Flags.isBatteryOptimizationEnabled(this)) {
            if (!getPreference().isBatteryDialogNeverShow()) {
                showBatteryOptimizationDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check repeats on every resume.
        getAppUpdateReviewManager().checkForUpdate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isWithinReviewCooldown()) {
            // A review is requested on every start once an hour has passed since the first
            // recorded open.
            getAppUpdateReviewManager().requestReview(this);
        }
    }
}
