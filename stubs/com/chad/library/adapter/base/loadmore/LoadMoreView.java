// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the load-more footer's state (loading / failed / end) and the footer view that shows it.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    /** The footer view; a TextView whose text tells the state. */
    public View createView(ViewGroup parent) {
        // Builds the footer in code as a single TextView whose text changes with the state,
        // whereas the library's LoadMoreView inflates the layout from getLayoutId and switches
        // among separate loading, fail and end child views.
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void convert(View view) {
        TextView text = (TextView) view;
        switch (loadMoreStatus) {
            case STATUS_LOADING:
                text.setVisibility(View.VISIBLE);
                text.setText(getLoadingText());
                break;
            case STATUS_FAIL:
                text.setVisibility(View.VISIBLE);
                text.setText(getLoadFailText());
                break;
            case STATUS_END:
                text.setVisibility(loadMoreEndGone ? View.GONE : View.VISIBLE);
                text.setText(getLoadEndText());
                break;
            default:
                text.setVisibility(View.GONE);
                break;
        }
    }

    protected abstract CharSequence getLoadingText();

    protected abstract CharSequence getLoadFailText();

    protected abstract CharSequence getLoadEndText();
}
