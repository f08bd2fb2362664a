/*
 * Shared compile-time constants: log and notice texts, string values and groups of int codes whose
 * names only repeat their values. Numbers recur across groups, so only the group name tells them
 * apart: 260 is CMD_, NOTIFY_ and ACTION_, and 100001 is REQUEST_ and RESULT_. Static finals set
 * from literals are inlined into the classes that use them, so a changed value takes effect only
 * where those classes are recompiled.
 */
package com.galmeto.im;

public class TCConstants {
    /**
     * The value ends in an arrow with no trailing space, so appended text follows it directly.
     */
    public static final String LOG_PREFIX = "MAY_LOG------->";
    public static final String ACTIVITY_RESULT = "activity_result";
    public static final String IS_SHOW = "isShow";
    public static final String SHOW_DIALOG = "showDialog";
    /**
     * This is 2^32 − 1 in decimal, the largest unsigned 32-bit value. It exceeds Integer.MAX_VALUE
     * (2147483647), so Integer.parseInt throws NumberFormatException on it, while Long.parseLong
     * returns 4294967295L.
     */
    public static final String UINT32_MAX_STRING = "4294967295";
    public static final String USER_COVER = "user_cover";
    public static final String RETURN_VALUE = "returnValue";
    public static final String RETURN_MSG = "returnMsg";
    public static final String RETURN_DATA = "returnData";
    public static final String FILE_WORD_MASK = "file_word_mask";
    public static final String WORD_MASK = "word_mask";
    /**
     * User-facing Chinese notices about a live session ending, failed joins, rejected links,
     * failed playback and confirming an exit.
     */
    public static final String MSG_LIVE_ENDED_JOIN_FAILED = "直播已结束，加入失败";
    /**
     * Like MSG_PLAY_FAILED, this ends in "Error:" with no space, so anything concatenated after it
     * sits right against the colon.
     */
    public static final String MSG_JOIN_ROOM_FAILED = "加入房间失败，Error:";
    public static final String MSG_LIVE_ENDED = "直播已结束";
    public static final String MSG_NOT_TENCENT_CLOUD_URL = "非腾讯云链接，若要放开限制请联系腾讯云商务团队";
    public static final String MSG_PLAY_FAILED = "视频流播放失败，Error:";
    public static final String MSG_CONFIRM_EXIT_LIVE = "当前正在直播，是否退出直播？";
    /**
     * Chinese verb phrases with no subject (left, lit up the room, entered the room, followed the
     * host, shared the host), so each reads as the end of a sentence that needs a name before it.
     */
    public static final String TEXT_LEFT = "离开了";
    public static final String TEXT_LIT_ROOM = "点亮了直播间";
    public static final String TEXT_ENTERED_ROOM = "进入了直播间";
    public static final String TEXT_FOLLOWED_HOST = "关注了主播";
    public static final String TEXT_SHARED_HOST = "分享了主播";
    public static final String EXIT_APP_ACTION = "EXIT_APP";

    /**
     * STATE_0 to STATE_4 run 0 to 4, and the KIND_ and FLAG_ constants below reuse 0 to 2, so an
     * int alone doesn't show which group it came from.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    /**
     * This constant is private, unlike every other member, so outside this class the CMD_ run
     * starts at 260; ACTION_259 holds the same 259 publicly.
     */
    private static final int CMD_259 = 259;
    /**
     * These run 260 to 278 with no gaps, each name spelling its own value.
     */
    public static final int CMD_260 = 260;
    public static final int CMD_261 = 261;
    public static final int CMD_262 = 262;
    public static final int CMD_263 = 263;
    public static final int CMD_264 = 264;
    public static final int CMD_265 = 265;
    public static final int CMD_266 = 266;
    public static final int CMD_267 = 267;
    public static final int CMD_268 = 268;
    public static final int CMD_269 = 269;
    public static final int CMD_270 = 270;
    public static final int CMD_271 = 271;
    public static final int CMD_272 = 272;
    public static final int CMD_273 = 273;
    public static final int CMD_274 = 274;
    public static final int CMD_275 = 275;
    public static final int CMD_276 = 276;
    public static final int CMD_277 = 277;
    public static final int CMD_278 = 278;

    /**
     * These are listed out of order, with 255 last. 257 and 258 equal ACTION_257 and ACTION_258,
     * and 260 equals CMD_260. A switch therefore cannot list two of these as separate case labels,
     * because duplicate case constants do not compile.
     */
    public static final int NOTIFY_257 = 257;
    public static final int NOTIFY_258 = 258;
    public static final int NOTIFY_260 = 260;
    public static final int NOTIFY_255 = 255;

    public static final int MSG_TYPE_256 = 256;
    public static final int MSG_TYPE_257 = 257;
    public static final int MSG_TYPE_6 = 6;
    public static final int MSG_TYPE_7 = 7;
    public static final int MSG_TYPE_8 = 8;
    public static final int MSG_TYPE_9 = 9;
    public static final int MSG_TYPE_10 = 10;
    public static final int MSG_TYPE_11 = 11;
    public static final int MSG_TYPE_12 = 12;

    /**
     * A compile-time true: branches guarded by it are resolved by the compiler, so turning it off
     * needs every user rebuilt.
     */
    public static final boolean ENABLED = true;

