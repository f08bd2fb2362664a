/*
 * Gives room grid items even gaps in pixels from a fixed dp gap and the grid's span count.
 * getItemOffsets passes the adapter position, and subclasses can call offsets with their own
 * position.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps around the cards of a room grid: half a gap on each inner side, a whole gap at the outer
 * edges, for any span count of the grid.
 */
public class ReItemDecoration extends RecyclerView.ItemDecoration {

    /** The gap in dp. */
    private static final int GAP_DP = 4;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // An item with no adapter position passes -1, which leaves the rect untouched.
        offsets(outRect, view, parent, parent.getChildAdapterPosition(view));
    }

    /** Offsets of the card at grid position {@code position} (counted from the first card). */
    static void offsets(Rect outRect, View view, RecyclerView parent, int position) {
        if (position < 0) {
            return;
        }
        // Converts the dp gap to pixels; at density 3 the gap is 12 px and the inner half is 6 px.
        int gap = Math.round(GAP_DP * view.getResources().getDisplayMetrics().density);
        // Any layout manager other than GridLayoutManager counts as one column.
        int spans = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spans;
        // Outer columns get a whole gap and inner sides get half. Two halves meet between
        // neighbours, so every gap is the same width. With 2 spans and a 12 px gap, position 3 has
        // left 6 and right 12.
        outRect.left = column == 0 ? gap : gap / 2;
        outRect.right = column == spans - 1 ? gap : gap / 2;
        // Only the first row gets a whole gap on top; every item gets half a gap at the bottom,
        // including the last row.
        outRect.top = position < spans ? gap : gap / 2;
        outRect.bottom = gap / 2;
    }
}
