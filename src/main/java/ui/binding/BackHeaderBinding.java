/*
 * Binds the back-style header: bind takes an already inflated root and finds the back button and
 * then the title under it. It wraps both, with the root, in a holder whose fields never change. If
 * an id is missing, bind throws an exception that names it, and no holder is created.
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

public final class BackHeaderBinding implements ViewBinding {

  /**
   * This is the same object passed to bind, narrowed to ConstraintLayout; getRoot hands it back so
   * callers can place the whole header.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton iBtnBack;

  @NonNull
  public final MaterialTextView tvTitle;

  private BackHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton iBtnBack, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.iBtnBack = iBtnBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return, so control reaches the throw with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.iBtnBack;
      AppCompatImageButton iBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (iBtnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // named missing-view error.
      return new BackHeaderBinding((ConstraintLayout) rootView, iBtnBack, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
