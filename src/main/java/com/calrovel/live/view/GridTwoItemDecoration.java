/*
 * Gives grid items a 3dp margin on top and bottom, plus 3dp on the left for even positions and on
 * the right for odd positions.
 */
package com.calrovel.live.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrovel.live.utils.TCUtils;

public class GridTwoItemDecoration extends RecyclerView.ItemDecoration {

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		int position = layoutParams.getViewLayoutPosition(); // item position

		// A negative layout position means the view has no position yet, so its offsets are left
		// as they are.
		if (position < 0) {
			return;
		}

		int itemMargin = TCUtils.dip2px(view.getContext(), 3);
		int left = 0;
		int right = 0;
		int top = itemMargin;
		int bottom = itemMargin;

		if (position % 2 == 0) {
			left = itemMargin;
		} else {
			right = itemMargin;
		}

		outRect.set(left, top, right, bottom);
	}
}
