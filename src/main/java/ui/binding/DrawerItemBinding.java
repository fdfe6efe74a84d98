/*
 * Holds references to one drawer row: bind finds the icon image and two text views under the given
 * root, then stores them with the root. The root is kept twice, once as rootView and once as
 * drawerItemLayout. The first lookup that returns null stops the sequence and becomes a
 * NullPointerException naming that id, so later ids are not checked.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.prilavex.backbutton.R;

public final class DrawerItemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, so a change made through either field affects the one
   * root layout.
   */
  @NonNull
  public final ConstraintLayout drawerItemLayout;

  @NonNull
  public final AppCompatImageView ivDrawerItem;

  @NonNull
  public final MaterialTextView tvAds;

  @NonNull
  public final MaterialTextView tvDrawerItemName;

  private DrawerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDrawerItem, @NonNull ConstraintLayout drawerItemLayout,
      @NonNull MaterialTextView tvAds, @NonNull MaterialTextView tvDrawerItemName) {
    this.rootView = rootView;
    this.ivDrawerItem = ivDrawerItem;
    this.drawerItemLayout = drawerItemLayout;
    this.tvAds = tvAds;
    this.tvDrawerItemName = tvDrawerItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDrawerItem;
      AppCompatImageView ivDrawerItem = ViewBindings.findChildViewById(rootView, id);
      if (ivDrawerItem == null) {
        break missingId;
      }

      // No lookup happens here, so this step never updates id. A root of the wrong type shows up
      // as a ClassCastException rather than the named missing-view message.
      ConstraintLayout drawerItemLayout = (ConstraintLayout) rootView;

      id = R.id.tvAds;
      MaterialTextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tvDrawerItemName;
      MaterialTextView tvDrawerItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerItemName == null) {
        break missingId;
      }

      return new DrawerItemBinding((ConstraintLayout) rootView, ivDrawerItem, drawerItemLayout,
          tvAds, tvDrawerItemName);
    }
    // getResourceName gives the full package:type/entry form of the failing id; if tvAds was
    // absent, for example, the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
