/*
 * Shows the user's five noble tiers as ViewPager pages under a MagicIndicator tab strip. It
 * redraws one shared set of views (price text, buy button, date row, claim button) for whichever
 * tier is selected. newInstance stores agentId, initData reads it back, and initView builds the
 * pages and listeners. onResume asks NobleViewModel for state, and the observer stores the tier
 * data and draws page 0. The tier-drawing methods dereference vipLevelBean with !! and
 * canRelegationBean as lateinit, so they throw until the first state arrives; the tab-click and
 * page-change handlers catch that.
 */
package com.calrovel.live.external.nobility

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.application.AppConfig
import com.calrovel.live.fragment.EveryDayCoinFragment
import com.calrovel.live.fragment.noble.NobCustomerFragmentDialog
import com.calrovel.live.fragment.noble.NobleFragment
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.NobGetCoinModel
import com.galmeto.base.bean.NobModel
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_noble_control_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 贵族控制中心
 */
class NobleControlFragment : BaseFragment<NobleViewModel>(), View.OnClickListener {
    /**
     * Set only in initData from the "fragmentData" argument; initView and the buy button read it,
     * so accessing it without that argument throws.
     */
    private lateinit var agentId: String
    /**
     * Assigned from each state response and dereferenced with !! by every tier-drawing method.
     */
    private var vipLevelBean: NobModel.ViplevelBean? = null//贵族等级
    private lateinit var canRelegationBean: NobModel.CanRelegationBean//保级信息
    private lateinit var everyDayCoinFragment: EveryDayCoinFragment
    private var coinModel: NobGetCoinModel? = null

    /**
     * One title per page; page index i maps to itemsList[i] and to level i + 1 (see currentLevel).
     */
    private val levelNames = arrayOf("VIP", "黄金", "铂金", "钻石", "至尊")
    private var nowMoney = "0" //用于判断
    private var rechargeAmount = "0" //用于判断
    /**
     * 1-based tier of the selected page; the default 1 matches page 0, and the buy button sends it
     * to the web page as vipLevel.
     */
    private var currentLevel = 1//用于判断
    /**
     * Per-tier details from the latest response, indexed by page position 0..4.
     */
    private var itemsList: MutableList<NobModel.ItemsBean> = ArrayList()//各等级详细信息
    private var vipPrize=""

