/*
 * Runs two account flows in one screen, chosen by an integer argument: mode 1 registers a new
 * account with phone, password and SMS code, and mode 3 changes the password, using the logged-in
 * user's bound phone when there is one. Tapping the code button asks for phone-state permission on
 * Android M and above if it is not yet granted, sends an SMS through the view model and starts a
 * once-per-second countdown on the button. The SMS id returned by the send is stored and must
 * exist before a submission goes out. The submit button validates the fields locally and calls
 * register or lostpasswd, and LiveData observers handle the results. Text watchers restyle the
 * buttons on every edit.
 */
package com.calrovel.live.external.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quararen.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SearchUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.imengine.ImEngine
import java.util.Timer
import java.util.TimerTask

/**
 * The fragment implements TextWatcher and OnClickListener itself, so initView registers this
 * single instance for every watched field and clickable view.
 */
@NBSInstrumented
class RegisterFragment : BaseFragment<PhoneLoginViewModel>(), TextWatcher, View.OnClickListener {

    companion object {

        /**
         * Key under which newInstance stores the mode; initData reads it back with a default of 0,
         * and in that mode setViewData changes nothing and the submit button does nothing.
         */
        private var positionKey = "position"
        @JvmStatic
        fun newInstance(position: Int): RegisterFragment {
            // The position becomes the mode, so callers pass 1 for registration or 3 for a
            // password change.
            return RegisterFragment().apply {
                arguments = Bundle().apply {
                    putInt(positionKey, position)
                }
            }
        }

        /**
         * Request code sent along with the permission request.
         */
        private var permissionRequestCode = 1

        /**
         * requestPhonePermission checks each entry, and if any one is not granted it requests the
         * whole array once.
         */
        private val requiredPermissions = arrayOf(
                "android.permission.READ_PHONE_STATE"
        )
    }

    /**
     * Mode 1 only sets the title. Mode 3 relabels the fields and, for a logged-in user, decides
     * from the bound cellphone whether the phone field can be edited. A logged-out mode 3 user
     * keeps an editable field.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        if (mode == 1) {
            view!!.findViewById<TextView>(R.id.title)!!.setText(R.string.str_register)
        } else if (mode == 3) {

            view!!.findViewById<TextView>(R.id.title)!!.setText(R.string.str_modify_pwd)
            view!!.findViewById<TextView>(R.id.btn_login)!!.setText(R.string.str_confirm_pwd)

            view!!.findViewById<EditText>(R.id.passWord)!!.setHint(R.string.str_new_pwd)
            view!!.findViewById<EditText>(R.id.againPsd)!!.setHint(R.string.str_new_pwd_agian)

            if (UserInfoManager.hasLogin()) {
                view!!.findViewById<EditText>(R.id.userId)!!.isCursorVisible = false
                // With no bound phone, the info text is shown and the field stays editable, but
                // the code and submit buttons are disabled. So a logged-in user without a phone
                // cannot start the flow.
                if (TextUtils.isEmpty(UserInfoManager.userInfo!!.cellphone)) {
                    view!!.findViewById<TextView>(R.id.tvStateInfo)!!.visibility = View.VISIBLE
                    view!!.findViewById<EditText>(R.id.userId)!!.isEnabled = true
                    view!!.findViewById<EditText>(R.id.userId)!!.setHint("当前暂未绑定手机号")
                    view!!.findViewById<TextView>(R.id.strCode)!!.isEnabled = false
                    view!!.findViewById<TextView>(R.id.btn_login)!!.isEnabled = false
                } else {
                    // With a bound phone, the field is locked because sendVerificationCode and
                    // submitModifyPassword read the stored cellphone rather than the field text.
                    view!!.findViewById<EditText>(R.id.userId)!!.isEnabled = false
                    view!!.findViewById<TextView>(R.id.strCode)!!.isEnabled = true
                    view!!.findViewById<TextView>(R.id.btn_login)!!.isEnabled = true
                    view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_blue)

                    view!!.findViewById<EditText>(R.id.userId)!!.setTextColor(Color.parseColor("#999999"))
                    // Masks digits 3 to 6 of the stored number. For example, "13812345678" has
                    // substring(3,7) "1234", which gives "138****5678". replace swaps every
                    // occurrence of those four characters, not only the one at that position.
                    view!!.findViewById<EditText>(R.id.userId)!!.text = Html.fromHtml("当前已绑定 <font color='#2b2b2b'><big>" + UserInfoManager.userInfo!!.cellphone!!.replace(UserInfoManager.userInfo!!.cellphone!!.substring(3, 7), "****") + "</big></font>") as Editable
                }
            }

        }
    }

    // 1:注册 3:修改密码
    private var mode = 0

    /**
     * Set while the resend countdown runs, and onClick ignores code taps while it is true.
     * stopCountdown and the SMS error observer clear it.
     */
    private var countingDown = false

