/*
 * Spaces items of a horizontal list: every item gets space above and below, the first item has no
 * left gap and the last has no right gap, and items in between get space on both sides.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HitemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public HitemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		int position = layoutParams.getViewLayoutPosition(); // item position

		if (position < 0) {
			return;
		}

		int left, right;
		// The last item is checked first, so a single-item list gets space on the left and none on
		// the right.
		if (state.getItemCount() == position + 1) {
			left = space;
			right = 0;
		} else {
			left = (position == 0) ? 0 : space;
			right = space;
		}
		outRect.set(left, space, right, space);
	}
}
