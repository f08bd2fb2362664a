/*
 * Shows the follow tab, which has a horizontal strip of live followed hosts placed in the header
 * of a three-column grid of recommended rooms. onResume, pull-to-refresh, the refresh button and
 * follow taps ask TabViewModel for data, and the LiveData observers copy each result into
 * followData or data and the matching adapter. Tapping a host or a cover sets liveModel and
 * tabType, then runs checkRoomPassword and requestBlacklist. The getManagerGroupList observer then
 * either opens ViewerLiveActivity with the list matching tabType or shows a blacklist dialog.
 */
package com.calrovel.live.external.tab.follow

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.external.tab.TabViewModel
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_tab_follow_layout.*

@NBSInstrumented
class TabFollowFragment : BaseFragment<TabViewModel>(), BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, View.OnClickListener {
    companion object {
        fun newInstance(): TabFollowFragment = TabFollowFragment()
    }

    // Set in initHeader, which initView calls after adding the header to recomAdapter.
    private lateinit var followAdapter: TabFollowAdapter
    private lateinit var recomAdapter: TabRecomAdapter

    private lateinit var tvCornLiveNum: TextView
    private lateinit var ivRefersh: LinearLayout
    private lateinit var headerRv: RecyclerView
    private lateinit var llCornBg: LinearLayout

    // Room last tapped. It is set by onItemClick or onItemChildClick before checkRoomPassword, and
    // it is read again by the getManagerGroupList observer, so it has no value until a tap.
    private lateinit var liveModel: LiveModel
    // followData and data hold the follow and recommend lists, and tabType picks which one is
    // handed to ViewerLiveActivity.
    private lateinit var followData: ArrayList<LiveModel>
    private lateinit var data: ArrayList<LiveModel>
    // Holds npi from the last recommend response. For example, after npi 3, onResume and addFollow
    // request page "2", while the refresh button requests "3".
    private var pageNum: Int = 1
    // Either "follow" or "recom"; set by the two tap handlers.
    private var tabType = "follow"

    //是否可以进入房间
    private fun requestBlacklist() {
        // The reply reaches the getManagerGroupList observer, which opens the room only when
        // countNum is 0.
        viewModel.loadManagerGroupList(liveModel.getHost().getUid(), liveModel.getHost().getUid(), "blacklist", "search", UserInfoManager.userIdtoString, "0")//黑名单权限获取
    }

