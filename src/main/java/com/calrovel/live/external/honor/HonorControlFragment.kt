/*
 * Shows the honor screen: a header with avatar, nickname and current medal, above a two-page pager
 * whose tabs come from a MagicIndicator strip bound to it. initView builds one HonorFragment per
 * honor type ("1" and "2") and registers this fragment as their listener. setViewData then
 * requests the type "1" honors, and observeLiveData turns that result into the medal image. Later
 * use actions on either page come back through onHonorStatusChanged.
 */
package com.calrovel.live.external.honor

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import java.util.ArrayList

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 荣誉控制
 */
class HonorControlFragment : BaseFragment<HonorViewModel>(), View.OnClickListener,
    HonorFragment.MyHonorLiestener {


    /**
     * Tab labels in pager order; getCount reads this size, so it must stay in step with the two
     * pages added in initView.
     */
    private val tabTitles = arrayOf("勋章", "进场特效")


    /**
     * Each lookup here goes through requireView(), which throws if the fragment's view does not
     * exist yet, so this can only run from initView or later.
     */
    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = tabTitles[index]
                colorTransitionPagerTitleView.textSize = 17f
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#A2A3A8")
                colorTransitionPagerTitleView.selectedColor = Color.WHITE
                // Tapping a title switches the pager to the matching page, and the bound indicator
                // then follows it.
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.vpHonor)!!.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
                indicator.setColors(Color.parseColor("#159dff"))
                return indicator
            }

        }
        requireView().findViewById<MagicIndicator>(R.id.miHonorControl)!!.navigator = commonNavigator
        val titleContainer = commonNavigator.titleContainer
        // Puts a divider drawable between the titles, inset by 15dp.
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        //间隔
        titleContainer.dividerPadding = UIUtil.dip2px(context, 15.0)
        //线
        titleContainer.dividerDrawable = resources.getDrawable(R.drawable.simple_splitter)

        // Binding makes the indicator track the pager's scrolling and page changes, so swipes and
        // title taps stay in sync.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.miHonorControl), requireView().findViewById<ViewPager>(R.id.vpHonor))

    }

    companion object {
        fun newInstance(): HonorControlFragment {
            val fragment = HonorControlFragment()
            return fragment
        }
    }

    override fun initData(argments: Bundle?) {

    }

    /**
     * state is the tapped item's status from before the request, and url is that item's image.
     * Only type "1" touches the header: state "2" shows url as the medal, and any other state
     * hides the medal and clears it. Type "2" changes nothing here.
     */
    override fun onHonorStatusChanged(state: String, type: String, url: String) {

        if (type == "1") {
            if (state == "2") {
                GlideHelper.loadImage((requireView().findViewById<ImageView>(R.id.medal)!!), url)
                if (requireView().findViewById<ImageView>(R.id.medal)!!.visibility != View.VISIBLE) {
                    requireView().findViewById<ImageView>(R.id.medal)!!.visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.medal)!!.visibility = View.GONE
                GlideHelper.loadImage((requireView().findViewById<ImageView>(R.id.medal)!!), "")
            }
        }
    }

    /**
     * Both pages get this fragment as listener before the adapter is set, and the list order (type
     * "1" first) must match tabTitles.
     */
    override fun initView(rootView: View?) {
        var list = ArrayList<Fragment>()
        var fragmentTwo = HonorFragment.newInstance("1")
        var fragmentThree = HonorFragment.newInstance("2")
        list.add(fragmentTwo)
        list.add(fragmentThree)
        fragmentTwo.setHonorListener(this)
        fragmentThree.setHonorListener(this)

        initIndicator()

        requireView().findViewById<ViewPager>(R.id.vpHonor)!!.adapter = MyFragmentPagerAdapter(childFragmentManager, list)

        requireView().findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(this)
    }

    /**
     * Finishes the host activity on the back button; if the fragment is detached, activity is null
     * and nothing happens.
     */
    override fun onClick(v: View) {

        when (v.id) {
            com.renleno.living.R.id.btn_back -> activity?.finish()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadMyHonor("1")
    }

    override fun requestLayoutId(): Int {

        // Besides returning the layout, this applies PubUtils.setTransparent to the host activity.
        PubUtils.setTransparent(activity)
        return R.layout.fragment_honor_control_layout
    }

    /**
     * The first entry with status "1" supplies the medal: statuses ["2", "1" with img A, "1" with
     * img B] give A. If nothing matches or the list is empty, img stays "" and the medal is
     * hidden.
     */
    override fun observeLiveData() {
        viewModel.getMyHonor.observe(this, Observer { it ->
            it?.let {

                var img = ""
                for (model in it.data) {
                    if (model.status == "1") {
                        img = model.img
                        break
                    }
                }
                if (img == "") {
                    requireView().findViewById<ImageView>(R.id.medal)!!.visibility = View.GONE
                    GlideHelper.loadImage((requireView().findViewById<ImageView>(R.id.medal)!!), "")
                } else {
                    requireView().findViewById<ImageView>(R.id.medal)!!.visibility = View.VISIBLE
                    GlideHelper.loadImage((requireView().findViewById<ImageView>(R.id.medal)!!), img)
                }
                // Avatar and nickname refresh on every result; userInfo!! throws if no user info
                // is held.
                GlideHelper.loadAvatar((requireView().findViewById<ImageView>(R.id.headportrait)!!),UserInfoManager.userInfo!!.avatar)
                (requireView().findViewById<TextView>(R.id.nickname)!!).setText(UserInfoManager.userName)

            }

        })
    }


}
