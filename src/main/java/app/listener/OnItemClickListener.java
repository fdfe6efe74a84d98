package app.listener;

import android.view.View;

/**
 * Click listener for rows and buttons; the clicked view carries the id and tag the listener reads.
 */
public interface OnItemClickListener extends View.OnClickListener {
    void onViewClicked(View view);

    @Override
    default void onClick(View view) {
        onViewClicked(view);
    }
}
