/*
 * Connects a SmartRefreshLayout pull-to-refresh with BaseQuickAdapter load-more paging, and leaves
 * the fetching to fetcherFuc, which gets a page index. refresh() asks for index 0 and the
 * adapter's load-more callback asks for currentPage+1. The caller must then report back through
 * onFetchDataFinish or onFetchDataError, since these are the only places that clear the busy
 * flags. isRefreshing and isLoadMoreing keep requests from overlapping, and currentPage moves
 * forward only after a load-more succeeds.
 */
package com.galmeto.base.refresh

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.quararen.ut.NetUtil
import com.galmeto.base.widget.IEmptyView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 配合smartrefresh layout 实现下拉刷新功能
 */
class SmartRefreshHelper<T>(val adapter: BaseQuickAdapter<T, *>,
                            private val recycler_view: RecyclerView,
                            private val refresh_layout: SmartRefreshLayout,
                            // 无数据时需显示的view
                            private val emptyCustomView: IEmptyView?,
                            // 每页的数量
                            private val eachPageSize: Int,
                            // 预加载
                            private val preLoadNumber: Int,
                            // 需要加载更多
                            private val isNeedLoadMore: Boolean,
                            private val fetcherFuc: ((index: Int) -> Unit)
) {
    /**
     * 当前加载的页数
     */
    private var currentPage: Int = 0

    /**
     * 是否正在加载更多
     */
    private var isLoadMoreing: Boolean = false

    /**
     * 是否正在刷新
     */
    private var isRefreshing: Boolean = false

    /**
     * The refresh layout's own load-more is turned off below, so paging runs only through the
     * adapter and a pull only calls refresh().
     */
    init {
        adapter.setEnableLoadMore(isNeedLoadMore)
        if (isNeedLoadMore) {
            adapter.setPreLoadNumber(preLoadNumber)
            adapter.setLoadMoreView(SimpleLoadMoreView().apply {
                this.setLoadMoreEndGone(true)
            })
            adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                loadMore()
            }, recycler_view)
        }
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener(OnRefreshListener {
            refresh()
        })
    }

    /**
     * Does nothing while a request is running. After the first page (currentPage 0) it asks for
     * page 1, and it leaves currentPage unchanged until onFetchDataFinish.
     */
    private fun loadMore() {
        if (isRefreshing || isLoadMoreing) {
            return
        }
        isLoadMoreing = true
        fetcherFuc.invoke(currentPage+1)
    }

    private fun refreshEmptyView(type: Int) {
        // Both checks must hold: the adapter has no rows and no header is added, so the empty view
        // only shows a real blank list.
        if (adapter.data.isEmpty() && adapter.headerLayoutCount == 0) {
            emptyCustomView?.setErrorType(type)
        } else {
            // Rows or a header exist, so the view gets type 3 whatever type was asked for.
            emptyCustomView?.setErrorType(3)
        }
    }

    fun onFetchDataError() {
        if (isRefreshing) {
            refresh_layout.finishRefresh(false)
        } else {
            // A failure with no refresh running goes to the adapter's load-more, even for a fetch
            // that refresh() did not start.
            adapter.loadMoreFail()
        }

        if (!NetUtil.isNetworkAvailable(recycler_view.context)) {
            refreshEmptyView(1)
        } else {
            refreshEmptyView(2)
        }
        isLoadMoreing = false
        isRefreshing = false
    }

    fun onFetchDataFinish(data: List<T>?) {
        // Stops the pull indicator on every result, load-more results included.
        refresh_layout.finishRefresh(true)
        // Null data changes no rows and no paging state, but the empty view and the flags below
        // are still updated.
        if (data != null) {
            if (isLoadMoreing) {
                currentPage++
                adapter.addData(data)
            } else {
                currentPage = 0
                adapter.setNewData(data)
            }
            // A page shorter than eachPageSize ends paging: with eachPageSize 20, a page of 7 rows
            // calls loadMoreEnd.
            if (data.size < eachPageSize) {
                adapter.loadMoreEnd(isRefreshing)
            } else {
                adapter.loadMoreComplete()
            }
        }
        refreshEmptyView(2)
        isLoadMoreing = false
        isRefreshing = false
    }

    fun refresh() {
        if (isRefreshing || isLoadMoreing) {
            // A pull made while a request is running is closed at once, and no fetch starts.
            refresh_layout.finishRefresh(true)
            return
        }
        isRefreshing = true
        fetcherFuc.invoke(0)
    }


}
