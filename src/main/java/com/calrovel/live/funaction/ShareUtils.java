/*
 * Wraps ShareSDK for two tasks. showShareMenu fills a one-key share panel and shows it. authorize
 * starts a fresh third-party login on a named platform and relays the platform's asynchronous
 * results to a ShareCallBack. The return value of authorize says only whether the login request
 * was started, not whether it succeeded.
 */
package com.calrovel.live.funaction;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calrovel.live.utils.DebugLogs;
import com.calrovel.live.utils.ToastUtils;

import java.util.HashMap;

/**
 * 授权分享
 */

public class ShareUtils {

    /**
     * 调用第三方进行分享
     */
    public void showShareMenu(
            Context context,
            String titleUrl,
            String text,
            String imagePath,
            String url,
            String comment,
            String site,
            String siteUrl) {
        // A new panel is built on every call, so no settings carry over between shares.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitleUrl(titleUrl);
        // text是分享文本
        oks.setText(text);
        // Passed to setImageUrl, so the value is treated as an image URL.
        oks.setImageUrl(imagePath);
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment(comment);
        // site是分享此内容的网站名称
        oks.setSite(site);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(siteUrl);
        oks.show(context);
    }

    /**
     * Receives the three outcomes of authorize, forwarded unchanged from the platform listener.
     */
    public interface ShareCallBack {
        void onCancel(Platform platform, int action);

        void onComplete(Platform platform, int action, HashMap<String, Object> hashMap);

        void onError(Platform platform, int action, Throwable throwable);
    }

    /**
     * 获取授权
     */
    public boolean authorize(Context context, String name, final ShareCallBack callback) {
        // A null context returns false with no toast.
        if (context == null) {
            return false;
        }
        Platform platform = ShareSDK.getPlatform(name);
        boolean isClientValid = platform.isClientValid();
        if (!isClientValid) {
            // Only the QQ and Wechat names get a not-installed toast; any other platform without a
            // valid client just returns false.
            if (name.equals(QQ.NAME)) {
                ToastUtils.show(context, "您还未安装QQ客户端");
            } else if (name.equals(Wechat.NAME)) {
                ToastUtils.show(context, "您还未安装微信客户端");
            }
            return false;
        }
        // 移除授权
        platform.removeAccount(true);
        // 授权，获取用户信息
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int action) {
                if (callback != null) {
                    callback.onCancel(platform, action);
                }
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                Log.e("getAuthorize---", "onComplete--" + platform.getName());
                if (callback != null) {
                    // The platform's stored data is logged only when a callback exists.
                    DebugLogs.log(platform.getDb().exportData());
                    callback.onComplete(platform, action, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Errors are logged and printed even when callback is null.
                throwable.printStackTrace();
                Log.e("getAuthorize---", "onError--" + throwable);
                if (callback != null) {
                    callback.onError(platform, action, throwable);
                }
            }
        });
        // Runs after the listener is set, so every result reaches it; results arrive later, not
        // before this call returns.
        platform.authorize();
        // Always true at this point, because the not-installed case has already returned false.
        return isClientValid;
    }

}
