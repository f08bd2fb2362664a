/*
 * Holds the app's server and web-page addresses as public static strings, each built by joining a
 * base host with a fixed path. Class loading fills them from the placeholder bases declared at the
 * top. Building an instance with a HostConfig then overwrites the bases and the IM values, and
 * rebuilds the derived URLs from the new bases. Code reading a field sees the load-time values
 * until that constructor has run, and the configured hosts afterwards. The instance itself keeps
 * nothing: all state lives in the shared static fields, and each construction replaces whatever an
 * earlier one wrote.
 */
package com.calrovel.live.application;

import android.os.Build;

import com.galmeto.base.bean.config.HostConfig;

/**
 * All members are static, so an instance matters only for the side effect of its constructor.
 * Readers use the fields through the class name, and there is no synchronization around the
 * writes.
 */
public class AppConfig {
    /**
     * Never reassigned by the constructor, so it keeps this load-time value for the life of the
     * process.
     */
    public static String appName = "qiyu";
    /**
     * Evaluated once, when the class loads, from the device model string. For example, a model of
     * "Pixel 5" gives "qixin/(Android; Pixel 5; http/3.2.0)". The constructor does not rebuild it.
     */
    public static String userAgent = "qixin/(Android; " + Build.MODEL + "; http/3.2.0)";

    /**
     * Only feeds the three environment base URLs just below, and nothing in this class changes it.
     * Because of that, those three keep their load-time values even after a HostConfig is applied.
     */
    private static String defaultHost = "http://dev.example";

    public static String masterBaseUrl = defaultHost + "/iqx/master";
    public static String preBaseUrl = defaultHost + "/iqx/pre";
    public static String developBaseUrl = defaultHost + "/iqx/develop";

    /**
     * Load-time placeholders for the API, web, newer web and static hosts. Every derived field
     * below concatenates one of them at class load, so until the constructor runs each URL carries
     * these placeholder hosts.
     */
    public static String qxApiBaseUrl = "https://api.example";
    public static String qxWebBaseUrl = "https://web.example";
    public static String qxWebNewBaseUrl = "https://web.example";
    public static String qxStaticBaseUrl = "https://cdn.example";
    /**
     * Placeholder text that the constructor replaces with the three IM values from the HostConfig.
     * No URL in this class is built from them.
     */
    public static String imAccountType = "YOUR_IM_ACCOUNT_TYPE";
    public static String imSdkAppId = "YOUR_IM_SDK_APP_ID";
    public static String imBigGroupId = "YOUR_IM_BIG_GROUP_ID";

    public static String vipRulesUrl = qxWebBaseUrl + "/vip/rules";
    public static String rewardUrl = qxWebBaseUrl + "/reward";
    public static String ghLevelUrl = qxWebBaseUrl + "/ghLevel";
    public static String rechargeCoinUrl = qxWebBaseUrl + "/func/rechargeCoin";
    public static String eightHoursUrl = qxWebBaseUrl + "/eighthours";

