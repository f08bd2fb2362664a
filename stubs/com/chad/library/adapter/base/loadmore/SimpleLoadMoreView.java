// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.SimpleLoadMoreView):
// the default load-more footer.
package com.chad.library.adapter.base.loadmore;

public final class SimpleLoadMoreView extends LoadMoreView {
    @Override
    protected CharSequence getLoadingText() {
        // Fixed text; the library's footer layout also shows a spinner.
        return "Loading…";
    }

    @Override
    protected CharSequence getLoadFailText() {
        return "Load failed, tap to retry";
    }

    @Override
    protected CharSequence getLoadEndText() {
        return "No more data";
    }
}
