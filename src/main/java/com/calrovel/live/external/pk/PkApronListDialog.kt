/*
 * Bottom dialog that shows one side's contribution ranking for a host's PK match and reports the
 * uid of a tapped row to a listener. newInstance stores the host id and side type in the arguments
 * bundle, and onCreate reads them back. init expects viewModel to be assigned already by
 * createViewModelAndObserveLiveData; it then builds the list, requests the ranking and observes
 * the result. Every non-null CommonListResult replaces the adapter's rows.
 */
package com.calrovel.live.external.pk

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.adapter.pk.PkApronRankAdapter
import com.galmeto.base.bean.common.CommonListResult
import com.galmeto.base.bean.pk.PKApronModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import kotlinx.android.synthetic.main.dialog_pk_apron_fragment.*

class PkApronListDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener {

    // Set only from the arguments in onCreate, so the dialog must be created through newInstance
    // before these are read.
    private lateinit var hostId: String
    private lateinit var type: String
    private lateinit var viewModel: PKViewModel
    private lateinit var adapter: PkApronRankAdapter
    // Assigned only through setListener, which must be called before a row is tapped.
    private lateinit var listener: PkApronItemListener

    companion object {
        fun newInstance(hostId: String, type: String): PkApronListDialog {
            val dialog = PkApronListDialog()
            val bundle = Bundle()
            bundle.putSerializable("fragmentData", hostId)
            bundle.putSerializable("fragmentType", type)
            dialog.arguments = bundle
            return dialog
        }
    }


    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_pk_apron_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, hostId and type stay unset and reading them later throws.
        arguments?.let { bundle ->
            hostId = bundle.getString("fragmentData")
            type = bundle.getString("fragmentType")
        }
    }


    private fun initRankList() {
        val linearLayoutManager = LinearLayoutManager(context)
        rvPkApronRank.layoutManager = linearLayoutManager
        adapter = PkApronRankAdapter()
        rvPkApronRank.adapter = adapter
        adapter.onItemClickListener = this
        // type "1" is the own side's ranking, anything else the opponent's
        if ("1" == type) {
            tvRankTitle.text = "(己方)本场PK贡献榜"

        } else {
            tvRankTitle.text = "(对方)本场PK贡献榜"
        }
    }


    private fun requestContributeList() {
        viewModel.getContributeList(hostId)
    }

    private fun observeLiveData() {
        // Bound to the dialog's lifecycle, so updates stop once it is destroyed.
        viewModel.getPKContributeList.observe(this,
                Observer<CommonListResult<PKApronModel>?> { result ->
                    result ?: return@Observer
                    adapter.setNewData(result.data)
                    adapter.notifyDataSetChanged()
                })
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(PKViewModel::class.java)
    }

    override fun init() {
        initRankList()
        // The request can be sent before observing, because LiveData hands a newly attached
        // observer the latest posted value.
        requestContributeList()
        observeLiveData()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Indexes the field adapter's current data rather than the callback parameter, so position
        // must match the rows last set by the observer.
        listener.onUidSelected(this.adapter.data[position].uid)
    }

    fun setListener(pkListener: PkApronItemListener) {
        listener = pkListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface PkApronItemListener {
        fun onUidSelected(uid: String)
    }

}
