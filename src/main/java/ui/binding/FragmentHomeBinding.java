/*
 * Wraps the settings screen layout: inflate creates the view tree and hands it to bind. bind finds
 * each required child by id and binds the nested header through MenuHeaderBinding. It then passes
 * everything to the private constructor, and callers read the public final fields directly
 * afterwards. A missing child stops bind at the first absent id and throws a NullPointerException
 * naming it, so no partly bound object is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.prilavex.backbutton.R;
import com.prilavex.backbutton.widget.CircularTextView;

public final class FragmentHomeBinding implements ViewBinding {

  /**
   * This is the inflated or supplied root itself; getRoot returns it so callers can attach or
   * return the whole tree at once.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires all three of these ad containers, so a layout without any one of them fails to
   * bind.
   */
  @NonNull
  public final FrameLayout adsOne;

  @NonNull
  public final FrameLayout adsThree;

  @NonNull
  public final FrameLayout adsTwo;

  @NonNull
  public final AppCompatCheckBox ckBackOnLeft;

  @NonNull
  public final AppCompatCheckBox ckVibration;

  @NonNull
  public final ConstraintLayout clBackButtonIcon;

  @NonNull
  public final ConstraintLayout clBackgroundColor;

  @NonNull
  public final ConstraintLayout clButtonColor;

  @NonNull
  public final ConstraintLayout clHomeButtonIcon;

  @NonNull
  public final ConstraintLayout clRecentButtonIcon;

  /**
   * flAdv is looked up separately from the three numbered ad containers and is required in the
   * same way.
   */
  @NonNull
  public final FrameLayout flAdv;

  /**
   * This is a nested binding rather than a view. bind finds the header container and then
   * MenuHeaderBinding.bind fills this object, so its button and title are reached as
   * header.iBtnMenu and header.tvTitle.
   */
  @NonNull
  public final MenuHeaderBinding header;

  @NonNull
  public final AppCompatImageView ivBackButtonIcon;

  @NonNull
  public final AppCompatImageView ivHomeButtonIcon;

  @NonNull
  public final AppCompatImageView ivRecentButtonIcon;

  /**
   * Only the radio groups are bound here; their individual radio buttons are never looked up, so
   * bind does not require their ids.
   */
  @NonNull
  public final RadioGroup rgHorizontalLocation;

  @NonNull
  public final RadioGroup rgOrientation;

  @NonNull
  public final RadioGroup rgVerticalLocation;

  /**
   * Only the seek bar references are captured; this class neither reads nor sets any progress
   * value or range.
   */
  @NonNull
  public final AppCompatSeekBar sbBackgroundTransparency;

  @NonNull
  public final AppCompatSeekBar sbBarHeight;

  @NonNull
  public final AppCompatSeekBar sbBarWidth;

  @NonNull
  public final SwitchMaterial swEnableDisable;

  @NonNull
  public final MaterialTextView tvBackOnLeft;

  /**
   * findChildViewById has a generic return that is cast to CircularTextView at the assignment in
   * bind. A view of another class under this id therefore throws ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final CircularTextView tvBackgroundColor;

  @NonNull
  public final MaterialTextView tvBackgroundTransparency;

  @NonNull
  public final MaterialTextView tvBarHeight;

  @NonNull
  public final MaterialTextView tvBarWidth;

  @NonNull
  public final CircularTextView tvButtonColor;

  @NonNull
  public final MaterialTextView tvEnableDisable;

  @NonNull
  public final MaterialTextView tvHorizontalLocation;

  @NonNull
  public final MaterialTextView tvOrientation;

  @NonNull
  public final MaterialTextView tvVerticalLocation;

  @NonNull
  public final MaterialTextView tvVibration;

  /**
   * Only bind calls this private constructor, and it must pass arguments in exactly this order.
   * Several neighbours share a type, such as the FrameLayouts and MaterialTextViews, so two
   * swapped arguments would still compile and would fill the wrong fields.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adsOne,
      @NonNull FrameLayout adsThree, @NonNull FrameLayout adsTwo,
      @NonNull AppCompatCheckBox ckBackOnLeft, @NonNull AppCompatCheckBox ckVibration,
      @NonNull ConstraintLayout clBackButtonIcon, @NonNull ConstraintLayout clBackgroundColor,
      @NonNull ConstraintLayout clButtonColor, @NonNull ConstraintLayout clHomeButtonIcon,
      @NonNull ConstraintLayout clRecentButtonIcon, @NonNull FrameLayout flAdv,
      @NonNull MenuHeaderBinding header, @NonNull AppCompatImageView ivBackButtonIcon,
      @NonNull AppCompatImageView ivHomeButtonIcon,
      @NonNull AppCompatImageView ivRecentButtonIcon, @NonNull RadioGroup rgHorizontalLocation,
      @NonNull RadioGroup rgOrientation, @NonNull RadioGroup rgVerticalLocation,
      @NonNull AppCompatSeekBar sbBackgroundTransparency, @NonNull AppCompatSeekBar sbBarHeight,
      @NonNull AppCompatSeekBar sbBarWidth, @NonNull SwitchMaterial swEnableDisable,
      @NonNull MaterialTextView tvBackOnLeft, @NonNull CircularTextView tvBackgroundColor,
      @NonNull MaterialTextView tvBackgroundTransparency, @NonNull MaterialTextView tvBarHeight,
      @NonNull MaterialTextView tvBarWidth, @NonNull CircularTextView tvButtonColor,
      @NonNull MaterialTextView tvEnableDisable, @NonNull MaterialTextView tvHorizontalLocation,
      @NonNull MaterialTextView tvOrientation, @NonNull MaterialTextView tvVerticalLocation,
      @NonNull MaterialTextView tvVibration) {
    this.rootView = rootView;
    this.adsOne = adsOne;
    this.adsThree = adsThree;
    this.adsTwo = adsTwo;
    this.ckBackOnLeft = ckBackOnLeft;
    this.ckVibration = ckVibration;
    this.clBackButtonIcon = clBackButtonIcon;
    this.clBackgroundColor = clBackgroundColor;
    this.clButtonColor = clButtonColor;
    this.clHomeButtonIcon = clHomeButtonIcon;
    this.clRecentButtonIcon = clRecentButtonIcon;
    this.flAdv = flAdv;
    this.header = header;
    this.ivBackButtonIcon = ivBackButtonIcon;
    this.ivHomeButtonIcon = ivHomeButtonIcon;
    this.ivRecentButtonIcon = ivRecentButtonIcon;
    this.rgHorizontalLocation = rgHorizontalLocation;
    this.rgOrientation = rgOrientation;
    this.rgVerticalLocation = rgVerticalLocation;
    this.sbBackgroundTransparency = sbBackgroundTransparency;
    this.sbBarHeight = sbBarHeight;
    this.sbBarWidth = sbBarWidth;
    this.swEnableDisable = swEnableDisable;
    this.tvBackOnLeft = tvBackOnLeft;
    this.tvBackgroundColor = tvBackgroundColor;
    this.tvBackgroundTransparency = tvBackgroundTransparency;
    this.tvBarHeight = tvBarHeight;
    this.tvBarWidth = tvBarWidth;
    this.tvButtonColor = tvButtonColor;
    this.tvEnableDisable = tvEnableDisable;
    this.tvHorizontalLocation = tvHorizontalLocation;
    this.tvOrientation = tvOrientation;
    this.tvVerticalLocation = tvVerticalLocation;
    this.tvVibration = tvVibration;
  }

  /**
   * This covariant override returns the narrowed ConstraintLayout, so callers need no cast to use
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params for the root.
    // Attaching is always left to the next step, so this call returns the root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null despite @Nullable, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout missing any required id fails here, before
    // the caller ever gets a binding.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Every lookup below follows one pattern: set id, look it up, and break on null, so the throw
    // after this block sees the first missing id. For example, if both ckVibration and the
    // header's tvTitle were absent, ckVibration is reported because it is checked earlier.
    missingId: {
      id = R.id.adsOne;
      // findChildViewById returns null when no view under rootView carries the id, and that null
      // is the only failure handled by the break.
      FrameLayout adsOne = ViewBindings.findChildViewById(rootView, id);
      if (adsOne == null) {
        break missingId;
      }

      id = R.id.adsThree;
      FrameLayout adsThree = ViewBindings.findChildViewById(rootView, id);
      if (adsThree == null) {
        break missingId;
      }

      id = R.id.adsTwo;
      FrameLayout adsTwo = ViewBindings.findChildViewById(rootView, id);
      if (adsTwo == null) {
        break missingId;
      }

      id = R.id.ckBackOnLeft;
      AppCompatCheckBox ckBackOnLeft = ViewBindings.findChildViewById(rootView, id);
      if (ckBackOnLeft == null) {
        break missingId;
      }

      id = R.id.ckVibration;
      AppCompatCheckBox ckVibration = ViewBindings.findChildViewById(rootView, id);
      if (ckVibration == null) {
        break missingId;
      }

      id = R.id.clBackButtonIcon;
      ConstraintLayout clBackButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (clBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.clBackgroundColor;
      ConstraintLayout clBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (clBackgroundColor == null) {
        break missingId;
      }

      id = R.id.clButtonColor;
      ConstraintLayout clButtonColor = ViewBindings.findChildViewById(rootView, id);
      if (clButtonColor == null) {
        break missingId;
      }

      id = R.id.clHomeButtonIcon;
      ConstraintLayout clHomeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (clHomeButtonIcon == null) {
        break missingId;
      }

      id = R.id.clRecentButtonIcon;
      ConstraintLayout clRecentButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (clRecentButtonIcon == null) {
        break missingId;
      }

      id = R.id.flAdv;
      FrameLayout flAdv = ViewBindings.findChildViewById(rootView, id);
      if (flAdv == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is looked up as a plain View because only its children are needed; the typed
      // wrapper comes from the nested bind call.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind searches only inside header and throws its own NullPointerException if
      // iBtnMenu or tvTitle is missing. That exception leaves this method directly, without
      // reaching the labeled break, so the message then names the nested id.
      MenuHeaderBinding binding_header = MenuHeaderBinding.bind(header);

      id = R.id.ivBackButtonIcon;
      AppCompatImageView ivBackButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButtonIcon == null) {
        break missingId;
      }

      id = R.id.ivHomeButtonIcon;
      AppCompatImageView ivHomeButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeButtonIcon == null) {
        break missingId;
      }

      id = R.id.ivRecentButtonIcon;
      AppCompatImageView ivRecentButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentButtonIcon == null) {
        break missingId;
      }

      id = R.id.rgHorizontalLocation;
      RadioGroup rgHorizontalLocation = ViewBindings.findChildViewById(rootView, id);
      if (rgHorizontalLocation == null) {
        break missingId;
      }

      id = R.id.rgOrientation;
      RadioGroup rgOrientation = ViewBindings.findChildViewById(rootView, id);
      if (rgOrientation == null) {
        break missingId;
      }

      id = R.id.rgVerticalLocation;
      RadioGroup rgVerticalLocation = ViewBindings.findChildViewById(rootView, id);
      if (rgVerticalLocation == null) {
        break missingId;
      }

      id = R.id.sbBackgroundTransparency;
      AppCompatSeekBar sbBackgroundTransparency = ViewBindings.findChildViewById(rootView, id);
      if (sbBackgroundTransparency == null) {
        break missingId;
      }

      id = R.id.sbBarHeight;
      AppCompatSeekBar sbBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (sbBarHeight == null) {
        break missingId;
      }

      id = R.id.sbBarWidth;
      AppCompatSeekBar sbBarWidth = ViewBindings.findChildViewById(rootView, id);
      if (sbBarWidth == null) {
        break missingId;
      }

      id = R.id.swEnableDisable;
      SwitchMaterial swEnableDisable = ViewBindings.findChildViewById(rootView, id);
      if (swEnableDisable == null) {
        break missingId;
      }

      id = R.id.tvBackOnLeft;
      MaterialTextView tvBackOnLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBackOnLeft == null) {
        break missingId;
      }

      id = R.id.tvBackgroundColor;
      CircularTextView tvBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundColor == null) {
        break missingId;
      }

      id = R.id.tvBackgroundTransparency;
      MaterialTextView tvBackgroundTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundTransparency == null) {
        break missingId;
      }

      id = R.id.tvBarHeight;
      MaterialTextView tvBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvBarHeight == null) {
        break missingId;
      }

      id = R.id.tvBarWidth;
      MaterialTextView tvBarWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvBarWidth == null) {
        break missingId;
      }

      id = R.id.tvButtonColor;
      CircularTextView tvButtonColor = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonColor == null) {
        break missingId;
      }

      id = R.id.tvEnableDisable;
      MaterialTextView tvEnableDisable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnableDisable == null) {
        break missingId;
      }

      id = R.id.tvHorizontalLocation;
      MaterialTextView tvHorizontalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHorizontalLocation == null) {
        break missingId;
      }

      id = R.id.tvOrientation;
      MaterialTextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      id = R.id.tvVerticalLocation;
      MaterialTextView tvVerticalLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalLocation == null) {
        break missingId;
      }

      id = R.id.tvVibration;
      MaterialTextView tvVibration = ViewBindings.findChildViewById(rootView, id);
      if (tvVibration == null) {
        break missingId;
      }

      // Arguments go in constructor parameter order, with binding_header taking the place of the
      // raw header view. The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adsOne, adsThree, adsTwo,
          ckBackOnLeft, ckVibration, clBackButtonIcon, clBackgroundColor, clButtonColor,
          clHomeButtonIcon, clRecentButtonIcon, flAdv, binding_header, ivBackButtonIcon,
          ivHomeButtonIcon, ivRecentButtonIcon, rgHorizontalLocation, rgOrientation,
          rgVerticalLocation, sbBackgroundTransparency, sbBarHeight, sbBarWidth, swEnableDisable,
          tvBackOnLeft, tvBackgroundColor, tvBackgroundTransparency, tvBarHeight, tvBarWidth,
          tvButtonColor, tvEnableDisable, tvHorizontalLocation, tvOrientation, tvVerticalLocation,
          tvVibration);
    }
    // This line is reached only by a break. getResourceName turns the stored int into a readable
    // package:type/entry string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
