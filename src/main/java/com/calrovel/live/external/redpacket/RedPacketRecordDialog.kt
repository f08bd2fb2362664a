/*
 * Shows the claim record of one red packet in a centered, cancelable dialog. newInstance stores
 * the packet id in the arguments, and onCreate reads it back into redId. init then builds the
 * list, asks RedPacketViewModel to load the record and observes the view model's record LiveData.
 * Each result sets the title and gives the list to RedPacketRecordAdapter. viewModel is lateinit,
 * so createViewModelAndObserveLiveData must run before init.
 */
package com.calrovel.live.external.redpacket

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.adapter.RedPacketRecordAdapter
import com.galmeto.base.bean.RedPacketRecordModel
import com.galmeto.base.bean.common.CommonParseModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

/**
 * <pre>
 *     desc   : 显示红包领取记录dialog
 *
 * </pre>
 */
@NBSInstrumented
class RedPacketRecordDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var viewModel: RedPacketViewModel
    /**
     * Set only in onCreate from the "hostId" argument; a dialog built without newInstance never
     * sets it, and loadRecord then throws because the lateinit is still unset.
     */
    private lateinit var redId: String//红包id

    private lateinit var recordAdapter: RedPacketRecordAdapter

    init {
        applyGravityStyle(GravityEnum.Center)//设置dialog居中
        applyCancelable(true)
    }

    companion object {
        fun newInstance(redId: String): RedPacketRecordDialog {
            val sendSuccDialog = RedPacketRecordDialog()
            val args = Bundle()
            // Stored under "hostId", the same key onCreate reads, so both must change together.
            args.putString("hostId", redId)
            sendSuccDialog.arguments = args
            return sendSuccDialog
        }
    }

    private fun initRecyclerView() {
        view!!.findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        view!!.findViewById<RecyclerView>(R.id.rv_record)!!.layoutManager = mLayoutManager
        recordAdapter = RedPacketRecordAdapter()
        // The adapter is created here, before observeLiveData registers its observer, because that
        // observer calls recordAdapter.
        view!!.findViewById<RecyclerView>(R.id.rv_record)!!.adapter = recordAdapter

    }

    private fun loadRecord() {
        viewModel.loadRedRecord(redId)
    }

    private fun observeLiveData() {
        // Bound to the fragment itself as lifecycle owner, so updates arrive only while it is
        // started. LiveData gives a newly added observer its latest value, so calling loadRecord
        // first loses no result.
        viewModel.getRedRecordLiveData().observe(this,
                Observer<CommonParseModel<RedPacketRecordModel>> {
                    if (it != null) {
                        view!!.findViewById<TextView>(R.id.tv_title)!!.text = it.data.getSend_red_info().getTitle()
                        recordAdapter.setNewData(it.data.getList())
                        recordAdapter.notifyDataSetChanged()
                    }
                })
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(RedPacketViewModel::class.java)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_packet_get_record
    }


    override fun init() {
        initRecyclerView()
        loadRecord()
        observeLiveData()
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            // Matches against the iv_close id from the com.renleno.living R class, while the
            // listener was attached using com.calrovel.live.R.
            com.renleno.living.R.id.iv_close -> {
                dismiss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the arguments lack "hostId"; with no arguments at all, redId stays
            // unset.
            redId = it.getString("hostId")!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
