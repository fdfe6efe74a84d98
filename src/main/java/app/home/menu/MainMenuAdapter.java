/*
 * Drives a navigation drawer list in which position 0 is a header row and every later position is
 * a menu row. Each menu row shows its label, and the label chooses the icon and whether the badge
 * view is visible. One click listener is shared by all menu rows; each row's position is stored as
 * its view tag, so the listener can tell which entry was clicked. View types other than header and
 * item are left to the base adapter.
 */
package app.home.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListAdapter;
import app.listener.OnItemClickListener;
import utils.ViewExtensions;

import com.prilavex.backbutton.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.DrawerItemBinding;
import ui.binding.ImageItemBinding;

public final class MainMenuAdapter extends BaseListAdapter {
    /**
     * Holds the same list reference that is passed to the base class; entries at positions 1 and
     * up are read as String labels.
     */
    private final ArrayList items;
    private final OnItemClickListener listener;

    public MainMenuAdapter(ArrayList list, OnItemClickListener onItemClickListener) {
        super(list);
        items = list;
        listener = onItemClickListener;
    }

    public final OnItemClickListener getListener() {
        return listener;
    }

    // The first row is the header, all others are menu items.
    @Override
    public int getItemViewType(int position) {
        // For a list of six entries, position 0 gets type 1 (header) and positions 1 to 5 get type
        // 2, so the entry at position 0 is never shown as text.
        return position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onBindViewHolder(viewHolder, position);
        // Header holders and null entries get only the base-class binding.
        if ((viewHolder instanceof MenuItemViewHolder) && this.items.get(position) != null) {
            ((MenuItemViewHolder) viewHolder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any type other than 1 or 2 is created by the base adapter.
        if (viewType != 1) {
            if (viewType != 2) {
                return super.onCreateViewHolder(viewGroup, viewType);
            }
            DrawerItemBinding itemBinding = DrawerItemBinding.bind(ViewExtensions.inflate(viewGroup, R.layout.row_menu_item, false));
            Intrinsics.checkNotNullExpressionValue(itemBinding, "bind(parent.inflate(R.layout.row_menu_item))");
            return new MenuItemViewHolder(itemBinding);
        }
        ImageItemBinding headerBinding = ImageItemBinding.bind(ViewExtensions.inflate(viewGroup, R.layout.nav_header_main, false));
        Intrinsics.checkNotNullExpressionValue(headerBinding, "bind(parent.inflate(R.layout.nav_header_main))");
        return new HeaderViewHolder(headerBinding);
    }

    /**
     * Static accessor the inner holder uses to read the adapter's list.
     */
    public static final ArrayList getItems(MainMenuAdapter adapter) {
        return adapter.items;
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(ImageItemBinding imageItemBinding) {
            super(imageItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(imageItemBinding, "binding");
        }
    }

    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
        private final DrawerItemBinding binding;

        public MenuItemViewHolder(DrawerItemBinding drawerItemBinding) {
            super(drawerItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(drawerItemBinding, "binding");
            this.binding = drawerItemBinding;
            // The listener is attached once when the holder is created; bind later updates the tag
            // that identifies the row.
            drawerItemBinding.drawerItemLayout.setOnClickListener(MainMenuAdapter.this.getListener());
        }

        public final void bind(int position) {
            // The position is stored as an Integer tag so the shared click listener can map the
            // clicked view back to its list entry.
            String label = (String) MainMenuAdapter.getItems(MainMenuAdapter.this).get(position);
            this.binding.drawerItemLayout.setTag(Integer.valueOf(position));
            this.binding.tvDrawerItemName.setText(label);
            // Labels are compared with strings resolved from the row's own context, so the list
            // must be built from the same string resources. The badge is shown for more-apps and
            // both auto-reply entries and hidden for contact and share.
            if (Intrinsics.areEqual(label, this.binding.tvDrawerItemName.getContext().getString(R.string.menu_moreapp))) {
                View tvAds = this.binding.tvAds;
                Intrinsics.checkNotNullExpressionValue(tvAds, "binding.tvAds");
                tvAds.setVisibility(View.VISIBLE);
                this.binding.ivDrawerItem.setImageResource(R.drawable.ic_more_app);
            } else if (Intrinsics.areEqual(label, this.binding.tvDrawerItemName.getContext().getString(R.string.menu_autoreply_for_all))) {
                View tvAds = this.binding.tvAds;
                Intrinsics.checkNotNullExpressionValue(tvAds, "binding.tvAds");
                tvAds.setVisibility(View.VISIBLE);
                this.binding.ivDrawerItem.setImageResource(R.drawable.ic_autoreply_all);
            } else if (Intrinsics.areEqual(label, this.binding.tvDrawerItemName.getContext().getString(R.string.menu_autoreply_for_wa))) {
                View tvAds = this.binding.tvAds;
                Intrinsics.checkNotNullExpressionValue(tvAds, "binding.tvAds");
                tvAds.setVisibility(View.VISIBLE);
                this.binding.ivDrawerItem.setImageResource(R.drawable.ic_autoreply);
            } else if (Intrinsics.areEqual(label, this.binding.tvDrawerItemName.getContext().getString(R.string.menu_contactus))) {
                View tvAds = this.binding.tvAds;
                Intrinsics.checkNotNullExpressionValue(tvAds, "binding.tvAds");
                tvAds.setVisibility(View.GONE);
                this.binding.ivDrawerItem.setImageResource(R.drawable.ic_contact_us);
            } else if (Intrinsics.areEqual(label, this.binding.tvDrawerItemName.getContext().getString(R.string.menu_share))) {
                View tvAds = this.binding.tvAds;
                Intrinsics.checkNotNullExpressionValue(tvAds, "binding.tvAds");
                tvAds.setVisibility(View.GONE);
                this.binding.ivDrawerItem.setImageResource(R.drawable.ic_share);
            }
        }
    }
}
