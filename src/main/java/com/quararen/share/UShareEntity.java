/*
 * Carries what one share sends to a single platform: text fields, a link, an image in one of three
 * forms, an optional extra object and an interceptor. Most setters return this for chaining, but
 * setImageUrl and setImageResId return nothing.
 */
package com.quararen.share;

import android.text.TextUtils;

public class UShareEntity {
    private String title;
    private String url;
    private String content;
    private String summary;
    /**
     * Can be any object; resolveImage prefers it over imageUrl and imageResId.
     */
    private Object image;
    /**
     * 0 means unset, because resolveImage ignores a zero id.
     */
    private int imageResId;
    private String imageUrl;

    private Platform platform;
    private Object extra;
    private UShareInterceptor interceptor;

    public UShareEntity(Platform platform) {
        this.platform = platform;
    }

    public Object getExtra() {
        return extra;
    }

    public Platform getPlatform() {
        return platform;
    }

    public UShareEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public UShareEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UShareInterceptor getInterceptor() {
        return interceptor;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public UShareEntity setExtra(Object extra) {
        this.extra = extra;
        return this;
    }

    public UShareEntity setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public Object getImage() {
        return image;
    }

    public UShareEntity(Platform platform, String url, String content, String summary) {
        this.platform = platform;
        this.url = url;
        this.content = content;
        this.summary = summary;
    }

    /**
     * Picks one image in this order: image, then a non-empty imageUrl, then a non-zero imageResId,
     * else null. For example, with imageUrl "" and imageResId 5 the result is the boxed Integer 5.
     */
    public Object resolveImage() {
        if (image != null) {
            return image;
        } else if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        } else if (imageResId != 0) {
            return imageResId;
        }
        return null;
    }

    /**
     * Sets only platform and extra; the text fields stay null.
     */
    public UShareEntity(Platform platform, Object extra) {
        this.platform = platform;
        this.extra = extra;
    }

    public UShareEntity setTitle(String title) {
        this.title = title;
        return this;
    }

    public UShareEntity setImage(Object image) {
        this.image = image;
        return this;
    }

    public UShareEntity setInterceptor(UShareInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
