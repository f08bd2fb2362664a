/*
 * Shows a centered, cancelable dialog that lists red packets for one host and lets the user act on
 * each entry. onCreate reads hostId from the arguments. createViewModelAndObserveLiveData obtains
 * a RedPacketViewModel, and init sets up the list, asks for a load and subscribes to the results.
 * Clicks on an item's children are routed by the item's type: snatch the packet, open its record,
 * or pass share and gift actions to the listener and close. A successful snatch reloads the list
 * and opens the record dialog, and a "no" result opens RedPacketFailFragment.
 */
package com.calrovel.live.external.redpacket

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.adapter.RedPacketListAdapter
import com.calrovel.live.fragment.redpacket.RedPacketFailFragment
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.bean.RedPacketModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class RedPacketListDialog : BaseDialogFragment(), View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    private lateinit var hostId:String

    private lateinit var viewModel:RedPacketViewModel
    private lateinit var adapter: RedPacketListAdapter
    /**
     * Goes up for each matching model on every list emission and down on each snatch success or
     * snatch-no result. It is never reset here.
     */
    private var pendingCount = 0
    private lateinit var models: List<RedPacketModel>

    /**
     * Must be set through setListener before a share_anchor or send_gift item is clicked, or the
     * lateinit access throws.
     */
    private lateinit var listener: RedPacketListener

    companion object{

        /**
         * Stores the id under "hostId", the key onCreate reads back with a non-null assertion.
         */
        fun newInstance(histId: String): RedPacketListDialog {
            val giftDialog = RedPacketListDialog()
            val bundle = Bundle()
            bundle.putString("hostId", histId)
            giftDialog.arguments = bundle
            return giftDialog
        }
    }

    /**
     * Runs at construction, so the gravity and cancelable settings are applied before the base
     * dialog is shown.
     */
    init {
        this.applyGravityStyle(GravityEnum.Center)
        this.applyCancelable(true)
    }



    /**
     * models starts as an empty list, so the pending-count loop in observeLiveData has nothing to
     * iterate until models is reassigned.
     */
    private fun initViews() {
        models = mutableListOf()
        requireView().findViewById<ImageView>(R.id.iv_close)!!.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val data =  requireView().findViewById<RecyclerView>(R.id.rv_packet_list)
        data!!.layoutManager = layoutManager
        adapter = RedPacketListAdapter()
        data!!.adapter = adapter
        adapter.onItemChildClickListener = this

    }

    private fun requestPacketList() {
        viewModel.loadRedList(hostId)
    }

    private fun observeLiveData() {
        // LiveData delivers its latest value when the observer becomes active. This is how a list
        // loaded by requestPacketList, called just before, still reaches this observer.
        viewModel.getRedListLiveData().observe(this, Observer {
            if (it != null) {
                adapter.setNewData(it.data)
                adapter.notifyDataSetChanged()

                // count packets that are claimable and unclaimed but already past their end time
                for (i in models.indices) {
                    // The current time is divided by 1000 to get epoch seconds for comparison with
                    // end_time. With end_time 1000 and a current time of 1,500,000 ms (1500 s), an
                    // unclaimed, claimable packet is counted.
                    if (models[i].can_recevice == 1 && models[i].received == 0 && System.currentTimeMillis() / 1000 > models[i].end_time) {
                        pendingCount++
                    }
                }
            }
        })

        viewModel.getSnatchSuccLiveData().observe(this, Observer {
            if (it != null) {
                pendingCount--
                val currRedId: String = it.data.currRedId
                showRecordDialog(currRedId)
            }
        })

        viewModel.getSnatchNoLiveData().observe(this, Observer {
            if (it != null) {
                pendingCount--
                RedPacketFailFragment.newInstance(it)
                        .show(fragmentManager!!, "dialog")
            }
        })

        viewModel.getSnatchFailLiveData().observe(this, Observer {
            if (it != null) {
                ToastUtils.showNonEmptyToast(activity, it)
            }
        })
    }

    /**
     * Reloads the list first so received flags change after a snatch, then opens the record for
     * the given packet.
     */
    private fun showRecordDialog(packetId: String) {
        viewModel.loadRedList(hostId)
        RedPacketRecordDialog.newInstance(packetId)
                .show(fragmentManager!!, "dialog")
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // Creates the view model that requestPacketList and observeLiveData both use, so it must
        // run before init.
        viewModel = ViewModelProviders.of(this).get(RedPacketViewModel::class.java)
    }

    /**
     * The adapter has to exist before observers can call setNewData on it, so initViews comes
     * first.
     */
    override fun init() {
        initViews()
        requestPacketList()
        observeLiveData()
    }

    override fun onClick( v:View) {
        if (v.id == com.renleno.living.R.id.iv_close) {
            dismiss()
        }    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Throws if the argument is missing, so the dialog must be created through
            // newInstance.
            hostId = getString("hostId")!!
        }
    }

    override fun onItemChildClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the adapter's own data, the list the list observer last set, not from models.
        val model = adapter.data[position]
        when (model.type) {

            "countdown_time_end"->{
                ToastUtils.showNonEmptyToast(activity, "倒计时结束后红包开抢")
            }
            "red_packet"-> {
                var packetId = model.id
                // Only sends the request. The outcome comes back through the snatch success, no or
                // fail LiveData observed above.
                viewModel.snatchRed(hostId, packetId)
            }

            "share_anchor"->{
                // The share and gift branches pass the packet id to the listener and then close
                // the dialog.
                listener.onPacketAction("share",model.id)
                dismiss()
            }
            "send_gift"->{
                listener.onPacketAction("gift",model.id)
                dismiss()

            }
            "packet_record"->{
                var packetId = model.id
                showRecordDialog(packetId)
            }
        }    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_red_packet_list
    }

    fun setListener(redPacketListener: RedPacketListener){
        this.listener = redPacketListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface RedPacketListener {
        fun onPacketStateChanged(success: Boolean)
        fun onPacketAction(action:String,redPacketId: String)
    }

}
