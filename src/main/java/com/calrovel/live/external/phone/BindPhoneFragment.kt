/*
 * Drives a screen that either binds a phone number to the current user or unbinds the one already
 * bound. It picks the mode from the "position" argument: empty means bind (bindType 4), and
 * anything else is the bound number and means unbind (bindType 6). Clicking the code button calls
 * sendSmsCode, and the getCode result stores smsId and starts a 60-second countdown that disables
 * that button. The submit button then sends the typed code with smsId through bindPhone or
 * cancelBind, and the observers in observeLiveData update the views or finish the activity. Timer
 * ticks run on a background thread and post every view change to the main thread.
 */
package com.calrovel.live.external.phone

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.ut.MainThreadHelper
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.galmeto.base.helper.UserInfoManager

import java.util.Timer
import java.util.TimerTask

@NBSInstrumented
class BindPhoneFragment : BaseFragment<BindPhoneViewModel>(), View.OnClickListener {

    /**
     * The already bound phone number passed through createInstance, or empty when none is bound.
     * initView and sendSmsCode dereference it with !!, so initData must have run with arguments
     * first.
     */
    private var position : String? = null

    /**
     * Number of ticks the current countdown has run. startTimer resets it to 0, and the timer
     * thread compares it against countdownSeconds.
     */
    private var tickCount: Int = 0// 一分钟计时器
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null //计时时间
    private val countdownSeconds = 60 //定时关闭的秒数
    /**
     * True from startTimer until the countdown ends or stopTimer runs. While it is set, strCode
     * clicks are ignored and the userId watcher keeps the code button grey.
     */
    private var isCounting = false //是否正在计数
    /**
     * Bind and unbind requests are refused until this is non-empty, so a code must have been
     * requested successfully in this fragment instance.
     */
    private var smsId: String? = null//网络返回的短信id
    /**
     * Checked by onClick and the userId watcher. onDestroyView sets it to 0, so neither the bind
     * branch nor the unbind branch runs afterwards.
     */
    private var bindType = 4//4 绑定手机，6 解绑手机
    /**
     * Number the last code was sent to, assigned in sendSmsCode and written into the user info by
     * the bindPhone observer. submitBind only calls bindPhone once smsId exists, which needs
     * sendSmsCode to have run, so the lateinit is set by then.
     */
    private lateinit var account: String