    public static String rankingUrl = qxApiBaseUrl + "/webview/ranking";
    /**
     * Ends in a slash, so anything appended becomes its own path segment. The constructor rebuilds
     * this field with a different path, /share/, so its value depends on whether construction has
     * happened.
     */
    public static String shareRoomUrl = qxApiBaseUrl + "/func/shareRoom/";
    public static String contactUrl = qxApiBaseUrl + "/webview/contact";
    public static String sendSmsUrl = qxApiBaseUrl + "/live/sendsms";
    public static String loginUrl = qxApiBaseUrl + "/live/login";
    public static String autoLoginUrl = qxApiBaseUrl + "/live/autologin";
    public static String openClientLoginUrl = qxApiBaseUrl + "/live/openclientlogin";
    public static String userRegisterUrl = qxApiBaseUrl + "/live/ureg";
    public static String lostPasswordUrl = qxApiBaseUrl + "/live/lostpasswd";
    public static String liveListUrl = qxApiBaseUrl + "/live/livelist";
    public static String homepageUrl = qxApiBaseUrl + "/q100/homepage";
    public static String settingCenterUrl = qxApiBaseUrl + "/q100/settingcenter";
    public static String anchorNewStarUrl = qxApiBaseUrl + "/live/getAnchorNewStar";
    public static String myConcernUrl = qxApiBaseUrl + "/q100/myconcern";
    public static String myFansUrl = qxApiBaseUrl + "/q100/myfans";
    public static String searchIntlisUrl = qxApiBaseUrl + "/q100/searchintlis";
    public static String searchUrl = qxApiBaseUrl + "/q100/search";
    public static String lunboUrl = qxApiBaseUrl + "/q100/lunbo";
    public static String roomLunboUrl = qxApiBaseUrl + "/q100/roomLunbo";
    public static String uploadImgUrl = qxApiBaseUrl + "/q100/uploadimg";
    public static String updateUserInfoUrl = qxApiBaseUrl + "/q100/updateUserInfo";
    public static String freeUpdateNicknameNumUrl = qxApiBaseUrl + "/q100/getFreeUpdateNicknameNum";
    public static String luckyStarRoomUrl = qxApiBaseUrl + "/q100/luckyStarRoom";
    public static String updateNicknameUrl = qxApiBaseUrl + "/q100/updateNickname";
    public static String getMultInfoUrl = qxApiBaseUrl + "/q100/getMultInfo";
    public static String followUrl = qxApiBaseUrl + "/q100/follow";
    public static String bindMobilePhoneUrl = qxApiBaseUrl + "/q100/bindMobilePhone";
    public static String cancelBindPhoneUrl = qxApiBaseUrl + "/live/cancelBindPhone";
    public static String systemMsgUrl = qxApiBaseUrl + "/q100/systemmsg";
    public static String guardListUrl = qxApiBaseUrl + "/q100/guardlist";
    public static String reportUrl = qxApiBaseUrl + "/q100/report";
    public static String blacklistUrl = qxApiBaseUrl + "/live/blacklist";
    public static String dellBlacklistUrl = qxApiBaseUrl + "/live/dellblacklist";
    public static String myManagerGroupUrl = qxApiBaseUrl + "/live/mymanagergroup";
    public static String groupManageUrl = qxApiBaseUrl + "/live/groupmanage";
    public static String feedBackUrl = qxApiBaseUrl + "/q101/feedBack";
    public static String roomMemberUrl = qxApiBaseUrl + "/live/roommember";
    public static String luckyStarResultUrl = qxApiBaseUrl + "/q100/luckyStarResult";
    public static String enterRoomUrl = qxApiBaseUrl + "/live/enterroom";
    public static String endLiveUrl = qxApiBaseUrl + "/live/endlive";
    public static String grabListUrl = qxApiBaseUrl + "/q100/grablist";
    public static String uinfoUrl = qxApiBaseUrl + "/q100/uinfo";
    public static String isLivingUrl = qxApiBaseUrl + "/live/isLiving";
    public static String buyGrabUrl = qxApiBaseUrl + "/q100/buygrab";
    public static String ulevelUrl = qxApiBaseUrl + "/q100/ulevel";
    public static String buyBarrageUrl = qxApiBaseUrl + "/q100/buybarrage";
    public static String announceUrl = qxApiBaseUrl + "/q100/announce";
    public static String outRoomUrl = qxApiBaseUrl + "/live/outroom";
    public static String qidongUrl = qxApiBaseUrl + "/q100/qidong";
    public static String versionUrl = qxApiBaseUrl + "/live/version";
    public static String smPushUrl = qxApiBaseUrl + "/slive/smpushurl";
    public static String rtmpAccUrl = qxApiBaseUrl + "/slive/rtmpaccurl";
    /**
     * Same final segment as usePropQ101Url further down, but under /q100. They are two separate
     * fields with two different addresses.
     */
    public static String usePropUrl = qxApiBaseUrl + "/q100/useprop";
    public static String allPriceUrl = qxApiBaseUrl + "/q100/allprice";
    public static String switchsUrl = qxApiBaseUrl + "/q100/switchs";
    public static String dailyTaskUrl = qxApiBaseUrl + "/q100/dailyTask";
    public static String completeDailyTaskUrl = qxApiBaseUrl + "/q100/completeDailyTask";
    public static String myCapitalUrl = qxApiBaseUrl + "/q100/mycapital";
    public static String cashoutApplyUrl = qxApiBaseUrl + "/q100/cashoutapply";
    public static String cashoutLogUrl = qxApiBaseUrl + "/q100/cashoutlog";
    public static String shell2CoinUrl = qxApiBaseUrl + "/q100/shell2coin";
    public static String shell2CoinListUrl = qxApiBaseUrl + "/q100/shell2coinList";
    public static String joinFamilyUrl = qxApiBaseUrl + "/q101/joinfamily";
    public static String identityAuthUrl = qxApiBaseUrl + "/q100/identityAuth";
    public static String groupAdminUrl = qxApiBaseUrl + "/live/groupadmin";
    public static String avRoomUrl = qxApiBaseUrl + "/live/avroom";
    public static String startLiveUrl = qxApiBaseUrl + "/live/startlive";
    public static String myPushUrl = qxApiBaseUrl + "/slive/mypushurl";
    public static String heartbeatUrl = qxApiBaseUrl + "/live/heartbeat";
    public static String chartUrl = qxApiBaseUrl + "/q101/chart";
    public static String setNoSpeakingUrl = qxApiBaseUrl + "/live/setnospeaking";
    /**
     * The path text, including its capital S, is used verbatim. The constructor writes the
     * identical string, so this field only changes host when a config is applied.
     */
    public static String appControlLiveStreamUrl = qxApiBaseUrl + "/Slive/appControlLiveSteam";
    public static String setNoLoginUrl = qxApiBaseUrl + "/q101/setnologin";
    public static String onceMsgUrl = qxApiBaseUrl + "/q101/oncemsg";
    public static String shareCallbackUrl = qxApiBaseUrl + "/q101/sharecallback";
    public static String activeColumnUrl = qxApiBaseUrl + "/q101/activecolumn";
    public static String recommendAnchorUrl = qxApiBaseUrl + "/live/recommendanchor";
    public static String thirdAppsUrl = qxApiBaseUrl + "/q101/thirdapps";
    public static String myCoinRemainUrl = qxApiBaseUrl + "/q101/mycoinremain";
    public static String downloadCallbackUrl = qxApiBaseUrl + "/q101/downloadCallback";
    public static String geoCachingPriceUrl = qxApiBaseUrl + "/q100/geocachingprice";
    public static String userShareUrl = qxApiBaseUrl + "/q100/usershare";
    public static String dailySilverTaskUrl = qxApiBaseUrl + "/q102/dailysilvertask";
    public static String finishSilverTaskUrl = qxApiBaseUrl + "/q102/finishsilvertask";
    public static String checkPwdRoomUrl = qxApiBaseUrl + "/live/checkpwdroom";
    public static String percentageDetailUrl = qxApiBaseUrl + "/q101/percentagedetail";
    public static String agentAnchorUrl = qxApiBaseUrl + "/q100/agentanchor";
    public static String anchorDellUrl = qxApiBaseUrl + "/q100/anchr_dell";
    public static String familyCodeUrl = qxApiBaseUrl + "/q101/familycode";
    public static String agentLiveUrl = qxApiBaseUrl + "/q100/agentlive";
    public static String shareTimesUrl = qxApiBaseUrl + "/q101/sharetimes";
    public static String newAccessNumUrl = qxApiBaseUrl + "/q101/newaccessnum";
    public static String newFansNumUrl = qxApiBaseUrl + "/q101/newfansnum";
    public static String userSignUrl = qxApiBaseUrl + "/q100/usersign";
    public static String signLogUrl = qxApiBaseUrl + "/q100/signlog";
    public static String dailyTaskListUrl = qxApiBaseUrl + "/q101/dailytask";
    public static String finishTaskUrl = qxApiBaseUrl + "/q101/finishtask";
    public static String familyLiverUrl = qxApiBaseUrl + "/q100/familyliver";
    public static String showRankingUrl = qxApiBaseUrl + "/q101/showranking";
    public static String newShowRankingUrl = qxApiBaseUrl + "/q101/newShowRanking";
    public static String getAuthInfoUrl = qxApiBaseUrl + "/q100/getAuthInfo";
    /**
     * Uses the lowercase /q100/ prefix at load, while the constructor rebuilds it with /Q100/. The
     * path text therefore differs between the two states.
     */
    public static String vipLevelUrl = qxApiBaseUrl + "/q100/vip_level";
    public static String appBuyVipUrl = qxApiBaseUrl + "/recharge/appbuyvip";
    /**
     * Built on the API host at load, but the constructor rebuilds it on qxWebBaseUrl. After
     * construction it points at a web page on the other host.
     */
    public static String luckyStarListUrl = qxApiBaseUrl + "/luckyStarList";
    public static String destroyGroupUrl = qxApiBaseUrl + "/live/destroyGroup";
    public static String zmAuthUrl = qxApiBaseUrl + "/openauth/zmauth";
    public static String zmAuthStatusUrl = qxApiBaseUrl + "/openauth/zmauthstatus";
    public static String preLiveUrl = qxApiBaseUrl + "/live/prelive";
    public static String enterExceptionUrl = qxApiBaseUrl + "/live/enterexception";
    public static String newFinishTaskUrl = qxApiBaseUrl + "/q101/newFinishtask";
    public static String newUserSignUrl = qxApiBaseUrl + "/q100/newUserSign";
    public static String newSignLogUrl = qxApiBaseUrl + "/q100/newSignLog";
    public static String uidBindWeiXinUrl = qxApiBaseUrl + "/third_user/uidBindWeiXin";
    public static String traceLogUrl = qxApiBaseUrl + "/q101/traceLog";
    public static String anchorStarIndexUrl = qxApiBaseUrl + "/q102/getAnchorStarIndex";
    public static String qrCodeImageUrl = qxApiBaseUrl + "/live/getQrCodeImage";
    public static String familyLevelIndexUrl = qxApiBaseUrl + "/q102/getFamilyLevelIndex";
    public static String isPotentialUrl = qxApiBaseUrl + "/live/isPotential";
    public static String anchorLevelInfoUrl = qxApiBaseUrl + "/q100/getAnchorLevelInfo";
    public static String dayRankingUrl = qxApiBaseUrl + "/q102/dayRanking";
    public static String newDayRankingUrl = qxApiBaseUrl + "/q102/newDayRanking";
    public static String cardRecognitionUrl = qxApiBaseUrl + "/Openauth/cardRecognition";
    public static String sendRedUrl = qxApiBaseUrl + "/red/sendRed";
    public static String redPackagePrizeListUrl = qxApiBaseUrl + "/red/getRedPackagePrizeList";
    public static String redListUrl = qxApiBaseUrl + "/red/redList";
    public static String receiveRedUrl = qxApiBaseUrl + "/red/receiveRed";
    public static String redConfigUrl = qxApiBaseUrl + "/red/getRedConfig";
    public static String mixTwoStreamUrl = qxApiBaseUrl + "/slive/mixtwostream";
    public static String viewAnchorIsLivingUrl = qxApiBaseUrl + "/q102/view_anchor_isliving";
    public static String threeRankAndNearListUrl = qxApiBaseUrl + "/live/getThreeRankAndNearList";

