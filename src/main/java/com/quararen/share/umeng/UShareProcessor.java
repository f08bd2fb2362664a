/*
 * Adapts the app's share interface to the Umeng social SDK. init stores the application context
 * and registers the app key plus each platform whose id is configured, and every later call gets
 * the SDK instance from that stored context, so init must run first. toShareMedia translates
 * Platform values to SHARE_MEDIA, and the SDK's authorization callbacks are folded into
 * UAuthListener, with cancellation reported as an error carrying "canceled". share picks web or
 * image content from the entity and hands it to a UShareImp, which runs the interceptor and
 * callbacks.
 */
package com.quararen.share.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quararen.share.IShareProcessor;
import com.quararen.share.Platform;
import com.quararen.share.ShareConfig;
import com.quararen.share.UAuthListener;
import com.quararen.share.ULoginBean;
import com.quararen.share.UShareEntity;
import com.quararen.share.UShareListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public final class UShareProcessor implements IShareProcessor {

  public final static int REQUEST_CODE = 12312;
  private Context appContext;
  private ShareConfig config;
  private UAuthListener authListener;

  /**
   * Only these eight platforms are supported; any other value throws IllegalArgumentException
   * before the SDK is touched.
   */
  private SHARE_MEDIA toShareMedia(Platform platform) {

    switch (platform) {

      case Wechat:
        return SHARE_MEDIA.WEIXIN;
      case Wechat_Circle:
        return SHARE_MEDIA.WEIXIN_CIRCLE;
      case QQ:
        return SHARE_MEDIA.QQ;
      case QZONE:
        return SHARE_MEDIA.QZONE;
      case Sina:
        return SHARE_MEDIA.SINA;
      case Facebook:
        return SHARE_MEDIA.FACEBOOK;
      case Line:
        return SHARE_MEDIA.LINE;
      case Twitter:
        return SHARE_MEDIA.TWITTER;
      default:
        throw new IllegalArgumentException("not support platform:" + platform);
    }
  }

  @Override public void deleteAuthorization(Activity activity, Platform platform, UAuthListener listener) {

    getShareApi().deleteOauth(activity, toShareMedia(platform), new UMAuthListener() {
      @Override public void onStart(SHARE_MEDIA share_media) {

      }

      @Override public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
        // Removing authorization returns no user data, so success carries null.
        if (listener != null) listener.onSuccess(null);
      }

      @Override public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        if (listener != null) listener.onError(action, throwable.getMessage());
      }

      @Override public void onCancel(SHARE_MEDIA share_media, int action) {
        if (listener != null) listener.onError(action, "canceled");
      }
    });
  }

  @Override public void getUserInfo(Activity activity, Platform platform, UAuthListener listener) {

    // The SDK's key-value result map is wrapped unchanged in a ULoginBean.
    getShareApi().doOauthVerify(activity, toShareMedia(platform), new UMAuthListener() {
      @Override public void onStart(SHARE_MEDIA share_media) {

      }

      @Override public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

        if (listener != null) {
          ULoginBean loginBean = new ULoginBean();
          loginBean.setData(map);
          listener.onSuccess(loginBean);
        }
      }

      @Override public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        if (listener != null) listener.onError(action, throwable.getMessage());
      }

      @Override public void onCancel(SHARE_MEDIA share_media, int action) {
        if (listener != null) listener.onError(action, "canceled");
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Passed to the SDK as is; requestCode is not compared with REQUEST_CODE here.
    getShareApi().onActivityResult(requestCode, resultCode, data);
  }

  private UMShareAPI getShareApi() {
    return UMShareAPI.get(appContext);
  }

  @Override public void init(Context context, ShareConfig config, boolean isDebug) {
    // The application context is kept instead of the passed one, so the field never keeps a
    // short-lived activity alive.
    this.appContext = context.getApplicationContext();
    this.config = config;

    UMConfigure.setLogEnabled(isDebug);
    UMConfigure.init(context, config.getAppKey(), config.getUmengChannel(), 1, "");

    // Each platform is registered only when its app id is non-empty, so unconfigured platforms
    // stay unset in the SDK.
    if (!TextUtils.isEmpty(config.getWeixinAppId())) {
      PlatformConfig.setWeixin(config.getWeixinAppId(), config.getWeixinAppSecret());
    }

    if (!TextUtils.isEmpty(config.getWeiboAppId())) {
      String defaultUrl = "http://sns.whalecloud.com/sina2/callback";
      // A blank redirect URL falls back to the fixed default callback declared above.
      String redirectUrl = !TextUtils.isEmpty(config.getWeiboRedirectUrl()) ? config.getWeiboRedirectUrl() : defaultUrl;
      PlatformConfig.setSinaWeibo(config.getWeiboAppId(), config.getWeiboAppSecret(), redirectUrl);
    }

    if (!TextUtils.isEmpty(config.getQqAppId())) {
      PlatformConfig.setQQZone(config.getQqAppId(), config.getQqAppKey());
    }
    // Applied only when the flag is set; otherwise the SDK's default share config is left as it
    // is.
    if (config.isNeedAuthOnGetUserInfo()) {
      UMShareConfig umShareConfig = new UMShareConfig();
      umShareConfig.isNeedAuthOnGetUserInfo(true);
      getShareApi().setShareConfig(umShareConfig);
    }
  }

  @Override public boolean isInstalled(Activity activity, Platform platform) {
    return getShareApi().isInstall(activity, toShareMedia(platform));
  }

  @Override public void prepare(Activity activity) {

    // Uses the activity rather than the stored context to get the SDK instance it releases.
    UMShareAPI.get(activity).release();
  }

  @Override public void authorize(Activity activity, Platform platform, UAuthListener listener) {

    // Unlike getUserInfo, this goes through getPlatformInfo; its result map likewise becomes the
    // bean's data.
    getShareApi().getPlatformInfo(activity, toShareMedia(platform), new UMAuthListener() {

      @Override public void onComplete(SHARE_MEDIA platform, int type,
          Map<String, String> userInfoResult) {

        if (listener != null) {
          ULoginBean loginBean = new ULoginBean();
          loginBean.setData(userInfoResult);
          listener.onSuccess(loginBean);
        }
      }

      @Override public void onError(SHARE_MEDIA platform, int type, Throwable e) {
        if (listener != null) listener.onError(type, e.getMessage());
      }

      @Override public void onCancel(SHARE_MEDIA platform, int type) {
        if (listener != null) listener.onError(type, "canceled");
      }

      @Override public void onStart(SHARE_MEDIA platform) {

      }
    });
  }

  @Override public void share(Activity activity, UShareEntity share, UShareListener listener) {

    SHARE_MEDIA media = toShareMedia(share.getPlatform());

    UShareImp imp =
        new UShareImp(activity, media).withText(share.getTitle())
            .setInterceptor(share.getInterceptor());

    // A URL takes priority: the entity's content becomes the web title, its summary the
    // description and resolveImage the thumbnail, while the title was already added as text.
    if (share.getUrl() != null) {
      imp.shareWeb(share.getUrl(), share.getContent(), share.getSummary(), share.resolveImage());
    } else if (share.getExtra() != null) {
      Object image = share.getExtra();
      // Extra is the shared image and the entity's image is its thumbnail, falling back to the
      // extra itself when there is no image.
      imp.withImageAndThumb(share.getExtra(), share.getImage() != null ? share.getImage() : image);
    } else if (listener != null) {
      listener.onError(share.getPlatform(), new RuntimeException("not supported share content"));
      return;
    }

    // The interceptor is consulted inside share before anything is sent.
    imp.share(listener);
  }
}
