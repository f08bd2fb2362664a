/*
 * Hosts the main tabbed screen after login. It builds the home and mine fragments in one container
 * and swaps them by hiding and showing. It also initialises IM, listens to a shared big group and
 * acts on system commands sent to it. setViewData runs initViews (which starts IM), then
 * initFragments (which sets fragmentManager), then initData, whose view-model loads deliver
 * results to the observers registered in observeLiveData. Going live is a chain: the live button
 * leads through safe-number, real-name and secret-chat checks before a room is requested and
 * opened, and several logout paths end by opening the splash screen and finishing all activities.
 */
package com.calrovel.live.external.tab.menu

import android.content.Intent
import android.net.Uri
import android.net.http.HttpResponseCache
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.kding.cos.KdingCosManager
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.logger.LogUtil
import com.quararen.ut.MainThreadHelper
import com.quararen.ut.helper.ActivityManager
import com.calrovel.live.R
import com.calrovel.live.application.App
import com.calrovel.live.external.attendance.DailyAttendanceDialog
import com.calrovel.live.external.auth.IdentityAuthActivity
import com.calrovel.live.external.mine.MineFragment
import com.calrovel.live.external.safenum.NumVerifyFragmentDialog
import com.calrovel.live.external.safenum.SafeNumFragmentDialog
import com.calrovel.live.external.splash.SplashActivity
import com.calrovel.live.external.tab.HomeViewModel
import com.calrovel.live.external.tab.home.HomeFragment
import com.calrovel.live.fragment.SecretFragmentDialog
import com.calrovel.live.gift.GiftDialog
import com.calrovel.live.room.LiverLiveActivity
import com.calrovel.live.utils.PubUtils
import com.calrovel.live.utils.SharedPreferencesTool
import com.calrovel.live.utils.Utility
import com.calrovel.live.utils.roomSoundState
import com.calrovel.live.utils.string.security.Base64Utils
import com.calrovel.live.view.AuthDialog
import com.calrovel.live.view.CommDialog
import com.calrovel.live.view.LoadingDialog
import com.galmeto.base.BaseActivity
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.customerservicemodule.CustomerserviceManager
import com.galmeto.im.SdkConfig
import com.galmeto.im.UserinfoProvider
import com.galmeto.im.call.TCChatRoomListener
import com.galmeto.imengine.ImEngine
import com.galmeto.update.UpdateHelper
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMUserProfile

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException

import kotlinx.android.synthetic.main.activity_tab_menu.*

import org.json.JSONException

/**
 * Acts as its own click listener for the tab bar, as the IM chat-room listener for the big group,
 * and as the listener for the secret-chat and daily-attendance dialogs, so callbacks from all of
 * these land on this one instance.
 */
@NBSInstrumented
class TabMenuActivity : BaseActivity<HomeViewModel>(), View.OnClickListener, SecretFragmentDialog.SecretDialogListener, TCChatRoomListener, DailyAttendanceDialog.DailyAttendanceListener {

    /**
     * Typed as Fragment rather than MineFragment, so switchFragment casts when it creates one;
     * once created it is kept and only hidden, which preserves its state between tab switches.
     */
    private var mineFragment: Fragment? = null
    /**
     * Used directly by onDayChecked with a non-null assertion, so it must already exist, which
     * initFragments guarantees on the normal start path.
     */
    private var homeFragment: HomeFragment? = null
    /**
     * Assigned only in initFragments; showSecretDialog and the dialog-showing observers read it,
     * so they must not run before setViewData has reached initFragments.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * Stays 0 until the getAnchorNewStar observer delivers a value; showSecretDialog passes
     * whatever is current into the dialog's arguments.
     */
    private var anchorNewStar: Int = 0

    override fun isToolBarEnable(): Boolean {
        return false
    }


