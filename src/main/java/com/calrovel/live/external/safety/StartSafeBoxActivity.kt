/*
 * Collects the first entry of a six-digit safe box password and passes it on to
 * StartSafeBoxSecondActivity. Typed characters in etPsd are mirrored one per box into six text
 * views, and the next button is enabled only at exactly six characters. The launching intent sets
 * the mode: "set" for first setup, or "change", which also carries an sms id, a code and a phone
 * number. On next, the password and these extras are forwarded as they are. The lifecycle
 * overrides only wrap the superclass calls with instrumentation hooks.
 */
package com.calrovel.live.external.safety

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.galmeto.base.BaseActivity
import kotlinx.android.synthetic.main.activity_start_safely_box_layout.*

@NBSInstrumented
class StartSafeBoxActivity : BaseActivity<NumSafelyViewModel>(), View.OnClickListener {

    //类型
    private lateinit var type: String
    //输入的密码
    private lateinit var password: String
    //首次设置确定的密码
    private lateinit var firstPassword: String
    //短信验证码id
    private var smsId: String? = ""
    //验证码
    private var verifyCode: String? = ""
    //电话号码
    private var phoneNum: String? = null

    override fun requestLayoutId(): Int {
        PubUtils.initActivityStyle(this, false)
        return R.layout.activity_start_safely_box_layout
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun initView(contentView: View?) {
        super.initView(contentView)
        tvSetPsd.text = "设置密码"
        // The markup colors the six-digit requirement inside the hint.
        tvPsdInfo.text =
                Html.fromHtml("启用财富保险箱，需要设置<font color='#FE214D'>6位数字</font>独立密码")
        tvNextStep.isEnabled = false
        // Boxes in display order; box i shows the i-th typed character.
        val pwd = arrayOf(tvPsd1, tvPsd2, tvPsd3, tvPsd4, tvPsd5, tvPsd6)
        etPsd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Longer input is ignored without touching password or the boxes, so typing a
                // seventh character leaves the previous six shown and the button still enabled.
                if (s.toString().length > 6)
                    return
                password = s.toString()
                // Clearing every box first handles deletions: going from "1234" to "123" would
                // otherwise leave "4" in the fourth box.
                for (view in pwd) {
                    view.text = ""
                }
                for (i in 0 until password.length) {
                    pwd[i].text = password[i].toString()
                }
                // Both the enabled state and the background follow the same six-character check,
                // so the button looks active only when it can be pressed.
                tvNextStep.isEnabled = password.length == 6
                if (password.length == 6) {
                    tvNextStep.setBackgroundResource(R.drawable.btn_set_safely_step_pre_bg)
                } else {
                    tvNextStep.setBackgroundResource(R.drawable.btn_set_safely_step_bg)
                }
            }
        })
        tvNextStep.setOnClickListener(this)
        btn_back.setOnClickListener(this)
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // For "set", smsId and verifyCode stay "" and phoneNum stays null, and they are forwarded
        // with those values.
        if (intent.extras != null) {
            type = intent.getStringExtra("type")!!
            if ("change" == type) {
                smsId = intent.getStringExtra("smsid")
                verifyCode = intent.getStringExtra("code")
                phoneNum = intent.getStringExtra("phoneNum")
            }
        }
    }

    override fun observeLiveData() {

    }

    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btn_back -> finish()
            R.id.tvNextStep -> {
                // password is always assigned by now, because the button is enabled only after
                // afterTextChanged has stored a six-character value; it travels under the
                // "userinfo" key.
                firstPassword = password
                val intent = Intent(this, StartSafeBoxSecondActivity::class.java)
                val bundle = Bundle()
                bundle.putString("userinfo", firstPassword)
                bundle.putString("type", type)
                bundle.putString("smsid", smsId)
                bundle.putString("code", verifyCode)
                bundle.putString("phoneNum", phoneNum)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    var traceUnit: NBSTraceUnit? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the measurement covers the whole creation.
        NBSTraceEngine.startTracing(StartSafeBoxActivity::class.java!!.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Reports the key press, then keeps the default handling, including back.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, StartSafeBoxActivity::class.java!!.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // Each lifecycle hook reports a begin before the superclass call and an end after it, so
        // the measured span is the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(StartSafeBoxActivity::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(StartSafeBoxActivity::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(StartSafeBoxActivity::class.java!!.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // The stop is reported before super.onStop, with no end marker afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(StartSafeBoxActivity::class.java!!.getName())
        super.onStop()
    }
}
