/*
 * Shows a centered dialog that lists daily tasks in two tabs, base and extra, with the data held
 * in a DailyTaskViewModel. The ViewModel is created in createViewModelAndObserveLiveData and must
 * exist before init sets up the views and LiveData observers. onResume requests the tasks, and the
 * normoltaskList observer fills the adapter. Tapping a task's child view either claims its coins,
 * which shows a success toast and reloads the tasks, or, for status 3, offers an upgrade dialog
 * that leads to a web page. An optional DialogTaskListener is told of isHaveNewTask changes, and
 * again when the view is destroyed.
 */
package com.calrovel.live.daliytask

import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.application.AppConfig
import com.calrovel.live.daliytask.adapter.DailyTaskAdapter
import com.calrovel.live.daliytask.viewmodel.DailyTaskViewModel
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.view.CommDialog
import com.calrovel.live.web.WebActivity
import com.galmeto.base.bean.live.DetailTaskModel
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager

@NBSInstrumented
class DailyTaskDialog : BaseDialogFragment(), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    //基础任务按钮
    private lateinit var ivBaseTask: ImageView

    //额外任务按钮
    private lateinit var ivExtraTask: ImageView

    //任务列表
    private lateinit var rvDailyTask: RecyclerView
    private lateinit var btnClose: ImageView

    //任务列表适配器
    private lateinit var dailyTaskAdapter: DailyTaskAdapter

    /**
     * Optional and set through setListener; every use is guarded by isInitialized because the
     * dialog can run without a listener.
     */
    private lateinit var listener: DialogTaskListener

    //数据处理ViewModel
    private lateinit var dailyTaskViewModel: DailyTaskViewModel

    //当前选中的任务
    private lateinit var selectedTask: DetailTaskModel

    /**
     * Read from the "hostId" argument in init and passed as agentId to the web page opened by
     * openNoblePage.
     */
    private lateinit var hostid: String

    init {
        setStyle(0, R.style.ActionSheetDialogStyle)
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_daily_task_layout
    }

    private fun initViews() {
        // view!! needs the layout to be inflated before init runs; a missing id throws at once.
        ivBaseTask = view!!.findViewById(R.id.ivBaseTask)!!
        ivExtraTask = view!!.findViewById(R.id.ivExtraTask)!!
        rvDailyTask = view!!.findViewById(R.id.rvDailyTask)!!
        btnClose = view!!.findViewById(R.id.btnClose)!!
        ivBaseTask.setOnClickListener(this)
        ivExtraTask.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(getActivity())
        layoutManager.orientation = RecyclerView.VERTICAL
        rvDailyTask.layoutManager = layoutManager
        dailyTaskAdapter = DailyTaskAdapter()
        rvDailyTask.adapter = dailyTaskAdapter
        dailyTaskAdapter.setOnItemChildClickListener(this)
    }

    override fun init() {
        // Throws if the arguments or the "hostId" string are missing, so callers must set them on
        // the instance from newInstance before it is shown.
        hostid = arguments!!.getString("hostId")!!
        initViews()
        // The views must be bound before observing, because the observers write to ivBaseTask,
        // ivExtraTask and the adapter.
        observeLiveData()
    }

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls bracket the whole handler, so new branches
        // belong between them.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.ivBaseTask -> {
                ivBaseTask.setBackgroundResource(R.drawable.base_task_bg)
                ivExtraTask.setBackgroundResource(R.drawable.extra_task_bg)
                // Takes the list's current value at tap time instead of observing it, so it may be
                // null if no load has finished yet.
                dailyTaskAdapter.setNewData(dailyTaskViewModel.normoltaskList.value)
                dailyTaskAdapter.notifyDataSetChanged()
            }
            R.id.ivExtraTask -> {
                ivBaseTask.setBackgroundResource(R.drawable.base_task_bg_n)
                ivExtraTask.setBackgroundResource(R.drawable.extra_task_bg_p)
                // viptaskList has no observer here, so the extra tab shows a snapshot and only
                // refreshes when it is tapped again.
                dailyTaskAdapter.setNewData(dailyTaskViewModel.viptaskList.value)
                dailyTaskAdapter.notifyDataSetChanged()
            }
            R.id.btnClose -> dismiss()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun openNoblePage() {
        val webTransportModel = WebTransportModel()
        webTransportModel.url = AppConfig.nobilityUrl
        webTransportModel.title = "开通贵族"
        webTransportModel.agentId = hostid
        // Skips navigation when the configured url is empty.
        if (webTransportModel.url.length > 0) {
            WebActivity.start(getActivity(), webTransportModel)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener may never have been set, so only notify it when initialized
        if (dailyTaskViewModel.isHaveNewTask.value == true) {
            if (this::listener.isInitialized) {
                listener.onVipActivated()
            }
        } else {
            if (this::listener.isInitialized) {
                listener.onVipDeactivated()
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectedTask = dailyTaskAdapter.getData().get(position) as DetailTaskModel
        // Status 3 blocks claiming. For example, a task at position 2 with status 3 opens the
        // upgrade dialog, while any other status sends the claim request with the user id and that
        // task's id as a string.
        if (dailyTaskAdapter.getData().get(position).status == 3) {
            showUpgradeDialog("开通VIP即可领取额外奖励")
        } else {
            dailyTaskViewModel.claimTaskCoin(UserInfoManager.userIdtoString, dailyTaskAdapter.getData().get(position).id.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from the web page refreshes the task states.
        requestDailyTasks()
    }

    private fun requestDailyTasks() {
        dailyTaskViewModel.loadDailyTasks(UserInfoManager.userIdtoString)
    }

    private fun observeLiveData() {
        // Each load resets both tab backgrounds to the base look and shows the base list, even if
        // the extra tab was selected.
        dailyTaskViewModel.normoltaskList.observe(this, androidx.lifecycle.Observer { tasks ->
            if (tasks != null) {
                ivBaseTask.setBackgroundResource(R.drawable.base_task_bg)
                ivExtraTask.setBackgroundResource(R.drawable.extra_task_bg)
                dailyTaskAdapter.setNewData(tasks)
                dailyTaskAdapter.notifyDataSetChanged()
            }
        })

        dailyTaskViewModel.isHaveNewTask.observe(this, androidx.lifecycle.Observer { haveNewTask ->
            if (haveNewTask != null && this::listener.isInitialized) {
                if (haveNewTask) {
                    listener.onVipActivated()
                } else {
                    listener.onVipDeactivated()
                }
            }
        })
        // Any non-null value counts as success; the reload then triggers the normoltaskList
        // observer again, which switches the view back to the base tab.
        dailyTaskViewModel.getTaskCoin.observe(this, androidx.lifecycle.Observer { success ->
            if (success != null) {
                ToastUtil.showShort(getActivity(), "领取成功")
                dailyTaskViewModel.loadDailyTasks(UserInfoManager.userIdtoString)
            }
        })
    }


    private fun showUpgradeDialog(message: String) {
        val dialog = CommDialog()
        // Confirm opens the nobility web page, and cancel runs no code here.
        dialog.show(getActivity(), "提示", message, false, R.color.color_ff7800, "点击前往升级", "取消", object : CommDialog.Callback {
            override fun onConfirm() {
                openNoblePage()
            }

            override fun onCancel() {}
        })
    }

    fun setListener(mListener: DialogTaskListener) {
        listener = mListener
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // Scoped to this fragment, so the ViewModel and its LiveData last as long as the dialog
        // does, across configuration changes.
        dailyTaskViewModel = ViewModelProviders.of(this).get(DailyTaskViewModel::class.java)
    }

    interface DialogTaskListener {
        fun onVipActivated()
        fun onDismissed()
        fun onVipDeactivated()
    }

    companion object {
        fun newInstance(): DailyTaskDialog {
            return DailyTaskDialog()
        }
    }
}
