/*
 * Base RecyclerView adapter: the row count follows the list's size, binding does nothing, and
 * every row is inflated from R.layout.row_load_more unless a subclass overrides creation.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavex.backbutton.R;

import java.util.List;

import ui.binding.LoadMoreBinding;

/**
 * List adapter base: one row per list entry; row types the subclass does not make are load-more
 * rows.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to the list show once the adapter is
     * notified.
     */
    private final List<?> list;

    protected BaseListAdapter(List<?> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes parent for layout params but false for attaching, since RecyclerView adds the row
        // itself.
        LoadMoreBinding binding = LoadMoreBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_load_more, parent, false));
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }
}