    //验证是否密码房
    private fun checkRoomPassword() {
        // Only the string "1" opens the password dialog; any other value, null included, goes
        // straight to the blacklist check.
        if (liveModel.room_password == "1") {
            //有密码
            val dep = DeblockingFragmentDialog()
            dep.setRoomInfo(0, liveModel.avRoomId)
            dep.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onUnlock(type: Int, id: String, pwd: String) {
                    // The unlock is accepted only when the room id the dialog reports matches the
                    // tapped room. The entered pwd is stored on liveModel.pass for the later
                    // launch.
                    if (id == liveModel.avRoomId) {
                        liveModel.pass = pwd
                        requestBlacklist()
                    } else {
                        ToastUtils.showNonEmptyToast(activity, "密码错误，请重新输入")
                    }
                }

                override fun onDismiss() {
                    LoadingDialog.dismiss()
                }
            })
            // The !! throws if the fragment has no fragmentManager when a locked room is tapped.
            dep.show(fragmentManager!!, "dialog")
        } else {
            requestBlacklist()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_follow_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) { }

    override fun initData(argments: Bundle?) { }

    override fun initView(rootView: View?) {
        data = ArrayList()
        followData = ArrayList()

        recomAdapter = TabRecomAdapter()

        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        rvFollow.setLayoutManager(layoutManager)

        // Inflated with no parent; initHeader then looks up the header's views and builds
        // followAdapter.
        val headerView: View = mInflater.inflate(R.layout.recyclerview_corn_header_new, null, false)
        recomAdapter.addHeaderView(headerView)
        initHeader(headerView)

        rvFollow.setAdapter(recomAdapter)
        recomAdapter.onItemChildClickListener = this
        // Pull-to-refresh reloads only the followed list and ends the spinner at once, without
        // waiting for the reply.
        srFollowLayout.setOnRefreshListener(OnRefreshListener { refreshLayout ->
            viewModel.loadFollowList()
            refreshLayout.finishRefresh()
        })
    }

    override fun observeLiveData() {
        // A null result is ignored. Otherwise data is refilled and pageNum takes npi for the next
        // refresh-button press.
        viewModel.getRecomList.observe(this, Observer {
            if (it != null) {
                if (data.size > 0) {
                    data.clear()
                }

                data.addAll(it.data)
                recomAdapter.setNewData(it.data)
                recomAdapter.notifyDataSetChanged()
                pageNum = it.npi
            }
        })

        viewModel.getFollowList.observe(this, Observer {
            if (it != null) {
                if (followData.size > 0) {
                    followData.clear()
                }
                followData.addAll(it.data)
                // An empty list hides the strip and shows llCornBg, and followAdapter is not
                // updated in that branch. With 3 live hosts the text reads "- 您关注的主播有3个在直播 -".
                if (it.data.size == 0) {
                    headerRv.visibility = View.GONE
                    llCornBg.visibility = View.VISIBLE
                    tvCornLiveNum.text = "- 您关注的主播还未开播 -"
                } else {
                    llCornBg.visibility = View.GONE
                    headerRv.visibility = View.VISIBLE
                    tvCornLiveNum.text = String.format("- 您关注的主播有%s个在直播 -", it.data.size.toString())
                    followAdapter.setNewData(it.data)
                    followAdapter.notifyDataSetChanged()
                }
            }
        })

        viewModel.addFollow.observe(this, Observer {
            if (it != null) {
                // After a follow toggle both lists reload. A pageNum of 1, 0 or -1 requests page
                // "1".
                if (pageNum > 1) {
                    viewModel.loadRecomList((pageNum - 1).toString())
                } else {
                    viewModel.loadRecomList("1")
                }
                viewModel.loadFollowList()
            }
        })

        viewModel.getManagerGroupList.observe(this, Observer {
            // Only a success code continues. countNum 0 launches the room after liveModel.show is
            // cleared, and any other count shows the blacklist dialog.
            if (it != null && HttpFunction.isSuccessCode(it.code.toString())) {
                if (it.countNum == 0) {
                    liveModel.show = false
                    if ("follow" == tabType) {
                        ViewerLiveActivity.launch(activity, null, liveModel, followData, null, "1", "")
                    } else {
                        ViewerLiveActivity.launch(activity, null, liveModel, data, null, "1", "")
                    }
                } else {
                    CommDialog().show(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                }
            }
        })
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.getId()) {
            R.id.iv_recom_refersh -> {
                // A pageNum of -1 is reset to 1; any other value is requested unchanged.
                if (pageNum == -1) {
                    pageNum = 1
                }
                viewModel.loadRecomList(pageNum.toString())
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The !! throws on a null view. Only the two ids registered in TabRecomAdapter reach this
        // switch.
        when (view!!.getId()) {
            //关注
            R.id.iv_corn_follow -> viewModel.toggleFollow(recomAdapter.data.get(position).avRoomId, "follow", recomAdapter.data.get(position))

            //推荐
            com.renleno.living.R.id.live_cover -> {
                tabType = "recom"
                liveModel = recomAdapter.data.get(position)
                checkRoomPassword()
            }
        }
    }

    //点击关注
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only followAdapter registers this listener, so position indexes followAdapter.data.
        tabType = "follow"
        liveModel = followAdapter.data.get(position)
        checkRoomPassword()
    }

    override fun onResume() {
        super.onResume()
        // Uses the same page math as the addFollow observer, so each resume reloads both lists.
        if (pageNum > 1) {
            viewModel.loadRecomList((pageNum - 1).toString())
        } else {
            viewModel.loadRecomList("1")
        }
        viewModel.loadFollowList()
    }

    private fun initHeader(view: View) {
        tvCornLiveNum = view.findViewById(R.id.tv_corn_live_num)
        ivRefersh = view.findViewById<LinearLayout>(R.id.iv_recom_refersh)
        headerRv = view.findViewById<RecyclerView>(R.id.header_recyclerview)
        llCornBg = view.findViewById<LinearLayout>(R.id.ll_corn_bg)

        followAdapter = TabFollowAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        headerRv.setLayoutManager(layoutManager)
        headerRv.setAdapter(followAdapter)
        // The fragment handles both strip item taps and refresh button clicks.
        followAdapter.onItemClickListener = this
        ivRefersh.setOnClickListener( this)
    }
}
