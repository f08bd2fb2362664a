/*
 * Hosts a game page in a Tencent smtt WebView inside a bottom-aligned, non-cancelable, undimmed
 * dialog whose URL comes from the fragment arguments. In init the view is found, the JavaScript
 * bridge object is created and registered as appInterface, the settings are applied and the page
 * is loaded, in that order. Through AppInterface the page can close the dialog, fetch the user's
 * id and token, open a recharge prompt or receive bets. The host pushes data in through
 * updateGameList and sendPourInfo, and bet forwarding stays off until the page has asked for user
 * info.
 */
package com.calrovel.live.game

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface

import com.quararen.ut.MainThreadHelper
import com.renleno.living.R
import com.calrovel.live.application.AppConfig
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.JsonUtil
import com.calrovel.live.view.CommDialog
import com.calrovel.live.web.WebActivity
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment
import com.quararen.idialog.gravity.GravityEnum
import com.galmeto.base.helper.UserInfoManager
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

class GameWebDialogFragment : BaseDialogFragment() {


    companion object{
        fun newInstance(url:String):GameWebDialogFragment{
            val dialogFragment = GameWebDialogFragment()
            val bundle = Bundle()
            // The key "loadUrl" must match the one read back in onCreate.
            bundle.putString("loadUrl",url)
            dialogFragment.arguments  = bundle
            return dialogFragment
        }
    }

    private lateinit var webView: WebView
    private lateinit var loadUrl:String
    private var appInterface:AppInterface? = null

    // 游戏页面获取用户信息后才转发下注信息
    private var pourEnabled = false

    init {
        applyGravityStyle(GravityEnum.Bottom)
        applyCancelable(false)
        applyDimAmount(0f)
    }


    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun initWebView() {
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(appInterface, "appInterface")
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.allowFileAccess = true
        webView.settings.setSupportZoom(true)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.mediaPlaybackRequiresUserGesture = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        webView.settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        // A fully transparent background, together with the zero dim amount, lets content behind
        // the dialog show through wherever the page is transparent.
        webView.setBackgroundColor(0x00000000)
        webView.settings.domStorageEnabled = true
        // The marker is appended with no separator, so a user agent ending in "Safari/537.36"
        // becomes "Safari/537.36livemeng_android".
        webView.settings.userAgentString = webView.settings.userAgentString + "livemeng_android"
    }


    /**
     * 加载URL
     */
    @SuppressLint("SetTextI18n")
    /** Hands the room's game list to the page. */
    fun updateGameList(gameList: String) {
        // JSONObject.quote turns the text into a JavaScript string literal, so an input of a"b
        // runs as updateGameList("a\"b").
        webView.evaluateJavascript("updateGameList(" + org.json.JSONObject.quote(gameList) + ")", null)
    }

    private fun loadPageUrl() {
        webView.loadUrl(loadUrl)
    }

    override fun init() {
        webView = view!!.findViewById(R.id.webGame)
        // The bridge object must exist before initWebView registers it, and sendPourInfo later
        // relies on it being set here.
        appInterface = AppInterface()
        //初始化web
        initWebView()
        loadPageUrl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // loadUrl is assigned only when arguments exist, so the fragment must be built through
            // newInstance or loadPageUrl will find it uninitialized.
            loadUrl = it.getString("loadUrl")
        }
    }

    inner class AppInterface {

        @JavascriptInterface
        fun closeGame(){
            dismiss()
        }

        @JavascriptInterface
        fun gameUserInfo(): String? {
            // Setting pourEnabled here is what lets sendPourInfo start forwarding bets to the
            // page.
            pourEnabled = true
            val map = HashMap<String,Any?>()
            map["uid"] = UserInfoManager.userIdtoString
            map["token"] = UserInfoManager.token
            return JsonUtil.getInstance().toJson(map)
        }


        @JavascriptInterface
        fun gotoRecharge(msg: String) {
            // Bridge methods are called off the UI thread, so the dialog is shown through
            // MainThreadHelper.
            MainThreadHelper.post {
            CommDialog().showDialog(activity, "余额不足", msg, false, com.calrovel.live.R.color.color_ff9600, "前往充值", "取消", object : CommDialog.Callback {
                override fun onConfirm() {
                    val transportModel = WebTransportModel()
                    // For a user id of 1001 this yields rechargeCoinUrl followed by ?uid=1001.
                    transportModel.url = "${AppConfig.rechargeCoinUrl}?uid=${UserInfoManager.userIdtoString}"
                    transportModel.title = "充值"
                    transportModel.agentId = UserInfoManager.userIdtoString
                    if (transportModel.url.isNotEmpty()) {
                        WebActivity.start(activity, transportModel)
                    }
                }

                override fun onCancel() {

                }
            })
            }
        }

        @JavascriptInterface
        fun bottomPour(str: String) {
            MainThreadHelper.post {
                webView.loadUrl("javascript:bets($str)")
            }
        }

    }



    fun sendPourInfo(pourInfo: String){
        // Bet info that arrives before the page has requested user info is dropped, not queued.
        if (pourEnabled){
            appInterface!!.bottomPour(pourInfo)
        }
    }



    override fun getViewLayoutId()= com.calrovel.live.R.layout.dialog_web_game_layout



    override fun onDestroyView() {
        super.onDestroyView()
    }




}
