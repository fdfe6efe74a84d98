/*
 * Binds one icon cell whose root is a LinearLayout: bind requires a card and an image view under
 * the root, then reuses the root as containerLayout. The first missing id produces a
 * NullPointerException naming it.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.backbutton.R;

public final class IconItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvIcon;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by looking up an
   * id.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * The parameter order here (card, image, container) differs from the field declaration order, so
   * bind must pass arguments in this order.
   */
  private IconItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvIcon,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.cvIcon = cvIcon;
    this.containerLayout = containerLayout;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cvIcon;
      CardView cvIcon = ViewBindings.findChildViewById(rootView, id);
      if (cvIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast fails with ClassCastException before any
      // binding is built.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new IconItemBinding((LinearLayout) rootView, cvIcon, ivIcon, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
