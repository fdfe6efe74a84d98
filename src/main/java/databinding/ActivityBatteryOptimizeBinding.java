/*
 * Binds R.layout.activity_battery_optimize, whose only required child is the ivClose image;
 * inflate() builds the tree and bind() looks that view up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.backbutton.R;

/**
 * Views of R.layout.activity_battery_optimize.
 */
public final class ActivityBatteryOptimizeBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  private ActivityBatteryOptimizeBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the caller attaches the root, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_battery_optimize, null, false));
  }

  @NonNull
  public static ActivityBatteryOptimizeBinding bind(@NonNull View rootView) {
    int id = R.id.ivClose;
    AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      // A layout without ivClose fails here, with the message naming the resource, instead of
      // producing a binding with a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ActivityBatteryOptimizeBinding((LinearLayout) rootView, ivClose);
  }
}
