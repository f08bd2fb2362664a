/*
 * Hosts three RankListFragment pages, for "consume", "recharge" and "spend", in a ViewPager with a
 * MagicIndicator tab strip on top. initData builds the pages, wires the tab strip to the pager and
 * sets the pager adapter. Tab titles and pages are matched only by index, and the back button
 * finishes the hosting activity.
 */
package com.calrovel.live.external.rank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.SimpleBaseFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

@NBSInstrumented
class RankListControlFragment : SimpleBaseFragment(), View.OnClickListener {
    /**
     * Titles pair with the fragments list in initData by index: 0 is "consume", 1 is "recharge"
     * and 2 is "spend". Reordering one without the other mislabels the tabs.
     */
    private val tabTitles = arrayOf("主播榜", "财富榜", "幸运榜")

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count comes from tabTitles, not from the pager adapter, so both must
                // hold three entries.
                return tabTitles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = SimplePagerTitleView(context)
                pagerTitleView.text = tabTitles[index]
                pagerTitleView.textSize = 17f
                pagerTitleView.normalColor = Color.parseColor("#ccffffff")
                pagerTitleView.selectedColor = Color.parseColor("#FFFFFF")
                pagerTitleView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // The pager is looked up when the tab is clicked, and requireView throws
                        // if the fragment's view is gone by then. Each listener captures its own
                        // index, so tapping the second title selects page 1.
                        val viewPager: ViewPager = requireView().findViewById(R.id.mAbSlidingTabView)!!


                        viewPager.currentItem = index
                    }
                })
                return pagerTitleView
            }

            // Returning null means no indicator is drawn. The selected tab is shown only by the
            // title colour switching from normalColor to selectedColor.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }
        val magicIndicator: MagicIndicator = requireView().findViewById(R.id.miTabPage)!!
        magicIndicator.navigator = commonNavigator
        // bind keeps the tab strip's selection and scrolling in step with the pager's page
        // changes.
        ViewPagerHelper.bind(requireView().findViewById(R.id.miTabPage), requireView().findViewById(R.id.mAbSlidingTabView))
    }


    protected override fun setViewData(savedInstanceState: Bundle?) {

    }

    protected override fun initView(rootView: View?) {

    }

    protected override fun initData(argments: Bundle?) {
        val fragments = ArrayList<Fragment>()
      val ra =  RankListFragment.newInstance("consume")
        val rb =  RankListFragment.newInstance("recharge")
        val rc =  RankListFragment.newInstance("spend")
        fragments.add(ra)
        fragments.add(rb)
        fragments.add(rc)
        // This needs the fragment's view to exist already, because initMagicIndicator and the
        // lines below all call requireView.
        initMagicIndicator()
        // The pages go through childFragmentManager, so they are nested in this fragment and
        // follow its lifecycle.
        requireView().findViewById<ViewPager>(R.id.mAbSlidingTabView)!!.adapter =
                MyFragmentPagerAdapter(childFragmentManager, fragments)
        requireView().findViewById<ImageView>(R.id.btnBack)!!.setOnClickListener(this)
    }

    override fun requestLayoutId(): Int {
        PubUtils.configureFragment(this, false)
        return R.layout.rank_list_control_layout
    }

    companion object {
        fun newInstance(): RankListControlFragment {
            return RankListControlFragment()
        }
    }

    override fun onClick(v: View?) {
        // This listener is set only on btnBack, and any click it receives finishes the hosting
        // activity. When no activity is attached, the click does nothing.
        activity?.finish()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