    /**
     * Tick k (counting from 1) finds tickCount at k-1 and normally shows 60-k, so the label runs
     * from 59s down to 0s. Tick 61 finds 60, restores the button and ends the timer about 60
     * seconds after the start. The post at the end greys out and disables strCode right away.
     */
    private fun startTimer() {
        tickCount = 0
        timer = Timer()
        isCounting = true
        timerTask = object : TimerTask() {
            override fun run() {
                if (tickCount++ >= countdownSeconds) { //倒计时结束，恢复发送按钮
                    MainThreadHelper.runOnMainThread(object : Runnable {
                        override fun run() {
                            requireView().findViewById<TextView>(R.id.strCode)!!.setText("发送")
                            requireView().findViewById<TextView>(R.id.strCode)!!.isEnabled = true
                            requireView().findViewById<TextView>(R.id.strCode)!!.setTextColor(ContextCompat.getColor(activity!!, R.color.white));
                            // The button turns blue again only if a number is still typed;
                            // otherwise it keeps the grey background set when counting began.
                            if (requireView().findViewById<EditText>(R.id.userId)!!.text.toString() != "") {
                                requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_blue)
                            }
                        }
                    })
                    isCounting = false
                    // Cancelling a java.util.Timer from inside its own task lets the current tick
                    // finish and runs no further ticks.
                    stopTimer()
                } else {
                    MainThreadHelper.runOnMainThread(object : Runnable {
                        override fun run() {
                            // view is null once the fragment's view is destroyed, so the label
                            // update is skipped then.
                            if (view?.findViewById<TextView>(R.id.strCode) != null) {
                                requireView().findViewById<TextView>(R.id.strCode)!!.setText("" + (countdownSeconds - tickCount) + "s")
                            }
                        }
                    })
                }
            }
        }
        // Period of 1000 ms with no initial delay, so the first tick runs at once.
        timer!!.schedule(timerTask, 0, 1000)
        MainThreadHelper.runOnMainThread(object :Runnable{
            override fun run() {
                requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                requireView().findViewById<TextView>(R.id.strCode)!!.isEnabled = false
                requireView().findViewById<TextView>(R.id.strCode)!!.setTextColor(Color.parseColor("#ffffff"));
            }

        })
    }

    /**
     * Can be called when no timer is running, because each field is cancelled only if present.
     * Both are then cleared so that startTimer builds fresh objects, since a cancelled
     * java.util.Timer cannot schedule again.
     */
    private fun stopTimer() {
        isCounting = false
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        timerTask = null
        timer = null
    }
    /**
     * Besides returning the layout, this makes the status bar transparent, which is why initView
     * offsets layout_bar by the status bar height.
     */
    override fun requestLayoutId(): Int {
        //设置透明的状态栏
        PubUtils.setStatusBar(this, false)
        return R.layout.fragment_bind_phone
    }


    /**
     * getString with a default turns a missing key or a null value into an empty string, which
     * initView reads as bind mode. A null Bundle leaves position null.
     */
    override fun initData(argments: Bundle?) {
        argments?.run {
            position = getString("position", "")
        }
    }


    override fun initView(rootView: View?) {


        // The top margin equals the status bar height so the bar is not drawn under the
        // transparent status bar. The left margin of 15 is in raw pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(15, App.statusBarHeight, 0, 0)
            requireView().findViewById<RelativeLayout>(R.id.layout_bar)!!.setLayoutParams(layoutParams)
        }

        // Bind mode shows the entry layout and the hint and hides the bound-number panel.
        if (position!!.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.layoutBind)!!.setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tvToast)!!.setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind)!!.setVisibility(View.GONE)
            bindType = 4
            requireView().findViewById<EditText>(R.id.userId)!!.setTextColor(ContextCompat.getColor(activity!!, R.color.color_2B2B2B))
        } else {
            // Unbind mode turns userId into a read-only display of the bound number and starts
            // strCode grey.
            requireView().findViewById<RelativeLayout>(R.id.layoutBind)!!.setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tvToast)!!.setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind)!!.setVisibility(View.VISIBLE)
            bindType = 6
            requireView().findViewById<EditText>(R.id.userId)!!.setTextColor(Color.parseColor("#2b2b2b"))
            requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
            requireView().findViewById<TextView>(R.id.strCode)!!.setTextColor(ContextCompat.getColor(activity!!, R.color.white));
            requireView().findViewById<EditText>(R.id.userId)!!.setEnabled(false)
            // Masks the characters at indices 3 to 6. For 13812345678 the substring 1234 is
            // replaced, giving 138****5678; String.replace swaps every occurrence of that
            // substring.
            requireView().findViewById<EditText>(R.id.userId)!!
                .setText(
                    Html.fromHtml(
                        "当前已绑定 <font color='#2b2b2b'><big>" + position.toString()
                            .replace(position.toString().substring(3, 7), "****") + "</big></font>"
                    )
                )
        }


        requireView().findViewById<TextView>(R.id.strPhone)!!.setText(TCUtils.formatPhoneNumber(position))
        requireView().findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btnUnBind)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.strCode)!!.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_login)!!.setOnClickListener(this)

        // Only in bind mode, strCode looks active (blue) when userId has text and no countdown
        // runs, and grey otherwise. Only the look changes here; clicks are gated by isCounting in
        // onClick.
        requireView().findViewById<EditText>(R.id.userId)!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (bindType == 4) {
                    if (requireView().findViewById<EditText>(R.id.userId)!!.text.toString().length > 0 && !isCounting) {
                        requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_blue)
                        requireView().findViewById<TextView>(R.id.strCode)!!.setTextColor(ContextCompat.getColor(activity!!, R.color.white));
                    } else {
                        requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                        requireView().findViewById<TextView>(R.id.strCode)!!.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

        })
        // btn_login looks active only when both userId and code have text. In unbind mode userId
        // holds the masked display text, so only the code field matters.
        requireView().findViewById<EditText>(R.id.code)!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (requireView().findViewById<EditText>(R.id.userId)!!.text.toString().length > 0 && s.toString().length > 0) {
                    requireView().findViewById<TextView>(R.id.btn_login)!!.setBackgroundResource(R.drawable.btn_click_bg_blue)
                    requireView().findViewById<TextView>(R.id.btn_login)!!.setTextColor(ContextCompat.getColor(activity!!, R.color.white));
                } else {
                    requireView().findViewById<TextView>(R.id.btn_login)!!.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                    requireView().findViewById<TextView>(R.id.btn_login)!!.setTextColor(Color.parseColor("#ffffff"));
                }
            }

        })


    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    /**
     * Reads the number at submit time, so it can differ from the account field set when the code
     * was sent. trim with it <= ' ' strips spaces and control characters at both ends. An empty or
     * malformed number returns with no message, while a missing smsId or an empty code shows the
     * incorrect-code toast.
     */
    fun submitBind() {
        val account: String = requireView().findViewById<EditText>(R.id.userId)!!.getText().toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(account)) return
        val code: String = requireView().findViewById<EditText>(R.id.code)!!.getText().toString().trim { it <= ' ' }
        if (!TCUtils.isPhoneNumber(account)) return
        // smsId is set only after sendCode returns. A code typed before any send is always
        // rejected with the incorrect-code toast.
        if (smsId != null && smsId!!.isNotEmpty() && code.isNotEmpty()) { //提交绑定
            viewModel.bindPhone(code, account, smsId!!)
        } else {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_incorrect_code))
        }
    }

    /**
     * Makes the same checks as submitBind, but the number is always position, not the masked text
     * shown in userId.
     */
    fun submitUnbind() {
        val account: String = position.toString()
        if (TextUtils.isEmpty(account)) return
        val code: String = requireView().findViewById<EditText>(R.id.code)!!.getText().toString().trim { it <= ' ' }
        if (!TCUtils.isPhoneNumber(account)) return
        if (smsId != null && smsId!!.isNotEmpty() && code.isNotEmpty()) {
            viewModel.cancelBind(code, account, smsId!!)
        } else {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_incorrect_code))
        }
    }

    //发送验证码

    fun sendSmsCode() {
        // Bind mode sends a code to the typed number and unbind mode to the bound one. bindType
        // goes along as the type, 4 or 6.
        if (position!!.isEmpty()) {
            account = requireView().findViewById<EditText>(R.id.userId)!!.text.toString().trim { it <= ' ' }
        } else {
            account = position.toString()
        }
        if (TCUtils.isPhoneNumber(account)) {
            viewModel.sendCode(account, bindType.toString())
        } else {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_input_correct_phone))
        }
    }

    override fun observeLiveData() {
        // A new code restarts the countdown. stopTimer first cancels any running timer so that two
        // never tick at once, then startTimer begins again from 60; a null result is ignored.
        viewModel.getCode.observe(this, Observer {
            it?.run {
                smsId = smsid
                stopTimer()
                startTimer()
            }
        })

        // Writes the number the code was sent to into the cached user info and switches to the
        // bound panel.
        viewModel.bindPhone.observe(this, Observer {
            val userInfo = UserInfoManager.userInfo!!
            userInfo?.cellphone = account
            requireView().findViewById<TextView>(R.id.title)!!.setText(R.string.str_bind_phone)
            requireView().findViewById<EditText>(R.id.userId)!!.setText(UserInfoManager.userInfo!!.cellphone)
            requireView().findViewById<RelativeLayout>(R.id.layoutBind)!!.setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.IsBind)!!.setVisibility(
                View.VISIBLE
            )
        })

        // Shows the message carried by the result and closes the screen.
        viewModel.bindPhoneSucc.observe(this, Observer {
            ToastUtils.showNonEmptyToast(activity, it)
            activity!!.finish()
        })

        // The views are reset, and then the activity finishes straight away.
        viewModel.cancelBind.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.title)!!.setText(R.string.str_bind_phone)
            requireView().findViewById<RelativeLayout>(R.id.layoutBind)!!.setVisibility(
                View.VISIBLE
            )
            requireView().findViewById<RelativeLayout>(R.id.IsBind)!!.setVisibility(
                View.GONE
            )
            requireView().findViewById<TextView>(R.id.btn_login)!!.setText(R.string.str_binding)
            activity!!.finish()
        })

    }


    /**
     * btn_login picks bind or unbind from bindType; with bindType 0 after onDestroyView, neither
     * runs.
     */
    override fun onClick(view: View) {

        when (view.id) {
            R.id.btn_back -> activity!!.finish()
            // Clicks during a countdown are dropped.
            R.id.strCode -> if (!isCounting) {
                sendSmsCode()
            }
            R.id.btn_login -> if (bindType == 4) {
                requireView().findViewById<EditText>(R.id.userId)!!.setEnabled(true)
                requireView().findViewById<TextView>(R.id.btn_login)!!.setText(R.string.str_binding)
                submitBind()
            } else if (bindType == 6) {
                requireView().findViewById<TextView>(R.id.btn_login)!!.setText(R.string.str_unbinded)
                submitUnbind()
            }
            // Switches the unbind screen into code entry: it clears the code, shows layoutBind and
            // paints strCode blue. bindType stays 6, so btn_login then calls submitUnbind.
            R.id.btnUnBind -> {
                requireView().findViewById<TextView>(R.id.title)!!.setText(R.string.str_unbinded)
                requireView().findViewById<TextView>(R.id.btn_login)!!.setText(R.string.str_unbinded)
                requireView().findViewById<EditText>(R.id.code)!!.setText("")
                requireView().findViewById<TextView>(R.id.strCode)!!.setBackgroundResource(R.drawable.btn_click_bg_blue)
                requireView().findViewById<RelativeLayout>(R.id.layoutBind)!!.setVisibility(View.VISIBLE)
                requireView().findViewById<RelativeLayout>(R.id.IsBind)!!.setVisibility(
                    View.GONE
                )
            }
            else -> {

            }

        }
    }
    /**
     * Stops the countdown so no further ticks are scheduled once the view is gone, and sets
     * bindType to 0.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopTimer()
        bindType = 0
    }

    companion object{
        /**
         * Passes the bound number, or an empty string for bind mode, as the "position" argument
         * that initData reads.
         */
        fun createInstance(data: String): BindPhoneFragment {
            return BindPhoneFragment().apply {
                val bundle=Bundle()
                bundle.putString("position",data)
                arguments = bundle
            }
        }
    }
}
