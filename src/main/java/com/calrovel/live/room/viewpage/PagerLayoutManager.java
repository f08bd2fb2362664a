/*
 * A PagerSnapHelper is added to a LinearLayoutManager, and page changes are reported to one
 * IreloadInterface. The first page is reported from onLayoutChildren once the start position's
 * view exists and a listener is set. Every later change is reported from onScrollStateChanged when
 * the list comes to rest, and the old page is released before the new one is selected.
 * currentPosition is the state both paths share, and attachContainer moves the single container
 * view into whichever page is selected.
 */
package com.calrovel.live.room.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Full-screen paging for the room list: one page at a time snaps into place, and the shared
 * room container (fragments, link-mic view) moves onto the page that is selected.
 * The first page is reported with position -1000; later pages with their index in the adapter's
 * data (the adapter repeats its data endlessly).
 */
public class PagerLayoutManager extends LinearLayoutManager {

    public interface IreloadInterface {
        void onPageSelected(int position, boolean isUp, View items);

        void onPageRelease(boolean isUp, int position, View items);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView recyclerView;
    private IreloadInterface reloadListener;
    private View containerView;
    private int startPosition;
    /** Adapter position of the selected page; -1 until the first page is shown. */
    private int currentPosition = -1;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /**
     * Call before the first layout, because onLayoutChildren looks for the view at this position
     * to report the first page.
     */
    public void setStartPosition(int position) {
        this.startPosition = position;
        scrollToPosition(position);
    }

    public void setReloadListener(View containerView, IreloadInterface listener) {
        this.containerView = containerView;
        this.reloadListener = listener;
        // No page has been reported yet, so a fresh layout pass lets onLayoutChildren report the
        // first page now that a listener exists.
        if (currentPosition == -1) {
            requestLayout();
        }
    }

    /**
     * Whether the user may swipe to another page now.
     */
    public boolean canScroll() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return canScroll() && super.canScrollVertically();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // The snap helper makes a fling settle on one page, and onScrollStateChanged asks it for
        // the page at rest. The view is kept for dataIndex.
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (currentPosition == -1 && reloadListener != null) {
            View first = findViewByPosition(startPosition);
            // The view may not be laid out yet. In that case the check simply repeats on the next
            // layout pass, and once currentPosition is set it never runs again.
            if (first != null) {
                currentPosition = startPosition;
                attachContainer(first);
                reloadListener.onPageSelected(-1000, false, first);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || reloadListener == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position == currentPosition) {
            return;
        }
        // For example, resting on 6 after 5 gives isUp true, a release of page 5's data index,
        // then the selection of 6.
        boolean isUp = position > currentPosition;
        // The old page may already be recycled, so its view can be null.
        View oldView = currentPosition >= 0 ? findViewByPosition(currentPosition) : null;
        reloadListener.onPageRelease(isUp, dataIndex(currentPosition), oldView);
        currentPosition = position;
        attachContainer(snapView);
        reloadListener.onPageSelected(dataIndex(position), isUp, snapView);
    }

    /**
     * The index in the adapter's data of an adapter position.
     */
    private int dataIndex(int position) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            int size = ((BaseQuickAdapter<?, ?>) recyclerView.getAdapter()).getData().size();
            if (size > 0) {
                // With 3 items, adapter position 7 maps to index 1.
                return position % size;
            }
        }
        return position;
    }

    private void attachContainer(View page) {
        if (containerView == null || !(page instanceof ViewGroup)) {
            return;
        }
        // A view may have only one parent, so the container leaves its old page first; addView
        // would otherwise throw.
        if (containerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) containerView.getParent()).removeView(containerView);
        }
        ((ViewGroup) page).addView(containerView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
