/*
 * Shows a paged guard ranking for one user and period type, with pull-to-refresh and load-more on
 * a RecyclerView. initData reads the arguments set by newInstance, setViewData asks
 * GuardRankViewModel for the first page, and each result arriving on getGuardList either replaces
 * or extends the list depending on isLoadMore. The page cursor comes from each result's npi, and
 * -1 means there is no further page. The result's total is cut to its integer part and written to
 * a TextView in the host activity, but only while this fragment is visible.
 */
package com.calrovel.live.external.guard

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.external.follow.FollowAndFansActivity
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.GuardianModel
import com.galmeto.base.bean.common.CommonListResult
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_guard_rank_list.*

class GuardRankFragment : BaseFragment<GuardRankViewModel>(), BaseQuickAdapter.OnItemClickListener {
    // Tracks the visibility hint so that only the visible fragment writes the activity's shared
    // coin label.
    private var isVisibleToUser: Boolean = false
    private lateinit var adminUid: String
    private lateinit var type: String
    private lateinit var adapter: GuardRankAdapter
    // Read by the observer: true appends the next result, false replaces the whole list with it.
    private var isLoadMore: Boolean = false
    private var isRefreshing: Boolean = false
    // Next page to request; each result's npi overwrites it, with -1 meaning no more pages.
    private var page: Int = 1
    // Integer part of the last non-empty total, kept so setUserVisibleHint can show it again when
    // this page becomes visible.
    private var coinTotal: String = ""
    private var coinsText: TextView? = null
    override fun initData(argments: Bundle?) {
        argments?.let {
            // Asserted non-null, so the fragment must be built through newInstance or with a
            // fragmentData argument, or this throws.
            adminUid = it.getString("fragmentData")!!
            type = it.getString("fragmentType", "daily")
        }

    }

    override fun initView(rootView: View?) {
        // The label belongs to the host activity's layout, so every fragment of this kind writes
        // the same view.
        coinsText = activity!!.findViewById<TextView>(com.renleno.living.R.id.strCoins)
        val layoutManager = LinearLayoutManager(getActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = GuardRankAdapter()
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter

        srLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                isLoadMore = false
                isRefreshing = true
                // A refresh always asks for page 1; the page field changes only when the result
                // comes back with its npi.
                viewModel.requestGuardRank(type, adminUid, "1")
                srLayout.setEnableLoadMore(true)
                refreshlayout.finishRefresh()
            }
        })

        srLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // npi of -1 from the last result: stop paging, and reset the cursor to 1 so later
                // paging starts over.
                if (page == -1) {
                    page = 1
                    isLoadMore = false
                    ToastUtils.showNonEmptyToast(activity, "沒有更多了")
                    srLayout.setEnableLoadMore(false)
                    refreshlayout.finishLoadMore()
                } else {

                    isLoadMore = true
                    viewModel.requestGuardRank(type, adminUid, page.toString())
                    srLayout.setEnableLoadMore(true)
                    isRefreshing = false
                    refreshlayout.finishLoadMore(2000)
                }
            }
        })
        adapter.setOnItemClickListener(this)
    }

    override fun observeLiveData() {
        viewModel.getGuardList.observe(this, object : Observer<CommonListResult<GuardianModel>> {
            override fun onChanged(t: CommonListResult<GuardianModel>?) {

                t?.let {
                    // Taken from the result before the list is updated, so the next load-more asks
                    // for the page the server named.
                    page = it.npi
                    if (isLoadMore) {
                        adapter.addData(it.data)
                    } else {
                        adapter.setNewData(it.data)
                    }
                    adapter.notifyDataSetChanged()
                    if (!TextUtils.isEmpty(it.total)) {
                        // Keeps only the text before the first dot, e.g. "1234.56" becomes "1234";
                        // a total such as ".5" leaves an empty string, which becomes "0" below.
                        coinTotal = if (it.total.contains(".")) {
                            it.total.substring(0, it.total.indexOf("."))
                        } else {
                            it.total
                        }
                        if (TextUtils.isEmpty(coinTotal)) {
                            coinTotal = "0"
                        }

                        if (coinTotal.toLong() >= 0) {
                            if (isVisibleToUser) {
                                coinsText!!.text = Utility.formatCountTwoDecimals(coinTotal)
                            }

                        }
                    }
                }
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_guard_rank_list
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(activity, FollowAndFansActivity::class.java)
        val bundle = Bundle()
        // Passes uid to the profile screen under "userinfo", falling back to ouid when uid is
        // null.
        if (this.adapter.getData()[position].uid != null) {
            bundle.putSerializable("userinfo", this.adapter.getData()[position].uid)
        } else {
            bundle.putSerializable("userinfo", this.adapter.getData()[position].ouid)
        }

        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.isVisibleToUser = isVisibleToUser
        // Shows the cached total again, because results that arrived while hidden did not update
        // the label.
        if (this.isVisibleToUser) {
            if (!TextUtils.isEmpty(coinTotal)) {
                coinsText!!.text = Utility.formatCountTwoDecimals(coinTotal)
            }

        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.requestGuardRank(type, adminUid, page.toString())
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores the user id and period type under the keys that initData reads back.
         */
        fun newInstance(data: String, type: String): GuardRankFragment? {
            val fragment = GuardRankFragment()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData", data)
            bundle.putSerializable("fragmentType", type)
            fragment?.arguments = bundle
            return fragment
        }
    }
}
