/*
 * Shows a two-column grid of live rooms from TabViewModel and handles entering a room. The list
 * reloads on every resume and on pull-to-refresh. Each new result replaces both the adapter data
 * and mData, the copy that is passed to the room screen. A tap stores the chosen LiveModel, asks
 * for a password if the room is locked, then queries the room blacklist. The blacklist observer
 * reads that shared liveModel and either opens ViewerLiveActivity or shows a refusal dialog, so a
 * tap must come before any query result.
 */
package com.calrovel.live.external.tab.nova

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.external.tab.TabViewModel
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.ReItemDecoration
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class TabNovaFragment : BaseFragment<TabViewModel>(), BaseQuickAdapter.OnItemClickListener {

    companion object {
        fun newInstance(): TabNovaFragment {
            return TabNovaFragment()
        }
    }

    override fun initData(argments: Bundle?) {

    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_nova_layout
    }

    private lateinit var adapter: LiveNovaAdapter
    /**
     * Set on each tap and read later by the password callback and the blacklist observer. It must
     * be assigned before requestBlacklist runs.
     */
    private lateinit var liveModel: LiveModel
    /**
     * A mirror of the latest list, handed to ViewerLiveActivity together with the chosen room.
     */
    private lateinit var mData: ArrayList<LiveModel>

    override fun initView(rootView: View?) {
        mData = ArrayList<LiveModel>()
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.setOrientation(GridLayoutManager.VERTICAL)
        adapter = LiveNovaAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvNova).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvNova).addItemDecoration(ReItemDecoration())
        requireView().findViewById<RecyclerView>(R.id.rvNova).adapter = adapter
        adapter.onItemClickListener = this

        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.srNovaLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadNovaList()
                // finishRefresh is called right after the load starts, so the spinner closes
                // without waiting for the result.
                refreshLayout.finishRefresh()
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {
        // A null result is ignored and the grid keeps its rows. Otherwise mData is refilled and
        // the adapter is given the same list.
        viewModel.getNovaList.observe(this, androidx.lifecycle.Observer { liveListResult ->
            if (liveListResult != null) {
                if (mData.size > 0) {
                    mData.clear()
                }
                mData.addAll(liveListResult!!.data)
                adapter.setNewData(liveListResult!!.data)
                adapter.notifyDataSetChanged()
            }
        })


        viewModel.getManagerGroupList.observe(this, Observer { mangerModelList -> //请求结果：是否处于房间黑名单中
            if (mangerModelList != null && HttpFunction.isSuccessCode(mangerModelList.code.toString())) {
                val countNum = mangerModelList.countNum
                if (countNum == 0) {
                    liveModel.show = false
                    ViewerLiveActivity.launch(activity, null,
                            liveModel, mData, null, "1", "")
                } else {
                    CommDialog().showDialog(activity,
                            "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                }
            }
        })
    }

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        liveModel = adapter.data[position]
        checkRoomPassword()
    }

    /**
     * 检测密码
     */
    private fun checkRoomPassword() {
        // Only the string "1" requires a password. Any other value runs the blacklist query at
        // once.
        if (liveModel.room_password == "1") {
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setRoomInfo(0, liveModel.avRoomId)

            deblockingFragmentDialog.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onUnlock(type: Int, roomId: String, pass: String) {
                    // The unlock is accepted only when the dialog reports the same room id. The
                    // entered password is stored on liveModel before the blacklist query runs.
                    if(roomId.equals(liveModel.avRoomId)) {
                        liveModel.pass = pass
                        requestBlacklist()
                    }else {
                        ToastUtils.showNonEmptyToast(activity, "密码错误，请重新输入")
                    }

                }

                // Closing the dialog also dismisses any loading indicator.
                override fun onDismiss() {
                    LoadingDialog.dismissLoading()
                }
            })
            deblockingFragmentDialog.show(fragmentManager!!, "dialog")
        } else {
            requestBlacklist()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, including its first display.
        viewModel.loadNovaList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 查询是否在房间黑名单中
     */
    private fun requestBlacklist() {
        // The host uid is sent as both uid and adminUid. The current user is the uid to look up,
        // with command blacklist and type search.
        viewModel.loadManagerGroupList(liveModel.host.uid,
                liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
    }
}
