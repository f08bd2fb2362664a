/*
 * Runs the app's launch screen. It resolves the API host, holds entry behind the CleanNetDialog
 * agreement and runtime permissions, then either auto-logs in a stored user or offers phone, QQ
 * and WeChat login. The host config is fetched first from the default config host. A non-200 reply
 * or an error starts a one-time SpiderBuilder lookup, whose uri is fed back into the same fetch.
 * Each step ends in a view-model LiveData result that an observer in observeLiveData turns into
 * the next call, and the fields loginType, nickname, icon, gender and uid carry third-party
 * profile data from the SDK callback through the login-type dialogs to the login request.
 */
package com.calrovel.live.external.splash

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Observer

import cn.sharesdk.framework.Platform
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat

import com.kding.spider.SpiderBuilder
import com.kding.spider.SpiderDoc
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.ut.AppCache
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.application.App
import com.calrovel.live.application.AppConfig
import com.calrovel.live.external.tab.menu.TabMenuActivity
import com.calrovel.live.fragment.CleanNetDialog
import com.calrovel.live.funaction.ShareUtils
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.utils.Utility
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.CountDownView
import com.calrovel.live.view.LoadingDialog
import com.calrovel.live.view.scrollview.ScollLinearLayoutManager
import com.calrovel.live.view.scrollview.SplashAdapter
import com.calrovel.live.web.WebActivity
import com.galmeto.base.BaseActivity
import com.galmeto.base.bean.launch.BootModel
import com.galmeto.base.bean.user.LoginModel
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.update.UpdateHelper
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_start.*

import org.json.JSONException

/**
 * Implements the spider, share, clean-net, login-type and safe-number callbacks itself, so every
 * SDK and dialog reports back into methods of this activity that share the login fields below.
 */
