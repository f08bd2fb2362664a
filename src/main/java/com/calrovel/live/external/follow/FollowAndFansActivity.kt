/*
 * Shows one user's profile header above a paged list of that user's follows or fans, for the user
 * id passed in the "userinfo" extra. setViewData reads the id and builds the list with the profile
 * as its header. onResume and pull-to-refresh ask the view model for the profile and page 1 of the
 * current list. Observers in observeLiveData fill the header through updateUserInfo, replace or
 * append list data depending on isLoadMore, and store the next page index in pageNum. Tapping a
 * live indicator sends a group-management query whose answer decides whether ViewerLiveActivity
 * opens or a blocked dialog appears.
 */
package com.calrovel.live.external.follow

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.password.DeblockingFragmentDialog
import com.calrovel.live.fragment.DialogShowPic
import com.calrovel.live.funaction.AdapterItemCallBack
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.room.ViewerLiveActivity
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.MyOnPageChangeListener
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.DialogchangHeadImage
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.RankLevelView
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.UserInfoModel
import com.galmeto.base.helper.UserInfoManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Implements the click, list-item click and page-change callbacks itself, so one instance handles
 * every header view registered in bindHeaderViews. The NBS annotation goes with the
 * instrumentation calls in the lifecycle overrides further down.
 */
@NBSInstrumented
class FollowAndFansActivity : BaseActivity<FollowAndFansViewModel>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MyOnPageChangeListener.onPageChangeListener {


