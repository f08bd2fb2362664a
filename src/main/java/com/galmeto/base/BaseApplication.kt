/*
 * Abstract application base that sets up global state for the app. onCreate fills appId, channel,
 * the debug flag, the image loader, the static instance and AppCache synchronously, then starts
 * one background thread for the rest. On that thread user info, environment, media, file paths and
 * logging are set up in every process, while crash handling, lifecycle and activity tracking,
 * sharing, routing, toasts and the subclass SDK hook run only in the main process. Subclasses
 * supply the app id, channel, share config and extra SDK setup.
 */
package com.galmeto.base

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.facade.Postcard
import com.quararen.imageloader.ImageLoader
import com.quararen.logger.LogUtil
import com.quararen.prouter.PRouter
import com.quararen.prouter.RouterInteceptor
import com.quararen.prouter.permission.PermissionDispatcher
import com.quararen.share.ShareConfig
import com.quararen.share.UShare
import com.quararen.toast.SimpleToastImpl
import com.quararen.toast.ToastFactory
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.constans.FileConstants
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.AppLifecycleHandler
import com.galmeto.base.config.SavaLogConfig
import com.galmeto.base.env.EnvironmentConfig
import com.galmeto.base.helper.UserInfoManager
import com.galmeto.base.helper.soundpool.MediaManager
import com.galmeto.base.utils.CrashHandler
import kotlin.properties.Delegates

abstract class BaseApplication : Application() {


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(base)
    }

    override fun onCreate() {
        // appId and channel are filled before the background thread starts, so initUShare reads the
        // subclass value of channel.
        appId = getAppId()
        channel = getChannel()
        Constants.debug = AppUtil.isDebug(this)
        ImageLoader.initDefault(this)
        // instance is assigned before the background thread starts, so code there can read it;
        // reading it before this line throws, as Delegates.notNull does.
        instance = this
        AppCache.setContext(this)
        // The thread is never joined, so anything it sets up may not be ready when the first
        // activity is created.
        asynctDelayedInit()
        super.onCreate()
    }

    private fun asynctDelayedInit() {
        Thread {
            UserInfoManager.init()
            EnvironmentConfig.init(this)
            MediaManager.init(this)
            FileConstants.init(this)
            /**
             * 此模块不在子进程中初始化，需要进程判断
             */

            LogUtil.init(SavaLogConfig())
            // Everything below runs only in the main process; other processes stop after the
            // logging setup above.
            if (AppUtil.isMainProcess(this)) {
                CrashHandler.getInstance().init(this)
                AppLifecycleHandler.init(this)
                ActivityManager.getInstance().init(this)
                initUShare(this)
                initRouter(this)
                initToast()
                initSDKOnMainProcess()
            }

        }.start()
    }


    private fun initRouter(app: Application) {
        PRouter.init(app, Constants.debug)
        PRouter.addInterceptor(object : RouterInteceptor {
            override fun intercept(postcard: Postcard): Postcard {
                // Each navigation to the login route first runs EnvironmentConfig.onLogout, and
                // the postcard is returned unchanged so navigation continues.
                if ("/login/login" == postcard.path) {
                    EnvironmentConfig.onLogout()
                }
                return postcard
            }

        })

        PermissionDispatcher.getInstance().addCallback(object : PermissionDispatcher.PermissionInterceptorCallback {

            override fun onDenied(activity: FragmentActivity, permission: String) {

            }
        })
    }

    private fun initToast() {
        ToastFactory.setCreator(object : SimpleToastImpl() {
            override fun show(
                context: Context?,
                msgStr: CharSequence?,
                duration: Int,
                gravity: Int,
                xOffset: Int,
                yOffset: Int
            ): Toast? {
                // An empty message does not reach the default toast; no toast is shown.
                if (TextUtils.isEmpty(msgStr)) {
                    return null
                }

                return super.show(context, msgStr, duration, gravity, xOffset, yOffset)

            }
        })
    }

    private fun initUShare(app: Application) {
        // The share URL comes from channel, already set from getChannel() in onCreate; the rest of
        // the config comes from the subclass.
        UShare.init(app, newShareConfig().setShareUrl(channel), Constants.debug)
    }

    /**
     * Runs on the background thread, only in the main process, as the last setup step.
     */
    abstract fun initSDKOnMainProcess()

    abstract fun newShareConfig(): ShareConfig

    companion object {
        var watchTime = 0
        var instance: BaseApplication by Delegates.notNull()
        /**
         * Defaults that hold only until onCreate overwrites them with getAppId() and getChannel().
         */
        var appId = 2
        var channel = "ASO000"

        /**
         * Finishes every tracked activity; only when complete is true does it also clear the
         * cached context and end the process with System.exit(0).
         */
        fun exitAPP(complete: Boolean) {
            ActivityManager.getInstance().finishAllActivity()
            if (complete) {
                AppCache.setContext(null)
                System.exit(0)
            }
        }
    }

    abstract fun getAppId(): Int
    abstract fun getChannel(): String

}
