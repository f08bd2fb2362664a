/*
 * Screen for exchanging 欢豆 into 娱币. initView shows the current balance from UserInfoManager and
 * sets up the list, setViewData asks ExchangeCoinViewModel for the options, and observeLiveData
 * fills the list and applies exchange results. A tap on a row's exchange button sends that row's
 * shell cost to redeemCoin. A successful reply updates App.cash, the shown balance and the cached
 * userInfo.
 */
package com.calrovel.live.external.profit

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.Shell2CoinsModel
import com.galmeto.base.bean.Shell2coinListModel
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.helper.UserInfoManager

/**
 *描述：欢豆转娱币界面
 *
 */
class ExchangeCoinFragment : BaseFragment<ExchangeCoinViewModel>(), View.OnClickListener {

    /**
     * 交换娱币适配器
     */
    private lateinit var adapter: ExchangeCoinAdapter

    /**
     * 初始化视图
     */
    override fun initView(rootView: View?) {
        //展示当前的欢豆
        requireView().findViewById<TextView>(R.id.strShell)!!.text=UserInfoManager.userInfo!!.shell
        //返回按钮监听事件
        requireView().findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(this)
        //展示兑换列表
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        adapter = ExchangeCoinAdapter()
        requireView().findViewById<RecyclerView>(R.id.listView)!!.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.listView)!!.adapter = adapter
        // Uses the row position to index adapter.data, which only holds items after the list
        // result has been observed.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(quickAdapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                viewModel.redeemCoin(adapter.data[position].shell)
            }
        }
    }

    override fun observeLiveData() {
        viewModel.getExchangeList.observe(this, Observer<CommonListResult<Shell2coinListModel>> { shell2coinListModel ->
            if (shell2coinListModel != null) {
                adapter.setNewData(shell2coinListModel.data)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.exchangeCoin.observe(this, Observer<CommonParseModel<Shell2CoinsModel>> {
            if (it != null) {
                // The exchange reply is the source of the new values: cash, shell and coin all
                // come from it rather than from local arithmetic.
                App.cash = it.data.cash.toString()
                requireView().findViewById<TextView>(R.id.strShell)!!.text=it.data.shell
                ToastUtils.showNonEmptyToast(context, getString(R.string.tips_seccessful_exchange))
                // Writing back into the shared userInfo means later reads, including initView on a
                // new instance, show the post-exchange balances.
                UserInfoManager.userInfo!!.coin=it.data.coin
                UserInfoManager.userInfo!!.shell=it.data.shell
            }
        })
    }

    /**
     * 返回布局文件
     */
    override fun requestLayoutId(): Int {
        PubUtils.applyFragmentStyle(this, false)
        return R.layout.fragment_exchange_coin
    }

    /**
     * 设置视图数据
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        // The list arrives asynchronously through getExchangeList and is handled in
        // observeLiveData.
        viewModel.loadExchangeList()
    }

    /**
     * 处理视图销毁逻辑
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 初始化数据
     */
    override fun initData(argments: Bundle?) {}
    /**
     * Back finishes the whole hosting activity, not just this fragment.
     */
    override fun onClick(v: View) {
        when (v.id) {
        //返回按钮
            com.renleno.living.R.id.btn_back -> activity!!.finish()
        }
    }
}