    /**
     * Dispatches on view id. The enter and exit instrumentation calls bracket the whole switch.
     * Some ids come from com.renleno.living.R rather than this package's R, and they must match
     * the ids looked up in bindHeaderViews for the branches to fire.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            com.renleno.living.R.id.btnBack -> finish()
            com.renleno.living.R.id.headImg -> {
                // Passes the avatar of the last loaded profile to DialogShowPic.
                if (userInfo != null){
                    val dialogShowPic = DialogShowPic()
                    dialogShowPic.showPic(this, userInfo.avatar)
                }
            }
            R.id.btnSetting -> {
                // isSelf starts true and is set by updateUserInfo, so before the first profile
                // response this button takes the settings branch.
                if (isSelf) {
                    val intent = Intent(this, FragmentMgrActivity::class.java)
                    intent.putExtra("FRAGMENTNAME", "SettingFragment")
                    startActivity(intent)
                } else {
                    showOperateDialog()
                }
            }
            R.id.btn_copy -> {
                // Copies the uid as text and confirms with a toast.
                Utility.copyToClipboard(userInfo.uid.toString(), this)
                ToastUtils.showNonEmptyToast(this, "复制成功")
            }
            R.id.tvUnFollow -> {
                // Sends "cancel" when already following and "follow" otherwise. myconcern is
                // flipped by the addFollow/cancelFollow observers, not here, so a second tap
                // before the response sends the same action again.
                if (userInfo.myconcern) {
                    viewModel.followOrUnfollow(userInfo.uid.toString(),"cancel")
                } else {
                    viewModel.followOrUnfollow(userInfo.uid.toString(),"follow")
                }
            }
            R.id.iv_follows -> {
                // Same toggle as tvUnFollow. Only one of the two views is visible at a time,
                // chosen from myconcern.
                if (userInfo.myconcern) {
                    viewModel.followOrUnfollow(userInfo.uid.toString(),"cancel")
                } else {
                    viewModel.followOrUnfollow(userInfo.uid.toString(),"follow")
                }
            }
            R.id.llLiving -> {
                // Both live views go through joinLiveRoom, which decides from livingStatus whether
                // anything happens.
                joinLiveRoom()
            }
            R.id.iv_anchor_live -> {
                joinLiveRoom()
            }
            R.id.Rank -> {
                // Opens the ranking fragment in a transparent host, handing it the displayed
                // user's id as fragmentData.
                val intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment")
                intent.putExtra("fragmentData", adminUserId)
                startActivity(intent)
            }
            R.id.rlTab1 -> {
                // Switching tab resets paging. listType picks the endpoint that later refresh and
                // load-more calls use, pageNum returns to 1, and isLoadMore is false so the list
                // observer replaces rather than appends.
                listType = "follow"
                pageNum = 1
                isLoadMore = false
                viewModel.loadFollowOrFansList(AppConfig.myConcernUrl,adminUserId,pageNum.toString(),  "follow")
                // resetTabs greys both tabs first, so the highlight for this tab must be applied
                // after it.
                resetTabs()
                tabImage1.setBackgroundResource(R.drawable.btn_click_bg_blue)
                tab1.setTextColor(ContextCompat.getColor(this@FollowAndFansActivity, R.color.color_2B2B2B))
                pageChanger.onPageSelected(0)
                tab1.setSelected(true)
            }
            R.id.rlTab2 -> {
                // Mirror of the first tab, using the fans URL and page index 1 of the pager.
                listType = "fans"
                pageNum = 1
                isLoadMore = false
                viewModel.loadFollowOrFansList(AppConfig.myFansUrl,adminUserId,pageNum.toString(),  "fans")
                resetTabs()
                tabImage2.setBackgroundResource(R.drawable.btn_click_bg_blue)
                tab2.setTextColor(ContextCompat.getColor(this@FollowAndFansActivity, R.color.color_2B2B2B))
                pageChanger.onPageSelected(1)
                tab2.setSelected(true)
            }
        }

        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the tapped row from this activity's adapter field, not the callback parameter. It
        // records the current list size in App.follewCount, then opens another instance of this
        // screen for that row's uid.
        val model = this.adapter.getData().get(position)
        App.follewCount = this.adapter.getData().size
        val intent = Intent(this@FollowAndFansActivity, FollowAndFansActivity::class.java)
        val bundle = Bundle()
        bundle.putString("userinfo", model.uid)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Works as a two-level menu. The first list comes from App.repostItem. Choosing the report
     * entry opens a second list from App.repostList, whose chosen text becomes the report reason.
     * Choosing the blacklist entry blocks the user directly, and any other entry does nothing.
     * headImageDialog is reassigned for the second level.
     */
    private fun showOperateDialog() {
        headImageDialog = DialogchangHeadImage<String>()
        headImageDialog.showItems(this, object : AdapterItemCallBack {
            override fun onItemSelected(item: String) {
                if (item == "举报") {
                    headImageDialog = DialogchangHeadImage<String>()
                    headImageDialog.showItems(this@FollowAndFansActivity, object : AdapterItemCallBack {
                        override fun onItemSelected(item: String) {
                            val touid = userInfo.uid.toString()
                            val reason = item
                            viewModel.reportUser(touid,reason)
                        }
                    }, App.repostList)
                } else if (item == "加入黑名单") {
                    viewModel.blockUser(userInfo.uid.toString())
                }
            }
        }, App.repostItem)
    }

    private fun joinLiveRoom() {
            // Only statuses "1" and "2" lead anywhere, and any other value is ignored. The status
            // travels on as the type and finally becomes the status argument of manageGroup.
            if ("1" == userInfo.livingStatus)
                enterLiveRoom("1")
            else if ("2" == userInfo.livingStatus)
                enterLiveRoom("2")

    }


    private lateinit var headImageDialog: DialogchangHeadImage<String>
    /**
     * Assigned only in the getHomePage observer, so every handler that reads it needs the profile
     * response to have arrived first.
     */
    private lateinit var userInfo: UserInfoModel
    private lateinit var userId: TextView
    private lateinit var nickname: TextView
    private lateinit var btnCopy: TextView

    private lateinit var btnBack: ImageView
    private lateinit var sexImage: ImageView
    private lateinit var rankLayout: LinearLayout
    /**
     * Next page to request, taken from the response's npi. Example: page 1 returns npi 2, so the
     * next load-more sends "2". A later npi of -1 makes the following pull-up stop.
     */
    private var pageNum = 1
    /**
     * True for the signed-in user's own profile, which routes btnSetting to the settings screen.
     */
    private var isSelf = true

