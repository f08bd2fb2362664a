/*
 * Lets a user whose safe box has a bound phone request an SMS code for that phone and then open
 * StartSafeBoxActivity in "change" mode, passing along the code they typed. setViewData binds the
 * listeners and loads the safe box. The safe-box observer stores the phone number and enables the
 * buttons. Sending a code starts a 60-second countdown on a Timer, whose ticks update the button
 * through MainThreadHelper. The code-response observer keeps the returned sms id for the next
 * step. A send failure, or destroying the screen, cancels the countdown through reSetTask.
 */
package com.calrovel.live.external.safety

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import com.quararen.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.SecurityCodeModel
import com.galmeto.base.bean.safely.SafeBoxModel

import kotlinx.android.synthetic.main.activity_forget_safe_psd_layout.*

import java.util.Timer
import java.util.TimerTask

class ForgetSafePsdActivity : BaseActivity<NumSafelyViewModel>(), View.OnClickListener {

    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    /**
     * True while a countdown runs; onClick ignores send-code taps while it is set.
     */
    private var counting: Boolean = false
    /**
     * Number of timer ticks handled so far in the current countdown.
     */
    private var timesec = 0
    private var smsId: String? = null
    private var phoneNum: String? = null
    private var code: String? = null
    private var hasPhone = false
    /**
     * Countdown length, at one tick per second.
     */
    private val timeSec = 60

    private val permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE
    )

    @SuppressLint("WrongConstant")
    private fun requestPermissions() {
        // 判断是否拥有权限
        // 有些权限即使你在清单文件中注册了，但是在使用时还需要校验，判断用户是否授权。
        var isAllGranted = 0
        // If any permission is missing, the -1 flag makes the check below fail and triggers a
        // request.
        for (per in permissions) {
            if (PermissionChecker.checkSelfPermission(this, per) != PERMISSION_GRANTED) {
                isAllGranted = -1
            }
        }
        // 所有的权限都授予了
        if (isAllGranted == PERMISSION_GRANTED) {
            return
        } else {

            // 一次请求多个权限, 如果有权限没有被授予，则向用户请求
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    private fun sendSmsCode() {
        // phoneNum is set only by the safe-box observer, so the !! needs the safe box to have
        // loaded with a phone number.
        viewModel.sendCode(phoneNum!!, "3")
        // Cancelling any earlier timer first keeps only one countdown running.
        reSetTask()
        startTimerTask()

    }

    private fun startTimerTask() {
        timesec = 0
        counting = true
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                MainThreadHelper.post(
                        Runnable {
                            // compares the count before it was incremented
                            if (timesec++ >= timeSec) {
                                tvSendCode.setText("发送")

                                tvSendCode.isEnabled = true
                                // The blue background comes back only when a bound phone is shown.
                                if (tvPhoneNum.text.toString() != "") {
                                    tvSendCode.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius)
                                }
                                tvSendCode.setTextColor(Color.WHITE)
                                counting = false
                                reSetTask()
                            } else {
                                tvSendCode.setText("" + (timeSec - timesec) + "s")
                            }
                        }
                )
            }
        }
        tvSendCode.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
        tvSendCode.setTextColor(Color.parseColor("#ffffff"))
        // The first tick runs at once, with one tick per second after that.
        timer!!.schedule(timerTask, 0, 1000)
        tvSendCode.isEnabled = false
    }


    //停止倒计时
    private fun reSetTask() {
        // Safe to call when nothing is running, because both fields are null-checked.
        counting = false
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
    }

    private fun bindListeners() {
        tvSendCode.setOnClickListener(this)
        tvNextStep.setOnClickListener(this)
        btn_back.setOnClickListener(this)
        etCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                code = s.toString()
                // The next step is enabled only when a code has been typed and a phone is bound.
                if (code!!.length > 0 && hasPhone) {
                    tvNextStep.isEnabled = true
                    tvNextStep.setBackgroundResource(R.drawable.btn_set_safely_step_pre_bg)
                } else {
                    tvNextStep.isEnabled = false
                    tvNextStep.setBackgroundResource(R.drawable.btn_set_safely_step_bg)
                }
            }

            override fun beforeTextChanged(chars: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(chars: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun observeLiveData() {
        viewModel.getMySafeBox().observe(
                this,
                androidx.lifecycle.Observer<SafeBoxModel> { result ->
                    result?.let {
                        // With no bound phone, both buttons stay disabled and the state hint is
                        // shown.
                        if (TextUtils.isEmpty(it.cellphone)) {
                            hasPhone = false
                            tvSendCode.isEnabled = false
                            tvNextStep.isEnabled = false
                            tvStateInfo.visibility = View.VISIBLE
                        } else {
                            hasPhone = true
                            phoneNum = it.cellphone
                            tvSendCode.isEnabled = true
                            tvNextStep.isEnabled = true
                            tvStateInfo.visibility = View.INVISIBLE
                            tvSendCode.setBackgroundResource(R.drawable.btn_click_bg_blue_14redius)
                            tvSendCode.setTextColor(Color.WHITE)

                            // Masks the characters at indices 3 to 6. For example, 13812345678
                            // becomes 138****5678. Because replace swaps every occurrence of that
                            // four-character run, a repeat elsewhere in the number is masked too.
                            tvPhoneNum.text = Html.fromHtml("当前已绑定<font color='#159dff'><big>" + it.cellphone.replace(it.cellphone.substring(3, 7), "****") + "</big></font>")
                        }
                    }

                }
        )

        viewModel.getCode().observe(
                this,
                androidx.lifecycle.Observer<SecurityCodeModel> { result ->
                    result?.let {
                        // Kept for the next step; it stays null until a send succeeds.
                        smsId = it.smsid
                    }
                }
        )

        viewModel.getCodeFair().observe(
                this,
                androidx.lifecycle.Observer<Boolean> { result ->
                    result?.let {
                        // On a send failure, the countdown stops and the button becomes usable
                        // again at once.
                        counting = false
                        tvSendCode.isEnabled = true
                        tvSendCode.setText(R.string.str_send_code)
                        reSetTask()
                    }
                }
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.renleno.living.R.id.btn_back -> {

                finish()
            }
            com.renleno.living.R.id.tvSendCode -> {
                if (!counting) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The permission request does not wait for the user's answer, so the code
                        // is sent whatever the result.
                        requestPermissions()
                    }
                    sendSmsCode()
                }
            }
            com.renleno.living.R.id.tvNextStep -> {
                code = etCode.text.toString()
                // The button can be enabled by the safe-box observer before any code is typed, so
                // the empty check is repeated here.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showNonEmptyToast(this, "验证码不能为空")
                    return
                }
                var intent = Intent(this@ForgetSafePsdActivity, StartSafeBoxActivity::class.java)
                var bundle = Bundle()
                bundle.putString("type", "change")
                // smsId may still be null if the code response has not arrived yet.
                bundle.putString("smsid", smsId)
                bundle.putString("code", code)
                bundle.putString("phoneNum", phoneNum)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no more ticks post updates to views after the screen is
        // destroyed.
        reSetTask()
    }

    override fun requestLayoutId(): Int {
        // The window style is applied before the layout id is handed back to the base class.
        PubUtils.initWindowStyle(this, false)
        return R.layout.activity_forget_safe_psd_layout
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        bindListeners()
        // The result arrives through the getMySafeBox observer, which sets hasPhone and phoneNum.
        viewModel.loadMySafeBox()
    }

    override fun isToolBarEnable(): Boolean {
        return false
    }
}
