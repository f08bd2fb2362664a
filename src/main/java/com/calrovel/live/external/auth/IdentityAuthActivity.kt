/*
 * Collects a real name, an ID card number and a phone number, then submits them for identity
 * verification. Confirm starts disabled, and the text watchers switch it on and off as fields
 * change. checkAndSubmit validates the input locally, shows a loading dialog and calls the view
 * model. observeLiveData waits for the view model's success value, then marks the cached login as
 * authenticated, shows a toast and closes the screen. The lifecycle overrides wrap their super
 * calls with NBS agent instrumentation hooks.
 */
package com.calrovel.live.external.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseActivity
import com.galmeto.base.helper.UserInfoManager

import kotlinx.android.synthetic.main.fragment_identityauth.*

@NBSInstrumented
class IdentityAuthActivity : BaseActivity<IdentityAuthViewModel>(), View.OnClickListener {

    override fun requestLayoutId(): Int {
        PubUtils.setupWindow(this, false)
        return R.layout.fragment_identityauth
    }

    override fun isToolBarEnable(): Boolean = false


    override fun setViewData(savedInstanceState: Bundle?) {
        // Confirm stays disabled until the first character is typed into any of the three fields.
        btnConfirm.isEnabled = false

        watchInputChanges(relName)
        watchInputChanges(strCdCard)
        watchInputChanges(strPhone)

        btnConfirm.setOnClickListener(this)
        btn_back.setOnClickListener(this)
    }

    override fun observeLiveData() {
        // Any non-null value counts as success, and the view model posts here only from its
        // success consumer.
        viewModel.getGoIdenityAuth().observe(this, Observer{ data ->
            data?.let{
                // This needs a cached login, because loginInfo being null here throws.
                val  signInModel = UserInfoManager.loginInfo!!
                // The flag is set on the object UserInfoManager holds, so later reads of loginInfo
                // see it as authenticated.
                signInModel.isAuth = true
                ToastUtils.showNonEmptyToast(this,"认证成功！")
                finish()
            }
        })
    }

    /**
     * 观察输入变化
     */
    private fun watchInputChanges(text:EditText){
        text.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Emptying one field disables confirm, but typing in another field enables it
                // again. For example, clear the name and then type in the phone field: confirm is
                // enabled while the name is still empty, so checkAndSubmit's empty checks must
                // catch that case.
                if(s.length == 0){
                    btnConfirm.setBackgroundResource(R.drawable.btn_click_bg_blue)
                    btnConfirm.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // For each edit, onTextChanged runs before afterTextChanged. So when a deletion leaves
            // a field empty, confirm is enabled here first and then disabled in afterTextChanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                btnConfirm.setBackgroundResource(R.drawable.btn_click_bg_blue)
                btnConfirm.setTextColor(ContextCompat.getColor(this@IdentityAuthActivity,R.color.white))
                btnConfirm.isEnabled = true
            }

        })
    }

    override fun onClick(v: View) {
        // The enter and exit hooks bracket the dispatch, so the exit hook runs after the chosen
        // action such as finish.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v.id){
            R.id.btn_back->{ finish() }
            R.id.btnConfirm->{ checkAndSubmit() }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 向后台提交保存
     */
    private fun checkAndSubmit(){
        // Values are trimmed first, so a field holding only spaces counts as empty.
        var str_name : String? = relName.text.trim().toString()

        var str_cd : String? = strCdCard.text.trim().toString()

        var str_phone : String? = strPhone.text.trim().toString()

        if(str_name.isNullOrEmpty()){
            ToastUtils.showNonEmptyToast(this,"请输入真实姓名!")
            return
        }
        if(str_cd.isNullOrEmpty()){
            ToastUtils.showNonEmptyToast(this,"请输入身份证号!")
            return
        }
        if(str_phone.isNullOrEmpty()){
            ToastUtils.showNonEmptyToast(this,"请输入手机号码!")
            return
        }

        // Only the phone number gets a format check, and only after all three fields are
        // non-empty.
        if(!TCUtils.isValidPhoneNumber(str_phone)){
            ToastUtils.showNonEmptyToast(this,"请输入正确的手机号码!")
            return
        }
        // The loading dialog is shown right before the request starts.
        LoadingDialog.showLoading(this)
        viewModel.submitIdentityAuth(str_name, str_cd, str_phone)
    }

    override fun onCreate(p0: Bundle?) {
        // Tracing starts before super.onCreate so the base class's setup falls inside the traced
        // span.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(p0)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(p0: Int, p1: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(p0, javaClass.name)
        return super.onKeyDown(p0, p1)
    }

    override fun onStart() {
        // The start hook runs before super and the end hook after, as in the other lifecycle
        // overrides.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
