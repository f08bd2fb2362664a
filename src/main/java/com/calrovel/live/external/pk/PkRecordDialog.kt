/*
 * Shows the user's PK statistics and PK history in a cancelable dialog anchored at the bottom.
 * init() wires up the list and back button, asks PKViewModel to fetch the records, then observes
 * getPKRecordList. Each non-null model fills the counters, the circular win-rate bar and the list.
 * init() reads the lateinit viewModel, so createViewModelAndObserveLiveData must have run first or
 * that access throws.
 */
package com.calrovel.live.external.pk

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calrovel.live.R
import com.calrovel.live.adapter.pk.PkRecordAdapter
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CustomCircleProgressBar
import com.galmeto.base.bean.pk.PkRecordModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

class PkRecordDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private lateinit var viewModel: PKViewModel
    private lateinit var adapter: PkRecordAdapter

    /**
     * Window style is fixed at construction, before any view exists: bottom gravity, the
     * bottomDialog animation, and a cancelable dialog.
     */
    init {
        applyGravityStyle(GravityEnum.Bottom)
        setAnimationStyle(R.style.bottomDialog)
        applyCancelable(true)
    }


    /**
     * Views are looked up through requireView(), so this may only run once the layout has been
     * inflated. The dialog itself handles item clicks and the back button.
     */
    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvPkRecord).layoutManager = layoutManager
        adapter = PkRecordAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvPkRecord).adapter = adapter
        adapter.setOnItemClickListener(this)
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener(this)
    }

    /**
     * Only starts the fetch; the result comes back through the view model's getPKRecordList
     * LiveData, not as a return value.
     */
    private fun loadRecords() {
        viewModel.getPKRecordList()
    }


    private fun observeLiveData() {
        // Bound to this fragment's lifecycle; a null model leaves every view unchanged.
        viewModel.getPKRecordList.observe(this, Observer<PkRecordModel> { model ->
            if (model != null) {
                requireView().findViewById<TextView>(R.id.tvPkSession).text = model.myResult.pk_num
                requireView().findViewById<TextView>(R.id.tvPkWinRate).text =
                    model.myResult.success_rate + "%"
                requireView().findViewById<TextView>(R.id.tvPkEarning).text =
                    Utility.abbreviateCount(model.myResult.all_mypkshell)
                // Empty rate means no progress; a fractional value such as "66.7" is truncated to
                // a whole percent.
                if (!TextUtils.isEmpty(model.myResult.success_rate)) {
                    requireView().findViewById<CustomCircleProgressBar>(R.id.circlePkWinRate)
                        .setProgress(model.myResult.success_rate.toDouble().toInt())
                } else {
                    requireView().findViewById<CustomCircleProgressBar>(R.id.circlePkWinRate)
                        .setProgress(0)
                }
                // setNewData replaces the whole list rather than appending to it.
                adapter.setNewData(model.myList)
                adapter.notifyDataSetChanged()
            }
        })
    }


    override fun getViewLayoutId(): Int = R.layout.dialog_pk_record_fragment

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(PKViewModel::class.java)
    }

    override fun init() {
        initRecyclerView()
        // Fetching before observing still works, because LiveData hands its latest value to an
        // observer when it becomes active, so a fast result is not lost.
        loadRecords()
        observeLiveData()

    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<ImageView>(R.id.btnBack) -> dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<CustomCircleProgressBar>(R.id.circlePkWinRate).release()
    }

    companion object {

        fun newInstance(): PkRecordDialog {
            return PkRecordDialog()
        }
    }
}