    private lateinit var headImg: ImageView
    private lateinit var imageLevel: RankLevelView
    private lateinit var btnSetting: ImageView
    private lateinit var blurImages: ImageView
    private lateinit var tabImage1: ImageView
    private lateinit var tabImage2: ImageView
    private lateinit var tab1: TextView
    private lateinit var tab2: TextView
    /**
     * Either "follow" or "fans". Refresh, load-more and onResume branch on it to pick the URL and
     * list type.
     */
    private var listType = "follow"
    private lateinit var pageChanger: MyOnPageChangeListener

    private lateinit var topLayout: RelativeLayout
    private lateinit var ivFollows: ImageView
    private lateinit var rlFollowInfo: RelativeLayout
    private lateinit var tvUnFollow: TextView
    private lateinit var ivVipLogo: ImageView
    private lateinit var ivTreasureLogo: RankLevelView
    private lateinit var ivBeautyNum: ImageView
    private lateinit var tvFollowNum: TextView
    private lateinit var tvFansNum: TextView
    private lateinit var ivAnchorStart: ImageView
    private lateinit var ivAnchorLive: ImageView
    private lateinit var ivLiveAnim: LottieAnimationView
    private lateinit var llLiving: LinearLayout
    private lateinit var rlTab1: RelativeLayout
    private lateinit var rlTab2: RelativeLayout