    @SuppressLint("WrongConstant")
    private fun requestPhonePermission() {
        // 0 means every permission is granted. Any missing permission sets -1, and a single
        // request is made after the loop.
        var requestibility = 0
        for (checkPermission in requiredPermissions) {
            if (PermissionChecker.checkSelfPermission(activity!!, checkPermission) != PackageManager.PERMISSION_GRANTED) {
                requestibility = -1
            }
        }
        if (requestibility != 0) {
            ActivityCompat.requestPermissions(activity!!, requiredPermissions, permissionRequestCode)
        }
    }

    /**
     * Id from the send-SMS response. While it is null, both submit methods only dismiss the
     * loading dialog, so a successful send must come before submitting.
     */
    private var smsId: String? = null

    /***发送验证码 */
    private fun sendVerificationCode() {
        // Uses the typed number for registration and for a logged-out password change. Uses the
        // stored cellphone for a logged-in mode 3, the same number submitModifyPassword sends.
        val phoneNumber: String
        if (3 != mode) {
            phoneNumber = view!!.findViewById<EditText>(R.id.userId)!!.text.toString().trim { it <= ' ' }
        } else if (!UserInfoManager.hasLogin()) {
            phoneNumber = view!!.findViewById<EditText>(R.id.userId)!!.text.toString().trim { it <= ' ' }
        } else {
            phoneNumber = UserInfoManager.userInfo!!.cellphone!!
        }
        if (TCUtils.isPhoneNumberValid(phoneNumber)) {
            viewModel.sendSms(phoneNumber, mode.toString())
            // Stopping first cancels any earlier timer, so only one task ticks. The countdown
            // starts as soon as the request is sent, and sendSmsErrorLiveData undoes it if the
            // send fails.
            stopCountdown()
            startCountdown()
        } else {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_input_correct_phone))
        }
    }

    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    /**
     * Length of the countdown in ticks; each tick is scheduled 1000 ms apart.
     */
    private val countdownSeconds = 60
    /**
     * Counts ticks and is reset to 0 by each startCountdown. It is only read and changed inside
     * runOnUiThread blocks, plus the reset on the caller's thread.
     */
    private var elapsedSeconds = 0

    /**
     * 开启发送验证码倒计时
     */
    private fun startCountdown() {
        elapsedSeconds = 0
        countingDown = true
        countdownTimer = Timer()
        countdownTask = object : TimerTask() {
            override fun run() {
                // Timer callbacks run on the timer's own thread, so every view change is posted to
                // the UI thread.
                activity!!.runOnUiThread {
                    // The post-increment compares the old value. The tick with old value 0 shows
                    // 59, and the tick with old value 59 shows 0. The next tick, with old value
                    // 60, restores the button, so about 61 ticks pass before a resend is possible.
                    if (elapsedSeconds++ >= countdownSeconds) {
                        val tvBtnSms = view!!.findViewById<TextView>(R.id.strCode)
                        tvBtnSms.text = getString(R.string.str_resend_the_authentication_code)
                        tvBtnSms.isEnabled = true
                        // The button turns blue only if the phone field holds text; otherwise it
                        // stays grey while being enabled.
                        if (view!!.findViewById<EditText>(R.id.userId)!!.text.toString() != "") {
                            view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_blue)
                        }
                        view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        countingDown = false
                        // Cancels both task and timer from inside the last tick, so no further
                        // ticks are delivered.
                        stopCountdown()
                    } else {
                        val tvBtnSms = view!!.findViewById<TextView>(R.id.strCode)
                        tvBtnSms.text = (countdownSeconds - elapsedSeconds).toString()
                    }
                }
            }
        }
        // The button turns grey and disabled here. The first tick's UI update is posted to the UI
        // thread, so it runs after this method returns.
        view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
        view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(Color.parseColor("#ffffff"))
        countdownTimer!!.schedule(countdownTask, 0, 1000)
        view!!.findViewById<TextView>(R.id.strCode)!!.isEnabled = false
    }

    //停止倒计时
    private fun stopCountdown() {
        // Can be called when nothing is running, because the null checks skip the cancels. The
        // fields are nulled so the next start builds a fresh Timer, since a cancelled one cannot
        // be scheduled again.
        countingDown = false
        if (countdownTask != null) {
            countdownTask!!.cancel()
            countdownTask = null
        }
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            countdownTimer = null
        }
    }

    /**
     * Reads the fragment's own arguments rather than the passed-in parameter.
     */
    override fun initData(argments: Bundle?) {
        val bundle = arguments
        if (bundle != null) {
            mode = bundle.getInt(positionKey, 0)
        }
    }

    /**
     * Sets the status bar style as a side effect before returning the layout.
     */
    override fun requestLayoutId(): Int {
        PubUtils.setStatusBarStyle(this, true)
        return R.layout.fragment_register
    }

    override fun initView(view: View) {
        // The confirmation field againPsd has no watcher, so editing it does not restyle the
        // buttons.
        view!!.findViewById<TextView>(R.id.btn_login)!!.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.strCode)!!.setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.btn_back)!!.setOnClickListener(this)
        view!!.findViewById<EditText>(R.id.userId)!!.addTextChangedListener(this)
        view!!.findViewById<EditText>(R.id.code)!!.addTextChangedListener(this)
        view!!.findViewById<EditText>(R.id.passWord)!!.addTextChangedListener(this)
    }

    override fun onClick(v: View) {
        // The enter and exit instrumentation calls wrap the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this)

        when (v.id) {
            R.id.btn_back -> activity!!.finish()
            R.id.btn_login -> {
                // The loading dialog is shown before validation. Each early return in the submit
                // methods dismisses it, and the result observers dismiss it after a network reply.
                LoadingDialog.showLoading(activity)
                if (mode == 1) {
                    submitRegister()
                } else if (mode == 3) {
                    submitModifyPassword()
                }
            }
            R.id.strCode -> {
                // Taps during a countdown are ignored. The permission request is asynchronous, so
                // the SMS is sent without waiting for the user's answer.
                if (!countingDown) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPhonePermission()
                    }
                    sendVerificationCode()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun observeLiveData() {
        // On successful registration, stores the returned login model and opens TabMenuActivity;
        // this fragment's activity is not finished here.
        viewModel.registerLiveData.observe(this, Observer { loginModel: LoginModel? ->
            LoadingDialog.dismissLoading()
            val intent = Intent(activity, TabMenuActivity::class.java)
            //刷新数据
            UserInfoManager.updateLoginModel(loginModel!!)
            startActivity(intent)
        })

        viewModel.registerErrorLiveData.observe(this, Observer {
            LoadingDialog.dismissLoading()
            ToastUtils.showNonEmptyToast(activity, it)
        })

        // On a successful password change, a toast is shown, then after 1000 ms posted on the
        // phone field the user is logged out of the IM engine and UserInfoManager. The "beauty"
        // preferences and search history are cleared, the splash screen is started, every tracked
        // activity is finished and App.packbacklists is emptied. Splash is started before the
        // other activities are finished.
        viewModel.lostpasswdLiveData.observe(this, Observer {
            LoadingDialog.dismissLoading()
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_modify_success))
            view!!.findViewById<EditText>(R.id.userId)!!.postDelayed({
                ImEngine.getInstance().logoutWithListener(null)
                UserInfoManager.onLogout()
                SharedPreferencesTool.clearPreferences(context, "beauty")
                //清除登录历史搜索数据
                SearchUtils.clearAllSearchData(context)
                val intent = Intent(activity, SplashActivity::class.java)
                startActivity(intent)
                finishAllActivities()
                App.packbacklists.clear()
            }, 1000)
        })
        viewModel.lostpasswdErrorLiveData.observe(this, Observer { t ->
            LoadingDialog.dismissLoading()
            ToastUtils.showNonEmptyToast(activity, t)
        })
        // Stores the id that both submit methods need before calling the view model.
        viewModel.sendSmsLiveData.observe(this, Observer {
            smsId = it.smsid
        })

        // A failed send puts the button back into its enabled "send code" state and stops the
        // timer, so the user can retry at once.
        viewModel.sendSmsErrorLiveData.observe(this, Observer {
            countingDown = false
            view!!.findViewById<TextView>(R.id.strCode).isEnabled = true
            view!!.findViewById<TextView>(R.id.strCode).setText(R.string.str_send_code)
            stopCountdown()
            ToastUtils.showNonEmptyToast(activity, it)
        })
    }

    /**
     * Delegates to ActivityManager, which finishes the activities it tracks.
     */
    fun finishAllActivities() {
        ActivityManager.getInstance().finishAllActivities()
    }

    /**
     * Checks, in order, the phone, the password, the confirmation, that the two passwords match,
     * and that a code is present. The first failure shows its toast and returns, and all input is
     * trimmed of whitespace and control characters first.
     */
    private fun submitRegister() {
        try {
            val userId = view!!.findViewById<EditText>(R.id.userId)!!.text.toString().trim { it <= ' ' }
            val passWord = view!!.findViewById<EditText>(R.id.passWord)!!.text.toString().trim { it <= ' ' }
            val passWordAgain = view!!.findViewById<EditText>(R.id.againPsd)!!.text.toString().trim { it <= ' ' }
            val code = view!!.findViewById<EditText>(R.id.code)!!.text.toString().trim { it <= ' ' }
            val isCorrectPhone = TCUtils.isPhoneNumberValid(userId)
            val isCorrectPsd = TCUtils.isPasswordValid(passWord)
            val isCorrectPsd2 = TCUtils.isPasswordValid(passWordAgain)
            if (!isCorrectPhone) {
                LoadingDialog.dismissLoading()
                ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_registed_phone))
                return
            }
            if (!isCorrectPsd) {
                ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_pwd_length))
                LoadingDialog.dismissLoading()
                return
            }
            if (!isCorrectPsd2) {
                ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_pwd_length))
                LoadingDialog.dismissLoading()
                return
            }
            if (passWord != passWordAgain) {
                ToastUtils.showNonEmptyToast(activity, "两次输入密码不一致")
                LoadingDialog.dismissLoading()
                return
            }
            if (code.isEmpty()) {
                ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_incorrect_code))
                LoadingDialog.dismissLoading()
                return
            }
            if (smsId != null) {
                viewModel.register(userId, passWord, code, smsId!!)
            } else {
                LoadingDialog.dismissLoading()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the same checks as submitRegister, but without a try/catch and with a different
     * phone-error toast. The phone comes from the stored cellphone whenever the user is logged in.
     */
    private fun submitModifyPassword() {
        val userId: String = if (!UserInfoManager.hasLogin()) {
            view!!.findViewById<EditText>(R.id.userId)!!.text.toString().trim { it <= ' ' }
        } else {
            UserInfoManager.userInfo!!.cellphone!!
        }
        val passWord = view!!.findViewById<EditText>(R.id.passWord)!!.text.toString().trim { it <= ' ' }
        val passWordAgain = view!!.findViewById<EditText>(R.id.againPsd)!!.text.toString().trim { it <= ' ' }
        val code = view!!.findViewById<EditText>(R.id.code)!!.text.toString().trim { it <= ' ' }

        val isCorrectPhone = TCUtils.isPhoneNumberValid(userId)
        val isCorrectPsd = TCUtils.isPasswordValid(passWord)
        val isCorrectPsd2 = TCUtils.isPasswordValid(passWordAgain)
        if (!isCorrectPhone) {
            LoadingDialog.dismissLoading()
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_account_phone))
            return
        }
        if (!isCorrectPsd) {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_pwd_length))
            LoadingDialog.dismissLoading()
            return
        }
        if (!isCorrectPsd2) {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_pwd_length))
            LoadingDialog.dismissLoading()
            return
        }
        if (passWord != passWordAgain) {
            ToastUtils.showNonEmptyToast(activity, "两次输入密码不一致")
            LoadingDialog.dismissLoading()
            return
        }
        if (code.isEmpty()) {
            ToastUtils.showNonEmptyToast(activity, getString(R.string.tips_incorrect_code))
            LoadingDialog.dismissLoading()
            return
        }
        if (smsId != null) {
            viewModel.lostpasswd(userId, passWord, code, smsId!!)
        } else {
            LoadingDialog.dismissLoading()
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Only this callback acts: each keystroke in a watched field restyles both buttons.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateButtonStates()

    }

    private fun updateButtonStates() {
        // For a logged-in mode 3 user with a bound phone, the code button is always painted blue
        // here, even while a countdown has it disabled.
        if (mode == 3 && UserInfoManager.hasLogin() && !TextUtils.isEmpty(UserInfoManager.userInfo!!.cellphone)) {
            view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_blue)
            view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            // Otherwise the button is blue only when the field holds exactly 11 characters and the
            // button is enabled. For example, 10 digits, or a running countdown, leaves it grey.
            if (view!!.findViewById<EditText>(R.id.userId)!!.text.toString().length == 11) {
                if (view!!.findViewById<TextView>(R.id.strCode)?.isEnabled!!) {
                    view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_blue)
                    view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                    view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(Color.parseColor("#FFFFFF"))
                }
            } else {
                view!!.findViewById<TextView>(R.id.strCode)?.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
                view!!.findViewById<TextView>(R.id.strCode)?.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        // The submit button looks active when phone, password and code are all non-empty; the
        // confirmation field is not checked. Only the style changes, never isEnabled.
        if (view!!.findViewById<EditText>(R.id.userId)!!.text.toString() != "" && view!!.findViewById<EditText>(R.id.passWord)!!.text.toString() != "" && view!!.findViewById<EditText>(R.id.code)!!.text.toString() != "") {
            view!!.findViewById<TextView>(R.id.btn_login)?.setBackgroundResource(R.drawable.btn_click_bg_blue)
            view!!.findViewById<TextView>(R.id.btn_login)?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            view!!.findViewById<TextView>(R.id.btn_login)?.setBackgroundResource(R.drawable.btn_click_bg_e5e5e5_24ridus)
            view!!.findViewById<TextView>(R.id.btn_login)?.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Stops the timer so no later tick reaches view!! after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopCountdown()
    }
}
