/*
 * Shows a bottom sheet with the hot-rank list and the current room's own rank or airplane
 * countdown. The caller must set the LiveModel and ShowPersonalInfo before init runs, because init
 * reads the room and a later selection calls the callback. init builds the views, asks
 * HotRankViewModel for the list and for this room's rank, and observes both LiveData values to
 * fill the adapter and the header. Tapping a row opens HotRankInfoDialog, and a room chosen there
 * is passed to ShowPersonalInfo before that dialog closes.
 */
package com.calrovel.live.external.hotrank

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.view.CountdownView.CountdownView
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class HotRankDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener, HotRankInfoDialog.EightRankListener {


    private lateinit var viewModel: HotRankViewModel
    private lateinit var ivAirplaneIcon: ImageView
    private lateinit var tvHotRank: TextView
    private lateinit var tvAirPlaneDown: CountdownView
    private lateinit var adapter: HotRankAdapter
    /**
     * This is created on the first row tap and reused for every later tap.
     */
    private var infoDialog: HotRankInfoDialog? = null
    private lateinit var liveModel: LiveModel
    private lateinit var mShowPersonalInfo: ShowPersonalInfo

    fun setShowPersonalInfo(showPersonalInfo: ShowPersonalInfo) {
        this.mShowPersonalInfo = showPersonalInfo
    }

    fun setLiveModel(liveModel: LiveModel) {
        this.liveModel = liveModel
    }

    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }


    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_hot_rank_layout
    }

    /**
     * viewModel is assigned here, scoped to this fragment, and init relies on it already being
     * set.
     */
    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(HotRankViewModel::class.java)
    }

    /**
     * 初始化View
     */
    override fun init() {
        // The views and adapter are built before the observers are attached, because the observers
        // write into them.
        initViews()
        loadHostInfo()
        observeLiveData()
    }

    /**
     * 初始化View
     */
    private fun initViews() {
        // These three views form the header that shows this room's rank or countdown, and
        // updateRank switches between them.
        ivAirplaneIcon = view!!.findViewById(R.id.ivAirplaneIcon)!!
        tvHotRank = view!!.findViewById(R.id.tvHotRank)!!
        tvAirPlaneDown = view!!.findViewById(R.id.tvAirPlaneDown)!!
        adapter = HotRankAdapter()
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.x_recycler)!!.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.x_recycler)!!.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    /**
     * 请求榜单数据并显示主播信息
     */
    private fun loadHostInfo() {
        viewModel.fetchHotList()
        viewModel.fetchHotRank(liveModel.avRoomId)
        val ivHotAnchorImg = requireView().findViewById<ImageView>(R.id.ivHotAnchorImg)
        val userInfo = liveModel.host
        GlideHelper.loadImage(ivHotAnchorImg, userInfo.avatar)
        val hostInfoName = requireView().findViewById<TextView>(R.id.tvHotName)!!
        hostInfoName.text = userInfo.username
    }


    /**
     * 观察数据
     */
    private fun observeLiveData() {
        // A null value is ignored; otherwise the whole list is replaced with the response's data.
        viewModel.hotList.observe(this, Observer {
            it?.let {
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }
        })
        // The rank is turned into a string here, and updateRank parses it back to a number.
        viewModel.hotRank.observe(this, Observer {
            it?.let {
                updateRank(it.rank.toString(), it.plane_expire_time)
            }
        })
    }

    /**
     * 更新排名
     */
    private fun updateRank(rank: String?, planeExpireTime: String) {
        // planeExpireTime is epoch seconds as text, so a non-numeric value makes toLong throw. If
        // the value is positive but already past, difference is 0 or less and no view changes.
        if (planeExpireTime.toLong() > 0) {
            val difference = planeExpireTime.toLong() - (System.currentTimeMillis() / 1000)
            if (difference > 0) {
                ivAirplaneIcon.visibility = View.VISIBLE
                tvHotRank.visibility = View.GONE
                tvAirPlaneDown.setTextColor(Color.WHITE)
                tvAirPlaneDown.visibility = View.VISIBLE
                tvAirPlaneDown.text = "剩余"
                // The header countdown passes a fixed tag and position 0, while adapter rows pass
                // their own room id and position.
                tvAirPlaneDown.startCountdown(difference, "time", 0)
            }
        } else {
            ivAirplaneIcon.visibility = View.GONE
            tvHotRank.visibility = View.VISIBLE
            tvAirPlaneDown.visibility = View.GONE
            // For example, rank "2" shows TOP:第2名, "5" shows 第5名, and "0" or an empty value shows
            // 未上榜.
            if (!TextUtils.isEmpty(rank) && rank!!.toInt() > 0) {
                if (rank.toInt() <= 3) {
                    tvHotRank.text = "TOP:第$rank" + "名"
                } else {
                    tvHotRank.text = "第$rank" + "名"
                }
            } else {
                tvHotRank.text = "未上榜"
            }
        }
    }

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The tapped row's room id is passed on as the uid to show details for.
        val itemData = adapter.data[position]
        showInfoDialog(itemData.avRoomId)
    }


    /**
     * 显示排名详情弹窗
     */
    fun showInfoDialog(uid: String) {
        // Only one info dialog instance is kept, and the listener and ids are set again on every
        // show. The current room's id is passed as the second value.
        if (infoDialog == null) {
            infoDialog = HotRankInfoDialog()
        }
        infoDialog?.setEightRankListener(this)
        infoDialog?.setShowUids(uid, liveModel.avRoomId)
        infoDialog?.show(fragmentManager!!, "dialog")
    }

    /**
     * HotRankInfoDialog calls this back with the chosen room. It hands that room to the
     * ShowPersonalInfo set by the caller, then closes the info dialog, which showInfoDialog has
     * already created.
     */
    override fun onLiveRoomSelected(liveModel: LiveModel) {
        mShowPersonalInfo.showInfo(liveModel)
        infoDialog!!.dismiss()
    }

    /**
     * The caller implements this to open a room's details, and it receives the room chosen in the
     * info dialog.
     */
    interface ShowPersonalInfo {
        fun showInfo(live: LiveModel?)
    }
}
