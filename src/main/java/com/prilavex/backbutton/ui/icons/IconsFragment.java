/*
 * Shows a six-column grid of icons for one navigation button and saves the icon the user taps into
 * BarSettings. The button is set by iconSelect, which onCreate reads from the fragment arguments.
 * setupViews uses it to choose the header title and the saved value passed to the adapter, and the
 * click listener uses it to choose which setter to call. After a save, the listener clicks the
 * header back button, and when accessibility is enabled it also sends an "update" intent to
 * Services.
 */
package com.prilavex.backbutton.ui.icons;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.prilavex.backbutton.R;
import com.prilavex.backbutton.service.Services;

import javax.inject.Inject;

import app.ads.AdManager;
import ui.binding.FragmentIconsBinding;
import app.icons.HiltIconsBindingFragment;
import app.icons.IconsAdapter;
import app.listener.OnItemClickListener;
import app.settings.BarSettings;
import utils.Flags;

public final class IconsFragment extends HiltIconsBindingFragment<FragmentIconsBinding> {

    // 1: back button, 2: home button, 3: recent button
    private int iconSelect = 1;

    @Inject
    public BarSettings preference;

    @Inject
    public AdManager adProvider;

    @Override
    public void onPrepare() {

    }

    @Override
    public void setupViews() {
        // The banner goes into the flAdv container of this fragment's layout.
        getAdProvider().loadBanner(getBinding().flAdv);
        getBinding().header.iBtnBack.setOnClickListener(this);
        getBinding().rvIconList.setLayoutManager(new GridLayoutManager(requireActivity(), 6));
        int selectedValue;
        // For example, iconSelect 2 sets the title to home_button_icon and reads the saved value
        // from getHomeIcon. Any value outside 1..3 leaves the title unchanged and passes -1.
        switch (iconSelect) {
            case 1:
                getBinding().header.tvTitle.setText(getString(R.string.back_button_icon));
                selectedValue = getPreference().getBackIcon();
                break;
            case 2:
                getBinding().header.tvTitle.setText(getString(R.string.home_button_icon));
                selectedValue = getPreference().getHomeIcon();
                break;
            case 3:
                getBinding().header.tvTitle.setText(getString(R.string.recent_button_icon));
                selectedValue = getPreference().getRecentIcon();
                break;
            default:
                selectedValue = -1;
                break;
        }
        // The adapter receives the saved value as selectedValue, and each tap comes back through
        // clickListener.
        getBinding().rvIconList.setAdapter(new IconsAdapter(null, clickListener, selectedValue, 1, null));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // The key stays in the arguments, so a recreated fragment edits the same button. When it
        // is absent, iconSelect stays at its default of 1.
        if (null != bundle && bundle.containsKey("arg_icon_select")) {
            this.iconSelect = bundle.getInt("arg_icon_select", 1);
        }
    }

    public final AdManager getAdProvider() {
        return adProvider;
    }

    public final int getIconSelect() {
        return iconSelect;
    }

    public final BarSettings getPreference() {
        return preference;
    }

    /**
     * Only taps on views with id llIcon are handled, and each such view must carry its icon id as
     * an Integer tag.
     */
    private final OnItemClickListener clickListener = new OnItemClickListener() {

        @Override
        public void onViewClicked(@NonNull View view) {
            if (view.getId() == R.id.llIcon) {
                Object tag = view.getTag();
                // A missing or non-Integer tag yields null. Then nothing is saved and the header
                // is not clicked, though the update step below can still run.
                Integer id = tag instanceof Integer ? (Integer) tag : null;
                if (id != null) {
                    // An iconSelect outside 1..3 saves nothing but still clicks the header button.
                    switch (iconSelect) {
                        case 1:
                            getPreference().setBackIcon(id);
                            break;
                        case 2:
                            getPreference().setHomeIcon(id);
                            break;
                        case 3:
                            getPreference().setRecentIcon(id);
                            break;
                    }
                    // This reuses whatever click handling the header back button has, which is
                    // this fragment's own listener.
                    getBinding().header.iBtnBack.performClick();
                }
                // This runs whether or not an icon was saved.
                if (Flags.isAccessibilityEnabled(requireActivity())) {
                    runUpdateService();
                }
            }
        }
    };

    private void runUpdateService() {
        // requireActivity throws IllegalStateException when the fragment is detached, and the
        // catch below absorbs it.
        try {
            Intent intent = new Intent(requireActivity(), Services.class);
            intent.setAction("update");
            requireActivity().startService(intent);
            requireActivity().stopService(intent);
        } catch (Throwable ignored) {
            // The update request is best effort; failures are ignored.
        }
    }

    @Override
    public FragmentIconsBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Passing false leaves attaching the view to the container to the fragment machinery.
        return FragmentIconsBinding.inflate(inflater, container, false);
    }
}
