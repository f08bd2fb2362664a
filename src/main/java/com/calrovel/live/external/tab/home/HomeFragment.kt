/*
 * Builds the home screen, which has four swipeable tab pages with a title indicator and a
 * dismissible autoplaying image banner. initView creates the tab fragments, the pager adapter and
 * the indicator, and it also allocates the two banner lists. setViewData asks the view model for
 * banners, and observeLiveData copies each result into those lists and starts or hides the banner.
 * Banner clicks look up the clicked entry by position, and onPause and onResume stop and restart
 * autoplay only while the banner is visible. The lateinit lists and tab fields must be set by
 * initView before any banner result or sendKeywordToHotTab call reaches them.
 */
package com.calrovel.live.external.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.adapter.MyFragmentPagerAdapter
import com.calrovel.live.external.search.SearchActivity
import com.calrovel.live.external.tab.HomeViewModel
import com.calrovel.live.external.tab.follow.TabFollowFragment
import com.calrovel.live.external.tab.hot.TabHotFragment
import com.calrovel.live.external.tab.nearby.NearByFragment
import com.calrovel.live.external.tab.nova.TabNovaFragment
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.banner.GlideImageLoader
import com.calrovel.live.view.ScaleTransitionPagerTitleView
import com.calrovel.live.view.SpecialsIndicator
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.live.BannerModel
import com.youth.banner.listener.OnBannerListener

