/*
 * Shows the paged list of room managers with pull-to-refresh and load-more. Requests go through
 * LiveRoomManagerViewModel.loadManagerList. The getManagerList observer uses the isLoadingMore
 * flag to decide between appending a page and replacing the list with a fresh one headed by the
 * signed-in owner. After each response, page takes the npi value, and a page of -1 marks that no
 * further page exists.
 */
package com.calrovel.live.external.manager

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class LiveRoomManagerFragment : BaseFragment<LiveRoomManagerViewModel>() {
    /**
     * Holds the next page to request; it is set from each response's npi and reset to 1 when the
     * end is reached.
     */
    private var page = 1
    private var isRefreshing = false
    private var isLoadingMore = false
    private lateinit var adapter : LiveRoomManagerAdapter

    override fun initView(rootView: View?) {
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.setOrientation(RecyclerView.VERTICAL)
        adapter = LiveRoomManagerAdapter()
        // The header is added once here, so it stays above both replaced and appended data.
        adapter.addHeaderView(mInflater.inflate(R.layout.top_headview_live_manager,null,false))
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srLayout).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(mrefreshLayout: RefreshLayout) {
                isLoadingMore = false
                isRefreshing  = true
                // A refresh always reloads page 1 and re-enables load-more, undoing the switch-off
                // made when the end was hit.
                viewModel.loadManagerList(1)
                requireView().findViewById<SmartRefreshLayout>(R.id.srLayout).setEnableLoadMore(true)
                mrefreshLayout.finishRefresh()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.srLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
               // A page of -1 from the last response means there are no more pages, so this branch
               // shows a toast, disables load-more and resets page so a later refresh starts over.
               if(page == -1) {
                   page = 1
                   isLoadingMore = false
                   ToastUtils.showNonEmptyToast(activity, "沒有更多了")
                   requireView().findViewById<SmartRefreshLayout>(R.id.srLayout).setEnableLoadMore(false)
                   refreshlayout.finishLoadMore()
               } else {
                   isLoadingMore = true
                   viewModel.loadManagerList(page)
                   requireView().findViewById<SmartRefreshLayout>(R.id.srLayout).setEnableLoadMore(true)
                   isRefreshing = false
                   // Stops the loading indicator after a 2000 ms delay rather than waiting for the
                   // response.
                   refreshlayout.finishLoadMore(2000)
               }
            }
        })

    }

    override fun observeLiveData() {
        viewModel.getManagerList.observe(this,Observer{
            it?.let {
                // The owner entry is built from UserInfoManager on every response but is used only
                // when the list is replaced.
                val faozhu = MangerModel()
                faozhu.uid = UserInfoManager.userIdtoString
                faozhu.avatar = UserInfoManager.userInfo!!.avatar
                faozhu.nickname = UserInfoManager.userInfo!!.nickname
                if (isLoadingMore){
                    adapter.addData(it.data)
                } else {
                    // 刷新时把房主自己插到列表最前面
                    it.data.add(0,faozhu)
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                // Taking npi here is what advances the next load-more request.
                page = it.npi
                }
        })

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadManagerList(page)
    }

    override fun initData(argments: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_live_room_manager_layout
    }

}