    /**
     * Set from the profile's unLiving only when livingStatus is "1" or "2", which are exactly the
     * statuses joinLiveRoom acts on.
     */
    private lateinit var liveModel: LiveModel
    private lateinit var adapter: FollowAndFansAdapter
    /**
     * Read by both list observers: true appends the response, false replaces the list.
     */
    private var isLoadMore = false
    private var isRefreshing = false
    private fun initListView() {
        // The header is inflated and bound before the adapter is created because the profile views
        // live inside the adapter header, not in the activity layout.
        val manager = LinearLayoutManager(this)
        manager.setOrientation(LinearLayoutManager.VERTICAL)
        val headView = mInflater.inflate( R.layout.top_headview_follew_or_fans, null, false)
        bindHeaderViews(headView)
        adapter = FollowAndFansAdapter()
        adapter.addHeaderView(headView)
        findViewById<RecyclerView>(R.id.rvFollow).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rvFollow).setAdapter(adapter)
        adapter.setOnItemClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srFollowLayout).setOnRefreshListener(object :OnRefreshListener{
            // Reloads the profile and page 1 of the current list. finishRefresh is called right
            // away rather than when the responses arrive.
            override fun onRefresh(refreshLayout : RefreshLayout) {
                isLoadMore = false
                isRefreshing = true
                viewModel.loadHomePage(adminUserId)
                if (listType.equals("follow")){
                    viewModel.loadFollowOrFansList( AppConfig.myConcernUrl,adminUserId ,"1",  "follow")

                }else{
                    viewModel.loadFollowOrFansList(AppConfig.myFansUrl,adminUserId,"1",  "fans")
                }
                // Re-enabling load-more undoes the disabling done once npi reached -1.
                findViewById<SmartRefreshLayout>(R.id.srFollowLayout).setEnableLoadMore(true)
                refreshLayout.finishRefresh()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.srFollowLayout).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // npi为-1表示没有下一页
                if (pageNum == -1) {
                    // With no next page, pageNum is put back to 1 and load-more stays disabled
                    // until a pull-to-refresh turns it on again.
                    pageNum = 1
                    isLoadMore = false
                    ToastUtils.showNonEmptyToast(this@FollowAndFansActivity, "沒有更多了")
                    findViewById<SmartRefreshLayout>(R.id.srFollowLayout).setEnableLoadMore(false)
                    refreshLayout.finishLoadMore()
                    return
                }
                // Appends the page named by the previous response's npi. finishLoadMore(2000) ends
                // the loading state after a 2000 ms delay instead of waiting for the response.
                isLoadMore = true
                if (listType.equals("follow")){
                    viewModel.loadFollowOrFansList( AppConfig.myConcernUrl,adminUserId ,pageNum.toString(),  "follow")
                }else{
                    viewModel.loadFollowOrFansList( AppConfig.myFansUrl,adminUserId ,pageNum.toString(),  "fans")
                }
                findViewById<SmartRefreshLayout>(R.id.srFollowLayout).setEnableLoadMore(true)
                isRefreshing = false
                refreshLayout.finishLoadMore(2000)
            }
        })
    }

    /**
     * Puts both tabs in the unselected look, with grey text and transparent indicators. Callers
     * then highlight the chosen tab.
     */
    private fun resetTabs() {
        tab1.setSelected(true)
        tab2.setSelected(false)
        tabImage1.setBackgroundResource(R.color.transparent)
        tabImage2.setBackgroundResource(R.color.transparent)
        tab1.setTextColor(ContextCompat.getColor(this@FollowAndFansActivity, R.color.color_999999))
        tab2.setTextColor(ContextCompat.getColor(this@FollowAndFansActivity, R.color.color_999999))
    }

    private lateinit var animationDrawable: AnimationDrawable

    /**
     * 当前展示的用户ID
     */
    private lateinit var adminUserId: String

    override fun requestLayoutId(): Int {
        // The window setup runs while the layout id is being supplied.
        PubUtils.setupWindow(this)
        return R.layout.activity_follow_and_fans
    }

    /**
     * Callers must pass the "userinfo" extra, because onResume and every request read adminUserId.
     * The loading dialog shown here is hidden when the profile response arrives.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        val intent = intent
        if (intent.getExtras() != null) {
            adminUserId = getIntent().getStringExtra("userinfo")!!
        }
        LoadingDialog.showLoading(this)
        initListView()
    }

    private fun enterLiveRoom(type: String) {
        // For a password room, a dialog collects the password. onUnlock continues only when the
        // returned room id matches this model's room; otherwise it shows a wrong-password toast.
        // Closing the dialog hides the loading dialog.
        if (liveModel.room_password == "1") { //说明是密码房
            var deblockingFragment = DeblockingFragmentDialog()
            deblockingFragment.setRoomInfo(0, liveModel!!.getAvRoomId())
            deblockingFragment.setListener(object : DeblockingFragmentDialog.DeblockingDialogListener {
                override fun onUnlock(roomCreatorId: Int, roomId: String, password: String) {
                    if (roomId.equals(liveModel!!.getAvRoomId())) {
                        liveModel.setPass(password)
                        // The five-argument overload passes status = type, with no live value.
                        addToBlacklist(liveModel, 1, 4, UserInfoManager.userIdtoString, type)
                    } else {
                        ToastUtils.showNonEmptyToast(this@FollowAndFansActivity, "密码错误，请重新输入")
                    }
                }
                override fun onDismiss() {
                    LoadingDialog.hideLoading()
                }
            })
            deblockingFragment!!.show(supportFragmentManager, "dialog")
        } else {
            // The six-argument overload is called with live = null.
            addToBlacklist(liveModel, 1, 4, UserInfoManager.userIdtoString, null, type)
        }
    }

    /**
     * Returns without a request when the model, its host or the host uid is null. Otherwise it
     * forwards with live set to null.
     */
    fun addToBlacklist(liveModel: LiveModel?, actionType: Int, type: Int, resultString: String, status: String ) {
        if (liveModel == null || liveModel.host == null) {
            return
        }
        if (liveModel.host.uid != null) {
            submitBlacklist(liveModel, actionType, type, resultString, null, status)
        }
    }

    /**
     * The group-management request uses the host uid twice with "blacklist"/"search". Its answer
     * arrives through managerGroupLiveData, which decides whether the room is entered.
     */
    private fun submitBlacklist(liveModel: LiveModel?, isAdmin: Int, type: Int, resultString: String, live: String?, status: String ) {
        // Both callers have already returned on a null model, host or host uid, so these non-null
        // assertions hold on those paths. The host uid is sent in both id positions.
        viewModel.manageGroup(liveModel!!.host.uid,liveModel!!.host.uid,"blacklist",
            "search",resultString,"0",status)
    }

    /**
     * Same guards as the five-argument overload, but it forwards the given live value.
     */
    fun addToBlacklist(liveModel: LiveModel?, actionType: Int, type: Int, resultString: String, live: String?, status: String) {
        if (liveModel == null || liveModel.host == null) {
            return
        }
        if (liveModel.host.uid != null) {
            submitBlacklist(liveModel, actionType, type, resultString, live, status)
        }
    }

    private fun bindHeaderViews(headView: View) {
        // Every view is looked up in the header, since the header is the only place these ids
        // exist. The pager listener starts on page 0, the follow tab.
        val ivUnusedImage = headView.findViewById<ImageView>(R.id.iv_bottom_line)
        tab1 = headView.findViewById<TextView>(R.id.tab_1)
        tab2 = headView.findViewById<TextView>(R.id.tab_2)
        btnCopy = headView.findViewById<TextView>(R.id.btn_copy)
        tabImage1 = headView.findViewById<ImageView>(R.id.tab_img_1)
        tabImage2 = headView.findViewById<ImageView>(R.id.tab_img_2)
        tab1.setSelected(true)
        tab1.setText("关注")
        tab2.setText("粉丝")

        pageChanger = MyOnPageChangeListener("FollewOrFansActivity", this)
        pageChanger.initIndicator(ivUnusedImage, this)
        pageChanger.onPageSelected(0)

        blurImages = headView.findViewById<ImageView>(R.id.BlurImages)
        headImg = headView.findViewById(com.renleno.living.R.id.headImg)
        btnBack = headView.findViewById(com.renleno.living.R.id.btnBack)
        ivFollows = headView.findViewById(R.id.iv_follows)
        rlFollowInfo = headView.findViewById(R.id.rlFollowInfo)
        tvUnFollow = headView.findViewById(R.id.tvUnFollow)
        btnSetting = headView.findViewById(R.id.btnSetting)
        imageLevel = headView.findViewById<RankLevelView>(R.id.imageLevel)
        userId = headView.findViewById(com.renleno.living.R.id.userId)
        nickname = headView.findViewById(com.renleno.living.R.id.nickname)
        sexImage = headView.findViewById(com.renleno.living.R.id.six)
        rankLayout = headView.findViewById(R.id.Rank)
        topLayout = headView.findViewById(R.id.linearLayout2)
        ivVipLogo = headView.findViewById(R.id.iv_vip_level)
        // Uses the same id as imageLevel, so both fields refer to one widget and updateUserInfo's
        // level calls all act on it.
        ivTreasureLogo = headView.findViewById<RankLevelView>(R.id.imageLevel)
        ivBeautyNum = headView.findViewById(R.id.iv_beauty_number)
        tvFollowNum = headView.findViewById(R.id.tv_follow_num)
        tvFansNum = headView.findViewById(R.id.tv_fans_num)
        ivAnchorStart = headView.findViewById(R.id.iv_anchor_start)
        ivAnchorLive = headView.findViewById(R.id.iv_anchor_live)
        ivLiveAnim = headView.findViewById(R.id.ivLiveAnim)
        llLiving = headView.findViewById(R.id.llLiving)
        rlTab1 = headView.findViewById(R.id.rlTab1)
        rlTab2 = headView.findViewById(R.id.rlTab2)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The top margin equals the status bar height so the header row
            // starts below the status bar on API 21 and above.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(15, App.statusBarHeight, 0, 0)
            topLayout!!.setLayoutParams(params)
        }

        // All header controls share onClick, which tells them apart by view id.
        rlTab1.setOnClickListener(this)
        rlTab2.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        btnSetting.setOnClickListener(this)
        ivFollows.setOnClickListener(this)
        tvUnFollow.setOnClickListener(this)
        rankLayout.setOnClickListener(this)
        headImg.setOnClickListener(this)
        ivAnchorLive.setOnClickListener(this)
        llLiving.setOnClickListener(this)
        btnCopy.setOnClickListener(this)
    }

    /**
     * Called by MyOnPageChangeListener. Only positions 0 and 1 change the tabs; any other position
     * leaves them as they are.
     */
    override fun onPageChanged(position: Int) {
        if (position == 0) {
            tab1.setSelected(true)
            tab2.setSelected(false)
            tab1.setTextColor(Color.parseColor("#2b2b2b"))
            tab2.setTextColor(Color.parseColor("#999999"))
        } else if (position == 1) {
            tab1.setSelected(false)
            tab2.setSelected(true)
            tab1.setTextColor(Color.parseColor("#999999"))
            tab2.setTextColor(Color.parseColor("#2b2b2b"))
        }
    }

    override fun isToolBarEnable(): Boolean {
        // This screen draws its own header, so the base toolbar is turned off.
        return false
    }

    override fun onResume() {
        // Reloads the profile and page 1 of the current list on every resume, so returning from a
        // profile opened by a row tap shows fresh counts and follow state. isLoadMore is cleared
        // so the reply replaces the list.
        NBSAppInstrumentation.activityResumeBeginIns(FollowAndFansActivity::class.java.name)
        super.onResume()
        isLoadMore = false
        viewModel.loadHomePage(adminUserId)
        if (listType.equals("follow")){
            viewModel.loadFollowOrFansList( AppConfig.myConcernUrl,adminUserId ,"1",  "follow")
        }else{
            viewModel.loadFollowOrFansList(AppConfig.myFansUrl,adminUserId,"1",  "fans")
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun observeLiveData() {
        // The follow and unfollow replies reload the profile for fresh counts and flip myconcern
        // locally, so the next tap sends the opposite action even before that reload lands.
        viewModel.addFollow.observe(this, Observer {
            if (it != null){
                viewModel.loadHomePage(adminUserId)
                ToastUtils.showNonEmptyToast(applicationContext,"关注成功!")
                userInfo.myconcern = true
                tvUnFollow.setVisibility(View.GONE)
                ivFollows.setVisibility(View.VISIBLE)

            }
        })
        viewModel.cancelFollow.observe(this, Observer {
            if (it != null){
                viewModel.loadHomePage(adminUserId)
                ToastUtils.showNonEmptyToast(applicationContext,"已取消关注!")
                userInfo.myconcern = false
                tvUnFollow.setVisibility(View.VISIBLE)
                ivFollows.setVisibility(View.GONE)

            }
        })

        // Both lists feed the same adapter with identical handling. pageNum takes npi, and a value
        // of -1 makes the next load-more show the no-more toast and disable itself.
        viewModel.getFollowList.observe(this, Observer {
            if (it != null){
                if (isLoadMore){
                    adapter.addData(it.data)
                }else{
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                pageNum = it.npi
            }
        })
        viewModel.getFansList.observe(this, Observer {
            if (it != null){
                if (isLoadMore){
                    adapter.addData(it.data)
                }else{
                    adapter.setNewData(it.data)
                }
                adapter.notifyDataSetChanged()
                pageNum = it.npi
            }
        })

        // updateUserInfo works from its parameter, so assigning the field afterwards does not
        // affect it. The field becomes usable only from this point on.
        viewModel.getHomePage.observe(this, Observer {
            if (it != null){
                updateUserInfo(it)
                userInfo = it
                LoadingDialog.hideLoading()
            }
        })

        // Acts only on a success code. A countNum of 0 marks the live model with show = false and
        // opens the viewer with the reply's liveStatus. Any other count shows the blocked dialog
        // instead.
        viewModel.managerGroupLiveData.observe(this, Observer {
            if (it != null && HttpFunction.isSuccessCode(it.data.code.toString())){
                if (it.data.countNum == 0){
                    liveModel.show = false
                    ViewerLiveActivity.launch(this@FollowAndFansActivity, null, liveModel!!, null, null, it.liveStatus, "follow")
                }else{
                    CommDialog().showDialog(this,
                        "禁止进入",
                        "您已经被该房间列入黑名单了!",
                        true, R.color.main_red, "确认",
                        "", null)
                }
            }
        })
    }

    /**
     * Fills the header from one profile. It also records liveModel and isSelf, which joinLiveRoom
     * and the settings button later depend on.
     */
    private fun updateUserInfo(userInfo: UserInfoModel) {
        if (userInfo!!.vip_level != null){
            ivVipLogo.setVisibility(View.GONE)
            if (userInfo.vip_level == "1") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_huanqu)
            } else if (userInfo.vip_level == "2") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_youxia)
            } else if (userInfo.vip_level == "3") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_qishi)
            } else if (userInfo.vip_level == "4") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_bojue)
            } else if (userInfo.vip_level == "5") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_gongjue)
            } else if (userInfo.vip_level == "6") {
                ivVipLogo.setImageResource(R.drawable.vip_logo_dadi)
            }else {
                ivVipLogo.setVisibility(View.GONE)
            }
        }


        // Status "1" shows the animated live row and status "2" shows the other live icon. Both
        // take liveModel from unLiving, asserting that it is present for these statuses.
        if ("1" == userInfo.livingStatus) {

            liveModel = userInfo.unLiving !!
            ivAnchorLive.setVisibility(View.GONE)
            llLiving.setVisibility(View.VISIBLE)
            ivLiveAnim.playAnimation()
        } else if ("2" == userInfo.livingStatus) {
            liveModel = userInfo.unLiving !!
            ivAnchorLive.setVisibility(View.VISIBLE)
            llLiving.setVisibility(View.GONE)
            ivLiveAnim.cancelAnimation()
        } else {
            ivAnchorLive.setVisibility(View.GONE)
            llLiving.setVisibility(View.GONE)
        }
        // A level of "0" hides the level badge, and a null level leaves its visibility unchanged.
        if (userInfo.level != null){
            if (userInfo.level!!.equals("0")){
                ivTreasureLogo.setVisibility(View.GONE)
            }else{
                ivTreasureLogo.setVisibility(View.VISIBLE)
                ivTreasureLogo.setLevel(userInfo.level!!)
            }
        }

        // INVISIBLE rather than GONE keeps the follow area's space on the user's own profile.
        if (userInfo.uid == UserInfoManager.userId) {
            rlFollowInfo.setVisibility(View.INVISIBLE)
        } else {
            rlFollowInfo.setVisibility(View.VISIBLE)
        }


        // 判断是否是当前用户
        if (userInfo.uid == UserInfoManager.userId) {
            isSelf = true
            btnSetting.setVisibility(View.GONE)
        } else {
            isSelf = false
            btnSetting.setVisibility(View.GONE)
            btnSetting.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.follow_or_fans_more))
        }

        if (userInfo.myconcern) {
            tvUnFollow.setVisibility(View.GONE)
            ivFollows.setVisibility(View.VISIBLE)
        } else {
            tvUnFollow.setVisibility(View.VISIBLE)
            ivFollows.setVisibility(View.GONE)
        }


        val avatar = userInfo.avatar
        // Asserts the avatar is non-null and loads it only when non-empty. The blur background
        // below still receives it either way.
        if (avatar!!.length > 0)
            GlideHelper.loadHeadImage( headImg, avatar)


        // Decides by the length of the uid's text. For example, uid 123456 has six characters and
        // shows the badge, while 1234567 does not.
        if (userInfo.uid.toString().length < 7) { //靓号
            ivBeautyNum.setVisibility(View.VISIBLE)
        } else {
            ivBeautyNum.setVisibility(View.GONE)
        }

        userId.setText(String.format("ID %s", userInfo.uid))
        tvFollowNum.setText(userInfo.concern)
        tvFansNum.setText( userInfo.fans)
        nickname.setText(userInfo.nickname)
        imageLevel.setLevel(userInfo.level)



        // The value "1" or the male label selects the male icon, and every other value shows the
        // female icon.
        if (userInfo.sex.equals("1") || userInfo.sex.equals("男")) {
            sexImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.male))
        } else {
            sexImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.female))
        }
        GlideHelper.loadBlurImage( blurImages, avatar)
        LoadingDialog.hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The NBS tracing and lifecycle hooks bracket each super call so the instrumentation sees
        // the activity's start and end points.
        NBSTraceEngine.startTracing(FollowAndFansActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FollowAndFansActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FollowAndFansActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FollowAndFansActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FollowAndFansActivity::class.java.name)
        super.onStop()
    }

    /**
     * Holds an NBSTraceUnit and starts as null. The accessors only read and write the backing
     * field.
     */
    var nbsTraceUnit: NBSTraceUnit? = null
    get() = field
    set(value) { field = value }
}
