/*
 * Wraps the icon list screen: inflate builds the layout and passes it to bind. bind requires an ad
 * container, a header bound through BackHeaderBinding, and the RecyclerView, checked in that
 * order. The returned object only holds references; it sets no adapter or layout manager on the
 * list.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.backbutton.R;

public final class FragmentIconsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdv;

  /**
   * Unlike FragmentHomeBinding's header, this one is a BackHeaderBinding, so callers reach
   * header.iBtnBack and header.tvTitle.
   */
  @NonNull
  public final BackHeaderBinding header;

  @NonNull
  public final RecyclerView rvIconList;

  private FragmentIconsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdv,
      @NonNull BackHeaderBinding header, @NonNull RecyclerView rvIconList) {
    this.rootView = rootView;
    this.flAdv = flAdv;
    this.header = header;
    this.rvIconList = rvIconList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps the inflated root as the
    // value passed to bind. The parent is still supplied so the root gets layout params that suit
    // it.
    View root = inflater.inflate(R.layout.fragment_icons, parent, false);
    if (attachToParent) {
      // This call needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIconsBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flAdv;
      FrameLayout flAdv = ViewBindings.findChildViewById(rootView, id);
      if (flAdv == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // If the back button or title inside the header is missing, BackHeaderBinding.bind throws
      // directly, before rvIconList is ever looked up.
      BackHeaderBinding binding_header = BackHeaderBinding.bind(header);

      id = R.id.rvIconList;
      RecyclerView rvIconList = ViewBindings.findChildViewById(rootView, id);
      if (rvIconList == null) {
        break missingId;
      }

      return new FragmentIconsBinding((ConstraintLayout) rootView, flAdv, binding_header,
          rvIconList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
