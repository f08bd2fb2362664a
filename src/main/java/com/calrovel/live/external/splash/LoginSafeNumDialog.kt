/*
 * Shows a centred, non-cancelable, undimmed dialog that collects a safe account and password,
 * checks both locally, and sends them with the token from newInstance to
 * LoginSafeViewModel.verifySafeNum. The answer comes back through verifySafeNumResult. True
 * notifies the listener and dismisses, while false opens a CommDialog and leaves this dialog up.
 * Hosts must create it with newInstance and call setListener before the user can tap. The base
 * class must run createViewModelAndObserveLiveData before init, since init observes the lateinit
 * viewModel.
 */
package com.calrovel.live.external.splash

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.CommDialog
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum

@NBSInstrumented
class LoginSafeNumDialog : BaseDialogFragment(), View.OnClickListener {
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(false)
        applyDimAmount(0.0f)
    }

    interface SafeNunResultListener {
        fun onVerified()
        fun onSwitch()
        fun onClose()
    }

    /**
     * Set only through setListener, and every callback site uses !!, so it must be set before a
     * result or a close tap arrives.
     */
    private var listener: SafeNunResultListener? = null

    private var token: String? = null

    companion object {
        /**
         * Stores the token in the arguments Bundle under "token", where loadToken reads it back
         * during init.
         */
        fun newInstance(token: String): LoginSafeNumDialog {
            val dialog = LoginSafeNumDialog()
            val args = Bundle()
            args.putString("token", token)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var viewModel: LoginSafeViewModel

    private fun loadToken() {
        arguments?.run {
            token = getString("token")
        }
    }


    private fun observeLiveData() {
        // Null values are ignored. A false, posted only for a code-400 rejection, keeps this
        // dialog open so the user can try again.
        viewModel.verifySafeNumResult.observe(this, Observer {
            if (it != null) {
                if (it) {
                    listener!!.onVerified()
                    dismiss()
                } else {
                    CommDialog().showDialog(activity, null)
                }
            }
        })
    }


    override fun createViewModelAndObserveLiveData() {
        super.createViewModelAndObserveLiveData()
        viewModel = ViewModelProviders.of(this).get(LoginSafeViewModel::class.java)
    }

    override fun init() {
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        loadToken()
        observeLiveData()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_login_safe_num_layout
    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.ivClose -> {
                // Close notifies the listener and dismisses without any server call.
                listener!!.onClose()
                dismiss()
            }
            R.id.tvConfirm -> {
                val safeNumInput = requireView().findViewById<EditText>(R.id.etSafeNum)
                val safeNum = safeNumInput.text.toString()
                val safePsdInput = requireView().findViewById<EditText>(R.id.etSafePsd)
                val safePsd = safePsdInput.text.toString()
                // The empty check runs first, and each early return calls onClickEventExit itself
                // so the instrumentation enter and exit calls stay paired.
                if (TextUtils.isEmpty(safeNum) || TextUtils.isEmpty(safePsd)) {
                    ToastUtils.showNonEmptyToast(activity, "账号或密码不能为空")
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }

                // Both values must be 8 to 16 characters inclusive: a 7-character account or a
                // 17-character password is rejected, while lengths of 8 and 16 pass.
                if (safeNum.length < 8 || safeNum.length > 16 || safePsd.length < 8 || safePsd.length > 16) {
                    ToastUtils.showNonEmptyToast(activity, "请输入正确的账号密码")
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                viewModel.verifySafeNum(token!!, safeNum, safePsd)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    fun setListener(mListener: SafeNunResultListener) {
        listener = mListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
