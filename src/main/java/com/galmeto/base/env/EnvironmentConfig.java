/*
 * Keeps server addresses and the IM and ZC ids in static volatile fields that other code reads
 * directly. They start from the live.hostConfig URL; init then applies the HostConfig last saved
 * in preferences, and updateCahceConfig applies a fetched one and saves it. init must run first,
 * or updates are not saved and onLogout removes nothing.
 */
package com.galmeto.base.env;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galmeto.base.bean.config.HostConfig;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.json.JsonUtil;
import com.quararen.logger.LogUtil;
import com.quararen.renovace2.Renovace;

import java.net.URI;

/**
 * 服务器环境：host 配置地址来自系统属性 live.hostConfig（完整 URL），其余 host 在取到 host 配置后更新，
 * 并缓存到本地，下次启动时先使用缓存的 host。
 */
public final class EnvironmentConfig {

    private static final String SP_NAME = "sp_environment";
    private static final String KEY_HOST_CONFIG = "key_host_config";

    /**
     * 获取 host 配置的地址
     */
    public static final String HOST_CONFIG = System.getProperty("live.hostConfig", "");

    /**
     * host 配置在服务器上的路径，拼在动态获取的 host 之后
     */
    public static final String HOST_URL_M = pathOf(HOST_CONFIG);

    /**
     * 接口 host，取到 host 配置之前为 HOST_CONFIG 的 scheme://host:port/
     */
    public static volatile String HOST_URL = originOf(HOST_CONFIG);

    public static volatile String HOST_WEB_URL = HOST_URL;

    /**
     * 动态获取 host 的地址
     */
    public static volatile String PY_GET_HOST = HOST_URL + "pygethost";

    public static volatile String IMSDK_APPID = "0";
    public static volatile String IMSDK_ACCOUNT_TYPE = "0";
    public static volatile String IMSDK_BIGGROUDID = "";

    public static volatile String ZC_APPKEY = "";
    public static volatile String ZC_GROUPID = "";

    private static SharedPreferences sp;

    private EnvironmentConfig() {
    }

    /**
     * 读取上次缓存的 host 配置
     */
    public static void init(Context context) {
        if (TextUtils.isEmpty(HOST_CONFIG)) {
            LogUtil.e("EnvironmentConfig: system property live.hostConfig is not set");
        }
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        HostConfig cached = JsonUtil.fromJson(sp.getString(KEY_HOST_CONFIG, null), HostConfig.class);
        if (cached != null) {
            apply(cached);
        }
    }

    /**
     * 使用新取到的 host 配置并缓存
     */
    public static void updateCahceConfig(HostConfig hostConfig) {
        if (hostConfig == null) {
            return;
        }
        apply(hostConfig);
        if (sp != null) {
            sp.edit().putString(KEY_HOST_CONFIG, JsonUtil.toJson(hostConfig)).apply();
        }
    }

    /**
     * 退出登录时丢弃缓存的 host 配置，下次启动重新获取
     */
    public static void onLogout() {
        if (sp != null) {
            sp.edit().remove(KEY_HOST_CONFIG).apply();
        }
    }

    private static void apply(HostConfig config) {
        // A field is overwritten only by a non-empty value, so a config that leaves one out keeps
        // the value already in use.
        if (!TextUtils.isEmpty(config.getQxapi())) {
            HOST_URL = config.getQxapi();
        }
        // qxweb wins over qxwebnew; when both are empty, HOST_WEB_URL keeps its value.
        if (!TextUtils.isEmpty(config.getQxweb())) {
            HOST_WEB_URL = config.getQxweb();
        } else if (!TextUtils.isEmpty(config.getQxwebnew())) {
            HOST_WEB_URL = config.getQxwebnew();
        }
        if (!TextUtils.isEmpty(config.getQximSdkAppId())) {
            IMSDK_APPID = config.getQximSdkAppId();
        }
        if (!TextUtils.isEmpty(config.getQximAccountType())) {
            IMSDK_ACCOUNT_TYPE = config.getQximAccountType();
        }
        if (!TextUtils.isEmpty(config.getQximBigGroupID())) {
            IMSDK_BIGGROUDID = config.getQximBigGroupID();
        }
        HostConfig.ZhichiBean zhichi = config.getZhichi();
        if (zhichi != null) {
            // Unlike the fields above, these are copied as given, so empty or null values here
            // replace the current ones.
            ZC_APPKEY = zhichi.getAppKey();
            ZC_GROUPID = zhichi.getGroupId();
        }
        // 已建好的 Retrofit 与仓库仍指向旧 host，重建
        if (Renovace.getDefaultConfig() != null) {
            Renovace.resetConfig(Renovace.getDefaultConfig());
            ReposityManager.getInstance().clear();
        }
    }

    private static String originOf(String url) {
        try {
            URI uri = URI.create(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "";
            }
            return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort()) + "/";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String pathOf(String url) {
        try {
            String path = URI.create(url).getRawPath();
            return path == null ? "" : path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
