/*
 * Dialog UI for the update flow that also acts as the download's progress listener. The
 * constructor inflates the layout and wires the buttons. onSetStatus picks the forced or optional
 * layout, noticeStart stores the action the update buttons run, and show attaches the dialog to
 * the activity. Progress and completion calls are ignored while the dialog is hidden or not
 * visible.
 */
package com.galmeto.update.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.dialogfragment.CommonDialogFragment
import com.galmeto.base.bean.UpDataModel
import com.galmeto.update.R

@NBSInstrumented
class UpdateDialogHandler(val context: Context) : IupdateDialogCallBack {

    private val view: View

    private val llDialogContent: View

    private val tvUpDataContent: TextView

    private val rlContent: RelativeLayout

    private val pbUpdateProgress: ProgressBar
    private val tvProcess: TextView

    private val btnCancel: Button
    private val btnUpdate2: Button
    private val btnUpdate1: Button
    private val llNotEnforcement: LinearLayout
    private val rlProgress: LinearLayout
    private val dialog: CommonDialogFragment

    /**
     * This is the action run by either update button. If noticeStart was never called, a tap only
     * switches to the progress view.
     */
    private var mNoticeFunc :(() ->Unit)? = null

    private var isForcement: Boolean = false

    init {
        view = LayoutInflater.from(context).inflate(R.layout.updata_dialog, null)
        llDialogContent = view.findViewById(R.id.llDialogContent)
        tvUpDataContent = view.findViewById(R.id.tvUpDataContent)
        tvUpDataContent.movementMethod = ScrollingMovementMethod.getInstance()
        rlContent = view.findViewById(R.id.rlContent)
        pbUpdateProgress = view.findViewById(R.id.pbUpdateProgress)
        tvProcess = view.findViewById(R.id.tvProcess)
        btnCancel = view.findViewById(R.id.btnCancel)
        btnUpdate2 = view.findViewById(R.id.btnUpdate2)
        btnUpdate1 = view.findViewById(R.id.btnUpdate1)
        llNotEnforcement = view.findViewById(R.id.llNotEnforcement)
        rlProgress = view.findViewById(R.id.rlProgress)
        dialog = CommonDialogFragment.Builder().setGravity(Gravity.CENTER)
            .setCancelOnTouchOutside(true).build()
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Both update buttons run the stored action first, then swap the choice UI for the
        // progress bar.
        btnUpdate2.setOnClickListener {
            mNoticeFunc?.let { it() }
            onStart()
        }
        btnUpdate1.setOnClickListener {
            mNoticeFunc?.let { it() }
            onStart()
        }
    }

    private fun onStart() {
        btnUpdate1.visibility = View.INVISIBLE
        llNotEnforcement.visibility = View.INVISIBLE
        rlContent.visibility = View.INVISIBLE
        rlProgress.visibility = View.VISIBLE
    }

    override fun noticeStart(noticeFunc: () -> Unit) {
        mNoticeFunc = noticeFunc
    }

    override fun onComplete(isFinish: Boolean) {
        if (dialog.isHidden||!dialog.isVisible)
            return
        // In forced mode, which has no cancel button, the update button reappears after success or
        // failure. Optional mode closes only on success.
        if(isForcement)
            btnUpdate1.visibility = View.VISIBLE
        if (!isForcement && isFinish) {
            dialog.dismiss()
        }
    }


    override fun onSetStatus(enforcement: Boolean, upDataModel: UpDataModel) {
        isForcement = enforcement
        // A forced update makes the dialog non-cancelable and replaces the cancel/update row with
        // the single update button.
        dialog.isCancelable = !enforcement
        llNotEnforcement.visibility = if (enforcement) View.GONE else View.VISIBLE
        btnUpdate1.visibility = if (enforcement) View.VISIBLE else View.GONE
        tvUpDataContent.text = upDataModel.destxt
    }

    override fun onUpdateProgress(current: Long, total: Long) {
        if (dialog.isHidden||!dialog.isVisible)
            return
        // The value is truncated to a whole percentage, so 512 of 2048 gives 25. A zero total
        // makes the ratio infinite or NaN, which toInt turns into Int.MAX_VALUE or 0.
        val p = (current / total.toDouble() * 100).toInt()
        tvProcess.text = "更新中($p%)"
        pbUpdateProgress.progress = p
        Log.d("DownloadRequestBuidler", "进度" + tvProcess.text)
    }

    override fun setBig(dialogBg: Drawable) {
        // The background is applied only on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            llDialogContent.setBackground(dialogBg)
        }
    }

    override fun show() {
        (context as? AppCompatActivity)?.let { it.supportFragmentManager }?.apply {
            dialog.showView(this, view)
        }
    }

}
