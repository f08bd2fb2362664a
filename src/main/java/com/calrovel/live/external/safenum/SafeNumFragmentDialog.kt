/*
 * Shows a centered, non-cancelable dialog in which the user sets a safety account and password,
 * which are checked the same way as in NumVerifyFragmentDialog before SafeNumViewModel.setSafeNum
 * is called. The ViewModel is created in createViewModelAndObserveLiveData and must exist before
 * init starts observing setSafeNumLiveData. Any non-null response is shown as a toast of its
 * message and closes the dialog, while request failures are toasted by the ViewModel and leave the
 * dialog open. Only the confirm button gets a click handler.
 */
package com.calrovel.live.external.safenum

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class SafeNumFragmentDialog : BaseDialogFragment(), View.OnClickListener {
    private lateinit var viewModel: SafeNumViewModel

    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
        applyDimAmount(0f)
    }

    private fun observeLiveData() {
        // The response's content is not inspected: whatever message it carries is toasted, and the
        // dialog dismisses.
        viewModel.setSafeNumLiveData.observe(this, Observer {
            it?.let {
                ToastUtils.showNonEmptyToast(activity, it.message)
                dismiss()
            }
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_safe_num_layout
    }

    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(SafeNumViewModel::class.java)
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvToast).text =
            Html.fromHtml("为了保障您的账号安全，请您务必填写该内容，该内容后续可在您的“账号与安全”中查看，建议您进行 <font color=#666666>截图保存</font> ，避免遗忘。")
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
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

                // The same 8 to 16 character inclusive bounds apply to both fields; for example, a
                // 16-character account with an 8-character password passes.
                if (etSafeNumStr.length < 8 || etSafeNumStr.length > 16
                    || etSafeNumPsdStr.length < 8 || etSafeNumPsdStr.length > 16
                ) {
                    ToastUtils.showNonEmptyToast(activity, "请输入正确的账号密码")
                    return
                }
                viewModel.setSafeNum(etSafeNumStr, etSafeNumPsdStr)
            }
        }
    }

    companion object {
        fun newInstance(): SafeNumFragmentDialog {
            return SafeNumFragmentDialog()
        }
    }
}
