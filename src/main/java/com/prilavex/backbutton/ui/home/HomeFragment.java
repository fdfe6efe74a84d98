/*
 * setupViews registers this fragment as the ad callback, loads the banner and native slots, and
 * copies each BarSettings value into its control, sizing the two bar sliders by orientation. The
 * listener methods write each change back to BarSettings. When Flags.isAccessibilityEnabled is
 * true, they also start Services with the update action through sendUpdateToService. Checkbox,
 * radio-group and picked-colour changes also go through maybeShowAd, which counts them and tries
 * an interstitial with code 0 on every fifth. The three icon rows either show an interstitial with
 * code 1, 2 or 3, which onAdFinished turns into navigation with the matching IconSelectNav
 * callback, or navigate at once with the Click variant.
 */
package com.prilavex.backbutton.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.service.Services;

import app.ads.AdManager;
import app.home.menu.HiltHomeBindingFragment;
import callback.AdCallback;
import ui.binding.FragmentHomeBinding;
import app.settings.BarSettings;
import utils.Flags;

/**
 * Settings screen for the bar. Every change is written to the preferences at once and sent to the
 * service when Flags.isAccessibilityEnabled allows it. Most changes also count towards an interstitial.
 */
public final class HomeFragment extends HiltHomeBindingFragment<FragmentHomeBinding> implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, AdCallback {
   /**
    * Settings store read in setupViews and written by every handler; getPreference returns it
    * unchecked, so it has to be set before setupViews runs.
    */
   public BarSettings preference;
   /**
    * Ad source for the banner, native slots and interstitials; setupViews registers this fragment
    * as its callback.
    */
   public AdManager adProvider;
   /**
    * Changes counted by maybeShowAd since its last reset; after each call it lies between 0 and 4.
    */
   private int actionCount;

   public final BarSettings getPreference() {
      return this.preference;
   }

