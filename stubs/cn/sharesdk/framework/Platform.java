// Stand-in for MobTech ShareSDK (cn.sharesdk), which is not served by the registry.
// Plain stand-in: no client app is reached; sign-in and share call back at once, as if the user agreed.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * One sign-in/share platform. authorize() signs in a fixed local account of this platform (db:
 * userID, token, openid, unionid, nickname, icon, gender) and calls onComplete; share() calls
 * onComplete. Callbacks come on the main looper.
 */
public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** The platform's client app is taken as installed: this stand-in plays it. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * removeCookie is ignored here; ShareSDK also clears the platform's cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        String id = getName().toLowerCase() + "_local_user";
        db.put("userID", id);
        db.put("openid", id);
        db.put("unionid", id);
        db.put("token", getName().toLowerCase() + "_local_token");
        db.put("nickname", (getName().startsWith("Wechat") ? "微信" : getName()) + "用户");
        db.put("icon", "");
        db.put("gender", "0");
        complete(ACTION_AUTHORIZING, new HashMap<>());
    }

    public void share(ShareParams params) {
        if (params == null) {
            fail(ACTION_SHARE, new IllegalArgumentException("no share params"));
        } else {
            complete(ACTION_SHARE, new HashMap<>());
        }
    }

    private void complete(int action, HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, action, res);
            }
        });
    }

    private void fail(int action, Throwable t) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, action, t);
            }
        });
    }

    public static class ShareParams {
        /**
         * Empty here; ShareSDK's ShareParams keeps these values as the content to share.
         */
        public void setShareType(int shareType) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
