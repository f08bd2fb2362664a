/*
 * Shows a profile card for a user picked from a hot-rank list, as a cancelable dialog that slides
 * in at the bottom. The caller first supplies both ids through setShowUids and the listener
 * through setEightRankListener, then shows the dialog. init finds the views, asks HotRankViewModel
 * for the user's profile and the current user's live state, then observes the results. bindUinfo
 * fills the card and sets the follow mode in type. Follow taps send type to the view model, and
 * its follow and cancel results flip type and the icon; a confirmed go-to-room tap hands the
 * user's live_info to the listener.
 */
package com.calrovel.live.external.hotrank

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.fragment.DialogShowPic
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.UserMemberLevel
import com.calrovel.live.view.CommDialog
import com.galmeto.base.bean.live.IsLiveModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.UinfoModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager

@NBSInstrumented
class HotRankInfoDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var headImg: ImageView
    private lateinit var iconTitle2: ImageView
    private lateinit var strUserid: TextView
    private lateinit var strName: TextView
    private lateinit var iconSex: ImageView
    private lateinit var iconNob: ImageView
    private lateinit var layoutName: LinearLayout
    private lateinit var ivOfficial: ImageView
    private lateinit var ivAnchorStart: ImageView
    private lateinit var ivVipLogo: ImageView
    private lateinit var tvTreasure: TextView
    private lateinit var btnGoToLiveRoom: ImageView
    private lateinit var btnFollow: ImageView
    private lateinit var anchorStar: RelativeLayout
    private lateinit var viewModel: HotRankViewModel

    /**
     * Host id from setShowUids; sent with the profile request and compared with
     * live_info.chatRoomId to tell whether the user is already in that room.
     */
    private lateinit var currentHostUid: String
    /**
     * Either "follow" or "cancel" and passed as is to followUser; bindUinfo sets it first, then
     * the follow result observers switch it.
     */
    private lateinit var type: String
    /**
     * Live state of the current user, not of the shown user; while true, the go-to-room button
     * only shows a toast.
     */
    private var isLiving = false
    /**
     * Id of the user on the card, used for the profile request, the follow call, the ID text and
     * the self-follow check.
     */
    private lateinit var showId: String
    /**
     * Becomes true only in bindUinfo, so an avatar tap before the profile arrives is ignored.
     */
    private var hasUinfo = false
    private lateinit var userMemberLevel: UserMemberLevel
    private lateinit var uinfoModel: UinfoModel
    private lateinit var listener: EightRankListener

    /**
     * Runs at construction, so gravity, animation and cancelable settings are in place before the
     * dialog is shown.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_eight_rank_info
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(HotRankViewModel::class.java)
    }

    /**
     * Views are bound before observers start, so bindUinfo never touches an unset view; LiveData
     * still delivers a value that arrives before observe once the owner is active.
     */
    override fun init() {
        initViews()
        fetchData()
        observeLiveData()
    }

    private fun initViews() {
        userMemberLevel = UserMemberLevel(context)

        // Assumes the view already exists; these two ids come from com.renleno.living.R, and
        // onClick matches them with that same R class.
        headImg = view!!.findViewById(com.renleno.living.R.id.headImg)!!
        iconTitle2 = view!!.findViewById(R.id.icon_title2)!!
        strUserid = view!!.findViewById(R.id.strUserid)!!
        strName = view!!.findViewById(R.id.strName)!!
        iconSex = view!!.findViewById(R.id.iconSex)!!
        iconNob = view!!.findViewById(R.id.iconNob)!!
        layoutName = view!!.findViewById(R.id.layoutName)!!
        ivOfficial = view!!.findViewById(R.id.iv_icon_official)!!
        ivAnchorStart = view!!.findViewById(R.id.iv_anchor_start)!!
        ivVipLogo = view!!.findViewById(R.id.iv_vip_logo)!!
        tvTreasure = view!!.findViewById(R.id.tvTreasure)!!
        btnGoToLiveRoom = view!!.findViewById(R.id.btnGoToLiveRoom)!!
        btnFollow = view!!.findViewById(com.renleno.living.R.id.btnFollow)!!
        anchorStar = view!!.findViewById(R.id.anchor_star)!!

        // Loads the font from app assets each time the views are set up; a missing asset makes
        // createFromAsset throw.
        val typeface = Typeface.createFromAsset(activity!!.assets, "DINCond-Bold.otf")
        tvTreasure.typeface = typeface

        btnFollow.setOnClickListener(this)
        headImg.setOnClickListener(this)
        btnGoToLiveRoom.setOnClickListener(this)
    }

    private fun fetchData() {
        // showId and currentHostUid are lateinit, so setShowUids must run before the dialog
        // starts, or this line throws.
        viewModel.fetchRoomUinfo(showId, UserInfoManager.userIdtoString, currentHostUid)
        viewModel.checkIsLive(UserInfoManager.userIdtoString)
    }

    /**
     * Call before showing the dialog, because fetchData reads both values during init.
     */
    fun setShowUids(showUid: String, auid: String) {
        showId = showUid
        currentHostUid = auid
    }

    /**
     * Must be set before the leave-room confirmation runs, since listener is lateinit.
     */
    fun setEightRankListener(eightRankListener: EightRankListener) {
        listener = eightRankListener
    }

    private fun observeLiveData() {
        // Null emissions are dropped, so the card keeps its layout defaults until a profile
        // arrives.
        viewModel.roomUinfo.observe(this, object : Observer<UinfoModel> {
            override fun onChanged(uinfoModel: UinfoModel?) {
                uinfoModel?.let {
                    bindUinfo(it)
                }
            }
        })

        viewModel.liveState.observe(this, object : Observer<IsLiveModel> {
            override fun onChanged(isLiveModel: IsLiveModel?) {
                isLiveModel?.let {
                    isLiving = it.isIs_living
                }
            }
        })

        // Any non-null result counts as success; type becomes "cancel" so the next tap unfollows,
        // and the icon changes to followed.
        viewModel.addFollow.observe(this, object : Observer<Any> {
            override fun onChanged(o: Any?) {
                if (o != null) {
                    type = "cancel"
                    uinfoModel.isMyconcern = false
                    ToastUtils.showNonEmptyToast(activity, "关注成功!")
                    btnFollow.setImageResource(R.drawable.btn_followed_y)
                }
            }
        })

        // Mirror of the follow result: type goes back to "follow" and the unfollowed icon returns.
        viewModel.cancelFollow.observe(this, object : Observer<Any> {
            override fun onChanged(o: Any?) {
                if (o != null) {
                    type = "follow"
                    uinfoModel.isMyconcern = true
                    ToastUtils.showNonEmptyToast(activity, "已取消关注!")
                    btnFollow.setImageResource(R.drawable.btn_followed_n)
                }
            }
        })
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            com.renleno.living.R.id.btnFollow -> {
                // Following yourself is blocked, so a tap on your own card does nothing.
                if (showId != UserInfoManager.userIdtoString) {
                    viewModel.followUser(showId, type)
                }
            }
            com.renleno.living.R.id.headImg -> {
                if (!hasUinfo) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                val pic = DialogShowPic()
                pic.showPic(activity, uinfoModel.avatar)
            }
            R.id.btnGoToLiveRoom -> {
                // Blocks the jump when the room id equals the current host id, and then while the
                // current user is live; each early return calls onClickEventExit to pair with the
                // enter call at the top.
                if (uinfoModel.live_info.chatRoomId == currentHostUid) {
                    ToastUtil.showShort(context, "您已在当前直播间")
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (isLiving) {
                    ToastUtil.showShort(context, "当前正在直播中，无法操作")
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                showLeaveLiveRoomDialog()
            }
            else -> {}
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * On confirm the user's live_info goes to the listener and the dialog closes; cancel does
     * nothing here.
     */
    private fun showLeaveLiveRoomDialog() {
        CommDialog().showDialog(activity, "提示", "是否离开当前直播间", false, R.color.color_ff7800, "确认", "取消",
            object : CommDialog.Callback {
                override fun onConfirm() {
                    if (uinfoModel.live_info != null) {
                        listener.onLiveRoomSelected(uinfoModel.live_info)
                    }
                    dismiss()
                }

                override fun onCancel() {
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun bindUinfo(v: UinfoModel) {
        uinfoModel = v
        hasUinfo = true

        // anchor_star "1" to "4" picks a matching big avatar frame; any other value, null
        // included, hides the frame.
        when (v.anchor_star) {
            "1" -> {
                anchorStar.visibility = View.VISIBLE
                anchorStar.setBackgroundResource(R.drawable.avatar_level_1_big)
            }
            "2" -> {
                anchorStar.visibility = View.VISIBLE
                anchorStar.setBackgroundResource(R.drawable.avatar_level_2_big)
            }
            "3" -> {
                anchorStar.visibility = View.VISIBLE
                anchorStar.setBackgroundResource(R.drawable.avatar_level_3_big)
            }
            "4" -> {
                anchorStar.visibility = View.VISIBLE
                anchorStar.setBackgroundResource(R.drawable.avatar_level_4_big)
            }
            else -> {
                anchorStar.visibility = View.GONE
            }
        }

        GlideHelper.loadAvatar(headImg, v.avatar)

        val vipLevel = v.vip_level
        showVipLogo(vipLevel)

        // The go-to-room button appears only when the profile carries live_info.
        if (v.live_info != null) {
            btnGoToLiveRoom.visibility = View.VISIBLE
        } else {
            btnGoToLiveRoom.visibility = View.GONE
        }

        btnFollow.visibility = View.VISIBLE

        // Your own card always shows the followed icon with type "cancel", though the click check
        // blocks the call anyway.
        if (v.isMyconcern || showId == UserInfoManager.userIdtoString) {
            type = "cancel"
            btnFollow.setImageResource(R.drawable.btn_followed_y)
        } else {
            type = "follow"
            btnFollow.setImageResource(R.drawable.btn_followed_n)
        }

        tvTreasure.visibility = View.VISIBLE
        tvTreasure.text = v.level.toString()

        v.vip_level?.let {
            userMemberLevel.showLevelIcon(it, iconNob)
        }

        // For example, showId "1001" and fans 25 give "ID:1001 · 粉丝:25".
        val idandFans = "ID:$showId · 粉丝:${v.fans}"
        strUserid.text = String.format(idandFans)
        strName.text = v.nickname

        // Only sex "2" gets the female icon; every other value, null included, gets the male icon.
        if (v.sex == "2") {
            iconSex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.female))
        } else {
            iconSex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.male))
        }

        // Managers get the official mark; for everyone else the title icon is hidden.
        if (v.isIsmanager) {
            iconTitle2.visibility = View.VISIBLE
            iconTitle2.setImageResource(R.drawable.icon_official_mark)
        } else {
            iconTitle2.visibility = View.GONE
        }
    }

    /**
     * vipLevel "1" to "6" chooses a logo, so "4" shows vip_logo_bojue; any other string hides the
     * logo.
     */
    private fun showVipLogo(vipLevel: String) {
        ivVipLogo.visibility = View.VISIBLE
        when (vipLevel) {
            "1" -> ivVipLogo.setImageResource(R.drawable.vip_logo_huanqu)
            "2" -> ivVipLogo.setImageResource(R.drawable.vip_logo_youxia)
            "3" -> ivVipLogo.setImageResource(R.drawable.vip_logo_qishi)
            "4" -> ivVipLogo.setImageResource(R.drawable.vip_logo_bojue)
            "5" -> ivVipLogo.setImageResource(R.drawable.vip_logo_gongjue)
            "6" -> ivVipLogo.setImageResource(R.drawable.vip_logo_dadi)
            else -> ivVipLogo.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host implements this to receive the live room picked on the card.
     */
    interface EightRankListener {
        fun onLiveRoomSelected(liveModel: LiveModel)
    }
}