@NBSInstrumented
class SplashActivity : BaseActivity<SplashViewModel>() ,
        SpiderBuilder.SpiderCallback,
        View.OnClickListener,
        ShareUtils.ShareCallBack,
        View.OnLongClickListener,
        CleanNetDialog.CleanNetListener,
        LoginTypeDialog.UserTypeListener, LoginSafeNumDialog.SafeNunResultListener {

    //微信、qq回调
    private var shareUtils: ShareUtils? = null
    //清空网络dialog
    private var cleanNetDialog: CleanNetDialog? = null
    //用于标记第三方登陆用 qq or 微信
    private var loginType: String? = null
    //开机封面
    private var bootModel: BootModel? = null
    //用于判断是否正在登陆中
    private var loginStarted = false
    private var initialized = false
    //域名查找只进行一次
    private var spiderStarted = false
    //保存第三方昵称
    private var nickname: String? = null
    //保存头像地址
    private var icon: String? = null
    //保存性别
    private var gender: String? = null
    //登陆方式弹窗
    private var loginTypeDialog: LoginTypeDialog?=null
    //老用户安全码弹窗
    private var loginSafeNumDialog: LoginSafeNumDialog?=null
    /**
     * checkPermissions goes straight to auto-login only when all four are already granted;
     * otherwise all four are requested together.
     */
    private  val permissions=arrayOf(Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Passed to requestPermissions; onRequestPermissionsResult never compares it with the code it
     * receives.
     */
    private  val requestCode=1
    //第三方登陆的uid
    private var uid = ""

    var traceUnit: NBSTraceUnit?= null

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_start
    }

    /**
     * Wires the click listeners, then starts the host lookup; everything after that waits for the
     * host result to arrive in observeLiveData.
     */
    override fun initView(contentView: View?) {
        super.initView(contentView)
        PubUtils.setupActivity(this)
        mRecyclerView.adapter = SplashAdapter(this)
        mRecyclerView.layoutManager = ScollLinearLayoutManager(this)
        mRecyclerView.smoothScrollToPosition(1073741823)
        mRecyclerView.smoothScrollToPosition(1073741823)
        // login_in is also the placeholder passed to GlideHelper for the boot image, so the cover
        // looks the same until a boot image loads.
        welcome.setBackgroundResource(R.drawable.login_in)
        btnPhone.setOnClickListener(this)
        btnQQ.setOnClickListener(this)
        btnWeChat.setOnClickListener(this)
        btn_user_agreement.setOnClickListener(this)
        btn_user_private.setOnClickListener(this)
        iv_skip_imgs.setOnClickListener(this)
        btn_user_agreement.text = Html.fromHtml("登录即同意 <font color=\'#ffffff\'>《用户协议》</font>")
        btn_user_private.text = Html.fromHtml("和<font color=\'#ffffff\'>《隐私声明》</font>")
        // An empty host makes requestHostConfig fall back to EnvironmentConfig.HOST_CONFIG.
        requestHostConfig("")
    }

    /**
     * The key is the package name without its first four characters and without dots. For example,
     * "com.calrovel.live" gives "qiyulive". A package name shorter than four characters makes
     * substring throw.
     */
    fun getSpiderKey(): String? {
        var application = AppCache.getContext()
        var packName = application.packageName
        var substring: String = packName.substring(4)
        var replace: String = substring.replace(".","")
        Log.d("getSpiderKey--> ", replace)
        return replace
    }


    /**
     * Empty input uses HOST_CONFIG. A host that starts with "master" is used unchanged. Any other
     * host gets HOST_URL_M appended, so a spider result such as "api.example" becomes
     * "api.example" followed by HOST_URL_M.
     */
    private fun requestHostConfig(h: String) {
        var host = h
        if (!TextUtils.isEmpty(host)) {
           if(!host.startsWith("master")){
               host += EnvironmentConfig.HOST_URL_M
           }
        } else {
            host = EnvironmentConfig.HOST_CONFIG
        }
        viewModel.fetchHostConfig(host)
    }

    /**
     * A stored user id leads to a combined auto-login and boot-image request; with no id the login
     * buttons and version check are shown instead.
     */
    private fun requestAutoLogin(){
        if (TextUtils.isEmpty(UserInfoManager.userIdtoString)) {
            showLoginPage()
        } else {
            viewModel.autologinAndBootimg(UserInfoManager.userIdtoString)
        }
    }

    /**
     * The QQ and WeChat click handlers dereference shareUtils with !!, so they rely on it having
     * been set here.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        shareUtils = ShareUtils()
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL)
    }

    override fun observeLiveData() {
        // Only code 200 applies the config; any other code is treated like a network error and
        // falls through to the spider lookup.
        viewModel.getHostLiveData.observe(this, Observer{
            if(it.code==200){
                AppConfig(it.data)
                EnvironmentConfig.updateCahceConfig(it.data)
                // Until the "cleannetread" preference is true, the agreement dialog must be passed
                // before permissions and login are reached.
                if (!SharedPreferencesTool.getBooleanOrDefault( this, "cleannet", "cleannetread", false)) {
                        showCleanNetDialog()
                    } else {
                        checkPermissions()
                    }
            }else{
                startSpider()
            }
        })

        viewModel.getHostErrorLiveData.observe(this, Observer {
            startSpider()
        })

        // Copies the auto-login fields into a fresh LoginModel before storing it. The boot model
        // is kept here so the welcome click handler can read its href and title later.
        viewModel.splashLiveData.observe(this, Observer{
            var loginModel = LoginModel()
                loginModel.sig = it.getAutoLogin().sig
                loginModel.token = it.getAutoLogin().token
                loginModel.setIsmanager(it.getAutoLogin().isIsmanager)
                loginModel.setIsagent(it.getAutoLogin().isIsagent)
                loginModel.utype = it.getAutoLogin().utype
                loginModel.setHavesendgrab(it.getAutoLogin().havesendgrab)

                UserInfoManager.updateLoginModel(loginModel)
                App.isUnionHost = it.getAutoLogin().isIsagent
                App.havesendgrab = it.getAutoLogin().havesendgrab
                bootModel = it.getBootimg()
                if (!TextUtils.isEmpty(it.getBootimg().img)) {

                    loadBootImage(it.getBootimg().img)

                } else {
                    enterMainActivity()
                }
        })

        // A failed auto-login shows the server message and falls back to manual login rather than
        // leaving the screen.
        viewModel.splashErrorData.observe(this, Observer{
            //自动登陆失败
            ToastUtils.showNonEmptyToast(this@SplashActivity, it)
            showLoginPage()
        })

        // bootModel is only assigned by the auto-login result, so after a first manual login it is
        // usually null and this goes straight to the main screen.
        viewModel.thirdPartyLoginLiveData.observe(this, Observer{
            App.havesendgrab = it.isHavesendgrab()
            UserInfoManager.updateLoginModel(it)
            //第三方登陆直接进入首页
            if (!TextUtils.isEmpty(bootModel?.img)) {
                bootModel?.img?.let { it1 -> loadBootImage(it1) }
            } else {
                enterMainActivity()
            }
            LoadingDialog.hideLoading()
        })

        viewModel.thirdPartyLoginErrorLiveData.observe(this, Observer{
            ToastUtils.showNonEmptyToast(this@SplashActivity, it)
            showLoginPage()
            LoadingDialog.hideLoading()
        })

        // The code string must parse as an integer or Integer.valueOf throws. "boolW" records
        // whether the local version code equals the server's. For example, a local "12" against a
        // server code "12" stores true.
        viewModel.getVersion.observe(this, Observer{ upDateModel ->
            upDateModel?.let {
                App.UpDataUrl = it.url
                val localcode = Utility.getVersionCode(this)
                App.upCode = Integer.valueOf(it.code)
                SharedPreferencesTool.putValue(this, "log", "boolW", localcode == App.upCode.toString())
                runOnUiThread(Runnable {UpdateHelper().startCheck(this, upDateModel, null)})
            }
        })
        // needTip "1" asks whether the user is new or old before logging in. Any other value logs
        // in at once with the profile data saved by handleLoginResult.
        viewModel.showLoginType.observe(this, Observer{
            it?.let { tip ->
                if ("1" == tip.needTip) {
                    showLoginTypeDialog()
                } else {
                    loginType?.let { it1 ->
                        viewModel.loginWithThirdParty(it1, nickname!!, icon!!, gender!!, uid)
                    }
                }
            }
        })
    }



    /**
     * Both outcomes end in enterMainActivity. A failed load goes there at once, while a loaded
     * image waits for the countdown, the skip button or the user.
     */
    private fun loadBootImage(url:String) {
        GlideHelper.loadImage(welcome, url, R.drawable.login_in, object : GlideHelper.onRequestImageViewTarget {
            override fun onLoadFailed() {

                enterMainActivity()
            }

            override fun onResourceReady(resource : Drawable) {
                welcome.setOnClickListener(this@SplashActivity)
                // During a third-party login the countdown still runs but stays hidden, together
                // with the skip button.
                if (!loginStarted) {
                    cdv_time.visibility = View.VISIBLE
                    iv_skip_imgs.visibility = View.VISIBLE
                }
                cdv_time.startCountDown()
                cdv_time.setAddCountDownListener(object : CountDownView.OnCountDownFinishListener {
                    override fun onFinish() {
                        cdv_time.visibility = View.GONE
                        iv_skip_imgs.visibility = View.GONE
                        enterMainActivity()
                    }
                })
            }
        })

    }


    private fun startSpider() {
        if (spiderStarted) {
            // A second host failure continues with the cached config instead of a new lookup.
            onFailure(null)
            return
        }
        // Set before the lookup starts, so if the host fetched from the spider's uri also fails,
        // the branch above runs instead of a second lookup.
        spiderStarted = true
        SpiderBuilder()
                .setTimeout(3000)
                .setCallback(this)
                .setKey(this.getSpiderKey())
                .setHost(EnvironmentConfig.PY_GET_HOST)
                .start()
    }

    /**
     * Cancelling the countdown first stops a later onFinish from starting TabMenuActivity a second
     * time. The activity's intent is replaced and this screen is finished, so back does not return
     * here.
     */
    private fun enterMainActivity() {
        if (cdv_time != null) {
            cdv_time.cancelCountDown()
        }
        intent = Intent(this, TabMenuActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * The result of checkVersion arrives in the getVersion observer, which starts the update
     * check.
     */
    private fun showLoginPage() {
         welcome.visibility = View.GONE
         viewModel.checkVersion()
     }
    /**
     * One instance is reused, and show is skipped while it is added, so triggers from the host
     * result, a spider failure and both login buttons never stack dialogs.
     */
    private fun showCleanNetDialog() {
        if (cleanNetDialog == null) {
            cleanNetDialog = CleanNetDialog.newInstance()
        }
        if (!cleanNetDialog!!.isAdded) {
            cleanNetDialog!!.setListener(this)
            cleanNetDialog?.show(supportFragmentManager, "dialog")

        }
    }

    /**
     * Any permission not granted makes the whole array be requested; the request result then
     * continues in onRequestPermissionsResult.
     */
    @SuppressLint("WrongConstant")
    fun  checkPermissions(){
        var flag=true
        for(per in permissions)
        {
            if (PermissionChecker.checkSelfPermission(this, per)!= PackageManager.PERMISSION_GRANTED) {
                flag=false
            }
        }
        if(flag)
            requestAutoLogin()
        else
          ActivityCompat.requestPermissions(this,permissions,requestCode)

    }
    /**
     * Same reuse-and-skip-if-added pattern as the clean-net dialog; its answers arrive in
     * onNewUserConfirmed, onOldUserConfirmed and onUserTypeClosed.
     */
    fun showLoginTypeDialog() {
        if (loginTypeDialog == null) {
            loginTypeDialog = LoginTypeDialog.newInstance()
        }
        if (!loginTypeDialog!!.isAdded) {
            loginTypeDialog!!.setListener(this)
            loginTypeDialog!!.show(supportFragmentManager)
        }
    }
/**
 * Reads the platform's exported profile JSON. optString returns an empty string for a missing key,
 * so nickname, icon and gender are non-null after this runs, which the !! in every login call
 * relies on.
 */
private fun  handleLoginResult(platform: Platform, onUniqueId:String, locin:String) {

              var data = platform.db.exportData()
              try {
                  val jsonObject = NBSJSONObjectInstrumentation.init(data)
                  nickname = jsonObject.optString("nickname")
                  icon = jsonObject.optString("icon")
                  gender = jsonObject.optString("gender")
                  //交给登陆流程
                  if(locin.equals( "qq")) {
                      // onUniqueId is the JSON key chosen in onComplete, "userID" for QQ.
                      val userId: String? = jsonObject.optString(onUniqueId)
                      if(userId!=null) {
                          // The first four characters are dropped, so "abcd1234" gives uid "1234".
                          // An id shorter than four characters leaves uid at its previous value,
                          // "" at first.
                          if (userId.length >= 4) {
                              uid = userId.substring(4)
                          }
                      }
                      loginType?.let { viewModel.loginWithThirdParty(it, nickname!!, icon!!, gender!!, uid) }
                  }
                  else{
                      // The WeChat id is used whole and first goes through the login-type check,
                      // whose answer arrives in the showLoginType observer.
                      uid = jsonObject.optString(onUniqueId)
                      viewModel.fetchLoginType(uid)
                  }
              } catch (e: JSONException) {
                  e.printStackTrace()
                  LoadingDialog.hideLoading()
              }}
    /**
     * A null uri does nothing, so neither host config nor login follows from this call.
     */
    override fun onSuccess(uri: String?, doc: SpiderDoc?) {

        //拿到正确的api Domain之后
        uri?.let { requestHostConfig(it) }
    }

    /**
     * Continues exactly as a successful host fetch does, through the agreement dialog or the
     * permission check.
     */
    override fun onFailure(e: Exception?) {

        if (!SharedPreferencesTool.getBooleanOrDefault(this, "cleannet", "cleannetread", false)) {
            showCleanNetDialog()
        } else {
            checkPermissions()
        }
    }

    /**
     * LoginSafeNumDialog reports a passed check here, and the login request is the same one
     * onNewUserConfirmed sends.
     */
    override fun onVerified() {
        loginType?.let { viewModel.loginWithThirdParty(it, nickname!!, icon!!, gender!!,uid) }
    }

    /**
     * Closing the clean-net dialog only hides the loading indicator; loginType and the profile
     * fields stay set.
     */
    override fun onClose() {
        LoadingDialog.hideLoading()
    }

    /**
     * Accepting the agreement continues to the permission check and then to auto-login.
     */
    override fun onConfirm() {
        checkPermissions()
    }

    /**
     * Declining asks again through CommDialog. Its confirm button reopens the agreement dialog,
     * and its cancel button still goes on to the permission check.
     */
    override fun cancel() {
        CommDialog().showDialog(this, "提示", "若不同意您将无法登录!", false,
                R.color.main_red, "确认", "取消", object : CommDialog.Callback {
            override fun onConfirm() {
                showCleanNetDialog()
            }

            override fun onCancel() {
                checkPermissions()
            }
        })
    }

    override fun onUserTypeClosed() {
        LoadingDialog.hideLoading()
    }

    override fun onNewUserConfirmed() {
        loginType?.let { viewModel.loginWithThirdParty(it, nickname!!, icon!!, gender!!,uid) }
    }

    /**
     * The dialog is built once with the uid current at that moment; later calls reuse that
     * instance.
     */
    override fun onOldUserConfirmed() {
        if(loginSafeNumDialog==null){
            loginSafeNumDialog=LoginSafeNumDialog.newInstance(uid)
        }
        if (!loginSafeNumDialog!!.isAdded) {
            loginSafeNumDialog!!.setListener(this)
            loginSafeNumDialog!!.show( supportFragmentManager )
        }
    }

    /**
     * Each click is wrapped in the NBS enter and exit calls, so every branch must fall through to
     * the exit call rather than return early.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
       when (v.id) {
            R.id.btnPhone -> {
                intent = Intent(this@SplashActivity, PhoneLoginActivity::class.java)
                startActivity(intent)
            }
            R.id.btnQQ -> {
                //进入 QQ 登陆
                if (!SharedPreferencesTool.getBooleanOrDefault(this, "cleannet", "cleannetread", false)) {
                    showCleanNetDialog()
                } else {
                    loginStarted = true
                    LoadingDialog.showLoading(this)
                    loginType = "qq"
                    // When authorize returns false no SDK callback is expected, so the loading
                    // indicator is hidden here; otherwise onComplete, onError or onCancel hides
                    // it.
                    if (!shareUtils!!.authorize(this, QQ.NAME, this)) {
                        LoadingDialog.hideLoading()
                    }
                }
            }
            R.id.btnWeChat -> {
                if (!SharedPreferencesTool.getBooleanOrDefault(this, "cleannet", "cleannetread", false)) {
                    showCleanNetDialog()
                } else {
                    loginStarted = true
                    LoadingDialog.showLoading(this)
                    loginType = "weixin"
                    if (!shareUtils!!.authorize(this, Wechat.NAME, this)) {
                        LoadingDialog.hideLoading()
                    }
                }
            }
            R.id.btn_user_agreement -> {
                val intent = Intent(this@SplashActivity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "UserAgreementFragment")
                startActivity(intent)
            }
            R.id.btn_user_private -> {
                val intent = Intent(this@SplashActivity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "UserPrivateFragment")
                startActivity(intent)
            }
            // Skipping hides the countdown views and enters the main screen, and enterMainActivity
            // also cancels the timer.
            R.id.iv_skip_imgs -> {
                cdv_time.visibility = View.GONE
                iv_skip_imgs.visibility = View.GONE
                enterMainActivity()
            }
            // Only a boot model with a non-empty href opens the web page; the click listener is
            // attached only after the boot image has loaded.
            R.id.welcome -> {
                if (!TextUtils.isEmpty(bootModel?.href)) {
                    val webTransportModel = WebTransportModel()
                    webTransportModel.url = bootModel?.href
                    // The check reads the activity's own title. When it is non-null the boot
                    // model's title is used, otherwise an empty string.
                    if(title!=null)
                        webTransportModel.title = bootModel?.title
                    else
                        webTransportModel.title = ""
                    if (webTransportModel.url!!.isNotEmpty()) {
                        // Cancelling first keeps the countdown from moving to the main screen
                        // while the web page is open.
                        cdv_time.cancelCountDown()
                        WebActivity.start(this@SplashActivity, webTransportModel)
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }
    /**
     * The stored loginType picks both the JSON key and the branch in handleLoginResult. A null
     * platform or any other loginType does nothing, and the loading indicator stays up.
     */
    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        when (loginType) {
            "qq" -> platform?.let { handleLoginResult(it, "userID", "qq") }
            "weixin" -> platform?.let { handleLoginResult(it, "unionid", "weixin") }
        }
    }
    /**
     * Errors and cancellations only hide the loading indicator; loginStarted stays true, so a
     * later boot image keeps its countdown hidden.
     */
    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
        LoadingDialog.hideLoading()
    }
    override fun onCancel(platform: Platform?, i: Int) {
        LoadingDialog.hideLoading()
    }
    override fun onSwitch() {
    }
    /**
     * Returning false leaves the long press unconsumed; the when has no branches.
     */
    override fun onLongClick(v: View?): Boolean {
        NBSActionInstrumentation.onLongClickEventEnter(v, this)
        when (v?.id) {
            else -> {
            }
        }
        NBSActionInstrumentation.onLongClickEventExit()
        return false
    }

    /**
     * Auto-login runs whatever the grant results are, so login goes ahead even with permissions
     * denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        this.requestAutoLogin()
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Tracing starts before super.onCreate so the base activity's setup is inside the traced span,
     * and the end mark follows it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SplashActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()

    }

    override fun onKeyDown(keyCode:Int, event: KeyEvent) : Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,SplashActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SplashActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }
    /**
     * The NBS state monitor is told about the stop before the base class handles it.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SplashActivity::class.java.name)
        super.onStop()
    }

    /**
     * The start is reported before super.onStart, and the end mark after it, bracketing the base
     * class's work.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SplashActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SplashActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

}
