/*
 * Shows the hot-live tab as a two-column grid of LiveModel cards under a banner header, both fed
 * by TabViewModel LiveData. Tapping a card or calling enterRandomRoom stores the room in
 * liveModel, and showPasswordDialog then either asks for a password or goes straight to
 * checkBlacklist. The manager-group observer receives that result and either launches
 * ViewerLiveActivity or shows a refusal dialog. liveModel, coinMode and coinNum carry state
 * between these steps, so the observer acts on whichever room was picked last. The hot list
 * reloads on every resume and on pull-to-refresh, while the banner loads once and auto-plays only
 * while the fragment is resumed.
 */
package com.calrovel.live.external.tab.hot

import android.annotation.SuppressLint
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
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.banner.GlideImageLoader
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.ReItemBannerDecoration
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.MangerModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.BannerModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import java.util.Random

class TabHotFragment : BaseFragment<TabViewModel>(), BaseQuickAdapter.OnItemClickListener, OnBannerListener {

    companion object {
        fun newInstance(): TabHotFragment {
            return TabHotFragment()
        }
    }

    private lateinit var adapter: LiveHotAdapter
    private lateinit var ivBanner: Banner
    private lateinit var bannerUrls: ArrayList<String>
    private lateinit var bannerList: ArrayList<BannerModel>
    private lateinit var mData: ArrayList<LiveModel>
    /**
     * Set by onItemClick or enterRandomRoom before any password or blacklist step reads it;
     * reading it earlier throws.
     */
    private lateinit var liveModel: LiveModel
    /**
     * True only after enterRandomRoom; onItemClick resets it so a normal tap launches without a
     * coin amount.
     */
    private var coinMode = false
    /**
     * Read only when coinMode is true, and enterRandomRoom assigns it before setting that flag.
     */
    private lateinit var coinNum: String

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(argments: Bundle?) {

    }

    override fun requestLayoutId(): Int = R.layout.fragment_tab_hot_layout

    @SuppressLint("InflateParams")
    override fun initView(rootView: View) {
        bannerUrls = ArrayList()
        bannerList = ArrayList()
        mData = ArrayList()
        adapter = LiveHotAdapter()
        // Two spans give the two-column layout that LiveHotAdapter sizes its covers for.
        val layoutmanager = GridLayoutManager(context, 2)
        layoutmanager.orientation = GridLayoutManager.VERTICAL
        rootView.findViewById<RecyclerView>(R.id.rvHot).layoutManager = layoutmanager
        rootView.findViewById<RecyclerView>(R.id.rvHot).addItemDecoration(ReItemBannerDecoration())
        //设置头部
        val mHeaderView = mInflater.inflate(R.layout.recyclerview_rm_header, null, false)
        ivBanner = mHeaderView.findViewById(R.id.ivBanner)
        adapter.addHeaderView(mHeaderView)
        rootView.findViewById<RecyclerView>(R.id.rvHot).adapter = adapter
        adapter.onItemClickListener = this
        rootView.findViewById<SmartRefreshLayout>(R.id.srHotLayout)
                .setOnRefreshListener(OnRefreshListener {
                    viewModel.loadHotList()
                    it.finishRefresh()
                })
    }

    /**
     * 检测是否在黑名单中
     */
    private fun checkBlacklist() {
        // The host uid is passed twice, with the "blacklist"/"search" mode and the current user
        // id; the answer arrives through getManagerGroupList in observeLiveData.
        viewModel.loadManagerGroupList(liveModel.host.uid, liveModel.host.uid, "blacklist", "search", UserInfoManager.userIdtoString, "0")
    }

