/*
 * Binds the menu-style header: bind finds the menu button and then the title under the given root
 * and wraps them with it. FragmentHomeBinding calls this on its header view, so a failure here
 * also comes out of that outer bind.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.prilavex.backbutton.R;

public final class MenuHeaderBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This differs from BackHeaderBinding only in this button's id and field name. Both bindings
   * look up R.id.tvTitle, so the same title id serves both header types.
   */
  @NonNull
  public final AppCompatImageButton iBtnMenu;

  @NonNull
  public final MaterialTextView tvTitle;

  private MenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iBtnMenu, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.iBtnMenu = iBtnMenu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iBtnMenu;
      AppCompatImageButton iBtnMenu = ViewBindings.findChildViewById(rootView, id);
      if (iBtnMenu == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both checks passed, so both fields are non-null, but the root cast can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new MenuHeaderBinding((ConstraintLayout) rootView, iBtnMenu, tvTitle);
    }
    // Reached only by a break, so id holds whichever of iBtnMenu or tvTitle was looked up last and
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
