/*
 * Shows the shop as a two-column grid and opens an exchange dialog for the item that was tapped.
 * PropViewModel's loadShop is called in setViewData and again after each successful exchange. Each
 * non-null shopList emission replaces the adapter's data. A click hands that row's MyShopModel to
 * ExchangeShopDialog. The dialog's success callback refreshes the shop and then notifies the
 * owner.
 */
package com.calrovel.live.game.prop

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.game.PropViewModel
import com.calrovel.live.game.adapter.MyShopAdapter
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.game.MyShopModel

class MyShopFragment : BaseFragment<PropViewModel>(), BaseQuickAdapter.OnItemClickListener, ExchangeShopDialog.GetExGiftListener {

    private lateinit var adapter: MyShopAdapter
    private lateinit var shopDialog: ExchangeShopDialog
    private lateinit var listener: ExhangeGiftSuccListener

    /**
     * A failed exchange changes nothing here: no reload and no callback.
     */
    override fun onExchangeFailed() {

    }

    /**
     * The dialog's success callback is what refreshes the shop and reports success to the owner.
     * setGiftExchangeListener must have been set first.
     */
    override fun onExchangeSucceeded() {
        viewModel.loadShop()
        listener.onGiftSucceeded()
    }

    override fun initView(rootView: View?) {
        adapter = MyShopAdapter()
        // GridLayoutManager is a LinearLayoutManager, so the orientation can be set on it. Two
        // spans scrolling vertically put positions 0 and 1 in the first row and 2 and 3 in the
        // next.
        val layoutManager: LinearLayoutManager = GridLayoutManager(context,2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvShop).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvShop).adapter = adapter
        adapter.setOnItemClickListener(this)
    }


    override fun observeLiveData() {
        viewModel.shopList.observe(this, Observer {
            if (it != null) {
                // setNewData replaces the whole list rather than appending to it.
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // The position indexes the list given to the adapter by the latest emission.
        val model = adapter.data[position]
        showShopDialog(model)

    }

    override fun requestLayoutId(): Int {
        return R.layout.game_my_shop_layout
    }

    override fun initData(argments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadShop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun showShopDialog(model: MyShopModel) {
        shopDialog = ExchangeShopDialog.newInstance()
        shopDialog.setListener(this)
        // A detached fragment has no manager, so the dialog is not shown.
        if (fragmentManager == null) {
            return
        }
        if (!shopDialog.isAdded) {
            val bundle: Bundle = Bundle()
            // The whole clicked item travels to the dialog under "data".
            bundle.putParcelable("data", model)
            shopDialog.arguments = bundle
            shopDialog.show(fragmentManager!!)
        }
    }

    /**
     * Must be called before any exchange succeeds, because onExchangeSucceeded uses this listener
     * with no check.
     */
    fun setGiftExchangeListener(exchangeListener: ExhangeGiftSuccListener) {

        this.listener = exchangeListener

    }

    interface ExhangeGiftSuccListener{
        fun onGiftSucceeded()
    }

    companion object {
        fun newInstance() = MyShopFragment()
    }

}
