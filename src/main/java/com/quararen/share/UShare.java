/*
 * Static entry point for login, user info, removing authorization and sharing; each call is
 * forwarded to an IShareProcessor. The processor is found by reflection when first needed or
 * supplied through setProcessor, and init stores it together with the config and debug flag before
 * initialising it. Calls that need a platform app first ask the processor whether that app is
 * installed. If it is not, they report the not-installed string through the listener instead of
 * forwarding the call.
 */
package com.quararen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UShare {
    private static final String TAG = "UShare";
    /**
     * Set only by init or setProcessor; until then getProcessor creates a fresh instance on every
     * call.
     */
    private static IShareProcessor processor;

    private static ShareConfig config;
    private static Context appContext;
    private static boolean debug;

    private UShare() {
    }

    private static IShareProcessor getProcessor() {
        synchronized (UShare.class) {
            if (processor != null) {
                return processor;
            }

            // Tries the umeng processor class first, then the mobShare one; the first that loads
            // and instantiates is returned, and if neither does, a RuntimeException is thrown.
            Class<?> aClass = null;
            try {
                aClass = Class.forName("com.quararen.share.umeng" +
                        ".UShareProcessor");
                return (IShareProcessor) aClass.newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                try {
                    aClass = Class.forName("com.quararen.share.mobShare" +
                            ".MobShareProcessor");
                    return (IShareProcessor) aClass.newInstance();
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
                    throw new RuntimeException("not found jsonProcessor");
                }
            }
        }
    }

    public static ShareConfig getConfig() {
        return config;
    }

    /**
     * 系统授权相关
     */

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Activity activity, Platform platform, UAuthListener listener) {

        if (!isInstalled(activity, platform)) {
            if (listener != null) {
                // activity must be non-null here because the error text is read from its
                // resources; the code passed is ERROR_CODE, which is -1.
                listener.onError(UAuthListener.ERROR_CODE, activity.getString(R.string
                        .ushare_platform_not_install));
            }
            return;
        }
        getProcessor().getUserInfo(activity, platform, listener);
    }

    /**
     * 系统授权
     */
    public static void authorize(Activity activity, Platform platform, UAuthListener listener) {
        if (!isInstalled(activity, platform)) {
            if (listener != null) {
                listener.onError(UAuthListener.ERROR_CODE, activity.getString(R.string
                        .ushare_platform_not_install));
            }
            return;
        }
        getProcessor().authorize(activity, platform, listener);
    }


    public static void init(Context context, ShareConfig shareConfig, boolean debug) {
        // The application context is kept here, but the processor's init receives the context
        // exactly as passed.
        appContext = context.getApplicationContext();
        config = shareConfig;
        UShare.debug = debug;
        // A processor set earlier through setProcessor is kept and initialised here in place of a
        // reflected one.
        processor = getProcessor();
        processor.init(context, config,debug);
    }

    public static void setProcessor(IShareProcessor processor) {
        // A processor set after init is not initialised by UShare.
        UShare.processor = processor;
    }

    public static boolean isInstalled(Activity activity, Platform platform) {
        return getProcessor().isInstalled(activity, platform);
    }

    /**
     * 统一回调
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded whatever its request code; the processor decides
        // which ones to handle.
        getProcessor().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 使用分享之前的初始化操作
     */
    public static void prepare(Activity activity) {
        getProcessor().prepare(activity);
    }

    /**
     * 移除授权
     */
    public static void deleteAuthorization(Activity activity, Platform platform,
                                           UAuthListener listener) {

        if (!isInstalled(activity, platform)) {
            if (listener != null) {
                listener.onError(UAuthListener.ERROR_CODE, activity.getString(R.string
                        .ushare_platform_not_install));
            }
            return;
        }
        getProcessor().deleteAuthorization(activity, platform, listener);
    }


    /**
     * 分享
     */
    public static void share(Activity activity, UShareEntity entity, UShareListener listener) {
        // When debug from init is true, bad arguments throw; otherwise they are logged and the
        // listener gets no callback.
        if (activity == null || entity == null || entity.getPlatform() == null) {
            if (debug) {
                throw new IllegalArgumentException("UShare: share params must not null");
            } else {
                Log.e(TAG, "share params must is null");
            }
            return;
        }
        String notInstalledMsg = activity.getString(R.string.ushare_platform_not_install);
        // A missing app is reported through onError as a RuntimeException carrying the localised
        // message, and the share is not forwarded.
        if (!isInstalled(activity, entity.getPlatform())) {
            if (listener != null) {
                listener.onError(entity.getPlatform(), new RuntimeException(notInstalledMsg));
            }
            return;
        }
        getProcessor().share(activity, entity, listener);
    }
}
