/*
 * Holds the app keys, redirect URLs and share options that UShare.init hands to the share
 * processor. Setters return this, so calls chain after one of the two constructors. Only the
 * constructors set umengAppKey. Any field never set stays null, false or 0.
 */
package com.quararen.share;

public class ShareConfig {
    private String umengAppKey;
    private String mobAppKey;
    private String appId;
    private String appKey;
    private String qqAppId;
    private String qqAppKey;
    /**
     * Only setQqFull sets this; setQq leaves an earlier redirect URL in place.
     */
    private String qqRedirectUrl;
    private String weiboAppId;
    private String weiboRedirectUrl;
    private String weiboAppSecret;
    private boolean needAuthOnGetUserInfo;
    private String weixinAppId;
    /**
     * Set only together with weixinAppId through setWeixin.
     */
    private String weixinAppSecret;

    private String twitterKey;
    private boolean showLoading;
    /**
     * Stays 0 until setShareType is called.
     */
    private int shareType;

    private String shareUrl;
    private String umengChannel;

    /**
     * Leaves umengChannel null; the two-argument constructor sets it as well.
     */
    public ShareConfig(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public ShareConfig setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public ShareConfig setQq(String qqAppId, String qqAppKey) {
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
        return this;
    }


    public ShareConfig setWeixin(String weixinAppId, String weixinAppSecret) {
        this.weixinAppId = weixinAppId;
        this.weixinAppSecret = weixinAppSecret;
        return this;
    }


    /**
     * The Weibo id and redirect URL have separate setters, so either one can be left null.
     */
    public ShareConfig setWeiboAppId(String weiboAppId) {
        this.weiboAppId = weiboAppId;
        return this;
    }


    public ShareConfig setWeiboRedirectUrl(String weiboRedirectUrl) {
        this.weiboRedirectUrl = weiboRedirectUrl;
        return this;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getQqRedirectUrl() {
        return qqRedirectUrl;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public String getWeiboAppId() {
        return weiboAppId;
    }

    public String getWeiboRedirectUrl() {
        return weiboRedirectUrl;
    }

    /**
     * No setter: the app registers Weibo without a secret.
     */
    public String getWeiboAppSecret() {
        return weiboAppSecret;
    }

    /**
     * False unless set; the share SDK then keeps its own setting.
     */
    public boolean isNeedAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }

    public String getWeixinAppId() {
        return weixinAppId;
    }

    public String getWeixinAppSecret() {
        return weixinAppSecret;
    }

    /**
     * False unless setShowLoading(true) is called.
     */
    public boolean isShowLoading() {
        return showLoading;
    }

    public ShareConfig setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public int getShareType() {
        return shareType;
    }

    public String getMobAppKey() {
        return mobAppKey;
    }

    /**
     * 友盟相关信息
     */
    public ShareConfig(String umengAppKey, String umengChannel) {
        this.umengAppKey = umengAppKey;
        this.umengChannel = umengChannel;
    }

    /**
     * appId and appKey are set only together; neither has a setter of its own.
     */
    public ShareConfig setAppIdAndKey(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    /**
     * Stored separately from umengAppKey, and both stay readable through their getters whichever
     * processor UShare loads.
     */
    public ShareConfig setMobAppKey(String mobAppKey) {
        this.mobAppKey = mobAppKey;
        return this;
    }


    public ShareConfig setTwitterKey(String twitterKey) {
        this.twitterKey = twitterKey;
        return this;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Sets all three QQ values at once; a later setQq keeps the redirect URL set here.
     */
    public ShareConfig setQqFull(String qqAppId, String qqAppKey, String qqRedirectUrl){
        this.qqAppId = qqAppId;
        this.qqAppKey = qqAppKey;
        this.qqRedirectUrl = qqRedirectUrl;
        return this;
    }

    /**
     * 设置分享类型
     */
    public ShareConfig setShareType(int type) {
        this.shareType = type;
        return this;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }
}
