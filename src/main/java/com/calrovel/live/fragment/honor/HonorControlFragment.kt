/*
 * Shows a two-page screen of HonorFragment lists, created with the arguments "1" and "2", under a
 * MagicIndicator tab strip, and previews a chosen item in ivShowView. onCreateView sets the status
 * bar for the API level and inflates the layout. onViewCreated then builds the pages, the tab
 * strip and the back button, because the synthetic view references only resolve once the view
 * exists. Each page reports its selection back through onHonorUse, which resizes the preview by
 * type and loads the image URL into it.
 */
package com.calrovel.live.fragment.honor

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.fragment.BaseFragment
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.utils.ScreenUtils

import kotlinx.android.synthetic.main.fragment_honor_control_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HonorControlFragment : BaseFragment(), HonorFragment.HonorLiestener {

    /**
     * The order of the titles must match the page order in initViewPager: index 0 is the "1" page
     * and index 1 is the "2" page.
     */
    private val tabTitles: Array<String> = arrayOf("勋章", "进场特效")


    private fun initMagicIndicator() {
        var commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        // Adjust mode lays the titles out to share the navigator's width, instead of keeping their
        // own widths and scrolling.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                var simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.textSize = 17f
                simplePagerTitleView.normalColor = Color.parseColor("#A2A3A8")
                simplePagerTitleView.selectedColor = Color.WHITE
                // A tab click moves the pager, and ViewPagerHelper.bind sends the pager's scroll
                // back to the strip, so both clicks and swipes move the indicator.
                simplePagerTitleView.setOnClickListener {
                    vpHonor.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 18dp whatever the title
                // width, lifted 3dp from the bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 18.0).toFloat()
                indicator.setColors(Color.parseColor("#FE214D"))
                return indicator
            }
        }
        miHonorControl.navigator = commonNavigator

        // The title container is read after the navigator is set on miHonorControl.
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, so two tabs get exactly one
        // divider, trimmed 15dp at each end.
        var dividerLayout = commonNavigator.titleContainer
        dividerLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        dividerLayout.dividerPadding = UIUtil.dip2px(context, 15.0)
        dividerLayout.dividerDrawable = resources.getDrawable(R.drawable.simple_splitter)
        ViewPagerHelper.bind(miHonorControl, vpHonor)
    }

    /**
     * 初始化 viewpager
     */
    private fun initViewPager() {
        var listTitle = arrayListOf<Fragment>()
        var liveFragment = HonorFragment.newInstance("1")
        var personFragment = HonorFragment.newInstance("2")
        listTitle.add(liveFragment)
        listTitle.add(personFragment)
        // Both pages report to this fragment, so a selection on either page reaches onHonorUse.
        liveFragment.setListener(this)
        personFragment.setListener(this)
        initMagicIndicator()
        // The child fragment manager makes the two pages belong to this fragment rather than to
        // the activity.
        vpHonor.adapter = MyFragmentPagerAdapter(this.childFragmentManager, listTitle)
        // This fragment is passed as the click listener, and onClick below handles the back
        // button.
        btn_back.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The base handling runs first; the back button then finishes the whole host activity.
        super.onClick(v)
        when (v.id) {
            com.renleno.living.R.id.btn_back -> {
                activity?.finish()
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On API 21 and up, content is laid out under a black status bar with stable insets. On
        // API 19–20, the translucent-status flag is added to the window attributes. Below 19 the
        // window is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = activity!!.window.decorView
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
            activity!!.window.statusBarColor = ContextCompat.getColor(context!!, R.color.color_000000)
        } else if (Build.VERSION.SDK_INT >= 19) {
            val window = activity!!.window
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_honor_control_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewPager()
    }

    companion object {
        fun newInstance(): HonorControlFragment {
            val fragment = HonorControlFragment()
            return fragment
        }
    }

    /**
     * Type "1" gets a 105×46dp box; any other type, including "2" or an unknown value, gets
     * 360×128dp. The cast requires ivShowView to sit in a RelativeLayout. The new size is set
     * before the load, so the image loads into the resized view.
     */
    override fun onHonorUse(type: String, url: String) {
        val layoutParam: RelativeLayout.LayoutParams = ivShowView.layoutParams as RelativeLayout.LayoutParams
        if ("1" == type) {
            layoutParam.width = ScreenUtils.dip2px(context, 105f)
            layoutParam.height = ScreenUtils.dip2px(context, 46f)
            ivShowView.layoutParams = layoutParam
            GlideHelper.loadImage(ivShowView, url)
        } else {
            layoutParam.width = ScreenUtils.dip2px(context, 360f)
            layoutParam.height = ScreenUtils.dip2px(context, 128f)
            ivShowView.layoutParams = layoutParam
            GlideHelper.loadImage(ivShowView, url)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
