/*
 * Holds shared int codes, string keys and user-facing Chinese message texts as public static final
 * fields. The int fields fall into prefix families (CMD, CODE, MSG, STATE, MODE, TYPE, ERROR,
 * OPTION, SWITCH, REQUEST) whose values overlap across families, so only the name, not the number,
 * shows which family a value belongs to. Every initializer is a literal, which makes each field a
 * compile-time constant that Java copies into the classes that read it. A changed value therefore
 * takes effect only once those classes are recompiled.
 */
package com.calrovel.live.activity.base;

public class TCConstants {

    /**
     * Private, so unlike every other field here it can be read only inside this class.
     */
    private static final int CMD_259 = 259;
    public static final int CODE_10010 = 10010;
    public static final int MSG_271 = 271;

    public static final int CMD_260 = 260;
    public static final int CODE_6013 = 6013;
    public static final int MSG_272 = 272;


    public static final int CMD_261 = 261;
    public static final int CODE_10015 = 10015;
    public static final int MSG_273 = 273;


    public static final int CMD_262 = 262;
    public static final int CODE_1002 = 1002;
    public static final int MSG_274 = 274;


    public static final int CMD_263 = 263;
    public static final int CODE_1265 = 1265;
    public static final int MSG_275 = 275;


    public static final int CMD_264 = 264;
    public static final int CODE_100001 = 100001;
    public static final int MSG_276 = 276;


    public static final int CMD_265 = 265;
    public static final int CODE_100002 = 100002;
    public static final int MSG_277 = 277;


    public static final int CMD_266 = 266;
    public static final int CODE_100003 = 100003;
    public static final int MSG_278 = 278;


    public static final int CMD_267 = 267;
    public static final int CODE_100004 = 100004;
    public static final int MSG_279 = 279;


    public static final int CMD_268 = 268;
    public static final int CODE_100005 = 100005;
    public static final int MSG_280 = 280;


    public static final int CMD_269 = 269;
    public static final int CODE_100006 = 100006;
    public static final int MSG_281 = 281;


    public static final int CMD_270 = 270;
    public static final int CODE_100007 = 100007;
    public static final int MSG_282 = 282;


    /**
     * CMD_271 to CMD_278 equal MSG_271 to MSG_278, and 260 is shared by CMD_260, STATE_260 and
     * MSG_260, so a single switch that mixes families cannot tell these apart.
     */
    public static final int CMD_271 = 271;
    public static final int CODE_90001 = 90001;
    public static final int MSG_283 = 283;


    public static final int CMD_272 = 272;
    public static final int CODE_90002 = 90002;
    public static final int MSG_284 = 284;


    public static final int CMD_273 = 273;
    public static final int CODE_256 = 256;
    public static final int MSG_285 = 285;


    public static final int CMD_274 = 274;
    /**
     * These digit values are Strings, so comparisons against them need equals rather than ==, and
     * an Integer 0 never equals "0".
     */
    public static final String VALUE_ZERO = "0";
    public static final int MSG_286 = 286;


    public static final int CMD_275 = 275;
    public static final String VALUE_ONE = "1";
    public static final int MSG_287 = 287;


    public static final int CMD_276 = 276;
    public static final String VALUE_TWO = "2";
    public static final int MSG_288 = 288;


    public static final int CMD_277 = 277;
    public static final String VALUE_THREE = "3";
    public static final int MSG_289 = 289;


    public static final int CMD_278 = 278;
    /**
     * The string keys are case-sensitive and must match exactly where a value is stored and where
     * it is read, including "FRAGMENTNAME" in capitals and "entenModel" as spelled.
     */
    public static final String USER_INFO_KEY = "userinfo";
    public static final int MSG_290 = 290;


    public static final int STATE_257 = 257;
    public static final String MSG_BANNER_KEY = "msgBanner";
    public static final int MSG_291 = 291;


    public static final int STATE_258 = 258;
    public static final String FRAGMENT_NAME_KEY = "FRAGMENTNAME";
    public static final int MSG_292 = 292;


    public static final int STATE_260 = 260;
    public static final String FRAGMENT_DATA_KEY = "fragmentData";
    public static final int MSG_293 = 293;


    public static final int MODE_255 = 255;
    public static final String FRAGMENT_TYPE_KEY = "fragmentType";
    public static final int MSG_294 = 294;


    public static final int MODE_256 = 256;
    public static final String ADMIN_UID_KEY = "adminUid";
    public static final int MSG_296 = 296;


    public static final int MODE_257 = 257;
    public static final String APP_NAME_KEY = "qiyu";
    public static final int MSG_297 = 297;


    public static final String ACTIVITY_RESULT_KEY = "activity_result";
    public static final int TYPE_6 = 6;

    public static final String CHAT_ROOM_MSG_KEY = "chatRoomMsg";
    public static final int MSG_298 = 298;


    public static final String IS_SHOW_KEY = "isShow";
    public static final int TYPE_7 = 7;

    public static final String ROOM_LIST_KEY = "roomList";
    public static final int MSG_299 = 299;


    public static final String SHOW_DIALOG_KEY = "showDialog";
    public static final int TYPE_8 = 8;

    public static final String CHAT_AV_ROOM_ID_KEY = "chatAvRoomId";
    public static final int MSG_300 = 300;