import kotlinx.android.synthetic.main.fragment_home.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class HomeFragment : BaseFragment<HomeViewModel>(), View.OnClickListener, OnBannerListener {

    private lateinit var tabFollowFragment: TabFollowFragment
    private lateinit var tabHotFragment: TabHotFragment
    private lateinit var tabNovaFragment: TabNovaFragment
    private lateinit var mNearbyFragment: NearByFragment

    private lateinit var bannerList: ArrayList<BannerModel>
    private lateinit var bannerUrls: ArrayList<String>

    /**
     * Title positions must match the order in which initView adds the tab fragments, because the
     * indicator and the pager share the same index.
     */
    private val tabTitles = arrayOf("关注", "热门", "新星", "附近")

    /**
     * This runs again on every non-empty banner result, so it resets the images from the current
     * bannerUrls and restarts the banner each time.
     */
    private fun initBanner() {
        if (ivHomeBanner != null) {
            val banner = ivHomeBanner
            banner.setImages(bannerUrls)
                .setImageLoader(GlideImageLoader())//设置图片加载器
                .setBannerStyle(0)
                .setDelayTime(5000)
                .setOnBannerListener(this)
                .start()
        }
    }


    private fun initTabIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.setAdjustMode(true)
        //step4、为navigator设置适配器
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int =
                tabTitles.size

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[position]
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                simplePagerTitleView.normalColor = Color.parseColor("#999999")
                simplePagerTitleView.selectedColor = Color.parseColor("#2B2B2B")
                simplePagerTitleView.typeface = Typeface.DEFAULT_BOLD
                // A title click only moves the pager, and the indicator then follows through the
                // binding made in initTabIndicator.
                simplePagerTitleView.setOnClickListener {
                    mAbSlidingTabView.currentItem = position
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                val indicator = SpecialsIndicator(context)
                indicator.mode = 1
                return indicator
            }
        }



        //step5、把指示器和ViewPager组合起来
        tab_pages.setNavigator(commonNavigator)
        // Binding passes the pager's scroll and selection events to the indicator, so swiping
        // pages also moves the highlighted title.
        ViewPagerHelper.bind(tab_pages, mAbSlidingTabView)

    }

    override fun initData(argments: Bundle?) {
    }

    override fun initView(rootView: View?) {
        // The list order sets the page index for each tab: 0 is follow, 1 is hot, 2 is nova and 3
        // is nearby, matching tabTitles.
        val tabs = ArrayList<Fragment>()
        tabFollowFragment = TabFollowFragment.newInstance()
        tabHotFragment = TabHotFragment.newInstance()
        tabNovaFragment = TabNovaFragment.newInstance()
        mNearbyFragment = NearByFragment.newInstance()
        tabs.add(tabFollowFragment)   //关注
        tabs.add(tabHotFragment)   //热门
        tabs.add(tabNovaFragment)   //新星
        tabs.add(mNearbyFragment)     //附近

        // These lists are created here, before any banner data comes in, because the observer
        // writes to them without checks.
        bannerList = ArrayList()
        bannerUrls = ArrayList()

        btn_search.setOnClickListener(this)
        btn_rank.setOnClickListener(this)

        ivBannerClose.setOnClickListener(this)

        initTabIndicator()

        // childFragmentManager is used because the tab fragments are nested inside this fragment.
        mAbSlidingTabView.adapter = MyFragmentPagerAdapter(childFragmentManager, tabs)

        // Index 1 makes the hot tab, the second title, the starting page.
        mAbSlidingTabView.currentItem = 1
    }

    override fun observeLiveData() {
        // A null emission is ignored, so the banner keeps showing its earlier content.
        viewModel.getBannerList.observe(this, Observer<CommonListResult<BannerModel>> { t ->
            if (t != null) {
                // Both lists are cleared and refilled from the same data, so index i in bannerUrls
                // and index i in bannerList always refer to the same banner, which OnBannerClick
                // relies on.
                bannerList.clear()
                bannerUrls.clear()
                bannerList.addAll(t.data)
                for (bean in t.data) {
                    bannerUrls.add(bean.img)
                }
                // For example, three returned items show the banner and the close button, while an
                // empty list hides both.
                if (bannerUrls.size > 0) {
                    ivHomeBanner.visibility = View.VISIBLE
                    ivBannerClose.visibility = View.VISIBLE
                    initBanner()
                } else {
                    ivHomeBanner.visibility = View.GONE
                    ivBannerClose.visibility = View.GONE
                }
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_search -> startActivity(Intent(activity, SearchActivity::class.java))
            R.id.btn_rank -> {
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "RankingListControlFragment")
                startActivity(intent)
            }
            // Closing stops the banner autoplay before hiding it, matching what onPause does for a
            // visible banner.
            R.id.ivBannerClose -> {
                ivHomeBanner.stopAutoPlay()
                ivHomeBanner.visibility = View.GONE
                ivBannerClose.visibility = View.GONE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The visibility check skips a banner that was closed or never filled, so autoplay is not
        // restarted for a hidden banner on resume.
        if(ivHomeBanner != null && ivHomeBanner.visibility == View.VISIBLE) {
            ivHomeBanner.stopAutoPlay()
        }
    }
    override fun onResume() {
        super.onResume()
        if(ivHomeBanner != null && ivHomeBanner.visibility == View.VISIBLE) {
            ivHomeBanner.startAutoPlay()
        }
    }


    override fun requestLayoutId(): Int {

        PubUtils.setupFragment(this, false)
        return R.layout.fragment_home
    }


    override fun setViewData(savedInstanceState: Bundle?) {
        // The result arrives asynchronously through getBannerList, which is handled in
        // observeLiveData.
        viewModel.loadBannerList()
    }

    fun sendKeywordToHotTab(keyword: String?) {
        // A null keyword throws a NullPointerException here, and calling this before initView
        // throws because tabHotFragment is still uninitialized.
        tabHotFragment.enterRandomRoom(keyword!!)
    }

    override fun OnBannerClick(position: Int) {
        val webModel = WebTransportModel()
        // The position returned by the banner indexes bannerList, which lines up with the image
        // list that was passed to setImages.
        webModel.url = bannerList[position].href
        webModel.title = bannerList[position].title
        // A banner with an empty href is still shown, but clicking it does nothing.
        if (webModel.url.isNotEmpty()) {
            WebActivity.start(activity, webModel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
