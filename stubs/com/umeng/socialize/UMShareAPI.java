// Stand-in for Umeng Share (com.umeng.socialize, share-core), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in gives a fixed local account of the platform, under Umeng's keys (uid, openid, unionid,
 * accessToken, name, iconurl, gender); callbacks come on the main looper.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    /** The client app is taken as installed: this stand-in plays it. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 0, account(platform), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 2, account(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 1, new HashMap<>(), listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String id = platform.name().toLowerCase() + "_local_user";
        Map<String, String> m = new HashMap<>();
        m.put("uid", id);
        m.put("openid", id);
        m.put("unionid", id);
        m.put("accessToken", platform.name().toLowerCase() + "_local_token");
        m.put("name", platform.name() + " user");
        m.put("iconurl", "");
        m.put("gender", "男");
        return m;
    }

    private static void complete(SHARE_MEDIA platform, int action, Map<String, String> data, UMAuthListener l) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(platform);
            l.onComplete(platform, action, data);
        });
    }
}
