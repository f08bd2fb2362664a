/*
 * Lists the honors of one type, read from its arguments, and lets the user act on an item. A child
 * tap records the item and sends its status and glory_id to the view model. When the use result
 * arrives, a toast shows its message, the listener gets the recorded item's status and image, and
 * the list is reloaded.
 */
package com.calrovel.live.external.honor

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.HonorModel

class HonorFragment : BaseFragment<HonorViewModel>() {

    companion object {
        fun newInstance(type:String): HonorFragment {
            val fragment = HonorFragment()
            val bundle = Bundle()
            bundle.putString("fragmentData", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var type="1"
    private lateinit var adapter: HonorAdapter
    private lateinit var currModel:HonorModel
    override fun initData(argments: Bundle?) {
        argments?.let {
            // When arguments exist they must hold "fragmentData", or !! throws; without arguments
            // type stays "1".
            type= it.getString("fragmentData")!!
        }
    }

    interface MyHonorLiestener{
        fun onHonorStatusChanged(state:String,type:String,url:String)
    }
    /**
     * setHonorListener must be called before any use result arrives, or reading this lateinit
     * throws.
     */
    private lateinit var listener:MyHonorLiestener

    fun setHonorListener(honorListener: MyHonorLiestener){
        this.listener=honorListener
    }
    override fun initView(rootView: View?) {
        val linearLayoutManager=LinearLayoutManager(activity)
        linearLayoutManager.orientation=LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rvHonorList)!!.layoutManager=linearLayoutManager
        adapter = HonorAdapter(type)
        requireView().findViewById<RecyclerView>(R.id.rvHonorList)!!.adapter=adapter

        // currModel is kept because the use result observer reads it later; its status is still
        // the value from before the request.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            currModel=(adapter.data[position] as HonorModel)
            useHonor((adapter.data[position] as HonorModel).status,(adapter.data[position] as HonorModel).glory_id)
        }

    }

    fun useHonor(state:String,honorId:String) {
        // The view model takes type, then id, then state, an order different from this method's
        // parameters.
        viewModel.useHonor(type,honorId,state)
    }
    override fun requestLayoutId(): Int {
        return R.layout.fragment_honor_layout
    }

    override fun observeLiveData() {

        viewModel.getMyHonor.observe(this, Observer { it ->
            it?.let {
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()
            }
        })
        viewModel.useHonor.observe(this, Observer { it ->
            it?.let {
                ToastUtils.showNonEmptyToast(activity, it.message)
                listener.onHonorStatusChanged(currModel.status,type,currModel.img)
                //状态修改后刷新列表
                viewModel.loadMyHonor(type)
            }
        })

    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadMyHonor(type)
    }

}
