/*
 * Shows a centered, cancelable dialog that lists lucky-star entries in a vertical RecyclerView and
 * opens a rule dialog from the expansion icon. viewModel is taken from the ViewModel provider
 * scoped to this fragment in createViewModelAndObserveLiveData. The adapter is created in init.
 * Both fields are lateinit and stay unset until those overrides run.
 */
package com.calrovel.live.luckystar

import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.luckystar.ViewModel.LuckyStarListViewModel
import com.calrovel.live.luckystar.adapter.LuckyStarAdapter
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

import kotlinx.android.synthetic.main.dialog_lucky_star_list_layout.*

@NBSInstrumented
class LuckyStarListDialog : BaseDialogFragment(), BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    private lateinit var viewModel: LuckyStarListViewModel
    private lateinit var adapter: LuckyStarAdapter
    // Held so onClick can tell whether a rule dialog is already added; it is null until the first
    // tap.
    private var ruleDialog: LuckyStarRuleDialog? = null

    companion object {

        /**
         * No arguments are put on the dialog, so every instance starts the same.
         */
        fun newInstance(): LuckyStarListDialog {
            val dialog = LuckyStarListDialog()
            return dialog
        }
    }

    // Runs at construction, before any view exists, so the gravity and cancel settings are in
    // place when the dialog is shown.
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(LuckyStarListViewModel::class.java)
    }

    override fun init() {
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        rvLuckyStarList.layoutManager = layoutManager
        adapter = LuckyStarAdapter()
        rvLuckyStarList.adapter = adapter
        // Clicks on child views inside rows are routed to onItemChildClick on this dialog.
        adapter.setOnItemChildClickListener(this)

        ivRuleExpansion.setOnClickListener(this)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_lucky_star_list_layout
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        TODO("Not yet implemented")
    }

    override fun onClick(v: View) {
        // This enter call is paired with the exit call at the end of the handler, so both wrap
        // every branch.
        NBSActionInstrumentation.onClickEventEnter(v,this)
        when(v.id){
            R.id.ivRuleExpansion -> {
                // The rule dialog is created and shown only while no instance is added, so repeated
                // taps do not stack copies.
                if (ruleDialog?.isAdded != true){
                    ruleDialog = LuckyStarRuleDialog.newInstance()
                    // Shown through childFragmentManager so the rule dialog is attached to this
                    // dialog's fragment rather than to the activity.
                    ruleDialog?.show(childFragmentManager)
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