    /**
     * 验证是否是加密房间
     */
    private fun showPasswordDialog() {
        // Only "1" marks a locked room, which matches the lock icon rule in LiveHotAdapter.
        if (liveModel.room_password == "1") {//为加密房间
            val deblockingFragmentDialog = DeblockingFragmentDialog()
            deblockingFragmentDialog.setRoomInfo(0, liveModel.avRoomId)
            deblockingFragmentDialog.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onUnlock(type: Int, roomId: String, pass: String) {
                    // The room id reported by the dialog must match the selected room; only then
                    // is the password kept and the blacklist check run.
                    if (roomId == liveModel.avRoomId) {
                        liveModel.pass = pass
                        checkBlacklist()
                    } else {
                        ToastUtils.showNonEmptyToast(activity, "密码错误，请重新输入")
                    }
                }

                override fun onDismiss() {
                    LoadingDialog.dismiss()
                }
            })
            // Throws if the fragment is no longer attached to a fragment manager.
            deblockingFragmentDialog.show(fragmentManager!!, "dialog")
        } else {//普通房间直接进入黑名单查询
            checkBlacklist()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadBannerList()
    }

    override fun onPause() {
        super.onPause()
        // Autoplay is stopped while paused and restarted in onResume.
        ivBanner.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadHotList()
        ivBanner.startAutoPlay()
    }

    override fun observeLiveData() {
        viewModel.getHotList.observe(this, Observer {
            it?.let {
                // mData is kept alongside the adapter data because enterRandomRoom picks from it
                // and it is passed to ViewerLiveActivity as the room list.
                mData.clear()
                mData.addAll(it.data)
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.getBannerList.observe(this, Observer {
            it?.let {
                // bannerList and bannerUrls are filled from the same list in the same order, so a
                // banner index points at the same entry in both, as OnBannerClick expects.
                bannerList.clear()
                bannerUrls.clear()
                bannerList.addAll(it.data);
                for (bannerModel in it.data) {
                    bannerUrls.add(bannerModel.img);
                }
                loadBanner()
            }
        })

        viewModel.getManagerGroupList.observe(this, Observer {
            it?.let {
                if (it != null && HttpFunction.isSuccessCode(it.code.toString())) {
                    // countNum 0 means the user is not on the host's blacklist; coinMode decides
                    // whether coinNum or null is passed to the viewer.
                    if (it.countNum == 0) {//不是黑名单
                        liveModel.isShow = false
                        if (coinMode) {
                            ViewerLiveActivity.launch(activity, null, liveModel, mData, coinNum, "1", "")
                        } else {
                            ViewerLiveActivity.launch(activity, null, liveModel, mData, null, "1", "")
                        }
                    } else {
                        // Any other count blocks entry and only shows the refusal dialog.
                        CommDialog().show(activity, "禁止进入", "您已经被该房间列入黑名单了!", true, R.color.main_red, "确认", "", null)
                    }
                }
            }
        })
    }

    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        coinMode = false
        // The click position indexes the adapter's current data to pick the room.
        liveModel = adapter.data[position]
        showPasswordDialog()
    }

    private fun loadBanner() {
        // Uses banner style 1 and switches slides every 5000 ms; this listener handles the clicks.
        ivBanner.setImages(bannerUrls).setImageLoader(GlideImageLoader())
                .setBannerStyle(1)
                .setDelayTime(5000)
                .setOnBannerListener(this)
                .start()
    }


    fun enterRandomRoom(num: String) {
        coinNum = num
        coinMode = true
        // With an empty list nothing happens, although coinMode and coinNum are already set.
        if (mData.size > 0) {
            if (mData.size > 6) {
                // The pick is limited to the first six rooms: with 10 rooms nextInt(6) gives an
                // index from 0 to 5, and with 4 rooms nextInt(4) gives one from 0 to 3 over the
                // whole list.
                liveModel = mData.subList(0, 6)[Random().nextInt(6)]
            } else {
                liveModel = mData.subList(0, mData.size)[Random().nextInt(mData.size)]
            }
            // Password rooms ask for the password before the blacklist check.
            showPasswordDialog()
        }
    }


    override fun OnBannerClick(position: Int) {
        val model = WebTransportModel()
        model.url = bannerList[position].href
        model.title = bannerList[position].title
        // A banner with an empty href opens nothing.
        if (model.url.isNotEmpty()) {
            WebActivity.start(activity, model)
        }
    }
}
