/*
 * This screen shows a five-page pager of noble tiers with a tab indicator above it, plus one
 * shared buy button and shared text rows that change with the selected page. On every resume it
 * asks the server for the user's level state. The HTTP callback parses the reply and posts it
 * through the fragment's handler. onMessageReceived then copies the beans, amounts and per-tier
 * items into fields and calls updateButtonState to draw the first tier. Choosing a page, by swipe
 * or by tab tap, calls updateNobleView, which reads those same fields, so they must be filled
 * before a page is chosen. The buy button opens a web page for the tier in currentLevel, and the
 * customer icon opens a dialog.
 */
package com.calrovel.live.fragment.noble

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.calrovel.live.R
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.BaseFragment
import com.calrovel.live.funaction.HttpAction
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.http.HttpBusinessCallback
import com.calrovel.live.model.NobModel
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.model.base.CommonParseModel
import com.calrovel.live.utils.JsonUtil
import com.calrovel.live.utils.Utility
import com.galmeto.base.helper.UserInfoManager

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class NobleControlFragment : BaseFragment() {

    /**
     * These are the pager titles. The indicator takes its count from this array, so its size must
     * stay equal to the five child pages built in initViewPager.
     */
    private val tabTitles = arrayOf("VIP", "黄金", "铂金", "钻石", "至尊")

    /**
     * This is set from each response. Whether its start_time is empty decides what
     * updateExpireTime shows: a single expiry date or a start-to-expiry range.
     */
    private lateinit var canRelegationBean: NobModel.CanRelegationBean

    /**
     * This is the user's current level from the server. vip_level is compared with each item's id
     * to pick the owned, higher-owned or not-owned layout, and url is used to build
     * AppConfig.buyVipUrl.
     */
    private lateinit var viplevelBean: NobModel.ViplevelBean

    private var nowMoney = "0"//单月累计

    /**
     * It stays "0" unless a response carries recharge_amount. It is shown as the progress
     * numerator for tiers the user does not own.
     */
    private var rechargeAmount = "0"//已经充值

    /**
     * onCreate reads this from the arguments. It is passed to every child page and to the buy-page
     * model, so it must be set before initViewPager runs.
     */
    private lateinit var agentId: String

    /**
     * This is the one-based tier of the selected page, that is position + 1. It is sent as
     * vipLevel when the buy button is tapped, and it starts at 1 to match page 0.
     */
    private var currentLevel = 1

    /**
     * These are the per-tier entries from the last response, indexed by pager position. They are
     * replaced on each response and cleared in onDestroy.
     */
    private val items: MutableList<NobModel.ItemsBean> = ArrayList()

    companion object {
        // agentId goes into the arguments under "fragmentData" so that onCreate can read it back,
        // including after the system recreates the fragment.
        fun newInstance(agentId: String): NobleControlFragment {
            val fragment = NobleControlFragment()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData", agentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On Lollipop and later, content is laid out behind a transparent status bar. Older
        // versions fall back to a full-screen window. Both paths change the host activity's
        // window, not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = requireActivity().window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        return inflater.inflate(R.layout.fragment_noble_control_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // agentId is only assigned when arguments exist, so the fragment must be created through
        // newInstance.
        if (bundle != null) {
            agentId = bundle.getString("fragmentData")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached tier data is dropped only when the fragment itself is destroyed.
        // onDestroyView leaves it in place.
        items.clear()
    }

    /**
     * Builds one NobleFragment per tier, with ids "1" to "5" matching positions 0 to 4. It then
     * sets up the indicator, attaches the adapter, and wires page selection and three click
     * targets.
     */
    private fun initViewPager() {
        val vpNoble = requireView().findViewById<ViewPager>(R.id.vpNoble)
        val fragments = ArrayList<Fragment>()
        val nobleFragment1 = NobleFragment.newInstance("1", agentId)
        val nobleFragment2 = NobleFragment.newInstance("2", agentId)
        val nobleFragment3 = NobleFragment.newInstance("3", agentId)
        val nobleFragment4 = NobleFragment.newInstance("4", agentId)
        val nobleFragment5 = NobleFragment.newInstance("5", agentId)
        fragments.add(nobleFragment1)
        fragments.add(nobleFragment2)
        fragments.add(nobleFragment3)
        fragments.add(nobleFragment4)
        fragments.add(nobleFragment5)

        // initIndicator also binds the indicator to vpNoble, so swipes move the tab line and title
        // colours as well as tab taps.
        initIndicator()
        vpNoble.adapter = MyFragmentPagerAdapter(
            childFragmentManager,
            fragments
        )
        requireView().findViewById<ViewPager>(R.id.vpNoble)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Swipes reach updateNobleView from here. Tab taps also call it directly, so a tap
                // can redraw the same page twice.
                override fun onPageSelected(position: Int) {
                    updateNobleView(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
        // The fragment itself is the listener for all three views. onClick below tells them apart
        // by view id.
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnBuyNob1).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivNobCustomer).setOnClickListener(this)
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context as Context?)
        commonNavigator.scrollPivotX = 0.8f
        // Adjust mode makes the titles share the navigator width evenly instead of scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView =
                    ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = tabTitles[index]
                colorTransitionPagerTitleView.textSize = 17f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#A2A3A8")
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                // Moves the pager to the tapped tab and redraws the shared controls at once.
                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val vpNoble = requireView().findViewById<ViewPager>(R.id.vpNoble)
                        vpNoble.currentItem = index
                        updateNobleView(index)
                    }

                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 18dp lineWidth whatever the title
                // width, lifted 3dp from the bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.setColors(Color.parseColor("#ffffff"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.miNobleControl)
            .navigator = commonNavigator
        // Forwards pager scroll and selection events to the indicator, so it follows swipes.
        ViewPagerHelper.bind(
            requireView().findViewById<View>(R.id.miNobleControl) as MagicIndicator,
            requireView().findViewById<View>(R.id.vpNoble) as ViewPager
        )
    }

    override fun onResume() {
        super.onResume()
        //贵族开通情况
        gainNobState()
        // Each resume jumps back to the first tier. The texts for it are drawn by
        // updateButtonState once the new response has been handled.
        val vpNoble = requireView().findViewById<ViewPager>(R.id.vpNoble)
        vpNoble.currentItem = 0
    }

    /**
     * Sends the user id and token to the level endpoint. Only a parsed body with a success code is
     * forwarded; any other reply leaves the screen as it was.
     */
    private fun gainNobState() {
        HttpAction.getInstance().requestUidSession(
            AppConfig.vipLevelUrl,
            UserInfoManager.userIdtoString,
            UserInfoManager.token,
            object : HttpBusinessCallback() {
                override fun onSuccess(response: String) {
                    super.onSuccess(response)
                    // The subclass token keeps the NobModel type argument at runtime, so Gson can
                    // build the nested data object instead of a generic map.
                    val typeToken = NobModelTypeToken().type
                    val model = JsonUtil.getInstance().fromJsonWithType<CommonParseModel<NobModel>>(response, typeToken)
                    if (model != null && HttpFunction.isSuccessCode(model.code)) {
                        // The data is handed to the handler so that fields and views are changed
                        // in onMessageReceived, not inside the network callback. 261 is the what
                        // code that onMessageReceived checks, so the two values must match.
                        handler.obtainMessage(261, model.data)
                            .sendToTarget()
                    }
                }
            })
    }

    override fun onMessageReceived(msg: Message) {
        super.onMessageReceived(msg)
        if (msg.what == 261) {
            val model = msg.obj as NobModel
            canRelegationBean = model.canRelegationBean
            viplevelBean = model.viplevel
            // The two amounts keep their previous values when the response leaves them null.
            if (model.nowmoeny != null) nowMoney = model.nowmoeny
            if (model.recharge_amount != null) rechargeAmount = model.recharge_amount
            items.clear()
            // The item list is replaced as a whole, so positions always follow the order of the
            // latest response.
            items.addAll(model.items)
            // buyVipUrl and the cached user's vip_level are global. The buy button, and
            // updateExpireTime's first check, both use what this response set.
            AppConfig.buyVipUrl = AppConfig.qxWebBaseUrl + viplevelBean.url
            UserInfoManager.userInfo!!.vip_level = viplevelBean.vip_level
            updateButtonState()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateButtonState() {
        // Passing 0 always hides the date row. vip_level was just copied into the user info, and a
        // level of "0" already returns in the first check of updateExpireTime.
        updateExpireTime(0)
        // Example: vip_level "3" and items[0].id "1" are unequal strings, but 3 > 1 as Int, so the
        // second branch marks the first tier as owned and disables the button. Ids must parse as
        // integers.
        if (viplevelBean.vip_level == items[0].id) {
            requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                "开通金额: ${items[0].base_recharge}元/永久 \n 可获得${items[0].coin}星币"
            requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                "单月累计充值满${items[0].month_need}元 \n当前进度:永久获得"
            requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
            requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
            requireView().findViewById<Button>(R.id.btnBuyNob1)
                .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
        } else if (viplevelBean.vip_level.toInt() > items[0].id.toInt()) {
            requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                "开通金额: ${items[0].base_recharge}元/永久 \n可获得${Utility.abbreviateCountDecimal(items[0].coin)}星币"
            requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                "单月累计充值满${items[0].month_need}元 \n当前进度:永久获得"
            requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
            requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
            requireView().findViewById<Button>(R.id.btnBuyNob1)
                .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
        } else {
            requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                "开通金额: ${items[0].base_recharge}元/永久 \n可获得${Utility.abbreviateCountDecimal(items[0].coin)}星币"
            requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                "单月累计充值满${items[0].more_recharge}元 \n当前进度:${rechargeAmount}/${items[0].month_need}元"
            requireView().findViewById<Button>(R.id.btnBuyNob1).text = "开通"
            requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = true
            requireView().findViewById<Button>(R.id.btnBuyNob1)
                .setBackgroundResource(R.drawable.btn_corn_follow)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateNobleView(position: Int) {
        // currentLevel is one-based, so it lines up with the child page ids and with the level
        // given to updateExpireTime.
        currentLevel = position + 1
        // The customer icon is shown only on positions 3 and 4, the last two tiers.
        if (position < 3) {
            requireView().findViewById<ImageView>(R.id.ivNobCustomer).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.ivNobCustomer).visibility = View.VISIBLE
        }
        if (position < 1) {
            updateExpireTime(currentLevel)
            when {
                viplevelBean.vip_level == items[0].id -> {
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "开通金额: ${items[0].base_recharge}元/永久 \n可获得${Utility.abbreviateCountDecimal(items[0].coin)}星币"
                    requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                        "单月累计充值满${items[0].month_need}元 \n当前进度:永久获得"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
                    requireView().findViewById<Button>(R.id.btnBuyNob1)
                        .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                    requireView().findViewById<TextView>(R.id.tvGainWay2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.VISIBLE
                }
                viplevelBean.vip_level.toInt() > items[0].id.toInt() -> {
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "开通金额: ${items[0].base_recharge}元/永久 \n可获得${Utility.abbreviateCountDecimal(items[0].coin)}星币"
                    requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                        "单月累计充值满${items[0].month_need}元 \n当前进度:永久获得"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
                    requireView().findViewById<Button>(R.id.btnBuyNob1)
                        .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                    requireView().findViewById<TextView>(R.id.tvGainWay2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.VISIBLE
                }
                else -> {
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "开通金额: ${items[0].base_recharge}元/永久 \n可获得${Utility.abbreviateCountDecimal(items[0].coin)}星币"
                    requireView().findViewById<TextView>(R.id.tvGainWay2).text =
                        "单月累计充值满${items[0].more_recharge}元 \n当前进度:未获得"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btnBuyNob1).text = "开通"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = true
                    requireView().findViewById<Button>(R.id.btnBuyNob1)
                        .setBackgroundResource(R.drawable.btn_corn_follow)
                    // The first tier that is not owned hides the date row again here, after
                    // updateExpireTime has already run.
                    requireView().findViewById<TextView>(R.id.mNobilityDateTime).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tvGainWay2).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.VISIBLE
                }
            }
        } else {
            updateExpireTime(currentLevel)
            // Owned tier: the button is disabled and the second row and icon are hidden. The first
            // row then compares this month's total with more_recharge.
            if (viplevelBean.vip_level == items[position].id) {
                requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
                requireView().findViewById<Button>(R.id.btnBuyNob1).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
                requireView().findViewById<Button>(R.id.btnBuyNob1)
                    .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                requireView().findViewById<TextView>(R.id.tvGainWay2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.GONE

                //当前充值大于保级充值
                if (nowMoney.toDouble() > items[position].more_recharge.toDouble()) {
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "单月累计充值满${items[position].month_need}元 \n当前进度:保级成功"
                } else {
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "单月累计充值满${items[position].month_need}元 \n保级进度:${nowMoney}/${items[position].more_recharge}元"
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvGainWay2).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.ivInfoNum).visibility = View.GONE
                // A higher owned level counts this tier as already obtained.
                if (viplevelBean.vip_level.toInt() > items[position].id.toInt()) {
                    requireView().findViewById<Button>(R.id.btnBuyNob1).text = "已开通"
                    requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = false
                    requireView().findViewById<Button>(R.id.btnBuyNob1)
                        .setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "单月累计充值满${items[position].month_need}元 \n当前进度:已获得"
                } else {
                    requireView().findViewById<Button>(R.id.btnBuyNob1).text = "开通"
                    // On positions 1 to 4, a tier that is not owned hides the buy button entirely
                    // and shows only rechargeAmount against month_need.
                    requireView().findViewById<Button>(R.id.btnBuyNob1).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btnBuyNob1).isClickable = true
                    requireView().findViewById<Button>(R.id.btnBuyNob1)
                        .setBackgroundResource(R.drawable.btn_corn_follow)
                    requireView().findViewById<TextView>(R.id.tvGainWay1).text =
                        "单月累计充值满${items[position].month_need}元 \n当前进度:${rechargeAmount}/${items[position].month_need}元"
                    requireView().findViewById<TextView>(R.id.mNobilityDateTime).visibility =
                        View.GONE
                }
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_back -> {
                // activity is null once the fragment is detached, and then back does nothing.
                if (activity == null) {
                    return
                }
                activity!!.finish()
            }
            R.id.btnBuyNob1 -> {
                val model = WebTransportModel()
                model.url = AppConfig.buyVipUrl
                model.title = "购买VIP"
                model.agentId = agentId
                // The selected page's tier is sent, not the level the user owns.
                model.vipLevel = currentLevel.toString()
                // The model is filled before this check, but it is dropped and nothing opens when
                // the URL is empty.
                if (model.url.isEmpty()) {
                    return
                }
                val intent = Intent(activity, WebActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("msgBanner", model)
                intent.putExtras(bundle)
                // When the web page closes, this fragment resumes again. gainNobState then
                // refetches the level, which refreshes the screen after a purchase.
                startActivityForResult(intent, 2)
            }
            R.id.ivNobCustomer -> {
                // With no fragment manager, for example once detached, the dialog is not shown.
                if (fragmentManager == null) {
                    return
                }
                val nobCustomerFragmentDialog = NobCustomerFragmentDialog()
                nobCustomerFragmentDialog.show(fragmentManager!!, "dialog")
            }
        }
    }

    /**
     * Shows the date row only when the cached user is above level "1" and level, as a string,
     * equals viplevelBean.vip_level. Example: with user level "3", level 3 shows the row and level
     * 2 hides it. When canRelegationBean has a start_time, the row shows its start-to-expiry
     * range; otherwise it shows viplevelBean's expire_time.
     */
    private fun updateExpireTime(level: Int) {
        // The user info read here is overwritten in onMessageReceived with viplevelBean.vip_level,
        // so after a response this check and the one below use the same level.
        if ("0" == UserInfoManager.userInfo!!.vip_level || "1" == UserInfoManager.userInfo!!.vip_level) {
            requireView().findViewById<TextView>(R.id.mNobilityDateTime).visibility = View.GONE
            return
        }
        if (level.toString() == viplevelBean.vip_level) {
            requireView().findViewById<TextView>(R.id.mNobilityDateTime).visibility = View.VISIBLE
            if (TextUtils.isEmpty(canRelegationBean.start_time)) {
                requireView().findViewById<TextView>(R.id.mNobilityDateTime).text =
                    String.format("到期时间:%s", viplevelBean.expire_time)
            } else {
                requireView().findViewById<TextView>(R.id.mNobilityDateTime).text =
                    String.format(
                        "保级时间：%s - %s",
                        canRelegationBean.start_time,
                        canRelegationBean.expire_time
                    )
            }
        } else {
            requireView().findViewById<TextView>(R.id.mNobilityDateTime).visibility = View.GONE
        }
    }

    /**
     * Adds nothing to the base behaviour. Views are looked up fresh with requireView each time, so
     * no view references are held that would need clearing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