    /**
     * Clears the tab bar to its unselected look: App.isShowme goes false, all four icons get their
     * _select drawables and all four labels turn grey. Each tab branch in onClick calls this first
     * and then highlights its own tab, so calling it afterwards would undo the highlight.
     */
    private fun resetTabSelection() {
        App.isShowme = false
        findViewById<ImageView>(R.id.home).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_select))
        findViewById<ImageView>(R.id.me).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_me_select))
        findViewById<ImageView>(R.id.rank).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_rank_select))
        findViewById<ImageView>(R.id.active).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_read_select))

        findViewById<TextView>(R.id.iv_tab_room).setTextColor(ContextCompat.getColor(this, R.color.color_b0b0b0))
        findViewById<TextView>(R.id.iv_tab_me).setTextColor(ContextCompat.getColor(this, R.color.color_b0b0b0))
        findViewById<TextView>(R.id.iv_tab_active).setTextColor(ContextCompat.getColor(this, R.color.color_b0b0b0))
        findViewById<TextView>(R.id.iv_tab_rank).setTextColor(ContextCompat.getColor(this, R.color.color_b0b0b0))


    }

    /**
     * Shown when the auth info is not the verified label; choosing the confirm action opens
     * IdentityAuthActivity, while the cancel callback does nothing, so the user simply stays on
     * this screen.
     */
    private fun showAuthDialog() {
        AuthDialog().buildDialog(this, "", "开播前需要实名认证", false, R.color.color_ff7800, "去认证", "稍后", object : AuthDialog.Callback {
            override fun onRelogin() {
                val intent = Intent(this@TabMenuActivity, IdentityAuthActivity::class.java)
                startActivity(intent)
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * After a successful IM login the big group is joined.
     */
    private val timCallBack = object : TIMCallBack {
        // Fires when IM login succeeds because initIM registers this callback; rejoining here
        // means the big group is re-entered after every successful login, not only on resume.
        override fun onSuccess() {
            LogUtil.tag("IMLOG:  ").log("onimLoginSuccess responce")
            ImEngine.getInstance().rejoinBigGroup(EnvironmentConfig.IMSDK_BIGGROUDID)
        }

        override fun onError(i: Int, s: String) {
            LogUtil.tag("IMLOG:  ").log("onimLoginError responce")
        }
    }

    /**
     * Adds both fragments to contentFrame in a single transaction, with mine hidden and home
     * shown, so later tab switches only toggle visibility. The null checks keep an existing
     * instance rather than creating a second one.
     */
    private fun initFragments() {
        fragmentManager = supportFragmentManager
        if (null == homeFragment) {
            homeFragment = HomeFragment()
        }
        if (null == mineFragment) {
            mineFragment = MineFragment()
        }
        val ft = fragmentManager.beginTransaction()
        ft.add(R.id.contentFrame, homeFragment!!, "ListFragment");
        ft.add(R.id.contentFrame, mineFragment!!, "peopleFragment")

        ft.hide(mineFragment!!)
        ft.show(homeFragment!!)

        ft.commit()
    }

    /**
     * Hands the IM engine two lazily read sources: SdkConfig turns the environment account type
     * and app id strings into Ints, and UserinfoProvider reads the current user from
     * UserInfoManager each time a value is asked for.
     */
    private fun initIM() {
        val config = object : SdkConfig {
            override fun getAccountType(): Int {
                // Integer.parseInt throws NumberFormatException if the configured string is not a
                // plain decimal number.
                return Integer.parseInt(EnvironmentConfig.IMSDK_ACCOUNT_TYPE)
            }

            override fun getAppId(): Int {
                return Integer.parseInt(EnvironmentConfig.IMSDK_APPID)
            }
        }
        val provider = object : UserinfoProvider {
            override fun getUserId(): String {
                return UserInfoManager.userIdtoString
            }

            override fun getNickname(): String {
                // Asserts that both userInfo and its nickname are non-null, so a missing profile
                // makes this call throw NullPointerException; getAvatar and getLevel assert the
                // same way.
                return UserInfoManager.userInfo!!.nickname!!

            }

            override fun getAvatar(): String {
                return UserInfoManager.userInfo!!.avatar!!

            }

            override fun getSig(): String {
                // Returns an empty signature when no login info is stored instead of failing;
                // otherwise it returns the stored sig.
                return if (UserInfoManager.loginInfo == null) {
                    ""
                } else UserInfoManager.loginInfo!!.sig

            }

            override fun getLevel(): Int {
                // The level is stored as a string and parsed here, so a non-numeric level throws
                // NumberFormatException.
                return Integer.parseInt(UserInfoManager.userInfo!!.level!!)

            }
        }
        ImEngine.getInstance().init(config, provider)
        // Registers timCallBack with true; onDestroy makes the same call with false, and the two
        // calls must stay paired.
        ImEngine.getInstance().setLogCallBack(timCallBack, true)
    }

    /**
     * Starts IM before wiring the clicks, so the engine is configured before onResume enters the
     * chat room. The live button is wired twice, as a layout and as an image, but only the image
     * id has a branch in onClick.
     */
    private fun initViews() {
        initIM()
        findViewById<LinearLayout>(R.id.layout_room).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_people).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_live).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_live).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_rank).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_active).setOnClickListener(this)
        roomSoundState.getInstance().init(App.getInstance())

        // 设置极光推送的别名
        JPushInterface.setAlias(this, UserInfoManager.userIdtoString, null)
        GiftDialog.defaultText = Uri.parse("android.resource://" + resources
                .getResourcePackageName(R.drawable.img_gift_mysterious) + "/" + resources
                .getResourceTypeName(R.drawable.img_gift_mysterious) + "/"
                + resources.getResourceEntryName(R.drawable.img_gift_mysterious)).toString()


    }

    /**
     * The sign log and the announcements load at once; the safe-number check and the version check
     * are posted 50 ms later on the main thread, so their results reach the observers after those
     * of the first two loads are requested.
     */
    private fun initData() {
        viewModel.loadSignLog()
        viewModel.loadAnnounce()
        MainThreadHelper.postDelayed(Runnable {
            viewModel.loadNeedSafeNum()
            viewModel.loadVersion()
        }, 50)
    }

    /**
     * Confirming ends the session fully: IM logout, local logout, the splash screen, then
     * finishAll. The cancel callback does nothing.
     */
    private fun showPasswordChangedDialog(message: String) {
        CommDialog().show(this, "提示", message, true, R.color.color_ff9600, "确认", "", object : CommDialog.Callback {
            override fun onConfirm() {
                ImEngine.getInstance().logoutWithListener(null)
                UserInfoManager.onLogout()
                val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                startActivity(intent)
                logout()
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * Same confirm sequence as the password-changed dialog, with a different title; only the
     * normal_forceOffline branch shows it.
     */
    private fun showAccountBlockedDialog(message: String) {
        CommDialog().show(this, "封号提示", message, true, R.color.color_ff9600, "确认", "", object : CommDialog.Callback {
            override fun onConfirm() {
                ImEngine.getInstance().logoutWithListener(null)
                UserInfoManager.onLogout()
                val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                startActivity(intent)
                logout()
            }

            override fun onCancel() {

            }
        })
    }

    override fun onMessage(type: Int, message: String?, sender: TIMUserProfile?, roomId: String?) {

    }

    /**
     * Handles only messages that contain no | and pass the Base64 check; anything else is ignored.
     * The payload is decoded as UTF-8 and parsed as JSON with type and msgBody, and msgBody is
     * parsed again as JSON. Every branch acts only when its uid equals the current user id.
     * optString yields an empty string for missing keys, so an absent type falls into the empty
     * else branch. A JSONException at either parse is printed and the message is dropped.
     */
    override fun onGroupSystemMessage(groupId: String, msg: String) {
        if (!msg.contains("|") && Base64Utils.isBase64(msg)) {
            val result = Base64Utils.decode(msg)
            var decodeString: String? = null
            try {
                decodeString = String(result, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            try {
                val data = NBSJSONObjectInstrumentation.init(decodeString)

                val type = data.optString("type")//命令标识
                val msgBody = data.optString("msgBody")//消息体

                when (type) {
                    "normal_waplogin" -> {
                        val accountInfo = NBSJSONObjectInstrumentation.init(msgBody)
                        val uid = accountInfo.optString("uid")//用户uid
                        val showMsg = accountInfo.optString("showMsg")
                        if (uid == UserInfoManager.userIdtoString) {
                            showKickOutDialog(showMsg)
                        }
                    }
                    //更改密码下线通知
                    "normal_admin_change_psd" -> {
                        val accountInfo = NBSJSONObjectInstrumentation.init(msgBody)
                        val uid = accountInfo.optString("uid")//用户uid
                        val msgTips = accountInfo.optString("desctxt")
                        if (uid == UserInfoManager.userIdtoString) {
                            showPasswordChangedDialog(msgTips)
                        }
                    }
                    //查询日志通知
                    "normal_UPLOG" -> {
                        val accountInfo = NBSJSONObjectInstrumentation.init(msgBody)
                        val uid = accountInfo.optString("uid")//用户uid
                        val type = accountInfo.optString("type")//命令标识
                        if (uid == UserInfoManager.userIdtoString) {
                            KdingCosManager.uploadLogs(application, UserInfoManager.userIdtoString)
                        }
                    }
                    //强制下线通知
                    "normal_forceOffline" -> {
                        val accountInfo = NBSJSONObjectInstrumentation.init(msgBody)
                        val uid = accountInfo.optString("uid")//用户uid
                        val type = accountInfo.optString("type")
                        val contents = accountInfo.optString("contents")
                        // Both conditions must hold. For example, msgBody
                        // {"uid":"123","type":"0","contents":"..."} received by user 123 shows the
                        // blocked dialog; type "1" or uid "124" does nothing.
                        if (uid == UserInfoManager.userIdtoString && type == "0") {
                            showAccountBlockedDialog(contents)
                        }
                    }
                    else -> {
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * With a null message, confirming tries an IM re-login with the stored sig when
     * UserInfoManager.hasLogin() is true, and otherwise logs out of IM and goes to splash. With a
     * message, confirming logs out of IM and goes to splash without calling
     * UserInfoManager.onLogout. In both cases cancelling performs the full logout, including
     * onLogout.
     */
    fun showKickOutDialog(message: String?) {
        val commDialog = CommDialog()

        if (message == null) {
            commDialog.show(this, null, R.color.color_ff9600, object : CommDialog.Callback {
                override fun onConfirm() {
                    if (UserInfoManager.hasLogin()) {
                        // loginInfo is asserted non-null because hasLogin() has just returned
                        // true.
                        ImEngine.getInstance().login(UserInfoManager.userIdtoString, UserInfoManager.loginInfo!!.sig, null)
                    } else {
                        ImEngine.getInstance().logoutWithListener(null)
                        val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                        startActivity(intent)
                        logout()
                    }
                }

                override fun onCancel() {
                    ImEngine.getInstance().logoutWithListener(null)
                    UserInfoManager.onLogout()
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    logout()
                }
            })
        } else {
            commDialog.show(this, null, message, true, R.color.color_ff9600, "确认", "取消", object : CommDialog.Callback {
                override fun onConfirm() {
                    ImEngine.getInstance().logoutWithListener(null)
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    logout()
                }

                override fun onCancel() {
                    ImEngine.getInstance().logoutWithListener(null)
                    UserInfoManager.onLogout()
                    val intent = Intent(this@TabMenuActivity, SplashActivity::class.java)
                    startActivity(intent)
                    logout()
                }
            })
        }
    }

    override fun onGroupDeleted(roomId: String?, user: String?) {

    }

    /**
     * A non-null savedInstanceState means the process is rebuilding this activity; it restarts
     * from splash in a cleared new task and returns before the cache, IM, fragments and data are
     * set up, so fragmentManager stays unassigned on that path.
     */
    override fun setViewData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {//内存重启
            val intent = Intent(applicationContext, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

            return
        }
        try {
            val httpCacheDir = File(App.FILEPATHHTTP, "http")
            // 128 * 1024 * 1024 = 134,217,728 bytes, which still fits in an Int before the
            // conversion to Long.
            val httpCacheSize = (128 * 1024 * 1024).toLong() // 128 MiB
            // Installs a process-wide HTTP response cache under App.FILEPATHHTTP/http; an
            // IOException only prints its trace, and startup carries on without the cache.
            HttpResponseCache.install(httpCacheDir, httpCacheSize)

        } catch (e: IOException) {
            e.printStackTrace()
        }

        //用户信息统计
        NBSAppAgent.setUserIdentifier(UserInfoManager.userIdtoString)
        //初始化房间内累计时间
        App.roomalrWatchTime = SharedPreferencesTool.getLong(this, UserInfoManager.userIdtoString, "timerCount")

        // Order matters: initViews starts IM, initFragments assigns fragmentManager, and only then
        // does initData start loads whose observers may show dialogs through fragmentManager.
        initViews()
        initFragments()
        initData()


    }

    /**
     * Besides returning the layout id, it sets the status bar style as a side effect each time it
     * is called.
     */
    override fun requestLayoutId(): Int {
        PubUtils.setStatusBarLight(this, false)
        return R.layout.activity_tab_menu
    }

    /**
     * Each tab branch resets every tab, switches the content and then highlights its own icon and
     * label. switchFragment has branches only for room and people, so the rank and active ids
     * leave both fragments hidden.
     */
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.layout_room -> {
                resetTabSelection()
                switchFragment(R.id.layout_room)
                iv_tab_room.setTextColor(ContextCompat.getColor(this, R.color.color_2B2B2B))
                home.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_home_selected))


            }
            R.id.layout_people -> {
                resetTabSelection()
                // Set after resetTabSelection, because that reset forces App.isShowme back to
                // false.
                App.isShowme = true
                switchFragment(R.id.layout_people)
                iv_tab_me.setTextColor(ContextCompat.getColor(this, R.color.color_2B2B2B))
                me.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_me_selected))

            }
            R.id.img_live -> {
                // The live request is sent only when Utility.isIntervalElapsed(200) returns true,
                // so rapid repeated taps do not each start a load.
                if (Utility.isIntervalElapsed(200)) {
                    viewModel.loadShowInputNum()
                }
            }
            R.id.layout_rank -> {
                resetTabSelection()
                switchFragment(R.id.layout_rank)
                iv_tab_rank.setTextColor(ContextCompat.getColor(this, R.color.color_2B2B2B))
                rank.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_rank_selected))

            }
            R.id.layout_active -> {
                resetTabSelection()
                switchFragment(R.id.layout_active)
                iv_tab_active.setTextColor(ContextCompat.getColor(this, R.color.color_2B2B2B))
                active.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tab_read_selected))

            }
            else -> {

            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * 显示密聊开关选择弹窗
     */
    private fun showSecretDialog() {
        // Receives the current anchorNewStar through its arguments and this activity as its
        // listener, so its confirmation comes back through onConfirm.
        val secretDialog = SecretFragmentDialog()
        if (!secretDialog.isAdded) {
            secretDialog.setListener(this)
            val bundle = Bundle()
            bundle.putInt("anchorNewStar", anchorNewStar)
            secretDialog.arguments = bundle
            secretDialog.setFragmentManager(fragmentManager)

            secretDialog.show(getFragmentManager(), "dialog")
        }
    }

    /**
     * The secret-chat confirmation shows a loading dialog and requests a room; the getAvRoom
     * observer opens the live room and dismisses the loading dialog.
     */
    override fun onConfirm() {
        LoadingDialog.show(this)
        viewModel.loadAvRoom()
    }


    /**
     * 退出登录
     */
    fun logout() {
        // Every logout path ends here after starting SplashActivity, so the splash screen is
        // started before the activity stack is finished.
        ActivityManager.getInstance().finishAll()
    }

    /**
     * Tears down IM state and unregisters timCallBack with false, mirroring the registration in
     * initIM.
     */
    override fun onDestroy() {
        super.onDestroy()

        //清除缓存
        ImEngine.getInstance().clearAll()
        ImEngine.getInstance().stopReceiving()
        ImEngine.getInstance().setLogCallBack(timCallBack, false)
    }

    /**
     * Tracing starts before super.onCreate, so the base activity's setup falls inside the traced
     * span.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Back sends the user to the launcher instead of finishing this activity; returning true
     * consumes the key, so the screen stays alive in the background. Other keys go to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val home = Intent(Intent.ACTION_MAIN)
            home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            home.addCategory(Intent.CATEGORY_HOME)
            startActivity(home)

            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hides both fragments, then adds or shows the requested one in the same transaction. An
     * existing fragment has onResume called on it directly before it is shown, since hiding and
     * showing alone does not trigger that lifecycle callback.
     */
    private fun switchFragment(id: Int) {
        val ft = fragmentManager.beginTransaction()
        hideFragments(ft)
        when (id) {
            R.id.layout_room -> if (homeFragment == null) {
                homeFragment = HomeFragment()
                ft.add(R.id.contentFrame, homeFragment!!)
            } else {
                homeFragment!!.onResume()
                ft.show(homeFragment!!)
            }

            R.id.layout_people -> if (mineFragment == null) {
                mineFragment = MineFragment()
                ft.add(R.id.contentFrame, mineFragment as MineFragment)
            } else {
                mineFragment!!.onResume()
                ft.show(mineFragment!!)
            }
        }
        ft.commit()
    }

    /**
     * Hides only the fragments that exist, so it is safe to call before either fragment has been
     * created.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
    }

    /**
     * Forwards the attendance count string to the home fragment's hot tab, asserting homeFragment
     * exists.
     */
    override fun onDayChecked(num: String) {
        homeFragment!!.sendKeywordToHotTab(num)
    }

    /**
     * Every observer ignores null values. The version, announcement and sign-log results come from
     * initData; user, noble and new-star results come from onResume; auth, room and input-number
     * results come from the live-button chain.
     */
    override fun observeLiveData() {
        viewModel.getVersion.observe(this, Observer { updateModel ->
            if (updateModel != null) {
                App.UpDataUrl = updateModel.url
                val localCode = Utility.getVersionCode(this@TabMenuActivity)
                // Integer.valueOf throws NumberFormatException if the server sends a code that is
                // not a plain number.
                val serverCode = Integer.valueOf(updateModel.code)
                App.upCode = serverCode
                // Stores true only when the server code, as text, equals the local version code,
                // for example "105" against "105"; any mismatch stores false.
                SharedPreferencesTool.putValue(this@TabMenuActivity, "log", "boolW", App.upCode.toString() == localCode)
                runOnUiThread { UpdateHelper().startCheck(this@TabMenuActivity, updateModel, null) }
            }
        })
        viewModel.getAnnounce.observe(this, Observer { commonListResult ->
            if (commonListResult != null) {
                // Clears and refills the shared list, so App.listAnnounce always holds the latest
                // result rather than an accumulation of all results.
                App.listAnnounce.clear()
                App.listAnnounce.addAll(commonListResult.data)
            }
        })
        viewModel.getSignLog.observe(this, Observer { attendanceHistroyModel ->
            if (attendanceHistroyModel != null) {
                val lastDate = attendanceHistroyModel.date
                var continueNum = attendanceHistroyModel.num
                // A streak of seven or more days starts over. For example, num 9 becomes 0 and num
                // 3 stays 3 before being passed to the dialog.
                continueNum = if (continueNum >= 7) 0 else continueNum
                // The current time is converted to seconds and formatted as yyyy-MM-dd; the
                // non-cancelable attendance dialog appears only when the last sign date is not
                // today.
                if (lastDate != Utility.formatTimestampWithPattern("yyyy-MM-dd", System.currentTimeMillis() / 1000)) {
                    val dailyAttendanceActivity = DailyAttendanceDialog.newInstance()
                    dailyAttendanceActivity.setAttendanceListener(this@TabMenuActivity)
                    val coinList = attendanceHistroyModel.coin_list
                    dailyAttendanceActivity.setSignData(continueNum, coinList)
                    dailyAttendanceActivity.setCancelable(false)
                    dailyAttendanceActivity.show(fragmentManager)
                }
            }
        })
        viewModel.getUserInfo.observe(this, Observer { userInfoModel ->
            if (userInfoModel != null) {
                UserInfoManager.updateUserInfo(userInfoModel)
            }
        })
        viewModel.getNobleState.observe(this, Observer { nobModel ->
            if (nobModel != null) {
                // Writes only vip_level into the cached user info, asserting that the user info is
                // already loaded.
                UserInfoManager.userInfo!!.vip_level = nobModel.viplevel.vip_level
            }
        })
        viewModel.getAnchorNewStar.observe(this, Observer { anchorNewStarModel -> if (anchorNewStarModel != null) this@TabMenuActivity.anchorNewStar = anchorNewStarModel.newStar })
        viewModel.getAuthInfo.observe(this, Observer { authInfoModel ->
            if (authInfoModel != null) {
                // Only an exact match with the verified label marks the login as authenticated and
                // opens the secret-chat dialog; any other auth name shows the real-name prompt.
                if ("已认证" == authInfoModel.authName) {
                    UserInfoManager.loginInfo!!.isAuth = true
                    showSecretDialog()
                } else {
                    showAuthDialog()
                }
            }
        })
        viewModel.getAvRoom.observe(this, Observer { avRoomModel ->
            if (avRoomModel != null) {
                LiverLiveActivity.start(this@TabMenuActivity, avRoomModel.avRoomId)
                LoadingDialog.dismiss()
            }
        })
        viewModel.isNeedSafeNum.observe(this, Observer { commonParseModelCommonParseModel ->
            if (commonParseModelCommonParseModel != null) {
                val needSafeNumModel = commonParseModelCommonParseModel.data
                // When a safety account is required, the safe-number dialog is shown through
                // fragmentManager, with no further action taken here.
                if (needSafeNumModel.isNeed_safety_account) {
                    val safeNumFragmentDialog = SafeNumFragmentDialog.newInstance()
                    safeNumFragmentDialog.show(fragmentManager)
                }
            }
        })
        viewModel.isShowInputNum.observe(this, Observer { inputSafeNumModelCommonParseModel ->
            if (inputSafeNumModelCommonParseModel != null) {
                val safeNumModel = inputSafeNumModelCommonParseModel.data
                // When a check is needed, the verify dialog is shown and the chain stops here;
                // otherwise auth info is loaded, and its observer continues the go-live chain.
                if (safeNumModel.isNeedCheck) {
                    NumVerifyFragmentDialog.newInstance().show(fragmentManager)
                } else {
                    viewModel.loadAuthInfo()
                }
            }
        })
    }
    var traceUnit: NBSTraceUnit?=null
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // On every resume the activity listens to the big group and rejoins it, and user, noble
        // and new-star data are reloaded.
        ImEngine.getInstance().enterChatRoom(EnvironmentConfig.IMSDK_BIGGROUDID, this)
        ImEngine.getInstance().rejoinBigGroup(EnvironmentConfig.IMSDK_BIGGROUDID)
        //请求个人信息，更新数据
        viewModel.loadUserInfo()
        //请求当前贵族状态
        viewModel.loadNobleState()
        //获取主播新星状态
        viewModel.loadAnchorNewStar()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Initialises the customer-service manager with the environment app key and group id on every
     * start, not once per activity.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        CustomerserviceManager.getInstance().init(this, EnvironmentConfig.ZC_APPKEY, EnvironmentConfig.ZC_GROUPID)
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()

    }

}
