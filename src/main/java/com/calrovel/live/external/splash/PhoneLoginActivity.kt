/*
 * Runs the account-and-password login screen. A login tap first checks a stored preference flag:
 * without it the CleanNetDialog is shown instead, and otherwise the trimmed inputs go to
 * PhoneLoginViewModel.login while a loading dialog is up. The view model answers through
 * loginLiveData, which records the session and moves to TabMenuActivity, or through
 * loginErrorLiveData, which hides the loading dialog and shows a toast. Text changes in either
 * field restyle the login button, and the lifecycle overrides wrap their super calls with NBS
 * instrumentation calls.
 */
package com.calrovel.live.external.splash

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.fragment.CleanNetDialog
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.helper.UserInfoManager

@NBSInstrumented
class PhoneLoginActivity : BaseActivity<PhoneLoginViewModel>(), View.OnClickListener,
    TextWatcher {
    /**
     * Created once, on first need, and reused for later taps.
     */
    private var cleanNetDialog: CleanNetDialog? = null

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    private fun showCleanNetDialog() {
        if (cleanNetDialog == null) {
            cleanNetDialog = CleanNetDialog.newInstance()
        }
        cleanNetDialog!!.apply {
            // Skips show when the fragment is already added, since adding the same fragment
            // instance twice makes the fragment manager throw.
            if (!isAdded) {
                show(supportFragmentManager, "dialog")
            }
        }
    }

    /**
     * Both fields share this activity as their TextWatcher, so a change in either one reruns
     * updateLoginButton.
     */
    override fun initView(contentView: View?) {
        findViewById<ImageView>(R.id.iv_user_login_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_login).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_forgetPwd).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_register).setOnClickListener(this)
        findViewById<EditText>(R.id.userId).addTextChangedListener(this)
        findViewById<EditText>(R.id.passWord).addTextChangedListener(this)
        super.initView(contentView)
    }


    @Override
    override fun requestLayoutId(): Int {
        // Called for its window-style side effect each time the base class asks for the layout id.
        PubUtils.applyWindowStyle(this, false);
        return R.layout.activity_login
    }


    @Override
    override fun setViewData(savedInstanceState: Bundle?) {

    }

    @Override
    override fun observeLiveData() {
        // Success copies isIsagent and isHavesendgrab into App and hands the model to
        // UserInfoManager. Only then is the loading dialog hidden and this screen replaced by
        // TabMenuActivity.
        viewModel.loginLiveData.observe(this, Observer<LoginModel> {
            App.isUnionHost = it.isIsagent
            App.havesendgrab = it.isHavesendgrab
            UserInfoManager.updateLoginModel(it)
            LoadingDialog.hideLoading()
            // Assigns the Activity's own intent property rather than a local variable, replacing
            // the intent this activity was launched with.
            intent = Intent(this@PhoneLoginActivity, TabMenuActivity::class.java)
            startActivity(intent)
            finish()
        })

        viewModel.loginErrorLiveData.observe(this, Observer<String> {
            LoadingDialog.hideLoading()
            // Any message containing "account" is replaced by a fixed toast, and a null message
            // falls through to an empty-string toast.
            if (it?.contains("account") == true) {
                ToastUtils.showNonEmptyToast(this@PhoneLoginActivity, "请输入正确的账号!")
            } else {
                ToastUtils.showNonEmptyToast(this@PhoneLoginActivity, it ?: "")
            }
        })
    }

    @Override
    override fun isToolBarEnable(): Boolean {
        return false
    }

    @Override
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.btn_register -> {
                // Register and forgot-password both open FragmentTransparentActivtiy and differ
                // only in the FRAGMENTNAME extra.
                intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "RegisterFragment1")
                startActivity(intent)
            }
            R.id.btn_forgetPwd -> {
                intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "RegisterFragment0")
                startActivity(intent)
            }
            R.id.btn_login -> {
                // The "cleannetread" flag in the "cleannet" preferences defaults to false, so
                // every login tap opens CleanNetDialog until true is stored there.
                if (SharedPreferencesTool.getBooleanOrDefault(this, "cleannet", "cleannetread", false)) {
                    // trim { it <= ' ' } strips spaces and control characters from both ends, so "
                    // abc\n" becomes "abc".
                    val userInput = findViewById<EditText>(R.id.userId).text.toString().trim { it <= ' ' }
                    val pwdInput = findViewById<EditText>(R.id.passWord).text.toString().trim { it <= ' ' }
                    // If either trimmed value is empty, the tap does nothing: no toast and no
                    // loading dialog.
                    if (!TextUtils.isEmpty(userInput) && !TextUtils.isEmpty(pwdInput)) {
                        viewModel.login(userInput, pwdInput)
                        LoadingDialog.showLoading(this)
                    }
                } else {
                    showCleanNetDialog()
                }

            }
            R.id.iv_user_login_back -> {
                finish()
            }
            else -> {

            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Back is consumed and finishes the activity directly, while other keys go to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.getName())
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateLoginButton()
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Uses untrimmed text, so a field holding only spaces still gets the blue style even though a
     * login tap trims it to empty and sends nothing. Only the background changes, since the text
     * stays white in both branches.
     */
    private fun updateLoginButton() {
        val loginBtn = findViewById<TextView>(R.id.btn_login)
        val userInput = findViewById<EditText>(R.id.userId).text.toString()
        val pwdInput = findViewById<EditText>(R.id.passWord).text.toString()
        if (userInput != "" && pwdInput != "") {
            loginBtn.setBackgroundResource(R.drawable.btn_click_bg_blue)
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            loginBtn.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
            loginBtn.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so everything the base onCreate does runs between
        // the startTracing and activityCreateEndIns calls.
        NBSTraceEngine.startTracing(PhoneLoginActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PhoneLoginActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PhoneLoginActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PhoneLoginActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PhoneLoginActivity::class.java.name)
        super.onStop()
    }

}
