/*
 * Builds a ranking screen with three period tabs, where each page is a RankDetailFragment for the
 * same position type with the period "daily", "week" or "month". newInstance stores the position
 * in the arguments, and initData reads it into positionType. initView then builds the three pages,
 * sets up the tab indicator and attaches the pager adapter. The pager and the indicator stay in
 * step both ways: a title click sets the ViewPager's current item, and ViewPagerHelper forwards
 * page scrolls back to the MagicIndicator.
 */
package com.calrovel.live.external.rank

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.calrovel.live.R
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.galmeto.base.SimpleBaseFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class RankListFragment : SimpleBaseFragment() {


    /**
     * Set only by initData; initView reads it, so reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var positionType :String

    /**
     * Tab labels matched to pages by index, so their order must follow the daily, week and month
     * fragments added in initView.
     */
    private val titles = arrayOf("日榜","周榜","月榜")


    companion object {
        // Wraps the position in the "position" argument that initData reads back.
        fun newInstance(position: String): RankListFragment {
            val rankListFragment = RankListFragment()
            val bundle = Bundle()
            bundle.putString("position", position)
            rankListFragment.arguments = bundle
            return rankListFragment
        }

    }


    /**
     * Needs the view to exist because it looks up both miRank and vpRank through requireView, so
     * it can only run from initView or later.
     */
    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            // Each title's click listener captures its own index, so tapping the second title
            // switches the pager to page 1.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = titles[index]
                clipPagerTitleView.textColor = Color.parseColor("#FFFFFF")
                clipPagerTitleView.clipColor = Color.parseColor("#FF537A")
                clipPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The pager is looked up on each click rather than stored, so the lookup
                        // always hits the current view.
                        val viewPager = requireView().findViewById<ViewPager>(R.id.vpRank)
                        viewPager!!.currentItem = index
                    }
                })
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // Draws a pill behind the selected title. At 24dp tall and inset 1dp top and
                // bottom, the line is 22dp high with an 11dp radius, making its ends fully round.
                // At a density of 2 that is 48px, 2px, 44px and 22px.
                val mLineHeight = UIUtil.dip2px(context, 24.0).toFloat()
                val mYOffset = UIUtil.dip2px(context, 1.0).toFloat()
                linePagerIndicator.setLineHeight(mLineHeight - 2 * mYOffset)
                linePagerIndicator.roundRadius = (mLineHeight - 2 * mYOffset) / 2
                linePagerIndicator.yOffset = mYOffset
                linePagerIndicator.setColors(Color.parseColor("#FFFFFF"))
                return linePagerIndicator
            }

        }
        val miRank = requireView().findViewById<MagicIndicator>(R.id.miRank)
        miRank!!.navigator = commonNavigator

        // Without this binding, swiping pages would not move the indicator; only title clicks
        // would change the page.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.miRank),
            requireView().findViewById(R.id.vpRank)
        )

    }

    override fun requestLayoutId(): Int {
        return R.layout.rank_list_layout
    }

    /**
     * If the bundle is null, positionType stays unset. If the key is missing, it falls back to
     * "recharge".
     */
    override fun initData(argments: Bundle?) {
        argments?.apply {
            positionType = getString("position","recharge")
        }
    }

    override fun initView(rootView: View?) {

        val fragmentList = ArrayList<Fragment>()
        // Pages are added in the same order as titles, so index i in the indicator maps to
        // fragmentList[i].
        val dayFragment = RankDetailFragment.newInstance(positionType,"daily")
        val weekFragment = RankDetailFragment.newInstance(positionType,"week")
        val monthFragment = RankDetailFragment.newInstance(positionType,"month")
       fragmentList.add(dayFragment)
       fragmentList.add(weekFragment)
       fragmentList.add(monthFragment)

        // Runs before the adapter is set. The indicator reads its count from titles, not from the
        // pager, so the order does not affect how many tabs appear.
        initIndicator()
        val viewPager = requireView().findViewById<ViewPager>(R.id.vpRank)
        // 为Viewpager设置adapter
        viewPager!!.adapter =
            MyFragmentPagerAdapter(
                childFragmentManager,
                fragmentList
            )


    }

    override fun setViewData(savedInstanceState: Bundle?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