    /**
     * Five of these share a number with a RESULT_ constant; for example, REQUEST_100003 ==
     * RESULT_100003 == 100003.
     */
    public static final int REQUEST_100001 = 100001;
    public static final int REQUEST_100002 = 100002;
    public static final int REQUEST_100003 = 100003;
    public static final int REQUEST_10004 = 10004;
    public static final int REQUEST_100006 = 100006;
    public static final int REQUEST_100007 = 100007;

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;

    public static final int FLAG_0 = 0;
    public static final int FLAG_1 = 1;

    /**
     * Kept as int, the same type as the code parameter of the onError callbacks in
     * com.galmeto.im.call; they are not in numeric order.
     */
    public static final int ERROR_1010 = 1010;
    public static final int ERROR_1012 = 1012;
    public static final int ERROR_1013 = 1013;
    public static final int ERROR_1014 = 1014;
    public static final int ERROR_1015 = 1015;
    public static final int ERROR_1016 = 1016;
    public static final int ERROR_1017 = 1017;
    public static final int ERROR_1018 = 1018;
    public static final int ERROR_10010 = 10010;
    public static final int ERROR_6013 = 6013;
    public static final int ERROR_10015 = 10015;
    public static final int ERROR_1002 = 1002;
    public static final int ERROR_1265 = 1265;

    public static final int RESULT_100001 = 100001;
    public static final int RESULT_100002 = 100002;
    public static final int RESULT_100003 = 100003;
    public static final int RESULT_100004 = 100004;
    public static final int RESULT_100005 = 100005;
    public static final int RESULT_100006 = 100006;
    public static final int RESULT_100007 = 100007;

    public static final int BASE_256 = 256;

    /**
     * These are digits held as String, so they compare with equals against text, not with ==
     * against int constants such as STATE_0.
     */
    public static final String STRING_0 = "0";
    public static final String STRING_1 = "1";
    public static final String STRING_2 = "2";
    public static final String STRING_3 = "3";

    /**
     * Text values matched exactly and case-sensitively; FRAGMENT_NAME's value is upper case while
     * FRAGMENT_DATA and FRAGMENT_TYPE are camel case.
     */
    public static final String USER_INFO = "userinfo";
    public static final String MSG_BANNER = "msgBanner";
    public static final String FRAGMENT_NAME = "FRAGMENTNAME";
    public static final String FRAGMENT_DATA = "fragmentData";
    public static final String FRAGMENT_TYPE = "fragmentType";
    public static final String ADMIN_UID = "adminUid";
    public static final String QIYU = "qiyu";
    public static final String CHAT_ROOM_MSG = "chatRoomMsg";
    public static final String ROOM_LIST = "roomList";
    public static final String CHAT_AV_ROOM_ID = "chatAvRoomId";
    public static final String CHAT_INIT_ROOM = "chatInitRoom";
    public static final String CAMERA = "camera";
    public static final String UPAPK = "upapk";
    public static final String HTTP = "http";
    public static final String SYSTEM_MSG = "systemMsg";
    public static final String CHAT_LIST = "chatlist";
    public static final String ENTEN_MODEL = "entenModel";
    public static final String INTEGRAL = "integral";
    public static final String INTENT_DATA = "intentData";

    /**
     * These run 257 through 304 with 295 absent, so counting by position from ACTION_257 goes
     * wrong after ACTION_294. The values 257 to 278 also overlap the CMD_, NOTIFY_ and MSG_TYPE_
     * values.
     */
    public static final int ACTION_257 = 257;
    public static final int ACTION_258 = 258;
    public static final int ACTION_259 = 259;
    public static final int ACTION_260 = 260;
    public static final int ACTION_261 = 261;
    public static final int ACTION_262 = 262;
    public static final int ACTION_263 = 263;
    public static final int ACTION_264 = 264;
    public static final int ACTION_265 = 265;
    public static final int ACTION_266 = 266;
    public static final int ACTION_267 = 267;
    public static final int ACTION_268 = 268;
    public static final int ACTION_269 = 269;
    public static final int ACTION_270 = 270;
    public static final int ACTION_271 = 271;
    public static final int ACTION_272 = 272;
    public static final int ACTION_273 = 273;
    public static final int ACTION_274 = 274;
    public static final int ACTION_275 = 275;
    public static final int ACTION_276 = 276;
    public static final int ACTION_277 = 277;
    public static final int ACTION_278 = 278;
    public static final int ACTION_279 = 279;
    public static final int ACTION_280 = 280;
    public static final int ACTION_281 = 281;
    public static final int ACTION_282 = 282;
    public static final int ACTION_283 = 283;
    public static final int ACTION_284 = 284;
    public static final int ACTION_285 = 285;
    public static final int ACTION_286 = 286;
    public static final int ACTION_287 = 287;
    public static final int ACTION_288 = 288;
    public static final int ACTION_289 = 289;
    public static final int ACTION_290 = 290;
    public static final int ACTION_291 = 291;
    public static final int ACTION_292 = 292;
    public static final int ACTION_293 = 293;
    public static final int ACTION_294 = 294;
    public static final int ACTION_296 = 296;
    public static final int ACTION_297 = 297;
    public static final int ACTION_298 = 298;
    public static final int ACTION_299 = 299;
    public static final int ACTION_300 = 300;
    public static final int ACTION_301 = 301;
    public static final int ACTION_302 = 302;
    public static final int ACTION_303 = 303;
    public static final int ACTION_304 = 304;
}
