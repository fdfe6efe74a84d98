/*
 * Binds R.layout.activity_splash: inflate() builds the view tree and bind() finds the four
 * required children by id, failing at once if any is absent. The resulting object only holds
 * references; it owns no state and does no view work of its own.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.prilavex.backbutton.R;

/**
 * Views of R.layout.activity_splash: the overlay and accessibility setup panels with their buttons.
 */
public final class ActivitySplashBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnSetupAccessibilityPermission;

  @NonNull
  public final MaterialButton btnSetupOverlay;

  @NonNull
  public final ConstraintLayout clAccessibility;

  @NonNull
  public final ConstraintLayout clOverlay;

  private ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnSetupAccessibilityPermission, @NonNull MaterialButton btnSetupOverlay,
      @NonNull ConstraintLayout clAccessibility, @NonNull ConstraintLayout clOverlay) {
    this.rootView = rootView;
    this.btnSetupAccessibilityPermission = btnSetupAccessibilityPermission;
    this.btnSetupOverlay = btnSetupOverlay;
    this.clAccessibility = clAccessibility;
    this.clOverlay = clOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() itself, for example through
    // setContentView.
    return bind(inflater.inflate(R.layout.activity_splash, null, false));
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any lookup that finds nothing breaks out to the throw, skipping
    // construction.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed and the message names that view.
      id = R.id.btnSetupAccessibilityPermission;
      MaterialButton btnSetupAccessibilityPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupAccessibilityPermission == null) {
        break missingId;
      }

      id = R.id.btnSetupOverlay;
      MaterialButton btnSetupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupOverlay == null) {
        break missingId;
      }

      id = R.id.clAccessibility;
      ConstraintLayout clAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (clAccessibility == null) {
        break missingId;
      }

      id = R.id.clOverlay;
      ConstraintLayout clOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clOverlay == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivitySplashBinding((FrameLayout) rootView, btnSetupAccessibilityPermission,
          btnSetupOverlay, clAccessibility, clOverlay);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
