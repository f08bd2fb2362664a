/*
 * Shows a centered, non-cancelable dialog that asks for a safety account and password, checks both
 * locally and passes them to SafeNumViewModel.verifySafeNum. The ViewModel is fetched in
 * createViewModelAndObserveLiveData, and init then wires the click handlers and starts observing
 * verifySafeNumResult, so the ViewModel must exist before init runs. A true result dismisses the
 * dialog, while a false one keeps it open and shows a CommDialog. Only the close icon notifies the
 * DialogCloseListener before dismissing.
 */
package com.calrovel.live.external.safenum

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CommDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class NumVerifyFragmentDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var viewModel: SafeNumViewModel

    /**
     * Optional and set through setDialogCloseListener; it is invoked only from the close icon, not
     * when a successful verification dismisses the dialog.
     */
    private var listener: DialogCloseListener? = null

    interface DialogCloseListener {
        fun onClose()
    }

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
        applyDimAmount(0f)
    }

    private fun observeLiveData() {
        // Observed with the fragment as lifecycle owner; null values are ignored, and on a false
        // result the dialog stays open for another attempt.
        viewModel.verifySafeNumResult.observe(this, Observer {
            it?.let {
                if (it) {
                    dismiss()
                } else {
                    CommDialog().showDialog(activity, null)
                }
            }
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_input_safe_num_layout
    }

    fun setDialogCloseListener(mListener: DialogCloseListener) {
        this.listener = mListener
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        // Scoped to this fragment, so this dialog gets its own SafeNumViewModel and does not share
        // one with SafeNumFragmentDialog.
        viewModel = ViewModelProviders.of(this).get(SafeNumViewModel::class.java)
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvToast).text =
            Html.fromHtml("为了保障您的账号安全，请您务必填写该内容，您可在个人中心【账号安全-我的安全账号】中查看，建议您进行 <font color=#666666>截图保存</font> ，避免遗忘。")
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        observeLiveData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvConfirm -> {
                val etSafeNumStr = requireView().findViewById<EditText>(R.id.etSafeNum).text.toString()
                val etSafeNumPsdStr = requireView().findViewById<EditText>(R.id.etSafePsd).text.toString()
                if (TextUtils.isEmpty(etSafeNumStr) || TextUtils.isEmpty(etSafeNumPsdStr)) {
                    ToastUtils.showNonEmptyToast(activity, "账号或密码不能为空")
                    return
                }

                // Both fields must be 8 to 16 characters inclusive; for example, an 8-character
                // account with a 17-character password is rejected before any request is sent.
                if (etSafeNumStr.length < 8 || etSafeNumStr.length > 16
                    || etSafeNumPsdStr.length < 8 || etSafeNumPsdStr.length > 16
                ) {
                    ToastUtils.showNonEmptyToast(activity, "请输入正确的账号密码")
                    return
                }
                viewModel.verifySafeNum(etSafeNumStr, etSafeNumPsdStr)
            }

            R.id.ivClose -> {
                listener?.onClose()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(): NumVerifyFragmentDialog {
            return NumVerifyFragmentDialog()
        }
    }
}