    //刷新VIP显示View
    @SuppressLint("SetTextI18n")
    private fun updateVipView() {
        // Page 0 is always tier 1, so the date row is checked against level 1.
        updateDateText(1)
        if (vipLevelBean!!.vip_level == itemsList.get(0).id) {
            tvGainWay1.text = "开通金额: " + itemsList.get(0).base_recharge + "元/30天 \n 可获得" + itemsList.get(0).coin + "欢币"
            tvGainWay2.text = "单月累计充值满" + itemsList.get(0).month_need + "元 \n当前进度:永久获得"
            btnBuyNob1.text = "已开通"
            ivInfoNum.visibility = View.GONE
            tvGainWay2.visibility = View.GONE
            btnBuyNob1.isClickable = false
            btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)

        } else if (vipLevelBean!!.vip_level.toInt() > itemsList.get(0).id.toInt()) {
            tvGainWay1.text = "开通金额: " + itemsList.get(0).base_recharge + "元/30天 \n可获得" + Utility.abbreviateCount(itemsList.get(0).coin) + "欢币"
            tvGainWay2.text = "单月累计充值满" + itemsList.get(0).month_need + "元 \n当前进度:永久获得"
            btnBuyNob1.text = "已开通"
            btnBuyNob1.isClickable = false
            ivInfoNum.visibility = View.GONE
            tvGainWay2.visibility = View.GONE
            btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
        } else {
            tvGainWay1.text = "开通金额: " + itemsList.get(0).base_recharge + "元/30天 \n可获得" + Utility.abbreviateCount(itemsList.get(0).coin) + "欢币"
            tvGainWay2.text = "单月累计充值满" + itemsList.get(0).more_recharge + "元 \n当前进度:" + rechargeAmount + "/" + itemsList.get(0).month_need + "元"
            btnBuyNob1.text = "开通"
            btnBuyNob1.isClickable = true
            ivInfoNum.visibility = View.GONE
            tvGainWay2.visibility = View.GONE
            btnBuyNob1.setBackgroundResource(R.drawable.btn_corn_follow)
        }
    }

    /**
     * Builds one colour-transition title per levelNames entry; adjust mode spreads the titles
     * across the strip's width.
     */
    private fun initIndicator() {
        //-----------------------------tableLayout滑动切换--------------------------------
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return levelNames.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = ColorTransitionPagerTitleView(context)
                titleView.text = levelNames[index]
                titleView.textSize = 17f
                titleView.normalColor = Color.parseColor("#A2A3A8")
                titleView.selectedColor = Color.WHITE

                // Sets the page and redraws directly. Switching to a different page also fires
                // onPageSelected, which redraws again. The try/catch absorbs the throw raised
                // before the first state has loaded.
                titleView.setOnClickListener { view ->

                    vpNoble.currentItem = index
                    try {
                        updateNobleLevelView(index)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                //线条类型
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                //Y下脚的偏移
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                //指示器宽度
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.setColors(Color.parseColor("#ffffff"))
                return indicator
            }
        }

        miNobleControl.navigator = commonNavigator
        // Keeps the indicator's position and selection in step with swipes on vpNoble.
        ViewPagerHelper.bind(miNobleControl, vpNoble)
    }

    //点击当前等级,刷新等级信息view
    private fun updateNobleLevelView(index: Int) {

        currentLevel = index + 1
        // The customer-service icon is visible only on pages 3 and 4.
        if (index < 3) {
            ivNobCustomer.visibility = View.GONE//客服
        } else {
            ivNobCustomer.visibility = View.VISIBLE
        }

        // The VIP page uses the same three cases as updateVipView. It also forces the button
        // visible, and in the not-held case it hides the date row.
        if (index < 1) {//VIP
            updateDateText(currentLevel)
            if (vipLevelBean!!.vip_level == itemsList[0].id) {
                tvGainWay1.text = "开通金额: " + itemsList[0].base_recharge + "元/30天 \n可获得" + Utility.abbreviateCount(itemsList[0].coin) + "欢币"
                tvGainWay2.text = "单月累计充值满" + itemsList[0].month_need + "元 \n当前进度:永久获得"
                btnBuyNob1.text = "已开通"
                btnBuyNob1.visibility = View.VISIBLE
                btnBuyNob1.isClickable = false
                btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                tvGainWay2.visibility = View.GONE
                ivInfoNum.visibility = View.GONE

            } else if (vipLevelBean!!.vip_level.toInt() > itemsList[0].id.toInt()) {
                tvGainWay1.text = "开通金额: " + itemsList[0].base_recharge + "元/30天 \n可获得" + Utility.abbreviateCount(itemsList[0].coin) + "欢币"
                tvGainWay2.text = "单月累计充值满" + itemsList[0].month_need + "元 \n当前进度:永久获得"
                btnBuyNob1.visibility = View.VISIBLE
                btnBuyNob1.text = "已开通"
                btnBuyNob1.isClickable = false
                btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                tvGainWay2.visibility = View.GONE
                ivInfoNum.visibility = View.GONE

            } else {//还未开通
                tvGainWay1.text = "开通金额: " + itemsList[0].base_recharge + "元/30天 \n可获得" + Utility.abbreviateCount(itemsList[0].coin) + "欢币"
                tvGainWay2.text = "单月累计充值满" + itemsList[0].more_recharge + "元 \n当前进度:未获得"
                btnBuyNob1.visibility = View.VISIBLE
                btnBuyNob1.text = "开通"
                btnBuyNob1.isClickable = true
                btnBuyNob1.setBackgroundResource(R.drawable.btn_corn_follow)
                mNobilityDateTime.visibility = View.GONE
                tvGainWay2.visibility = View.GONE
                ivInfoNum.visibility = View.GONE
            }
        } else {//黄金 铂金 钻石 至尊
            updateDateText(currentLevel)
            if (vipLevelBean!!.vip_level == itemsList[index].id) {
                btnBuyNob1.text = "已开通"
                btnBuyNob1.visibility = View.VISIBLE
                btnBuyNob1.isClickable = false
                btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                tvGainWay2.visibility = View.GONE
                ivInfoNum.visibility = View.GONE

                // Compares as doubles. With nowMoney "1200" and more_recharge "1000" it shows
                // 保级成功; with "800" it shows "800/1000元".
                if (nowMoney.toDouble() > itemsList[index].more_recharge.toDouble()) {
                    tvGainWay1.text = "单月累计充值满" + itemsList[index].month_need + "元 \n当前进度:保级成功"
                } else {
                    tvGainWay1.text = "单月累计充值满" + itemsList[index].month_need + "元 \n保级进度:" + nowMoney + "/" + itemsList[index].more_recharge + "元"
                }
            } else {
                tvGainWay2.visibility = View.GONE
                ivInfoNum.visibility = View.GONE

                // Numeric order separates a higher held tier, shown as already obtained, from an
                // unheld one. For the unheld tier the button is set clickable but hidden, and
                // progress reads rechargeAmount/month_need.
                if (vipLevelBean!!.vip_level.toInt() > itemsList[index].id.toInt()) {
                    btnBuyNob1.text = "已开通"
                    btnBuyNob1.isClickable = false
                    btnBuyNob1.setBackgroundResource(R.drawable.btn_click_nobility_bg_no)
                    tvGainWay1.text = "单月累计充值满" + itemsList[index].month_need + "元 \n当前进度:已获得"
                } else {
                    btnBuyNob1.text = "开通"
                    btnBuyNob1.visibility = View.GONE
                    btnBuyNob1.isClickable = true
                    btnBuyNob1.setBackgroundResource(R.drawable.btn_corn_follow)
                    tvGainWay1.text = "单月累计充值满" + itemsList[index].month_need + "元 \n当前进度:" + rechargeAmount  + "/" + itemsList[index].month_need +"元"
                    mNobilityDateTime.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        /**
         * The agentId goes in as a Serializable under "fragmentData"; initData reads it back with
         * getString, which works because the stored value is a String.
         */
        fun newInstance(agentId: String): NobleControlFragment {
            val fragment = NobleControlFragment()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData", agentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * With null arguments agentId stays uninitialized, and initView throws when it reads it. The
     * !! throws when the key is absent.
     */
    override fun initData(argments: Bundle?) {
        if (argments != null) {
            agentId = argments.getString("fragmentData")!!
        }
    }

    override fun initView(rootView: View?) {
        //-----------------------------viewPager切换--------------------------------
        //整合数据模型
        val fragments = ArrayList<androidx.fragment.app.Fragment>()
        // Page ids "1" to "5" follow the levelNames order, so page index + 1 equals the id.
        val fragment1 = NobleFragment.newInstance("1", agentId)
        val fragment2 = NobleFragment.newInstance("2", agentId)
        val fragment3 = NobleFragment.newInstance("3", agentId)
        val fragment4 = NobleFragment.newInstance("4", agentId)
        val fragment5 = NobleFragment.newInstance("5", agentId)


        fragments.add(fragment1)
        fragments.add(fragment2)
        fragments.add(fragment3)
        fragments.add(fragment4)
        fragments.add(fragment5)

        // The indicator is bound before the adapter is set, and the listener below adds redraws on
        // page changes.
        initIndicator()
        vpNoble.adapter = MyFragmentPagerAdapter(childFragmentManager, fragments)
        vpNoble.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            // Redraws for swipes and programmatic page changes; it throws before the first state
            // loads, and the catch absorbs it.
            override fun onPageSelected(p0: Int) {
                try {
                    updateNobleLevelView(p0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

        // All four clickable views route through onClick, which switches on the view id.
        btn_back.setOnClickListener(this)
        btnBuyNob1.setOnClickListener(this)//充值
        ivNobCustomer.setOnClickListener(this)//客服
        tvVipReceiveCoin.setOnClickListener(this)//领取欢币
    }

    override fun observeLiveData() {
        // Observed with the fragment as lifecycle owner, so updates stop when it is no longer
        // active.
        viewModel.getNobleState.observe(this, androidx.lifecycle.Observer {
            if (it != null) {
                canRelegationBean=it.canRelegationBean
                vipLevelBean = it.viplevel
                // A null amount keeps the previous value instead of overwriting it.
                if (it.nowmoeny != null)
                    nowMoney = it.nowmoeny
                if (it.recharge_amount != null)
                    rechargeAmount = it.recharge_amount
                // Clearing before adding makes the list mirror only the latest response.
                itemsList.clear()
                itemsList.addAll(it.items)
                // Global purchase URL built from the API base plus the server path; onClick reads
                // it when the buy button is tapped.
                AppConfig.appBuyVipUrl = AppConfig.qxApiBaseUrl + vipLevelBean!!.url

                // Copies the held level into the shared user info, with !! on userInfo.
                UserInfoManager.userInfo!!.vip_level = vipLevelBean!!.vip_level


                vipPrize=it.vip_prize
                tvVipReceiveCoin.setText(it.vip_prize)

                // The claim button is enabled only while today's reward has not been taken.
                if (!it.isHas_get_today){
                    tvVipReceiveCoin.setBackgroundResource(R.drawable.icon_vip_receive)
                    tvVipReceiveCoin.setEnabled(true)
                }else{
                    tvVipReceiveCoin.setBackgroundResource(R.drawable.icon_vip_received)
                    tvVipReceiveCoin.setEnabled(false)
                }

                // Only page 0 is redrawn here; other pages are redrawn when selected.
                updateVipView()
            }
        })

        viewModel.getNobleCoin.observe(this, androidx.lifecycle.Observer {
            // Only getSuccess == 1 shows the reward dialog and disables the claim button; any
            // other result, or null, leaves the button as it was.
            if (it?.getSuccess == 1){
                everyDayCoinFragment=EveryDayCoinFragment.newInstance(it.vip_name,it.getCoin,it.vip_level)
                everyDayCoinFragment.show(fragmentManager!!,"dialog")

                tvVipReceiveCoin.setBackgroundResource(R.drawable.icon_vip_received)
                tvVipReceiveCoin.setEnabled(false)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                activity?.finish()
            }
            R.id.btnBuyNob1 -> {
                // The URL, title, agentId and selected tier are packed for WebActivity, which
                // opens only when the URL is non-empty.
                var contents = WebTransportModel()

                contents?.url = AppConfig.appBuyVipUrl
                contents?.title = "购买VIP"
                contents?.agentId=agentId
                contents?.vipLevel = currentLevel.toString()
                if (contents.url.isNotEmpty()) {
                    WebActivity.start(activity, contents)
                }
            }
            // The dialog is shown only when a fragment manager is attached.
            R.id.ivNobCustomer -> {//贵族客服
                if (fragmentManager != null) {
                    var nobCustomerFragmentDialog = NobCustomerFragmentDialog()
                    nobCustomerFragmentDialog.show(fragmentManager!!, "dialog")
                }
            }
            R.id.tvVipReceiveCoin -> {
                // The result arrives through the getNobleCoin observer, not here.
                viewModel.loadNobleCoin()
            }
        }
    }

    override fun requestLayoutId(): Int {
        // PubUtils.prepareActivity runs before the layout id is returned.
        PubUtils.prepareActivity(activity)
        return R.layout.fragment_noble_control_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    //重新加载贵族信息并回到第一页
    override fun onResume() {
        super.onResume()
        // This runs on every resume, including on return from the WebActivity started by the buy
        // button.
        viewModel.loadNobleState()
        vpNoble.currentItem = 0

    }


    /**
     * position is a 1-based level compared as a string with vip_level, so the date row appears
     * only on the held tier's page. On that page the claim button is hidden at level "1" and shown
     * for higher tiers. An empty start_time shows the plain expiry, otherwise the retention
     * window. Example: vip_level "2" with position 2 shows the date and the claim button; every
     * other page hides both.
     */
    private fun updateDateText(position: Int) {
        if (position.toString().equals(vipLevelBean!!.vip_level)) {
            mNobilityDateTime.visibility = View.VISIBLE
            if ("1".equals(vipLevelBean!!.vip_level)) {
                tvVipReceiveCoin.visibility = View.GONE
            } else {
                tvVipReceiveCoin.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(canRelegationBean.start_time))
                mNobilityDateTime.text = String.format("到期时间:%s", vipLevelBean!!.expire_time)
            else
                mNobilityDateTime.text = String.format("保级时间：%s - %s", canRelegationBean.start_time, canRelegationBean.expire_time)

        } else {
            mNobilityDateTime.visibility = View.GONE
            tvVipReceiveCoin.visibility = View.GONE
        }
    }

}
