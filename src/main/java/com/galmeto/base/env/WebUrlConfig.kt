/*
 * Builds web page addresses by appending fixed paths to one of two hosts from EnvironmentConfig,
 * HOST_URL or HOST_WEB_URL. Each val is computed by lazy on its first read and cached afterward,
 * so a host changed after that read is not picked up by that value.
 */
package com.galmeto.base.env

object WebUrlConfig {
    val WEB_MALL:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/mall/index"}

    val WEB_LINK_US:String by lazy {"${EnvironmentConfig.HOST_URL}/q101/contactus"}

    val PAY_PAL :String by lazy {"${EnvironmentConfig.HOST_URL}/wxpay"}

    val VIP_MEMBER :String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/small/memberpage"}

    val NOBLE_MEMBER :String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/small/vippage"}

    val LUCKY_TOAST :String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/newuser/luckyToast"}

    val CASH_OUT :String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/func/changeCoin"}

    val CHARGE_MEMBER :String by lazy {"${EnvironmentConfig.HOST_URL}/qymember"}

    val PK_RULE:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/small/pkcode"}

    /**
     * Unlike the other paths, this one ends in a slash, so text appended to it needs no separator.
     */
    val shareURL:String by lazy {"${EnvironmentConfig.HOST_URL}/share/"}

    val jxt:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/gh/xjt"}

    val newUserShare:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/inviteFriIndex"}

    //邀请管家
    val inviteButlersIndex:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/inviteButlersIndex"}

    val getrulePic:String by lazy {"${EnvironmentConfig.HOST_URL}/webview/newsgrulers"}

    val GET_COIN:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/mjt/gz"}

    val GuildSilentTalk:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/gh/forbiddenTalk"}

    //进入工会信息页
    val GuildLevel:String by lazy {"${EnvironmentConfig.HOST_WEB_URL}/presentStep"}

    val userdiamond:String by lazy {"${EnvironmentConfig.HOST_URL}/webview/userdiamond"}

    /**
     * A full literal address that uses neither host; the private setter limits writes to this
     * object, which never reassigns it.
     */
    var LIVE_COVER_RULE="http://cdn.static.livecdn.example/201904/1548317084c90855.jpg"
        private set
}
