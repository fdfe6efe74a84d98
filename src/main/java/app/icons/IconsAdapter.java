/*
 * Lists every Material icon for picking one. The constructor appends all GoogleMaterial.Icon
 * values to the given list, and each row draws its icon at a fixed pixel size. The icon is tinted
 * yellow when its position equals the selected position and black otherwise. Rows share one click
 * listener and carry their position as a view tag so the listener can identify the chosen icon.
 */
package app.icons;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListAdapter;
import app.listener.OnItemClickListener;
import utils.ViewExtensions;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.prilavex.backbutton.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import ui.binding.IconItemBinding;

public final class IconsAdapter extends BaseListAdapter {
    private final ArrayList items;
    private final OnItemClickListener listener;
    /**
     * Null or any value that is not a list position, such as the default -1, leaves every icon
     * black.
     */
    private final Integer selectedPosition;

    public IconsAdapter(ArrayList list, OnItemClickListener onItemClickListener, Integer selectedPosition) {
        super(list);
        this.items = list;
        this.listener = onItemClickListener;
        this.selectedPosition = selectedPosition;
        // Entries already in the list stay in front, so icon positions shift by that count; every
        // entry must be an Icon for binding to work.
        GoogleMaterial.Icon[] icons = GoogleMaterial.Icon.values();
        // Modifies the caller's list, which is also items. The list of all icon
        // values is appended after any entries already in it.
        list.addAll(Arrays.asList(icons));
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default.
    public IconsAdapter(ArrayList arrayList, OnItemClickListener onItemClickListener, Integer selectedPosition, int mask, DefaultConstructorMarker marker) {
        // With mask 6 the list is kept, the listener becomes null and the selection becomes -1;
        // with mask 1 a new empty list replaces the argument.
        this((mask & 1) != 0 ? new ArrayList() : arrayList, (mask & 2) != 0 ? null : onItemClickListener, (mask & 4) != 0 ? Integer.valueOf(-1) : selectedPosition);
    }

    public final Integer getSelectedPosition() {
        return selectedPosition;
    }

    public final OnItemClickListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onBindViewHolder(viewHolder, position);
        if (viewHolder instanceof IconViewHolder) {
            // Each entry is cast to Icon, so a non-Icon entry at a bound position throws; null
            // entries are skipped.
            GoogleMaterial.Icon icon = (GoogleMaterial.Icon) items.get(position);
            if (icon != null) {
                ((IconViewHolder) viewHolder).bind(icon, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 101 is built by the base adapter; every other type becomes an icon row.
        if (viewType == 101) {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
        IconItemBinding binding = IconItemBinding.bind(ViewExtensions.inflate(viewGroup, R.layout.row_icon, false));
        Intrinsics.checkNotNullExpressionValue(binding, "bind(parent.inflate(R.layout.row_icon))");
        return new IconViewHolder(binding);
    }

    public final class IconViewHolder extends RecyclerView.ViewHolder {
        private final IconItemBinding binding;

        public IconViewHolder(IconItemBinding iconItemBinding) {
            super(iconItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(iconItemBinding, "binding");
            this.binding = iconItemBinding;
            iconItemBinding.containerLayout.setOnClickListener(IconsAdapter.this.getListener());
        }

        public final void bind(GoogleMaterial.Icon icon, int position) {
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.binding.containerLayout.setTag(Integer.valueOf(position));
            Integer selectedPosition = IconsAdapter.this.getSelectedPosition();
            // If the selection is 3, the row at position 3 is tinted yellow and the row at
            // position 4 black; a null selection makes every row black.
            if (selectedPosition == null || selectedPosition.intValue() != position) {
                this.binding.ivIcon.setColorFilter(ContextCompat.getColor(this.binding.ivIcon.getContext(), R.color.black));
            } else {
                this.binding.ivIcon.setColorFilter(ContextCompat.getColor(this.binding.ivIcon.getContext(), R.color.colorYellow));
            }
            // The size is the _10sdp dimension converted to pixels from the row's resources.
            this.binding.ivIcon.setImageDrawable(new IconicsDrawable(this.binding.ivIcon.getContext()).icon(icon).sizePx(this.binding.ivIcon.getContext().getResources().getDimensionPixelSize(R.dimen._10sdp)));
        }
    }
}