    public static final String USER_COVER_KEY = "user_cover";
    public static final int TYPE_9 = 9;

    public static final String CHAT_INIT_ROOM_KEY = "chatInitRoom";

    public static final int MSG_301 = 301;


    public static final String RETURN_VALUE_KEY = "returnValue";
    public static final int TYPE_10 = 10;

    public static final String CAMERA_KEY = "camera";
    public static final int MSG_302 = 302;


    public static final String RETURN_MSG_KEY = "returnMsg";
    public static final int TYPE_11 = 11;

    public static final String UPAPK_KEY = "upapk";

    public static final int MSG_303 = 303;


    public static final String RETURN_DATA_KEY = "returnData";
    public static final int TYPE_12 = 12;

    /**
     * Used as a string prefix, "http" also matches any "https" address.
     */
    public static final String HTTP_SCHEME = "http";

    public static final String FILE_WORD_MASK_KEY = "file_word_mask";


    /**
     * A literal true makes any if on this flag constant, so Java keeps the guarded branch and
     * drops the else branch wherever the flag is read.
     */
    public static final boolean FLAG_ENABLED = true;

    public static final String WORD_MASK_KEY = "word_mask";
    public static final int ERROR_10001 = 10001;
    public static final String SYSTEM_MSG_KEY = "systemMsg";
    public static final String CHAT_LIST_KEY = "chatlist";
    /**
     * Reads "the live stream has ended, joining failed".
     */
    public static final String MSG_LIVE_ENDED_JOIN_FAILED = "直播已结束，加入失败";
    public static final int ERROR_10002 = 10002;
    public static final String ENTER_MODEL_KEY = "entenModel";
    /**
     * Reads "failed to join room, Error:"; it has no placeholder, so any error detail has to be
     * appended after the colon.
     */
    public static final String MSG_JOIN_ROOM_FAILED = "加入房间失败，Error:";
    public static final int ERROR_10003 = 10003;
    public static final String ENTER_DATA_TYPE_KEY = "enterDataType";
    /**
     * Reads "the live stream has ended".
     */
    public static final String MSG_LIVE_ENDED = "直播已结束";
    public static final int ERROR_10004 = 10004;
    public static final String INTEGRAL_KEY = "integral";
    /**
     * Tells the user the link is not from the required cloud provider and that lifting this limit
     * needs that provider's business team.
     */
    public static final String MSG_NOT_TENCENT_CLOUD_URL = "非腾讯云链接，若要放开限制请联系腾讯云商务团队";
    public static final int ERROR_10005 = 10005;
    public static final int MSG_257 = 257;
    /**
     * Reads "video stream playback failed, Error:", a prefix in the same form as the join-failure
     * text.
     */
    public static final String MSG_PLAY_FAILED = "视频流播放失败，Error:";
    public static final int ERROR_10006 = 10006;
    public static final int MSG_258 = 258;
    /**
     * Asks "you are currently live, exit the live stream?", so it expects a yes or no answer.
     */
    public static final String MSG_CONFIRM_EXIT_LIVE = "当前正在直播，是否退出直播？";
    public static final int OPTION_1 = 1;
    public static final int MSG_259 = 259;
    /**
     * This and the next four texts ("left", "lit up a heart", "entered the live room", "followed
     * the host", "shared the host") have no subject, so they need one placed before them to read
     * as a sentence.
     */
    public static final String MSG_LEFT = "离开了";
    public static final int OPTION_2 = 2;
    public static final int MSG_260 = 260;
    public static final String MSG_LIKED = "点亮了爱心";
    public static final int SWITCH_0 = 0;
    public static final int MSG_261 = 261;
    public static final String MSG_ENTERED_ROOM = "进入了直播间";
    public static final int SWITCH_1 = 1;
    public static final int MSG_262 = 262;
    public static final String MSG_FOLLOWED_ANCHOR = "关注了主播";
    public static final int REQUEST_1010 = 1010;
    public static final int MSG_263 = 263;
    public static final String MSG_SHARED_ANCHOR = "分享了主播";
    public static final int REQUEST_1012 = 1012;
    public static final int MSG_264 = 264;
    public static final String EXIT_APP_ACTION = "EXIT_APP";
    public static final int REQUEST_1013 = 1013;
    public static final int MSG_265 = 265;
    /**
     * TYPE_0 to TYPE_4 share values with SWITCH_0, SWITCH_1, OPTION_1 and OPTION_2, so the
     * compiler treats these families as interchangeable and only the name shows intent.
     */
    public static final int TYPE_0 = 0;
    public static final int REQUEST_1014 = 1014;
    public static final int MSG_266 = 266;
    public static final int TYPE_1 = 1;
    public static final int REQUEST_1015 = 1015;
    public static final int MSG_267 = 267;
    public static final int TYPE_2 = 2;
    public static final int REQUEST_1016 = 1016;
    public static final int MSG_268 = 268;
    public static final int TYPE_3 = 3;
    public static final int REQUEST_1017 = 1017;
    public static final int MSG_269 = 269;
    public static final int TYPE_4 = 4;
    public static final int REQUEST_1018 = 1018;
    public static final int MSG_270 = 270;
}
