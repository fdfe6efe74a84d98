/*
 * Binds R.layout.main: the root itself is the DrawerLayout, and the only child looked up is the
 * menu RecyclerView, which must exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prilavex.backbutton.R;

/**
 * Views of R.layout.main: the drawer, which is also the root, and the drawer's menu list.
 */
public final class MainBinding implements ViewBinding {

  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private MainBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    // drawerLayout and rootView are the same object, so no lookup is needed for the drawer.
    this.drawerLayout = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent; the caller attaches the root.
    return bind(inflater.inflate(R.layout.main, null, false));
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // A missing recyclerView throws with the id's resource name instead of leaving a null field.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Casting the root to DrawerLayout fails with ClassCastException if the layout's root is
    // anything else.
    return new MainBinding((DrawerLayout) rootView, recyclerView);
  }
}
