/*
 * Initializes the Tencent IM SDK once per process and logs the current user in through TCLoginMgr.
 * The first call registers a login callback when a user is already logged in and initializes the
 * SDK only in the main process. It then installs a user config whose status listener broadcasts
 * "EXIT_APP" on forced offline and logs in again when the signature expires, then logs in and sets
 * a static flag. Later calls skip all setup and only repeat the login with the stored user id and
 * signature.
 */
package com.calrovel.live.activity.mgr;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calrovel.live.utils.DebugLogs;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.helper.UserInfoManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.timint.TIMIntManager;

public class TCIMInitMgr {
    /**
     * Set only at the end of the first full pass, so later calls go straight to the login branch.
     */
    private static boolean imInitialized = false;

    public static void initIM(Context context) {
        if (imInitialized) {
            TCLoginMgr.getInstance().login(
                    UserInfoManager.INSTANCE.getUserIdtoString(),
                    UserInfoManager.INSTANCE.getLoginInfo().getSig()
            );
            return;
        }
        // Runs before the login below so its callback is already registered when the login result
        // arrives, since TCLoginMgr drops the callback after one result.
        autoLogin();
        // Other processes skip SDK init but still set the user config and log in below.
        if (SessionWrapper.isMainProcess(context.getApplicationContext())) {
            // The app id is kept as a string and parsed here, so a non-numeric value throws
            // NumberFormatException.
            TIMSdkConfig config = new TIMSdkConfig(Integer.parseInt(EnvironmentConfig.IMSDK_APPID))
                    .enableLogPrint(true)
                    .setLogLevel(3)
                    .setLogPath(TIMIntManager.getInstance().getLogPath());
            TIMManager.getInstance().init(context.getApplicationContext(), config);
        }
        TIMUserConfig config = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        // Forced offline is reported only as a local broadcast, so only receivers
                        // registered in this app process see it.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("EXIT_APP"));
                    }

                    @Override
                    public void onUserSigExpired() {
                        // Retries the login with whatever user id and signature UserInfoManager
                        // holds at the moment of expiry.
                        TCLoginMgr.getInstance().login(
                                UserInfoManager.INSTANCE.getUserIdtoString(),
                                UserInfoManager.INSTANCE.getLoginInfo().getSig()
                        );
                    }
                });
        // The final config is built from the listener config above, with read receipts enabled.
        config = new TIMUserConfig(config).enableReadReceipt(true);
        TIMManager.getInstance().setUserConfig(config);
        DebugLogs.debug("IM 版本 " + TIMManager.getInstance().getVersion());
        TCLoginMgr.getInstance().login(
                UserInfoManager.INSTANCE.getUserIdtoString(),
                UserInfoManager.INSTANCE.getLoginInfo().getSig()
        );
        imInitialized = true;
    }

    /**
     * Registers a callback with empty handlers only when a user is logged in; it is consumed by
     * the next login result.
     */
    private static void autoLogin() {
        if (UserInfoManager.INSTANCE.hasLogin()) {
            TCLoginMgr.getInstance().setLoginCallback(new TCLoginMgr.TCLoginCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int errorCode, String errorMsg) {

                }
            });
        }
    }
}
