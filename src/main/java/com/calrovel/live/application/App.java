/*
 * Starts the process and holds its shared state. onCreate records this instance, the display
 * metrics, the status-bar height and the cache and files paths. The overrides give the base class
 * the app id, the channel, the share configuration and the main-process SDK start-up. The static
 * lists and flags live for the whole process and are read and written directly by screens, dialogs
 * and views.
 */
package com.calrovel.live.application;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.calrovel.live.BuildConfig;
import com.calrovel.live.model.BagGiftAnimModel;
import com.calrovel.live.model.GiftModel;
import com.calrovel.live.model.PackbackPropModel;
import com.galmeto.base.BaseApplication;
import com.galmeto.base.bean.live.GiftAnimationModel;
import com.galmeto.base.bean.live.LiveModel;
import com.galmeto.base.config.AppHttpConfig;
import com.galmeto.base.env.EnvironmentConfig;
import com.networkbench.agent.impl.NBSAppAgent;
import com.quararen.http.HttpHelper;
import com.quararen.share.ShareConfig;
import com.quararen.ut.AppCache;
import com.quararen.ut.constans.Constants;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application. Besides the base start-up it holds the process-wide state that screens share
 * through static fields: the menus filled by AppInterfaceImpl, the gift lists, the queues of the
 * gift animations and the flags of the logged-in user.
 */
public class App extends BaseApplication {

    private static final String NBS_APP_KEY = "NBS_APP_KEY_PLACEHOLDER";
    private static final String DEFAULT_CHANNEL = "ASO000";

    /**
     * Set first thing in onCreate; getInstance returns null before then.
     */
    private static App instance;

    // Menus and share texts, filled once per process by AppInterfaceImpl.start.
    public static List<String> repostItem = new ArrayList<>();
    public static List<String> repostList = new ArrayList<>();
    public static List<String> listReport = new ArrayList<>();
    public static List<String> listMore = new ArrayList<>();
    public static List<String> listnospeaking = new ArrayList<>();
    public static List<String> listnoliving = new ArrayList<>();
    public static List<String> listShare = new ArrayList<>();
    public static List<String> listAnnounce = new ArrayList<>();

    // Gift lists of the last gift-list load, and the animation queues.
    public static List<GiftModel> giftModels = new ArrayList<>();
    public static List<String> multiLick = new ArrayList<>();
    public static List<String> nobGift = new ArrayList<>();
    public static List<String> vipGrabLimit = new ArrayList<>();
    public static List<GiftAnimationModel> giftList = new ArrayList<>();
    public static List<BagGiftAnimModel> bagGiftAnims = new ArrayList<>();
    public static List<PackbackPropModel> packbacklists = new ArrayList<>();
    public static List<LiveModel> pkMatchList = new ArrayList<>();
    public static List<Activity> activityList = new ArrayList<>();
    /**
     * Counter for gift sends. FirstGiftView increments it before each send and passes the new
     * value with the request, so successive sends in one process carry 1, 2, 3 and so on; it
     * restarts at 0 with the process.
     */
    public static int giftBatch = 0;
    public static int addPointBatch = 0;

    // Prices of barrage, broadcast and transfer, as the server sends them.
    public static String barrageCoin;
    public static String broadcastCoin;
    public static String transferCoin;

    // The logged-in user.
    public static String havesendgrab;
    public static boolean isUnionHost = false;
    public static boolean isNewAgent = false;
    public static boolean isPotential = false;
    public static boolean is_viceAgent = false;
    public static boolean isLiveManage = false;
    public static boolean isCurrentStatePK = false;
    public static boolean isNewTask = false;
    public static boolean isShowme = false;
    public static String medalImg = "";
    public static String secretPsd = "";
    public static int cryptCode = 0;
    public static String cash;
    public static String imei;
    public static long roomalrWatchTime = 0;
    public static int follewCount = 0;

    // Version check.
    public static int upCode = 0;
    public static String UpDataUrl;

    // Screen and directories, set in onCreate.
    public static int statusBarHeight = 0;
    public static DisplayMetrics screenDpx;
    public static String FILEPATHHTTP;
    public static String FILEPATH_UPAPK;

    public static App getInstance() {
        return instance;
    }

    /**
     * Removes the activity from activityList; an activity not in the list leaves it unchanged.
     */
    public static void unregister(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public void onCreate() {
        // Both are set before super.onCreate, so the base start-up, including
        // initSDKOnMainProcess, already finds the instance and the cache context.
        instance = this;
        AppCache.setContext(this);
        super.onCreate();
        screenDpx = getResources().getDisplayMetrics();
        // The height comes from the platform's own status_bar_height dimension, looked up by name;
        // when the id is 0 the height stays 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }
        // The system may remove cache-directory files under storage pressure, while the files
        // directory is kept until the app's data is cleared.
        FILEPATHHTTP = getCacheDir().getPath();
        FILEPATH_UPAPK = getFilesDir().getPath();
    }

    @Override
    public int getAppId() {
        return 2;
    }

    /**
     * The channel from the manifest's UMENG_CHANNEL meta-data, else the default channel.
     */
    @Override
    public String getChannel() {
        try {
            // Manifest meta-data keeps numbers as numbers, so a numeric channel arrives as an
            // Integer and String.valueOf gives, say, "123". A missing key or missing meta-data
            // falls through to DEFAULT_CHANNEL.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    @Override
    public ShareConfig newShareConfig() {
        // Keys and secrets come from BuildConfig, the channel from getChannel.
        return new ShareConfig(BuildConfig.THIRD_PARTY_KEY_ONE, getChannel())
                .setAppIdAndKey(BuildConfig.THIRD_PARTY_KEY_ONE, BuildConfig.THIRD_PARTY_SECRET_ONE)
                .setMobAppKey(BuildConfig.THIRD_PARTY_KEY_TWO)
                .setWeixin(BuildConfig.WECHAT_APP_ID, BuildConfig.WECHAT_APP_SECRET);
    }

    /**
     * Runs on BaseApplication's start-up thread, after EnvironmentConfig.init, in the main process
     * only. The IM SDK is started later by ImEngine.init, once the host config has given its app id.
     */
    @Override
    public void initSDKOnMainProcess() {
        // The HTTP helper is set up first, with the host that EnvironmentConfig.init chose, so
        // everything started below can already make requests; Constants.debug is passed through as
        // its debug flag.
        HttpHelper.init(this, EnvironmentConfig.HOST_URL, AppHttpConfig.class, Constants.debug);
        JPushInterface.setDebugMode(Constants.debug);
        // Debug mode is applied before init, so the push service starts in that mode.
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
        NBSAppAgent.setLicenseKey(NBS_APP_KEY).startInApplication(this);
        // Runs last, after HTTP, push, share and monitoring are up.
        new AppInterfaceImpl().initialize(this);
    }
}
