/*
 * Handles the second step of setting up the safe-box password: the user types the six-digit
 * password again, and it is checked against the first entry passed in the launching intent.
 * setViewData reads the first password and the "type" extra, plus the phone number, code and sms
 * id when the type is "change". The text watcher copies the typed digits into six display boxes
 * and enables the next button only at six digits. onClick compares the two entries and asks the
 * view model to set or reset the password, and observeLiveData handles the results by showing
 * toasts, opening NumSafelyActivity and closing the earlier steps.
 */
package com.calrovel.live.external.safety

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import kotlinx.android.synthetic.main.activity_start_safely_box_layout.*

/**
 * @description 输入安全箱密码
 */
@NBSInstrumented
class StartSafeBoxSecondActivity : BaseActivity<NumSafelyViewModel>(), View.OnClickListener {
    // "change" selects the reset request that needs the phone number, code and sms id; any other
    // value sets a new password.
    private lateinit var type: String
    // The password entered in the previous step, read from the "userinfo" extra.
    private lateinit var firstPsd: String
    // Only assigned when type is "change"; otherwise it stays null, just as smsId and code keep
    // their empty defaults.
    private var phoneNum: String? = null
    // Latest text of etPsd, at most six characters, assigned only by afterTextChanged.
    private lateinit var password: String
    // Snapshot of password taken when next is tapped.
    private lateinit var secondPsd: String
    private var smsId: String? = "";
    private var code: String? = "";


    override fun initView(contentView: View?) {
        super.initView(contentView)

        tvSetPsd.text = "再次输入密码"
        tvPsdInfo.text = Html.fromHtml("启用财富保险箱，需要设置<font color='#FE214D'>6位数字</font>独立密码")
        // Stays disabled until exactly six digits are typed, so an empty or partial entry can
        // never be submitted.
        tvNextStep.isEnabled = false
        // Box i shows character i of password.
        val psdViews = arrayOf(
                findViewById<TextView>(R.id.tvPsd1)!!,
                findViewById<TextView>(R.id.tvPsd2)!!,
                findViewById<TextView>(R.id.tvPsd3)!!,
                findViewById<TextView>(R.id.tvPsd4)!!,
                findViewById<TextView>(R.id.tvPsd5)!!,
                findViewById<TextView>(R.id.tvPsd6)!!
        )
        findViewById<EditText>(R.id.etPsd)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Longer input is ignored, so password and the boxes keep the last six-character
                // state, e.g. typing a seventh digit after "123456" leaves "123456" and the button
                // enabled.
                if (s.toString().length > 6) return
                password = s.toString()
                // All boxes are cleared before refilling so deleted digits vanish, e.g. going from
                // "1234" to "123" blanks the fourth box.
                psdViews.forEach { view -> view.text = "" }
                for (index in 0 until password.length) {
                    psdViews[index].text = password[index].toString()
                }
                // The enabled state and the background both follow the same exactly-six-length
                // test.
                tvNextStep.isEnabled = password.length == 6
                if (password.length == 6) {
                    findViewById<TextView>(R.id.tvNextStep)!!.setBackgroundResource(R.drawable.btn_set_safely_step_pre_bg)
                } else {
                    findViewById<TextView>(R.id.tvNextStep)!!.setBackgroundResource(R.drawable.btn_set_safely_step_bg)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })

        tvNextStep.setOnClickListener(this)
        btn_back.setOnClickListener(this)

    }

    override fun observeLiveData() {
        // Any non-null result of the set request counts as success; the first step and this screen
        // are closed after NumSafelyActivity is started.
        viewModel.getSetSafePsd().observe(this, Observer {
            if (it != null) {
                ToastUtils.showNonEmptyToast(this, "密码设置成功")
                startActivity(Intent(this, NumSafelyActivity::class.java))
                ActivityManager.getInstance().finishActivity(StartSafeBoxActivity::class.java)
                ActivityManager.getInstance().finishActivity(StartSafeBoxSecondActivity::class.java)
            }
        })

        // On reset success, the first step, ForgetSafePsdActivity and any existing
        // NumSafelyActivity are closed before a new NumSafelyActivity is started.
        viewModel.getResertSafePsd().observe(this, Observer {
            if (it != null) {
                ActivityManager.getInstance().finishActivity(StartSafeBoxActivity::class.java)
                ActivityManager.getInstance().finishActivity(ForgetSafePsdActivity::class.java)
                ActivityManager.getInstance().finishActivity(NumSafelyActivity::class.java)
                ToastUtils.showNonEmptyToast(this, "密码修改成功")
                startActivity(Intent(this, NumSafelyActivity::class.java))
                ActivityManager.getInstance().finishActivity(StartSafeBoxSecondActivity::class.java)
            }
        })
        // A non-null failure message is shown to the user as a toast.
        viewModel.getResertPsdFair().observe(this, Observer {
            if (it != null) {
                ToastUtils.showNonEmptyToast(this, it)

            }
        })
    }

    override fun onClick(v: View) {
        // Enter and exit calls bracket the whole click handling for tracing.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            com.renleno.living.R.id.tvNextStep -> {
                secondPsd = password
                // On a mismatch, no request is sent and only a toast is shown, and the user can
                // edit the field and retry.
                if (firstPsd == secondPsd) {
                    if ("change" == type) {
                        viewModel.resetSafePsd(firstPsd, secondPsd, phoneNum!!, code!!, smsId!!)
                    } else {
                        viewModel.setSafePsd(firstPsd, secondPsd)
                    }
                } else {
                    ToastUtils.showNonEmptyToast(this, "两次密码输入不一致，请重新输入")
                }
            }
            com.renleno.living.R.id.btn_back -> finish()

        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun requestLayoutId(): Int {
        // The status bar is configured before the layout id is handed to the base class.
        PubUtils.setStatusBar(this, false)
        return R.layout.activity_start_safely_box_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Without extras, firstPsd and type are never assigned.
        if (intent.extras != null) {
            firstPsd = intent.getStringExtra("userinfo")!!
            type = intent.getStringExtra("type")!!
            if("change" == type){
                smsId = intent.getStringExtra("smsid")
                code = intent.getStringExtra("code")
                phoneNum = intent.getStringExtra("phoneNum")
            }
        }
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    var traceUnit: NBSTraceUnit? = null
    // Tracing starts before super.onCreate and the create-end mark follows it, so the base setup
    // falls inside the traced span.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    // Restart, resume and start each wrap the super call in tracing markers.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop event is reported before super.onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }


}
