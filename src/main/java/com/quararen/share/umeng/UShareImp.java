/*
 * Builds one outgoing share for a single Umeng platform, sends it, and reports progress using the
 * app's own Platform values. Content is gathered first through withText, withImage,
 * withImageAndThumb or shareWeb, and each converts its arguments with toUMImage before adding them
 * to the one ShareAction. share is called last. It lets an optional interceptor stop the send;
 * otherwise it attaches a callback that maps each SHARE_MEDIA back through toPlatform before
 * notifying the listener.
 */
package com.quararen.share.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.quararen.share.Platform;
import com.quararen.share.UShareInterceptor;
import com.quararen.share.UShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * Wraps one ShareAction whose target platform is fixed when it is constructed; the content calls
 * add to it, and share sends it.
 */
final class UShareImp {

  private ShareAction shareAction;
  private Activity activity;
  private UShareInterceptor interceptor;
  private SHARE_MEDIA media;

  public UShareImp(Activity activity, SHARE_MEDIA media) {
    this.activity = activity;
    this.media = media;
    // The platform is bound here once, so every later call on this instance targets the same
    // media.
    shareAction = new ShareAction(this.activity).setPlatform(this.media);
  }

  /**
   * Converts each supported image form to a UMImage and returns an existing UMImage as is; any
   * other type, and null, yields null so callers can skip it.
   */
  private UMImage toUMImage(Object object) {
    return object instanceof UMImage
        ? (UMImage) object
        : object instanceof String
            ? new UMImage(activity, (String) object)
            : object instanceof Bitmap
                ? new UMImage(activity, (Bitmap) object)
                : object instanceof Integer
                    ? new UMImage(activity, (int) object)
                    : object instanceof File ? new UMImage(activity, (File) object) : null;
  }

  public void withImage(Object object) {
    // The same source serves as both the image and its thumbnail.
    withImageAndThumb(object, object);
  }

  /**
   * @param object object included types:String(url),Bitmap,Integer(drawableId),File or UMImage
   */
  public void withImageAndThumb(Object object, Object thumb) {
    UMImage umImage = toUMImage(object);
    UMImage thumbImg = toUMImage(thumb);
    // If the main image cannot be converted, nothing is added and the thumbnail is dropped too.
    if (umImage != null) {
      if (thumbImg != null) umImage.setThumb(thumbImg);
      shareAction.withMedia(umImage);
    }
  }

  public void shareWeb(String url, String title, String description, Object imageUrl) {
    UMWeb umWeb = new UMWeb(ensureHttpUrl(url));
    if (title != null) umWeb.setTitle(title);
    if (description != null) umWeb.setDescription(description);
    UMImage thumb = toUMImage(imageUrl);
    if (thumb != null) umWeb.setThumb(thumb);
    shareAction.withMedia(umWeb);
  }

  private String ensureHttpUrl(String url) {
    if (url == null || url.startsWith("http") || url.startsWith("https")) return url;
    return "http://" + url;
  }

  public UShareImp withText(String text) {
    shareAction.withText(text);
    return this;
  }

  public UShareImp setInterceptor(UShareInterceptor interceptor) {
    this.interceptor = interceptor;
    return this;
  }

  public void share(final UShareListener listener) {

    // When the interceptor returns true, the method ends before the callback is set, so the
    // listener is never notified.
    if (interceptor != null && interceptor.intercept(shareAction)) return;

    shareAction.setCallback(new UMShareListener() {
      @Override public void onStart(SHARE_MEDIA share_media) {
        if (listener != null) listener.onStart(toPlatform(share_media));
      }

      @Override public void onResult(SHARE_MEDIA share_media) {
        if (listener != null) listener.onResult(toPlatform(share_media));
      }

      @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (listener != null) listener.onError(toPlatform(share_media), throwable);
      }

      @Override public void onCancel(SHARE_MEDIA share_media) {
        if (listener != null) listener.onCancel(toPlatform(share_media));
      }
    }).share();
  }

  private Platform toPlatform(SHARE_MEDIA share_media) {

    // Reverses the processor's platform mapping; a media value outside these eight throws from
    // inside the SDK callback.
    switch (share_media) {

      case WEIXIN:
        return Platform.Wechat;
      case WEIXIN_CIRCLE:
        return Platform.Wechat_Circle;
      case QQ:
        return Platform.QQ;
      case QZONE:
        return Platform.QZONE;
      case SINA:
        return Platform.Sina;
      case LINE:
        return Platform.Line;
      case TWITTER:
        return Platform.Twitter;
      case FACEBOOK:
        return Platform.Facebook;
      default:
        throw new IllegalArgumentException("not support platform:" + share_media);
    }
  }
}