    /**
     * Backpack and prop endpoints under /q101; usePropQ101Url is distinct from usePropUrl.
     */
    public static String propInUseUrl = qxApiBaseUrl + "/q101/propInuse";
    public static String rucksackUrl = qxApiBaseUrl + "/q101/rucksack";
    public static String usePropQ101Url = qxApiBaseUrl + "/q101/useprop";

    /**
     * Endpoints for the PK flow: listing candidates, sending, cancelling, receiving and ending
     * requests, stream mixing and records. All are on the API host and are rebuilt with the same
     * paths by the constructor.
     */
    public static String canPkLiveAnchorListUrl = qxApiBaseUrl + "/live/canPKLiveAnchorList";
    public static String pkBuyGrabTopUidUrl = qxApiBaseUrl + "/live/getPKBuyGrabTopUid";
    public static String sendPkRequestUrl = qxApiBaseUrl + "/live/sendPKRequest";
    public static String cancelPkRequestUrl = qxApiBaseUrl + "/live/cancelPKRequest";
    public static String receivePkRequestUrl = qxApiBaseUrl + "/live/receivePKRequest";
    public static String endPkRequestUrl = qxApiBaseUrl + "/live/endPKRequest";
    public static String mixPkStreamUrl = qxApiBaseUrl + "/slive/mixpkstream";
    public static String closeTodayReceivePkUrl = qxApiBaseUrl + "/live/closeTodayReceivePK";
    public static String canPkMatchListUrl = qxApiBaseUrl + "/live/getCanPkMatchList";
    public static String myPkRecordListUrl = qxApiBaseUrl + "/live/myPKRecordList";
    public static String pkContributionListUrl = qxApiBaseUrl + "/live/getPKContributionList";
    /**
     * This field and the glory endpoints below use /Q100/ in both the initializer and the
     * constructor, so unlike vipLevelUrl their path case does not change after construction.
     */
    public static String monthCardLunboUrl = qxApiBaseUrl + "/Q100/monthCardLunbo";
    public static String rmRankingUrl = qxApiBaseUrl + "/live/getRmRanking";
    public static String myGloryUrl = qxApiBaseUrl + "/Q100/myGlory";
    public static String useGloryUrl = qxApiBaseUrl + "/Q100/useGlory";
    public static String honorDayGetPrizeUrl = qxApiBaseUrl + "/live/honorDayGetPrize";

