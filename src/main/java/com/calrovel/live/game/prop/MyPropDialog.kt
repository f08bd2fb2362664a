/*
 * Lists the user's props as tags and opens an exchange dialog for a tapped prop that can be
 * exchanged. PropViewModel supplies the data: loadProps runs on every resume, and each non-null
 * propList emission is stored as myPropModel and rebuilds the tag adapter from its prop_list. A
 * tap passes the whole model and the tag position to ExchangePropDialog. When that dialog reports
 * an exchange, the props are reloaded and the owner is told through ExhangeSuccListener, which
 * must already be set with setExchangeSuccListener.
 */
package com.calrovel.live.game.prop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.game.PropViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.game.MyPropModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class MyPropDialog : BaseFragment<PropViewModel>(), ExchangePropDialog.ExchangeListener {
    private lateinit var propImage: ImageView

    private lateinit var flProp: TagFlowLayout
    /**
     * Created empty in initView, but the adapter is built from the emitted model's prop_list
     * instead.
     */
    private lateinit var propList : ArrayList<MyPropModel.PropListBean>

    private lateinit var myPropModel: MyPropModel

    private lateinit var exchangePropDialog: ExchangePropDialog
    private lateinit var listener: ExhangeSuccListener


    companion object {

        fun newInstance(): MyPropDialog {
            return MyPropDialog()
        }

    }


    override fun initView(rootView: View?) {
        propList = ArrayList()
        flProp = view!!.findViewById(R.id.flProp)
        // Returning true tells TagFlowLayout the click was handled here.
        flProp.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->

            showExchangeDialog(position)
            return@OnTagClickListener true
        })
    }

    /**
     * Props with isCan_exchange false are ignored. myPropModel is only set once propList has
     * emitted, so a tap before that would throw.
     */
    private fun showExchangeDialog(pos: Int) {
        // The tag position indexes the same prop_list the adapter was built from, so the two stay
        // aligned until the next emission.
        val listObject = myPropModel.prop_list.get(pos)
        if (!listObject.isCan_exchange) {
            return
        }
        exchangePropDialog = ExchangePropDialog.newInstance()
        exchangePropDialog.setExchangeListener(this)
        // With no fragment manager the dialog is created but never shown.
        if (fragmentManager == null) {
            return
        }
        if (!exchangePropDialog.isAdded) {
            val bundle: Bundle = Bundle()
            // ExchangePropDialog reads these two keys back in setupPropData.
            bundle.putParcelable("data", myPropModel)
            bundle.putInt("position", pos)
            exchangePropDialog.arguments = bundle
            exchangePropDialog.show(fragmentManager!!)
        }
    }


    override fun observeLiveData() {
        viewModel.propList.observe(this, Observer {
            // A null emission leaves the previous model and adapter unchanged.
            if (it != null) {
                myPropModel = it
                // Each emission swaps in a new adapter, which redraws every tag from the new list.
                flProp.adapter = object : TagAdapter<MyPropModel.PropListBean>(it.prop_list) {
                    override fun getView(
                        parent: FlowLayout?, position: Int, t: MyPropModel.PropListBean
                    ): View {
                        // Inflated with no parent, so the tag layout builds one item view per
                        // prop.
                        val propItemView: View =
                            LayoutInflater.from(activity).inflate(R.layout.game_item_prop, null)

                        val ivPropImg: ImageView = propItemView.findViewById(R.id.ivPropImg)
                        val ivExchangeIcon: ImageView = propItemView.findViewById(R.id.ivExchangeIcon)
                        val tvPropNum: TextView = propItemView.findViewById(R.id.tvPropNum)
                        GlideHelper.loadImage(ivPropImg, t.img)

                        // The exchange badge is hidden for props that cannot be exchanged, and
                        // taps on those props are also ignored in showExchangeDialog.
                        if (t.isCan_exchange) {
                            ivExchangeIcon.visibility = View.VISIBLE
                        } else {
                            ivExchangeIcon.visibility = View.GONE

                        }
                        // Shows the count with a multiplication sign, for example ×3 for a num of
                        // 3.
                        tvPropNum.setText("×" + t.num)
                        return propItemView
                    }

                    // Returns false for every tag, so no tag starts out selected.
                    override fun setSelected(position: Int, bean: MyPropModel.PropListBean?): Boolean {
                        return false
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, and the observer then rebuilds the tags.
        viewModel.loadProps()
    }

    /**
     * Refreshes the counts after an exchange, then notifies the owner; the listener must be set or
     * this call throws.
     */
    override fun onExchanged() {
        viewModel.loadProps()
        listener.onExchangeSuccess()
    }

    override fun requestLayoutId(): Int {
        return R.layout.game_my_prop_dialog
    }

    override fun initData(argments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {

        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun setExchangeSuccListener(exchangeListener: ExhangeSuccListener) {

        this.listener = exchangeListener

    }

    private fun setupListeners() {


    }


    interface ExhangeSuccListener {
        fun onExchangeSuccess()
    }

}
