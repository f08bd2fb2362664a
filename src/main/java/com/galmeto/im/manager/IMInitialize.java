/*
 * Sets up the IM SDK and keeps the signed-in session going. init stores a shared context,
 * registers the message receiver, and initializes the SDK only in the main process. It then
 * installs a user config whose status listener either logs in again or broadcasts EXIT_APP, and
 * logs in with the identifier and signature from userinfoProvider. login passes its result to
 * every callback added through updateCallback. setUserinfoProvider must be called before init,
 * because init reads the provider to decide whether to log in and with which credentials.
 */
package com.galmeto.im.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quararen.logger.LogUtil;
import com.quararen.ut.AppCache;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.im.SdkConfig;
import com.galmeto.im.UserinfoProvider;
import com.galmeto.im.dispatcher.MessageReceiver;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.session.SessionWrapper;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;

public class IMInitialize {

    private String tag = IMInitialize.class.getSimpleName();

    /**
     * Callbacks told of each login outcome; updateCallback adds or removes them.
     */
    private Set<TIMCallBack> callbacks = new HashSet<>();

    private static IMInitialize instance = new IMInitialize();
    /**
     * Set by init and read by the status listener, restartApp and the login error path; it stays
     * null until init runs.
     */
    public static Context context;
    public static UserinfoProvider userinfoProvider = UserinfoProvider.DEFAULT;
    public static SdkConfig sdkConfig = SdkConfig.DEFAULT;

    private IMInitialize() {

    }

    private void restartApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Android requires NEW_TASK when an activity is started from a context that may not be an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("EXIT_APP"));
        context.startActivity(intent);
    }

    public static IMInitialize getInstance() {
        return instance;
    }

    public void updateCallback(TIMCallBack callBack, boolean add) {
        if (add) {
            callbacks.add(callBack);
        } else {
            callbacks.remove(callBack);
        }
    }

    public static void setUserinfoProvider(UserinfoProvider provider) {
        userinfoProvider = provider;
    }

    public static void setSdkConfig(SdkConfig config) {
        sdkConfig = config;
    }

    public void init(Context context) {
        this.context = context;
        MessageReceiver.getInstance().register();

        // When the SDK is already initialized, SDK and user-config setup are skipped, and a login
        // happens only if the provider has an identifier.
        if (TIMManager.getInstance().isInited()) {
            if (!TextUtils.isEmpty(userinfoProvider.getIdentifier())) {
                login(userinfoProvider.getIdentifier(), userinfoProvider.getUserSig());
            }
            return;
        }
        //初始化消息组件
        if (SessionWrapper.isMainProcess(context.getApplicationContext())) {
            // The app id must be a decimal integer string, or parseInt throws
            // NumberFormatException.
            TIMSdkConfig tiManagerConfig = new TIMSdkConfig(Integer.parseInt(EnvironmentConfig.IMSDK_APPID)).enableLogPrint(false).setLogLevel(2);
            TIMManager.getInstance().init(context, tiManagerConfig);
        }

        LogUtil.print("IMTAG version--->" + TIMManager.getInstance().getVersion());
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setGroupSettings(new TIMGroupSettings());
        userConfig.disableAutoReport(true);
        userConfig.setReadReceiptEnabled(true);
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("EXIT_APP"));
            }

            @Override
            public void onUserSigExpired() {
                if (!TextUtils.isEmpty(userinfoProvider.getIdentifier())) {
                    login(userinfoProvider.getIdentifier(), userinfoProvider.getUserSig());
                }
            }
        });
        // This overrides the earlier true, so the config is applied with read receipts disabled.
        userConfig.setReadReceiptEnabled(false);

        TIMManager.getInstance().setUserConfig(userConfig);

        // An empty identifier means no login is attempted, so callbacks hear nothing from this
        // init.
        if (!TextUtils.isEmpty(userinfoProvider.getIdentifier())) {
            login(userinfoProvider.getIdentifier(), userinfoProvider.getUserSig());
        }
    }

    public void login(@NonNull String identify, @NonNull String userSig) {
        LogUtil.tag("IMLOG: ").log("identify" + identify);
        TIMManager.getInstance().login(identify, userSig, new TIMCallBack() {

            @Override
            public void onError(int code, String msg) {
                LogUtil.tag("IMLOG:  ").log("onimLoginError  code=" + code + "  msg=" + msg);
                // For error code 6208 the SDK is torn down and initialized again. That re-init
                // sets context to the app cache context used by the broadcast below, and it may
                // start another login if the provider still has an identifier. Callbacks then
                // receive a fixed text in place of the SDK message.
                if (code == 6208) {
                    TIMManager.getInstance().unInit();
                    // init adds the default parser and registers the message receiver again, and
                    // it does not depend on the context passed to login.
                    IMInitialize.getInstance().init(AppCache.getContext());
                    LocalBroadcastManager.getInstance(IMInitialize.context).sendBroadcast(new Intent("EXIT_APP"));
                    msg = "账号已被他人踢下线，请重新登录";
                }
                if (callbacks != null) {
                    for (TIMCallBack call : new HashSet<>(callbacks)) {
                        call.onError(code, msg);
                    }
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.tag("IMLOG:  ").log("onimLoginSuccess");
                // Both loops iterate over a copy, so a callback may add or remove entries
                // during iteration.
                try {
                    if (callbacks != null) {
                        for (TIMCallBack call : new HashSet<>(callbacks)) {
                            call.onSuccess();
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
