/*
 * Shows a dialog with two PKListFragment pages under a scrolling MagicIndicator tab strip.
 * onCreate applies the TranslucentNoTitle dialog style. onViewCreated builds the pages and the tab
 * strip, then opens on the first page. The tabs and the pager are kept in step by
 * ViewPagerHelper.bind, and clicking a title sets the pager directly.
 */
package com.calrovel.live.fragment.pklive

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter

import kotlinx.android.synthetic.main.fragment_pk_list_control.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class PKListControlFragment : DialogFragment() {
    /**
     * getCount returns the size of this array, so it must stay equal to the two pages built in
     * initViewPager.
     */
    private val tabTitles: Array<String> = arrayOf("在线主播", "关注主播")

    private fun initMagicIndicator() {
        var commonNavigator = CommonNavigator(context)
        // Without adjust mode the titles keep their own widths, and the strip scrolls to keep the
        // selected title near 80% of its width.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                // SimplePagerTitleView switches between the normal and selected colors without
                // blending them during a swipe.
                var simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.textSize = 19f
                simplePagerTitleView.normalColor = Color.parseColor("#9B9B9B")
                simplePagerTitleView.selectedColor = Color.parseColor("#12DCE2")
                simplePagerTitleView.setOnClickListener {
                    vp_pk_list.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                var indicator = LinePagerIndicator(context)
                // No lineWidth is set, so MODE_EXACTLY uses the library's default line width,
                // placed 3dp above the bottom.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(Color.parseColor("#12DCE2"))
                return indicator
            }
        }
        mi_pk_list_type.navigator = commonNavigator

        ViewPagerHelper.bind(mi_pk_list_type, vp_pk_list)
    }

    /**
     * 初始化 viewpager
     */
    private fun initViewPager() {
        var pages = arrayListOf<Fragment>()
        // Both pages come from the same argument-less newInstance, so they start from identical
        // state.
        var liveFragment = PKListFragment.newInstance()
        var personFragment = PKListFragment.newInstance()
        pages.add(liveFragment)
        pages.add(personFragment)
        initMagicIndicator()
        // The child fragment manager ties the pages' lifetime to this dialog fragment.
        vp_pk_list.adapter = MyFragmentPagerAdapter(this.childFragmentManager, pages)
        // The dialog explicitly opens on the first tab.
        vp_pk_list.setCurrentItem(0)

    }


    companion object {
        fun newInstance(): PKListControlFragment {
            val fragment = PKListControlFragment()
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentNoTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pk_list_control, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The pager and the indicator are synthetic view references, so they can only be set up
        // after the view is inflated.
        initViewPager()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
