/*
 * Shows the signed-in user's profile page: it loads the user's info through the view model, then
 * draws the avatar, balances, follow counts, family badge and sex icon, and fills a four-column
 * grid of feature entries. Which entries appear depends on the user's flags. bindUserInfo needs
 * the lateinit entry models and adapter that initData creates, and it runs on each non-null result
 * that observeLiveData receives. bindUserInfo sets userInfo, hasFamily and isAnchor, and
 * onItemClick later reads them. Header clicks go through onClick by view id, while grid taps
 * dispatch on each entry's score rather than its position.
 */
package com.calrovel.live.external.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.UserMemberLevel
import com.calrovel.live.utils.Utility
import com.calrovel.live.web.WebActivity
import com.calrovel.live.web.WebAnchorBackStageActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.sobot.chat.api.model.Information

import kotlinx.android.synthetic.main.fragment_mine.*

@NBSInstrumented
class MineFragment : BaseFragment<MineViewModel>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    // Recomputed on every bind from authName; entry 7 (room management) opens only when this is
    // true and otherwise shows a toast.
    private var isAnchor: Boolean = false

    // True when familyname is non-empty; entry 5 opens the family page only while this is false.
    private var hasFamily: Boolean = false

    // Last model passed to bindUserInfo, and null until the first non-null emission. The header
    // and follow clicks return early while it is null. Entry 5 dereferences it with !!, which
    // works only because the grid is filled by bindUserInfo after it sets this field.
    private var userInfo: UserInfoModel? = null

    // The list handed to the adapter; bindUserInfo clears and refills it in place on each bind.
    private lateinit var modelList: ArrayList<MineModel>

    // These entry models are created once in initData and reused on every bind. score is the
    // action id that onItemClick switches on (1 to 9), name is the label and level holds a
    // drawable resource id.
    private lateinit var rewardModel: MineModel

    private lateinit var gradeModel: MineModel

    private lateinit var charmModel: MineModel

    private lateinit var safetyModel: MineModel

    private lateinit var unionModel: MineModel

    private lateinit var unionRankModel: MineModel

    private lateinit var studioManageModel: MineModel

    private lateinit var backstageModel: MineModel

    private lateinit var customerServiceModel: MineModel

    // Grid adapter; its getData() is what onItemClick indexes by position.
    private lateinit var mineAdapter: MineAdapter

    // Builds the nine fixed entries and attaches the adapter with this fragment as the item
    // listener. Nothing is shown in the grid until bindUserInfo calls setNewData.
    override fun initData(argments: Bundle?) {
        modelList = ArrayList()
        rewardModel = MineModel()
        rewardModel.score = 1
        rewardModel.name = "我的奖励"
        rewardModel.level = R.drawable.mine_icon_reward

        gradeModel = MineModel()
        gradeModel.score = 2
        gradeModel.name = "我的等级"
        gradeModel.level = R.drawable.mine_icon_grade

        charmModel = MineModel()
        charmModel.score = 3
        charmModel.name = "魅力等级"
        charmModel.level = R.drawable.mine_icon_charm

        safetyModel = MineModel()
        safetyModel.score = 4
        safetyModel.name = "账号安全"
        safetyModel.level = R.drawable.mine_icon_safety

        unionModel = MineModel()
        unionModel.score = 5
        unionModel.name = "我的公会"
        unionModel.level = R.drawable.mine_icon_union

        unionRankModel = MineModel()
        unionRankModel.score = 6
        unionRankModel.name = "公会等级"
        unionRankModel.level = R.drawable.mine_icon_union_rank

        studioManageModel = MineModel()
        studioManageModel.score = 7
        studioManageModel.name = "直播间管理"
        studioManageModel.level = R.drawable.mine_icon_studio_management

        backstageModel = MineModel()
        backstageModel.score = 8
        backstageModel.name = "主播后台"
        backstageModel.level = R.drawable.mine_icon_backstage_management

        customerServiceModel = MineModel()
        customerServiceModel.score = 9
        customerServiceModel.name = "客服"
        customerServiceModel.level = R.drawable.mine_icon_customer

        mineAdapter = MineAdapter()
        // Four spans per row, so the full set of 9 entries takes 3 rows (4, 4, 1) and the smallest
        // set of 6 takes 2 rows.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        rvOtherFun.setLayoutManager(layoutManager)
        rvOtherFun.setAdapter(mineAdapter)
        mineAdapter.setOnItemClickListener(this)
    }

    // First load of the current user's info; the result arrives through getUserInfo.
    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadUserInfo(UserInfoManager.userIdtoString)
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_mine
    }

    // Every header view shares this fragment as its listener, and onClick tells them apart by view
    // id.
    override fun initView(rootView: View) {
        setting.setOnClickListener(this)
        btn_edit.setOnClickListener(this)
        ll_charge.setOnClickListener(this)
        iv_guard_rank.setOnClickListener(this)
        ll_profit.setOnClickListener(this)
        ll_head_view.setOnClickListener(this)
        iv_order_vip.setOnClickListener(this)
        llMyHonor.setOnClickListener(this)
        llFollowAndFans.setOnClickListener(this)
        cslMoney.setOnClickListener(this)
    }

    // Observes with the fragment as lifecycle owner. Null results are ignored, so a failed load
    // leaves the previously bound data on screen.
    override fun observeLiveData() {
        viewModel.getUserInfo.observe(this, object : Observer<UserInfoModel?> {

            override fun onChanged(t: UserInfoModel?) {
                if (t != null) {
                    bindUserInfo(t)
                }
            }
        })
    }

    // The reload runs only while App.isShowme is true; otherwise the page keeps whatever the last
    // bind drew.
    override fun onResume() {
        super.onResume()
        if (App.isShowme) {
            viewModel.loadUserInfo(UserInfoManager.userIdtoString)
        }
        familyLottieView.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        familyLottieView.resumeAnimation()
    }

    /**
     *   绑定用户信息
     */
    @SuppressLint("SetTextI18n")
    private fun bindUserInfo(t: UserInfoModel) {
        // This runs on every non-null getUserInfo emission, including each reload from onResume.
        // Clearing first stops the entries from piling up on each rebind.
        modelList.clear()
        userInfo = t
        GlideHelper.loadAvatar(headImg, t.avatar)
        // The bold condensed typeface is loaded from assets on every bind and applied to the
        // numeric text views.
        val dinCond = Typeface.createFromAsset(mContext.getAssets(), "DINCond-Bold.otf")
        strFollow_size.setTypeface(dinCond)
        strFans_size.setTypeface(dinCond)
        tvMoneyHead.setTypeface(dinCond)
        tvBeansHead.setTypeface(dinCond)
        tvOtherFun.setTypeface(dinCond)
        tvMoney.setTypeface(dinCond)
        tvBeans.setTypeface(dinCond)
        tv_user_id.setText(String.format("ID : %s", t.uid.toString()))
        nickname.setText(t.nickname)
        // An empty shell or the exact string "0" hides the number and shows the placeholder title.
        // A value such as "0.00" does not equal "0", so it is formatted and shown.
        if (TextUtils.isEmpty(t.shell) || "0" == t.shell) {
            tvBeans.setVisibility(View.GONE)
            tvBeansTitle.setText("这里空空如也~")
        } else {
            tvBeans.setVisibility(View.VISIBLE)
            tvBeans.setText(Utility.formatCountTwoDecimals(t.shell))
            tvBeansTitle.setText("余额")
        }
        // Same rule as above, applied to coin for the money block.
        if (TextUtils.isEmpty(t.coin) || "0" == t.coin) {
            tvMoney.setVisibility(View.GONE)
            tvMoneyTitle.setText("这里空空如也~")
        } else {
            tvMoney.setVisibility(View.VISIBLE)
            tvMoney.setText(Utility.formatCountTwoDecimals(t.coin))
            tvMoneyTitle.setText("余额")
        }
        strFollow_size.setText(t.concern)
        strFans_size.setText(t.fans)
        // Also feeds entry 5 in onItemClick; the badge below uses the same emptiness test to show
        // the name and play or cancel the animation.
        hasFamily = t.familyname!!.length > 0
        if (TextUtils.isEmpty(t.familyname)) {
            rlFamilyName.setVisibility(View.GONE)
            familyLottieView.cancelAnimation()
        } else {
            rlFamilyName.setVisibility(View.VISIBLE)
            tvFamilyName.setText(t.familyname)
            familyLottieView.playAnimation()
        }
        if (t.avatar_status) {
            tvImgAudit.setVisibility(View.VISIBLE)
        } else {
            tvImgAudit.setVisibility(View.GONE)
        }
        if (!t.is_agent && !hasFamily) {
        }
        // Managers get the official icon hidden; this method never sets it back to visible.
        if (UserInfoManager.loginInfo!!.ismanager()) {
            icon_official.setVisibility(View.GONE)
        }
        if (t.authStatus != null) {
            when (t.authStatus) {
                "1" -> isAnchor = false
                "2" -> isAnchor = true
                "3" -> isAnchor = false
                "4" -> isAnchor = true
            }
        }
        // isAnchor is finally decided by the authName literal, the same check that adds the charm
        // and backstage entries below.
        isAnchor = t.authName == "已认证"
        // Invalid phone numbers are blanked on the model object itself, so anything else holding
        // this instance sees the empty value.
        if (!TCUtils.isPhoneNumber(t.cellphone)) {
            t.cellphone = ""
        }
        // Level icon is looked up by uid.
        UserMemberLevel(context).showLevelIcon(icon_title, t.uid)
        if (t.sex == "1") {
            icon_sex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.male))
        } else {
            icon_sex.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.female))
        }
        // Entries are appended in score order, with three conditional ones. For example, a
        // verified agent gets all 9, while an unverified user who is neither agent nor vice agent
        // gets 6: reward, grade, safety, union, studio and customer service.
        modelList.add(rewardModel)
        modelList.add(gradeModel)
        if (t.authName == "已认证") {
            modelList.add(charmModel)
        }
        modelList.add(safetyModel)
        modelList.add(unionModel)
        if (t.is_agent || t.is_viceAgent) {
            modelList.add(unionRankModel)
        }
        modelList.add(studioManageModel)
        if (t.authName == "已认证") {
            modelList.add(backstageModel)
        }
        modelList.add(customerServiceModel)
        // The same list instance is passed again after being refilled, and the explicit notify
        // redraws the grid.
        mineAdapter.setNewData(modelList)
        mineAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Wrapped in the instrumentation enter/exit pair. The early return for a null userInfo calls
    // the exit itself, so that path is also closed.
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.getId()) {
            R.id.setting -> {
                val settingIntent = Intent(activity, FragmentMgrActivity::class.java)
                settingIntent.putExtra("FRAGMENTNAME", "SettingFragment")
                startActivity(settingIntent)
            }
            R.id.btn_edit -> {
                val editIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                editIntent.putExtra("FRAGMENTNAME", "EditInfoFragment")
                startActivity(editIntent)
            }
            R.id.ll_charge -> {
                val webText = WebTransportModel()
                // Recharge page URL carries the current user id as a uid query parameter; cslMoney
                // below opens the same page.
                webText.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.userId
                webText.title = "充值"
                if (webText.url.length > 0) {
                    WebActivity.start(getActivity(), webText)
                }
            }
            // Passes the current user's id string as fragmentData to the guardian ranking page.
            R.id.iv_guard_rank -> {
                val prizeIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                prizeIntent.putExtra("FRAGMENTNAME", "GuardianRankingFragment")
                prizeIntent.putExtra("fragmentData", UserInfoManager.userIdtoString)
                startActivity(prizeIntent)
            }
            R.id.iv_order_vip -> {
                val nobilityText = WebTransportModel()
                nobilityText.url = AppConfig.nobilityUrl
                nobilityText.title = "开通贵族"
                nobilityText.agentId = "0"
                if (nobilityText.url.length > 0) {
                    WebActivity.start(getActivity(), nobilityText)
                }
            }
            R.id.ll_profit -> {
                val profitIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                profitIntent.putExtra("FRAGMENTNAME", "MyProfitFragment")
                startActivity(profitIntent)
            }
            // The avatar row and the follow/fans row both open FollowAndFansActivity with the uid
            // as a string under the "userinfo" key.
            R.id.ll_head_view, R.id.llFollowAndFans -> if (userInfo == null) {
                NBSActionInstrumentation.onClickEventExit()
                return
            } else {
                val intent = Intent(getActivity(), FollowAndFansActivity::class.java)
                val bundle = Bundle()
                bundle.putString("userinfo", userInfo!!.uid.toString() + "")
                intent.putExtras(bundle)
                getActivity()!!.startActivity(intent)
            }
            R.id.llMyHonor -> {
                val honorIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                honorIntent.putExtra("FRAGMENTNAME", "HonorControlFragment")
                startActivity(honorIntent)
            }
            R.id.cslMoney -> {
                val rechargeText = WebTransportModel()
                rechargeText.url = AppConfig.rechargeCoinUrl + "?uid=" + UserInfoManager.userId
                rechargeText.title = "充值"
                if (rechargeText.url.length > 0) {
                    WebActivity.start(getActivity(), rechargeText)
                }
            }
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Looks up the tapped entry in the adapter's current data and branches on its score, because
    // the position shifts with the conditional entries. For an unverified user, position 2 is
    // account safety (score 4), not charm level.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val model = mineAdapter.getData()[position]
        when (model.score) {
            1 -> {
                val rewardText = WebTransportModel()
                // Web entries open only when their configured URL is non-empty.
                rewardText.url = AppConfig.rewardUrl
                rewardText.title = "欢币历史"
                if (rewardText.url.length > 0) {
                    WebActivity.start(getActivity(), rewardText)
                }
            }
            2 -> {
                val gradeIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                gradeIntent.putExtra("FRAGMENTNAME", "MyLevelFragment")
                startActivity(gradeIntent)
            }
            3 -> {
                val mLevelIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                mLevelIntent.putExtra("FRAGMENTNAME", "AnchorLevelFragment")
                startActivity(mLevelIntent)
            }
            4 -> {
                val safeIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                safeIntent.putExtra("FRAGMENTNAME", "NumberAndSafeFragment")
                startActivity(safeIntent)
            }
            // Agents go to the invite-anchor page and stop. Vice agents get no action. Other users
            // open the family page only when hasFamily is false, so a user already in a family
            // gets no action.
            5 -> {
                if (userInfo!!.is_agent) {
                    val inviteIntent = Intent(activity, FragmentMgrActivity::class.java)
                    inviteIntent.putExtra("FRAGMENTNAME", "InviteAnchorFragment")
                    startActivity(inviteIntent)
                    return
                }
                if (userInfo!!.is_viceAgent) {
                    return
                }
                if (!hasFamily) {
                    val familyIntent = Intent(activity, FragmentTransparentActivtiy::class.java)
                    familyIntent.putExtra("FRAGMENTNAME", "MyFamilyFragment")
                    startActivity(familyIntent)
                }
            }
            6 -> {
                val unionLevelText = WebTransportModel()
                unionLevelText.url = AppConfig.ghLevelUrl
                unionLevelText.title = "公会等级"
                if (unionLevelText.url.length > 0) {
                    WebActivity.start(getActivity(), unionLevelText)
                }
            }
            7 -> {
                // Bails out before the toast or intent if the fragment is no longer attached.
                if (activity == null) {
                    return
                }
                if (isAnchor) {
                    val roomManageIntent = Intent(activity, FragmentMgrActivity::class.java)
                    roomManageIntent.putExtra("FRAGMENTNAME", "LiveRoomManagerFragment")
                    startActivity(roomManageIntent)
                } else {
                    ToastUtils.showNonEmptyToast(activity, "你还不是主播~")
                }
            }
            // The backstage page opens through its own web activity rather than WebActivity.
            8 -> {
                val backstageText = WebTransportModel()
                backstageText.url = AppConfig.webHashUrl
                backstageText.title = "主播后台"
                if (backstageText.url.length > 0) {
                    WebAnchorBackStageActivity.start(getActivity(), backstageText)
                }
            }
            9 -> openCustomerService()
            else -> {
            }
        }
    }

    // Starts a customer-service chat. User id, name and avatar come from UserInfoManager rather
    // than from the bound userInfo, and the avatar read uses !!. The app key and skill set id come
    // from EnvironmentConfig.
    private fun openCustomerService() {
        val information = Information()
        information.setAppkey(EnvironmentConfig.ZC_APPKEY)
        information.setUid(UserInfoManager.userIdtoString)
        information.setUname(UserInfoManager.userName)
        information.setRealname(UserInfoManager.userIdtoString)
        information.setFace(UserInfoManager.userInfo!!.avatar)
        information.setRemark("")
        information.setVisitUrl("官方客服")
        information.setSkillSetId(EnvironmentConfig.ZC_GROUPID)
        // Extra fields sent with the chat: user id, device model plus Android version, app name,
        // and a fixed source label.
        val map = HashMap<String, String>()
        map["customField1"] = UserInfoManager.userIdtoString
        // Model and version strings are concatenated with no separator.
        map["customField2"] = Utility.getDeviceModel() + Utility.getAndroidVersion()
        map["customField3"] = "平台 2渠道 " + AppConfig.appName
        map["customField4"] = "官方客服"
        information.setCustomerFields(map)
        CustomerserviceManager.getInstance().startChat(context, information)
    }

}