   @Override
   public FragmentHomeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
      return FragmentHomeBinding.inflate(inflater, container, false);
   }

   @Override
   public void onAdFinished(int action) {
      // The codes are those passed to showInterstitial: 1, 2 and 3 from the icon rows in onClick
      // open the icon picker with the matching arg_icon_select value, while 0 from maybeShowAd
      // matches no case and leaves the screen as it is.
      switch (action) {
         case 1:
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavOne.INSTANCE);
            break;
         case 2:
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavTwo.INSTANCE);
            break;
         case 3:
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavThree.INSTANCE);
      }

   }

   @Override
   public void setupListeners() {
      // The menu button shares onClick with the rows below; its id matches no branch there, so it
      // falls through to super.onClick.
      this.getBinding().header.iBtnMenu.setOnClickListener(this);
      this.getBinding().rgOrientation.setOnCheckedChangeListener(this);
      this.getBinding().ckVibration.setOnCheckedChangeListener(this);
      this.getBinding().ckBackOnLeft.setOnCheckedChangeListener(this);
      this.getBinding().sbBarHeight.setOnSeekBarChangeListener(this);
      this.getBinding().sbBarWidth.setOnSeekBarChangeListener(this);
      this.getBinding().rgHorizontalLocation.setOnCheckedChangeListener(this);
      this.getBinding().rgVerticalLocation.setOnCheckedChangeListener(this);
      this.getBinding().sbBackgroundTransparency.setOnSeekBarChangeListener(this);
      this.getBinding().clButtonColor.setOnClickListener(this);
      this.getBinding().clBackgroundColor.setOnClickListener(this);
      this.getBinding().clBackButtonIcon.setOnClickListener(this);
      this.getBinding().clHomeButtonIcon.setOnClickListener(this);
      this.getBinding().clRecentButtonIcon.setOnClickListener(this);
      // The enable switch gets its own lambda instead of this fragment, so onCheckedChanged never
      // sees it.
      this.getBinding().swEnableDisable.setOnCheckedChangeListener((button, isChecked) -> onServiceToggled(this, button, isChecked));
   }

   @Override
   public void setupViews() {
      // The callback is registered before any interstitial can be shown, so onAdFinished gets the
      // follow-up codes.
      this.getAdProvider().setCallback(this);
      this.getAdProvider().loadBanner(this.getBinding().flAdv);
      this.getAdProvider().loadNative(this.getBinding().adsOne);
      this.getAdProvider().loadNative(this.getBinding().adsThree);
      this.getAdProvider().loadNative(this.getBinding().adsTwo);
      this.getBinding().header.tvTitle.setText(this.getString(R.string.app_name));
      // The bar thickness is limited to a fifth of the matching screen side
      if (this.getPreference().getOrientation() == 0) {
         // Orientation 0 is horizontal: on a 1080x2340 screen the height slider tops out at 468
         // and the width slider at 1080; orientation 1 gives 2340 and 216 instead.
         this.getBinding().sbBarHeight.setMax((int)(0.2 * Flags.getScreenHeight()));
         this.getBinding().sbBarWidth.setMax(Flags.getScreenWidth());
      } else {
         this.getBinding().sbBarHeight.setMax(Flags.getScreenHeight());
         this.getBinding().sbBarWidth.setMax((int)(0.2 * Flags.getScreenWidth()));
      }

      this.getBinding().tvButtonColor.setColor(this.getPreference().getButtonColor());
      this.getBinding().tvBackgroundColor.setColor(this.getPreference().getBackgroundColor());
      // The stored icon values are used as ordinals of GoogleMaterial.Icon, so a value outside its
      // range throws here; all three icons are drawn at the _15sdp pixel size.
      this.getBinding().ivBackButtonIcon
              .setImageDrawable(new IconicsDrawable(this.requireActivity()).icon(GoogleMaterial.Icon.values()[this.getPreference().getBackIcon()])
              .sizePx(this.getResources().getDimensionPixelSize(R.dimen._15sdp)));
      this.getBinding().ivHomeButtonIcon
              .setImageDrawable(new IconicsDrawable(this.requireActivity()).icon(GoogleMaterial.Icon.values()[this.getPreference().getHomeIcon()])
              .sizePx(this.getResources().getDimensionPixelSize(R.dimen._15sdp)));
      this.getBinding().ivRecentButtonIcon
              .setImageDrawable(new IconicsDrawable(this.requireActivity()).icon(GoogleMaterial.Icon.values()[this.getPreference().getRecentIcon()])
              .sizePx(this.getResources().getDimensionPixelSize(R.dimen._15sdp)));
      // Declared here but only filled for the vertical location group further down.
      MaterialRadioButton verticalButton = null;
      // The stored orientation is a child index; getChildAt returns null for an index out of
      // range, and then, as for a child that is not a MaterialRadioButton, nothing gets checked.
      View orientationChild = this.getBinding().rgOrientation.getChildAt(this.getPreference().getOrientation());
      MaterialRadioButton checkedButton;
      if (orientationChild instanceof MaterialRadioButton) {
         checkedButton = (MaterialRadioButton)orientationChild;
      } else {
         checkedButton = null;
      }

      if (checkedButton != null) {
         checkedButton.setChecked(true);
      }

      this.getBinding().ckVibration.setChecked(this.getPreference().getVibration() == 1);
      this.getBinding().ckBackOnLeft.setChecked(this.getPreference().getBackOnLeft() == 1);
      this.getBinding().sbBarHeight.setProgress(this.getPreference().getBarHeight());
      // Reads the slider max set above, so getBarWidth receives the max for the current
      // orientation.
      this.getBinding().sbBarWidth.setProgress(this.getPreference().getBarWidth(this.getBinding().sbBarWidth.getMax()));
      // Horizontal and vertical location use the same child-index lookup as orientation.
      View locationChild = this.getBinding().rgHorizontalLocation.getChildAt(this.getPreference().getHorizontalLocation());
      if (locationChild instanceof MaterialRadioButton) {
         checkedButton = (MaterialRadioButton)locationChild;
      } else {
         checkedButton = null;
      }

      if (checkedButton != null) {
         checkedButton.setChecked(true);
      }

      locationChild = this.getBinding().rgVerticalLocation.getChildAt(this.getPreference().getVerticalLocation());
      if (locationChild instanceof MaterialRadioButton) {
         verticalButton = (MaterialRadioButton)locationChild;
      }

      if (verticalButton != null) {
         verticalButton.setChecked(true);
      }

      this.getBinding().sbBackgroundTransparency.setProgress(this.getPreference().getTransparency());
      this.getBinding().swEnableDisable.setChecked(this.getPreference().isBackButtonEnabled());
   }

   private final void showColorPicker(HomeFragment.ColorTarget colorType, int currentColor) {
      // The lambda paired with alert_ok captures colorType and hands the chosen colour to
      // applyPickedColor; the one paired with alert_cancel goes to onColorCancelled, which does
      // nothing.
      t1.b_2.m(this.requireActivity()).k(this.getString(R.string.cheese_color4)).g(currentColor).l(s1.c_2.c_3.CIRCLE).c(12)
              .j(this.getString(R.string.alert_ok), (dialog, color, colors) -> applyPickedColor(colorType, this, dialog, color, colors))
              .i(this.getString(R.string.alert_cancel), (dialog, which) -> onColorCancelled(dialog, which)).b().show();
   }

   @Override
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      Integer buttonId;
      if (buttonView != null) {
         buttonId = buttonView.getId();
      } else {
         buttonId = null;
      }

      // Stored as 1 or 0 to match the == 1 checks in setupViews; a button with any other id stores
      // nothing but still sends an update and counts as a change.
      if (buttonId != null && buttonId == R.id.ckVibration) {
         this.getPreference().setVibration(isChecked ? 1 : 0);
      } else if (buttonId != null && buttonId == R.id.ckBackOnLeft) {
         this.getPreference().setBackOnLeft(isChecked ? 1 : 0);
      }

      // Each handler writes the preference before sending the update, so the service is started
      // after the new value is stored.
      if (Flags.isAccessibilityEnabled(this.requireActivity())) {
         this.sendUpdateToService();
      }

      this.maybeShowAd();
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      Integer groupId;
      if (group != null) {
         groupId = group.getId();
      } else {
         groupId = null;
      }

      if (groupId != null && groupId == R.id.rgOrientation) {
         MaterialRadioButton firstButton = null;
         View firstChild = this.getBinding().rgOrientation.getChildAt(0);
         if (firstChild instanceof MaterialRadioButton) {
            firstButton = (MaterialRadioButton)firstChild;
         }

         // Horizontal means the first child is checked; any other state, including a first child
         // that is not a MaterialRadioButton, stores orientation 1.
         boolean horizontal = firstButton != null && firstButton.isChecked();
         this.getPreference().setOrientation(horizontal ? 0 : 1);
         double shortestSide = Flags.getScreenWidth() > Flags.getScreenHeight() ? Flags.getScreenHeight() : Flags.getScreenWidth();
         // The thickness starts at a tenth of the shorter screen side, the length at the full side
         int heightProgress = (int)(0.1 * shortestSide);
         int widthProgress;
         // On a 1080x2340 screen heightProgress starts at 108; horizontal then gives height 108 of
         // max 468 and width 1080 of max 1080, vertical gives height 2340 of max 2340 and width
         // 108 of max 216.
         if (horizontal) {
            widthProgress = Flags.getScreenWidth();
            this.getBinding().sbBarHeight.setMax((int)(0.2 * Flags.getScreenHeight()));
            this.getBinding().sbBarWidth.setMax(Flags.getScreenWidth());
         } else {
            int screenHeight = Flags.getScreenHeight();
            this.getBinding().sbBarHeight.setMax(Flags.getScreenHeight());
            this.getBinding().sbBarWidth.setMax((int)(0.2 * Flags.getScreenWidth()));
            widthProgress = heightProgress;
            heightProgress = screenHeight;
         }

         // The maxima are set first because setProgress clamps to the current max: going vertical
         // while the old 468 max is still set would cut 2340 to 468. onProgressChanged ignores
         // fromUser, so these calls also store the new bar height and width.
         this.getBinding().sbBarHeight.setProgress(heightProgress);
         this.getBinding().sbBarWidth.setProgress(widthProgress);
      } else if (groupId != null && groupId == R.id.rgHorizontalLocation) {
         View firstChild = this.getBinding().rgHorizontalLocation.getChildAt(0);
         MaterialRadioButton firstButton;
         if (firstChild instanceof MaterialRadioButton) {
            firstButton = (MaterialRadioButton)firstChild;
         } else {
            firstButton = null;
         }

         // Each checked child stores its own index; if none of the first three is checked,
         // horizontal location falls back to 1.
         if (firstButton != null && firstButton.isChecked()) {
            this.getPreference().setHorizontalLocation(0);
         } else {
            View secondChild = this.getBinding().rgHorizontalLocation.getChildAt(1);
            MaterialRadioButton secondButton;
            if (secondChild instanceof MaterialRadioButton) {
               secondButton = (MaterialRadioButton)secondChild;
            } else {
               secondButton = null;
            }

            if (secondButton != null && secondButton.isChecked()) {
               this.getPreference().setHorizontalLocation(1);
            } else {
               View thirdChild = this.getBinding().rgHorizontalLocation.getChildAt(2);
               MaterialRadioButton thirdButton = null;
               if (thirdChild instanceof MaterialRadioButton) {
                  thirdButton = (MaterialRadioButton)thirdChild;
               }

               if (thirdButton != null && thirdButton.isChecked()) {
                  this.getPreference().setHorizontalLocation(2);
               } else {
                  this.getPreference().setHorizontalLocation(1);
               }
            }
         }
      } else if (groupId != null && groupId == R.id.rgVerticalLocation) {
         View firstChild = this.getBinding().rgVerticalLocation.getChildAt(0);
         MaterialRadioButton firstButton;
         if (firstChild instanceof MaterialRadioButton) {
            firstButton = (MaterialRadioButton)firstChild;
         } else {
            firstButton = null;
         }

         // Same lookup for vertical location, except that every state past the second child stores
         // 2.
         if (firstButton != null && firstButton.isChecked()) {
            this.getPreference().setVerticalLocation(0);
         } else {
            View secondChild = this.getBinding().rgVerticalLocation.getChildAt(1);
            MaterialRadioButton secondButton;
            if (secondChild instanceof MaterialRadioButton) {
               secondButton = (MaterialRadioButton)secondChild;
            } else {
               secondButton = null;
            }

            if (secondButton != null && secondButton.isChecked()) {
               this.getPreference().setVerticalLocation(1);
            } else {
               View thirdChild = this.getBinding().rgVerticalLocation.getChildAt(2);
               MaterialRadioButton thirdButton = null;
               if (thirdChild instanceof MaterialRadioButton) {
                  thirdButton = (MaterialRadioButton)thirdChild;
               }

               if (thirdButton != null && thirdButton.isChecked()) {
                  this.getPreference().setVerticalLocation(2);
               } else {
                  this.getPreference().setVerticalLocation(2);
               }
            }
         }
      }

      if (Flags.isAccessibilityEnabled(this.requireActivity())) {
         this.sendUpdateToService();
      }

      this.maybeShowAd();
   }

   @Override
   public void onClick(View v) {
      Integer viewId;
      if (v != null) {
         viewId = v.getId();
      } else {
         viewId = null;
      }

      // Colour rows open the picker seeded with the currently stored colour for that target.
      if (viewId != null && viewId == R.id.clButtonColor) {
         this.showColorPicker(HomeFragment.ColorTarget.BUTTON_COLOR, this.getPreference().getButtonColor());
      } else if (viewId != null && viewId == R.id.clBackgroundColor) {
         this.showColorPicker(HomeFragment.ColorTarget.BACKGROUND_COLOR, this.getPreference().getBackgroundColor());
      } else if (viewId != null && viewId == R.id.clBackButtonIcon) {
         // When an interstitial is ready it is shown first and onAdFinished opens the picker
         // afterwards. Otherwise the picker opens at once with the same slot argument.
         if (this.getAdProvider().ensureInterstitialLoaded(this.requireActivity())) {
            this.getAdProvider().showInterstitial(1, this.requireActivity());
         } else {
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavOneClick.INSTANCE);
         }
      } else if (viewId != null && viewId == R.id.clHomeButtonIcon) {
         // Same flow for the home icon row, with interstitial code 2.
         if (this.getAdProvider().ensureInterstitialLoaded(this.requireActivity())) {
            this.getAdProvider().showInterstitial(2, this.requireActivity());
         } else {
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavTwoClick.INSTANCE);
         }
      } else if (viewId != null && viewId == R.id.clRecentButtonIcon) {
         // Same flow for the recent icon row, with interstitial code 3.
         if (this.getAdProvider().ensureInterstitialLoaded(this.requireActivity())) {
            this.getAdProvider().showInterstitial(3, this.requireActivity());
         } else {
            Flags.navigate(this, R.id.action_homeFragment_to_iconsFragment, IconSelectNavThreeClick.INSTANCE);
         }
      } else {
         // Reached by header.iBtnMenu, the only other view registered with this listener.
         super.onClick(v);
      }

   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      Integer seekBarId;
      if (seekBar != null) {
         seekBarId = seekBar.getId();
      } else {
         seekBarId = null;
      }

      // A progress of 0 is skipped for height and width, so a slider never stores 0 there;
      // transparency accepts its whole range, 0 included.
      if (seekBarId != null && seekBarId == R.id.sbBarHeight) {
         if (progress != 0) {
            this.getPreference().setBarHeight(progress);
         }
      } else if (seekBarId != null && seekBarId == R.id.sbBarWidth) {
         if (progress != 0) {
            this.getPreference().setBarWidth(progress);
         }
      } else if (seekBarId != null && seekBarId == R.id.sbBackgroundTransparency) {
         this.getPreference().setTransparency(progress);
      }

      // Slider moves send an update on every progress step but, unlike the other handlers, never
      // call maybeShowAd.
      if (Flags.isAccessibilityEnabled(this.requireActivity())) {
         this.sendUpdateToService();
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }

   // Sends the "update" action to the service; any failure is ignored
   private final void sendUpdateToService() {
      try {
         Intent intent = new Intent(this.requireActivity(), Services.class);
         intent.setAction("update");
         this.requireActivity().startService(intent);
         this.requireActivity().stopService(intent);
      } catch (Throwable ignored) {
      }

   }

   // Shows an interstitial after every fifth settings change
   private final void maybeShowAd() {
      // Example: the fifth counted change resets the counter to 0 whether or not an interstitial
      // is loaded, so the next try comes five changes later; a shown interstitial carries code 0,
      // which onAdFinished ignores.
      int count = this.actionCount + 1;
      this.actionCount = count;
      if (count == 5) {
         this.actionCount = 0;
         if (this.getAdProvider().ensureInterstitialLoaded(this.requireActivity())) {
            this.getAdProvider().showInterstitial(0, this.requireActivity());
         }
      }

   }

   public final AdManager getAdProvider() {
      return this.adProvider;
   }

   /**
    * Selects which swatch view and which preference applyPickedColor writes.
    */
   private enum ColorTarget {
      BUTTON_COLOR,
      BACKGROUND_COLOR
   }

   /**
    * dialog and colors are unused; the swatch view is updated before the preference, then the
    * change is sent and counted like the other settings.
    */
   private static final void applyPickedColor(HomeFragment.ColorTarget colorType, HomeFragment fragment, DialogInterface dialog, int color, Integer[] colors) {
      switch (colorType) {
         case BUTTON_COLOR:
            fragment.getBinding().tvButtonColor.setColor(color);
            fragment.getPreference().setButtonColor(color);
            break;
         case BACKGROUND_COLOR:
            fragment.getBinding().tvBackgroundColor.setColor(color);
            fragment.getPreference().setBackgroundColor(color);
            break;
         default:
            break;
      }

      if (Flags.isAccessibilityEnabled(fragment.requireActivity())) {
         fragment.sendUpdateToService();
      }

      fragment.maybeShowAd();
   }

   /**
    * Cancelling leaves swatches and preferences unchanged and does not count toward maybeShowAd.
    */
   private static final void onColorCancelled(DialogInterface dialog, int which) {
   }

   /**
    * Stores the switch state and sends an update when allowed; this toggle does not count toward
    * maybeShowAd.
    */
   private static final void onServiceToggled(HomeFragment fragment, CompoundButton button, boolean isChecked) {
      fragment.getPreference().setBackButtonEnabled(isChecked);
      if (Flags.isAccessibilityEnabled(fragment.requireActivity())) {
         fragment.sendUpdateToService();
      }

   }
}