    /**
     * Pages under /csd on the web host; they are rebuilt unchanged apart from the host.
     */
    public static String csdLastRoundUrl = qxWebBaseUrl + "/csd/lastRound";
    public static String csdRulesUrl = qxWebBaseUrl + "/csd/rules";
    public static String csdRecordsUrl = qxWebBaseUrl + "/csd/records";
    public static String csdDetailsUrl = qxWebBaseUrl + "/csd/details";
    public static String safetyAccountUrl = qxWebBaseUrl + "/safetyAccount";
    public static String webHashUrl = qxWebNewBaseUrl + "/#/";
    public static String anchorDailyRewardUrl = qxWebBaseUrl + "/anchorDailyReward";
    public static String nobilityUrl = qxWebBaseUrl + "/func/nobility";

    /**
     * Noble purchase pages of the older noble screens: empty until their nobility info arrives,
     * then the web base plus the level's path; an empty value opens nothing.
     */
    public static String buyVipUrl = "";
    public static String vipUrl = "";


    /**
     * Bases are assigned first because every later line concatenates the freshly set qxApiBaseUrl,
     * qxWebBaseUrl or qxWebNewBaseUrl. A derived line moved above them would be rebuilt from the
     * previous host. A null config throws NullPointerException at the first getter. A getter
     * returning null makes every URL on that base begin with the text "null", for example
     * "null/live/login", because Java string concatenation renders null that way.
     */
    public AppConfig(HostConfig config) {
        qxApiBaseUrl = config.getQxapi();
        qxWebBaseUrl = config.getQxweb();
        qxWebNewBaseUrl = config.getQxwebnew();
        // Stored, but no field in this class is derived from the static base, so nothing below
        // depends on it.
        qxStaticBaseUrl = config.getQxstatic();
        // Copied straight from the config with no derivation; these replace the placeholder IM
        // strings.
        imAccountType = config.getQximAccountType();
        imSdkAppId = config.getQximSdkAppId();
        imBigGroupId = config.getQximBigGroupID();

        // The order among the derived lines does not matter, since each reads only the bases set
        // above. Web-host fields such as rechargeCoinUrl, rewardUrl and luckyStarListUrl are
        // scattered through the list rather than grouped here.
        vipRulesUrl = qxWebBaseUrl + "/vip/rules";
        ghLevelUrl = qxWebBaseUrl + "/ghLevel";

        // Rebuilt with /share/ instead of the /func/shareRoom/ path it had at load. Whether this
        // field has been rebuilt can be told from its path as well as its host.
        shareRoomUrl = qxApiBaseUrl + "/share/";
        rankingUrl = qxApiBaseUrl + "/webview/ranking";
        qrCodeImageUrl = qxApiBaseUrl + "/live/getQrCodeImage";
        contactUrl = qxApiBaseUrl + "/webview/contact";
        sendSmsUrl = qxApiBaseUrl + "/live/sendsms";
        loginUrl = qxApiBaseUrl + "/live/login";
        autoLoginUrl = qxApiBaseUrl + "/live/autologin";
        openClientLoginUrl = qxApiBaseUrl + "/live/openclientlogin";
        userRegisterUrl = qxApiBaseUrl + "/live/ureg";
        lostPasswordUrl = qxApiBaseUrl + "/live/lostpasswd";
        liveListUrl = qxApiBaseUrl + "/live/livelist";
        homepageUrl = qxApiBaseUrl + "/q100/homepage";
        settingCenterUrl = qxApiBaseUrl + "/q100/settingcenter";
        anchorNewStarUrl = qxApiBaseUrl + "/live/getAnchorNewStar";
        myConcernUrl = qxApiBaseUrl + "/q100/myconcern";
        myFansUrl = qxApiBaseUrl + "/q100/myfans";
        searchIntlisUrl = qxApiBaseUrl + "/q100/searchintlis";
        searchUrl = qxApiBaseUrl + "/q100/search";
        lunboUrl = qxApiBaseUrl + "/q100/lunbo";
        roomLunboUrl = qxApiBaseUrl + "/q100/roomLunbo";
        uploadImgUrl = qxApiBaseUrl + "/q100/uploadimg";
        updateUserInfoUrl = qxApiBaseUrl + "/q100/updateUserInfo";
        freeUpdateNicknameNumUrl = qxApiBaseUrl + "/q100/getFreeUpdateNicknameNum";
        luckyStarRoomUrl = qxApiBaseUrl + "/q100/luckyStarRoom";
        updateNicknameUrl = qxApiBaseUrl + "/q100/updateNickname";
        getMultInfoUrl = qxApiBaseUrl + "/q100/getMultInfo";
        followUrl = qxApiBaseUrl + "/q100/follow";
        bindMobilePhoneUrl = qxApiBaseUrl + "/q100/bindMobilePhone";
        cancelBindPhoneUrl = qxApiBaseUrl + "/live/cancelBindPhone";
        systemMsgUrl = qxApiBaseUrl + "/q100/systemmsg";
        guardListUrl = qxApiBaseUrl + "/q100/guardlist";
        reportUrl = qxApiBaseUrl + "/q100/report";
        blacklistUrl = qxApiBaseUrl + "/live/blacklist";
        dellBlacklistUrl = qxApiBaseUrl + "/live/dellblacklist";
        myManagerGroupUrl = qxApiBaseUrl + "/live/mymanagergroup";
        groupManageUrl = qxApiBaseUrl + "/live/groupmanage";
        feedBackUrl = qxApiBaseUrl + "/q101/feedBack";
        roomMemberUrl = qxApiBaseUrl + "/live/roommember";
        luckyStarResultUrl = qxApiBaseUrl + "/q100/luckyStarResult";
        enterRoomUrl = qxApiBaseUrl + "/live/enterroom";
        endLiveUrl = qxApiBaseUrl + "/live/endlive";
        grabListUrl = qxApiBaseUrl + "/q100/grablist";
        uinfoUrl = qxApiBaseUrl + "/q100/uinfo";
        isLivingUrl = qxApiBaseUrl + "/live/isLiving";
        buyGrabUrl = qxApiBaseUrl + "/q100/buygrab";
        destroyGroupUrl = qxApiBaseUrl + "/live/destroyGroup";
        ulevelUrl = qxApiBaseUrl + "/q100/ulevel";
        buyBarrageUrl = qxApiBaseUrl + "/q100/buybarrage";
        announceUrl = qxApiBaseUrl + "/q100/announce";
        outRoomUrl = qxApiBaseUrl + "/live/outroom";
        qidongUrl = qxApiBaseUrl + "/q100/qidong";
        versionUrl = qxApiBaseUrl + "/live/version";
        smPushUrl = qxApiBaseUrl + "/slive/smpushurl";

        rtmpAccUrl = qxApiBaseUrl + "/slive/rtmpaccurl";
        usePropUrl = qxApiBaseUrl + "/q100/useprop";
        allPriceUrl = qxApiBaseUrl + "/q100/allprice";
        switchsUrl = qxApiBaseUrl + "/q100/switchs";
        dailyTaskUrl = qxApiBaseUrl + "/q100/dailyTask";
        completeDailyTaskUrl = qxApiBaseUrl + "/q100/completeDailyTask";
        myCapitalUrl = qxApiBaseUrl + "/q100/mycapital";
        cashoutApplyUrl = qxApiBaseUrl + "/q100/cashoutapply";
        cashoutLogUrl = qxApiBaseUrl + "/q100/cashoutlog";
        shell2CoinUrl = qxApiBaseUrl + "/q100/shell2coin";
        shell2CoinListUrl = qxApiBaseUrl + "/q100/shell2coinList";
        joinFamilyUrl = qxApiBaseUrl + "/q101/joinfamily";
        identityAuthUrl = qxApiBaseUrl + "/q100/identityAuth";
        groupAdminUrl = qxApiBaseUrl + "/live/groupadmin";
        avRoomUrl = qxApiBaseUrl + "/live/avroom";
        startLiveUrl = qxApiBaseUrl + "/live/startlive";
        myPushUrl = qxApiBaseUrl + "/slive/mypushurl";
        heartbeatUrl = qxApiBaseUrl + "/live/heartbeat";
        chartUrl = qxApiBaseUrl + "/q101/chart";
        setNoSpeakingUrl = qxApiBaseUrl + "/live/setnospeaking";
        appControlLiveStreamUrl = qxApiBaseUrl + "/Slive/appControlLiveSteam";
        setNoLoginUrl = qxApiBaseUrl + "/q101/setnologin";
        // Two web-host pages placed between API lines; each line takes the base named in it, so
        // the host is decided line by line, not by position.
        rechargeCoinUrl = qxWebBaseUrl + "/func/rechargeCoin";
        eightHoursUrl = qxWebBaseUrl + "/eighthours";
        userShareUrl = qxApiBaseUrl + "/q100/usershare";
        onceMsgUrl = qxApiBaseUrl + "/q101/oncemsg";
        activeColumnUrl = qxApiBaseUrl + "/q101/activecolumn";
        recommendAnchorUrl = qxApiBaseUrl + "/live/recommendanchor";
        thirdAppsUrl = qxApiBaseUrl + "/q101/thirdapps";
        myCoinRemainUrl = qxApiBaseUrl + "/q101/mycoinremain";
        downloadCallbackUrl = qxApiBaseUrl + "/q101/downloadCallback";
        geoCachingPriceUrl = qxApiBaseUrl + "/q100/geocachingprice";
        checkPwdRoomUrl = qxApiBaseUrl + "/live/checkpwdroom";
        percentageDetailUrl = qxApiBaseUrl + "/q101/percentagedetail";
        agentAnchorUrl = qxApiBaseUrl + "/q100/agentanchor";
        anchorDellUrl = qxApiBaseUrl + "/q100/anchr_dell";
        familyCodeUrl = qxApiBaseUrl + "/q101/familycode";
        agentLiveUrl = qxApiBaseUrl + "/q100/agentlive";
        shareTimesUrl = qxApiBaseUrl + "/q101/sharetimes";
        newAccessNumUrl = qxApiBaseUrl + "/q101/newaccessnum";
        newFansNumUrl = qxApiBaseUrl + "/q101/newfansnum";
        userSignUrl = qxApiBaseUrl + "/q100/usersign";
        newUserSignUrl = qxApiBaseUrl + "/q100/newUserSign";
        signLogUrl = qxApiBaseUrl + "/q100/signlog";
        newSignLogUrl = qxApiBaseUrl + "/q100/newSignLog";
        shareCallbackUrl = qxApiBaseUrl + "/q101/sharecallback";
        dailyTaskListUrl = qxApiBaseUrl + "/q101/dailytask";
        finishTaskUrl = qxApiBaseUrl + "/q101/finishtask";
        newFinishTaskUrl = qxApiBaseUrl + "/q101/newFinishtask";
        familyLiverUrl = qxApiBaseUrl + "/q100/familyliver";
        showRankingUrl = qxApiBaseUrl + "/q101/showranking";
        newShowRankingUrl = qxApiBaseUrl + "/q101/newShowRanking";
        getAuthInfoUrl = qxApiBaseUrl + "/q100/getAuthInfo";
        // Written with /Q100/, where the load-time initializer uses /q100/.
        vipLevelUrl = qxApiBaseUrl + "/Q100/vip_level";
        appBuyVipUrl = qxApiBaseUrl + "/recharge/appbuyvip";
        // Rebuilt on qxWebBaseUrl, while its load-time value sits on the API host.
        luckyStarListUrl = qxWebBaseUrl + "/luckyStarList";
        zmAuthUrl = qxApiBaseUrl + "/openauth/zmauth";
        zmAuthStatusUrl = qxApiBaseUrl + "/openauth/zmauthstatus";
        preLiveUrl = qxApiBaseUrl + "/live/prelive";
        enterExceptionUrl = qxApiBaseUrl + "/live/enterexception";
        dailySilverTaskUrl = qxApiBaseUrl + "/q102/dailysilvertask";
        finishSilverTaskUrl = qxApiBaseUrl + "/q102/finishsilvertask";
        uidBindWeiXinUrl = qxApiBaseUrl + "/third_user/uidBindWeiXin";
        traceLogUrl = qxApiBaseUrl + "/q101/traceLog";
        anchorStarIndexUrl = qxApiBaseUrl + "/q102/getAnchorStarIndex";
        familyLevelIndexUrl = qxApiBaseUrl + "/q102/getFamilyLevelIndex";
        isPotentialUrl = qxApiBaseUrl + "/live/isPotential";
        anchorLevelInfoUrl = qxApiBaseUrl + "/q100/getAnchorLevelInfo";
        dayRankingUrl = qxApiBaseUrl + "/q102/dayRanking";
        newDayRankingUrl = qxApiBaseUrl + "/q102/newDayRanking";
        cardRecognitionUrl = qxApiBaseUrl + "/Openauth/cardRecognition";
        rewardUrl = qxWebBaseUrl + "/reward";
        sendRedUrl = qxApiBaseUrl + "/red/sendRed";
        redPackagePrizeListUrl = qxApiBaseUrl + "/red/getRedPackagePrizeList";
        redListUrl = qxApiBaseUrl + "/red/redList";
        receiveRedUrl = qxApiBaseUrl + "/red/receiveRed";
        redConfigUrl = qxApiBaseUrl + "/red/getRedConfig";
        mixTwoStreamUrl = qxApiBaseUrl + "/slive/mixtwostream";
        viewAnchorIsLivingUrl = qxApiBaseUrl + "/q102/view_anchor_isliving";
        threeRankAndNearListUrl = qxApiBaseUrl + "/live/getThreeRankAndNearList";
        propInUseUrl = qxApiBaseUrl + "/q101/propInuse";
        rucksackUrl = qxApiBaseUrl + "/q101/rucksack";
        usePropQ101Url = qxApiBaseUrl + "/q101/useprop";
        canPkLiveAnchorListUrl = qxApiBaseUrl + "/live/canPKLiveAnchorList";
        pkBuyGrabTopUidUrl = qxApiBaseUrl + "/live/getPKBuyGrabTopUid";
        sendPkRequestUrl = qxApiBaseUrl + "/live/sendPKRequest";
        cancelPkRequestUrl = qxApiBaseUrl + "/live/cancelPKRequest";
        receivePkRequestUrl = qxApiBaseUrl + "/live/receivePKRequest";
        endPkRequestUrl = qxApiBaseUrl + "/live/endPKRequest";
        mixPkStreamUrl = qxApiBaseUrl + "/slive/mixpkstream";
        closeTodayReceivePkUrl = qxApiBaseUrl + "/live/closeTodayReceivePK";
        canPkMatchListUrl = qxApiBaseUrl + "/live/getCanPkMatchList";
        myPkRecordListUrl = qxApiBaseUrl + "/live/myPKRecordList";
        pkContributionListUrl = qxApiBaseUrl + "/live/getPKContributionList";
        monthCardLunboUrl = qxApiBaseUrl + "/Q100/monthCardLunbo";
        rmRankingUrl = qxApiBaseUrl + "/live/getRmRanking";
        myGloryUrl = qxApiBaseUrl + "/Q100/myGlory";
        useGloryUrl = qxApiBaseUrl + "/Q100/useGlory";
        honorDayGetPrizeUrl = qxApiBaseUrl + "/live/honorDayGetPrize";
        // Same four /csd web pages as at load, now on the configured web host.
        csdLastRoundUrl = qxWebBaseUrl + "/csd/lastRound";
        csdRulesUrl = qxWebBaseUrl + "/csd/rules";
        csdRecordsUrl = qxWebBaseUrl + "/csd/records";
        csdDetailsUrl = qxWebBaseUrl + "/csd/details";
        safetyAccountUrl = qxWebBaseUrl + "/safetyAccount";
        // Rebuilt from qxWebNewBaseUrl, which was set at the top of this constructor.
        webHashUrl = qxWebNewBaseUrl + "/#/";
        anchorDailyRewardUrl = qxWebBaseUrl + "/anchorDailyReward";
        // Fields with no line in this constructor keep their load-time values: appName, userAgent,
        // the three environment bases, buyVipUrl and vipUrl.
        nobilityUrl = qxWebBaseUrl + "/func/nobility";
    }
}
