/*
 * Binds a row that holds only a progress bar under a ConstraintLayout root. bind finds the bar and
 * returns it with the root, or throws a NullPointerException naming the missing id.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.backbutton.R;

public final class LoadMoreBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference is held here; this class never shows, hides or changes the progress bar.
   */
  @NonNull
  public final ProgressBar loadMoreProgressBar;

  private LoadMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadMoreProgressBar) {
    this.rootView = rootView;
    this.loadMoreProgressBar = loadMoreProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadMoreProgressBar;
      ProgressBar loadMoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      // Reaching this return means the single lookup succeeded, so loadMoreProgressBar is
      // non-null, as the @NonNull field it fills requires.
      return new LoadMoreBinding((ConstraintLayout) rootView, loadMoreProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
