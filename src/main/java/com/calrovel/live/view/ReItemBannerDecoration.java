/*
 * Offsets room grid items so that adapter position 0, the header, gets no margin and the items
 * after it are laid out by ReItemDecoration as if the grid began at the first card.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link ReItemDecoration} for a room grid whose first row is a full-width banner header: the header
 * gets no gap, and the cards after it are spaced as a grid of their own.
 */
public class ReItemBannerDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The header gets zero offsets on every side.
        if (position == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Shifting by one makes adapter position 1 grid position 0. A view with no adapter
        // position (-1) becomes -2, which offsets ignores.
        ReItemDecoration.offsets(outRect, view, parent, position - 1);
    }
}
