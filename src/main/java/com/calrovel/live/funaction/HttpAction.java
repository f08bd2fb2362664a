/*
 * Builds the form parameters for each server call the app makes and hands them to request methods
 * inherited from HttpFunction. Most public methods follow one pattern. They fill a fresh HashMap
 * with the call's fields and usually add tune (AppConfig.appName) and app ("2"). Then they put
 * _sign last, computed by Md5.signRequest from that map, and pass the map to postWithParams,
 * getWithParams, get, sendWithParams or doRequest. This class has no fields of its own besides the
 * holder's single instance, so its calls need no particular order. Many methods put an argument
 * under a key with a different name, so read each key from the code rather than from the parameter
 * name.
 */
package com.calrovel.live.funaction;

import android.content.Context;

import com.kding.deviceunique.UUIDUtils;
import com.calrovel.live.application.App;
import com.calrovel.live.application.AppConfig;
import com.calrovel.live.http.HttpBusinessCallback;
import com.calrovel.live.utils.Md5;
import com.calrovel.live.utils.Utility;
import com.calrovel.live.utils.string.security.Base64;
import com.galmeto.base.helper.UserInfoManager;

import java.util.HashMap;

/**
 * Every request method builds a new map on each call, so two calls never share a parameter map.
 * What they do share is AppConfig.appName, the device id from UUIDUtils, and whatever HttpFunction
 * keeps.
 */
public class HttpAction extends HttpFunction {

    /**
     * Holder idiom: the JVM initializes this nested class only when it is first accessed. So the
     * single HttpAction is created the first time getInstance runs, and class initialization makes
     * that happen once even if several threads call at the same moment.
     */
    private static class HttpActionHolder {
        private static HttpAction instance = new HttpAction();
    }

    /**
     * Returns the same object on every call. The private constructor leaves this as the only way
     * to obtain an instance.
     */
    public static HttpAction getInstance() {
        return HttpActionHolder.instance;
    }

    /**
     * Private, so that no instance can be made outside the holder. It only runs the HttpFunction
     * constructor.
     */
    private HttpAction() {
        super();
    }

    /**
     * Puts account and password into the map as plain values, along with the device id under imei.
     * It posts with empty strings in the uid and token positions of postWithParams.
     */
    public void loginWithAccount(String url, String account, String password, String challenge, HttpBusinessCallback callback) {
        // HashMap accepts null values, so a null argument is stored as a null field. Nothing in
        // this class checks for that before signing and sending.
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // The device id comes from UUIDUtils, which is given the application context obtained
        // through App.getInstance().
        params.put("imei", UUIDUtils.getInstance().getUuid(App.getInstance().getApplicationContext()));
        params.put("tune", AppConfig.appName);
        // String.valueOf(2) yields the text "2". Almost every method here sends that fixed app
        // value; registerCellphoneWithApp, registerWechatUser and requestRoomAuth take it from an
        // argument instead.
        params.put("app", String.valueOf(2));
        // _sign is put after every other key so that signRequest receives the complete map. A key
        // put after this line would be sent without having been in the map when the signature was
        // made. The same ordering holds in every signed method below.
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, "", "", callback);
    }

    /**
     * Only uid goes into the map. The token argument is not sent as a field, but it is passed with
     * uid to postWithParams.
     */
    public void requestUserWithoutToken(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Uses the three-argument get, so uid and token travel only inside the map and are not given
     * as separate arguments.
     */
    public void requestUidSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        get(url, params, callback);
    }

    /**
     * Sends uid in the map but not token. token reaches getWithParams only as an argument.
     */
    public void requestUidOnly(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Needs no user values. The map holds the fixed os "android" and n "new" plus tune and app,
     * and postWithParams gets empty uid and token.
     */
    public void requestUuidnit(String url, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("n", "new");
        params.put("app", String.valueOf(2));
        params.put("tune", AppConfig.appName);
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, "", "", callback);
    }

    /**
     * room is sent under anchor_id and center under token. uid and center are also passed as the
     * uid and token arguments to postWithParams.
     */
    public void requestAnchorSession(String url, String uid, String room, String center, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("anchor_id", room);
        params.put("token", center);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, center, callback);
    }

    /**
     * Differs from registerByCellphone in two ways. It adds the device id as imei, and app carries
     * the int uid argument as text (uid 3 gives "3") rather than the fixed "2". room is sent under
     * cid.
     */
    public void registerCellphoneWithApp(String url, String cellphone, String password, String code, String room,
                                         String center, int uid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("password", password);
        params.put("code", code);
        params.put("cid", room);
        params.put("imei", UUIDUtils.getInstance().getUuid(App.getInstance().getApplicationContext()));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(uid));
        params.put("_sign", Md5.signRequest(params));
        // No session values exist yet for this call, so empty strings fill both id positions of
        // postWithParams.
        postWithParams(url, params, "", "", callback);
    }

    /**
     * action chooses the type field. 1 gives "add", 2 gives "del", 3 gives "get", and any other
     * value, such as 0 or 9, falls through to "search". cpi is an int sent as text, so 12 becomes
     * "12".
     */
    public void requestAdminAction(String url, String uid, String token, int action, String adminUid, int cpi,
                                   HttpBusinessCallback callback) {
        String identity;
        switch (action) {
            case 1:
                identity = "add";
                break;
            case 2:
                identity = "del";
                break;
            case 3:
                identity = "get";
                break;
            // Any unlisted action, including a negative one, lands here rather than raising an
            // error.
            default:
                identity = "search";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("type", identity);
        params.put("adminUid", adminUid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("cpi", String.valueOf(cpi));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Reads uid and token from UserInfoManager at call time rather than from arguments. It
     * therefore sends whichever user that manager holds at that moment, and it sends through the
     * three-argument get.
     */
    public void requestCurrentUser(String url, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserInfoManager.INSTANCE.getUserIdtoString());
        params.put("token", UserInfoManager.INSTANCE.getToken());
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        get(url, params, callback);
    }

    /**
     * Posts uid, token, tune, app and _sign, with uid and token also given to postWithParams. Many
     * methods below share this exact body, so the url the caller supplies is the only thing that
     * selects the server action.
     */
    public void requestUserCredentials(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserCheck(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserDetail(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials. Despite its name, it sends the token it is
     * given and does not produce one here.
     */
    public void requestUserToken(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserSummary(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same fields as registerCellphoneWithApp but without imei, and app is fixed at "2". room goes
     * under cid, and no session values reach postWithParams.
     */
    public void registerByCellphone(String url, String cellphone, String password, String code, String room,
                                    HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("password", password);
        params.put("code", code);
        params.put("cid", room);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, "", "", callback);
    }

    /**
     * Sends the code together with cellphone and cid inside a session. uid and token are both map
     * fields and postWithParams arguments.
     */
    public void verifyCellphoneCode(String url, String code, String cellphone, String cid, String uid,
                                    String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("code", code);
        params.put("cellphone", cellphone);
        params.put("cid", cid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The code argument is sent under the key type, not code. No session values are passed, so
     * postWithParams gets empty ids.
     */
    public void requestCellphoneCode(String url, String cellphone, String code, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("type", code);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, "", "", callback);
    }

    /**
     * Like verifyCellphoneCode, but smsId is sent under smsid where that method sends cid.
     */
    public void requestSmsVerify(String url, String code, String cellphone, String smsId, String uid,
                                 String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("code", code);
        params.put("cellphone", cellphone);
        params.put("smsid", smsId);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Maps the arguments onto different keys: wxOpenId as referer, wxNickname as nickname,
     * wxAvatar as headimgurl, wxGender as sex and accessToken as token. As in
     * registerCellphoneWithApp, app is the int uid argument as text, and imei is the device id.
     */
    public void registerWechatUser(String url, String wxOpenId, String accessToken, String wxNickname,
                                   String wxAvatar, String wxGender, String randomStr, int uid,
                                   HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("referer", wxOpenId);
        params.put("nickname", wxNickname);
        params.put("headimgurl", wxAvatar);
        params.put("sex", wxGender);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(uid));
        params.put("imei", UUIDUtils.getInstance().getUuid(App.getInstance().getApplicationContext()));
        params.put("token", accessToken);
        params.put("_sign", Md5.signRequest(params));
        // postWithParams receives empty ids here, so accessToken travels only inside the map.
        postWithParams(url, params, "", "", callback);
    }

    /**
     * Posts the name, card id and phone number together with the session fields. uid and token are
     * also postWithParams arguments.
     */
    public void requestNameCardSession(String url, String uid, String token, String name,
                                       String cardId, String cellphone, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("name", name);
        params.put("cardId", cardId);
        params.put("cellphone", cellphone);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * buid is an int sent as text, so 42 arrives as "42". command is sent unchanged.
     */
    public void requestBuidCommand(String url, int buid, String uid, String token, String command,
                                   HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("buid", String.valueOf(buid));
        params.put("command", command);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * field and contents are passed through as given, so this method does not check which field
     * names are accepted.
     */
    public void updateAuidField(String url, String auid, String field, String contents, String uid,
                                String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", auid);
        params.put("field", field);
        params.put("contents", contents);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token is not a map field here, and the first postWithParams argument is sharer, not uid.
     * shareType goes under share_type and auidRedId under auid_red_id.
     */
    public void shareRedPacket(String url, String uid, String sharer, String token,
                               String shareType, String auidRedId, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("sharer", sharer);
        params.put("share_type", shareType);
        params.put("auid_red_id", auidRedId);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, sharer, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestSignedSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestLiveSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * userId is used only as the first postWithParams argument. The map's uid field comes from the
     * uid argument, so the two ids can differ.
     */
    public void requestSessionForUser(String url, String userId, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, userId, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestRedSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The int seqid is sent under the key cpi, so seqid 4 arrives as cpi "4".
     */
    public void requestCpiSession(String url, String uid, String token, int seqid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("cpi", String.valueOf(seqid));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * day and auid are added to the session fields. uid and token are the postWithParams
     * arguments.
     */
    public void requestDaySession(String url, String uid, String day, String room, String auid,
                                  String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("day", day);
        params.put("auid", auid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestTokenSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * isCryptShow is sent as text under iscryptshow, so 1 becomes "1". muid, not uid, is the first
     * postWithParams argument, although both ids are map fields.
     */
    public void requestSessionNoAuid(String url, String uid, String token, String muid, int isCryptShow,
                                     HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("muid", muid);
        params.put("token", token);
        params.put("iscryptshow", String.valueOf(isCryptShow));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, muid, token, callback);
    }

    /**
     * Same map as requestUserCredentials, but sent through getWithParams instead of
     * postWithParams.
     */
    public void requestSessionAuth(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestSessionLegacy(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map as requestUserCredentials, sent through getWithParams.
     */
    public void requestSessionRelay(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map as requestUserCredentials, sent through getWithParams.
     */
    public void requestSessionQuery(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestSessionCheck(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestSessionRefresh(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Makes two choices before building the map. commandType 1 gives command "blacklist" and any
     * other value gives "nowords". action maps 1, 2 and 3 to add, del and get, and anything else
     * to search. For example, commandType 2 with action 2 yields command "nowords" and type "del".
     */
    public void requestCryptCommand(String url, int cpi, String uid, String adminUid, String token, int commandType,
                                    int action, String dellUid, HttpBusinessCallback callback) {
        String command = commandType == 1 ? "blacklist" : "nowords";
        String type;
        switch (action) {
            case 1:
                type = "add";
                break;
            case 2:
                type = "del";
                break;
            case 3:
                type = "get";
                break;
            default:
                type = "search";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("adminUid", adminUid);
        params.put("command", command);
        params.put("type", type);
        params.put("dellUid", dellUid);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        // dellUid, not uid, is passed as the first postWithParams argument.
        postWithParams(url, params, dellUid, token, callback);
    }

    /**
     * auid is both a map field and the first postWithParams argument. others and command are sent
     * unchanged.
     */
    public void requestOthersCommand(String url, String auid, String others, String command, String token,
                                     HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auid", auid);
        params.put("others", others);
        params.put("token", token);
        params.put("command", command);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, auid, token, callback);
    }

    /**
     * Unlike the other senders, this runs doRequest on a new thread created for each call. It
     * returns as soon as that thread is started, so the caller cannot assume the request has begun
     * by then. method and tag are passed straight through to doRequest.
     */
    public void requestAsyncWithdraw(String url, String method, String tag, String uid, String token,
                                     String cardName, String cardId, String cellphone,
                                     HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("cardname", cardName);
        params.put("cardid", cardId);
        params.put("cellphone", cellphone);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        // the request is issued from a separate thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread and reads the values captured from the enclosing call as
                // effectively final locals. params is complete, with _sign, before start() is
                // called, and Thread.start makes those writes visible to the new thread.
                doRequest(url, method, tag, params, uid, token, callback);
            }
        }).start();
    }

    /**
     * Same threading as requestAsyncWithdraw, with only the session fields in the map. A new
     * thread is created on each call, with no pooling.
     */
    public void requestAsyncUserSession(String url, String method, String tag, String uid, String token,
                                        HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        // the request is issued from a separate thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                doRequest(url, method, tag, params, uid, token, callback);
            }
        }).start();
    }

    /**
     * Same fields as requestUserCredentials, but handed to sendWithParams rather than
     * postWithParams.
     */
    public void sendCommandSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        sendWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments land under other keys: uid as muid, token as suid and muid as token, with user
     * fixed to "muid". sendWithParams then receives token and muid as its two id arguments.
     */
    public void requestMutualFollow(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("muid", uid);
        params.put("suid", token);
        params.put("user", "muid");
        params.put("token", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        sendWithParams(url, params, token, muid, callback);
    }

    /**
     * Here the keys follow the argument names and user is fixed to "suid". uid is not a map field;
     * it is only passed to sendWithParams.
     */
    public void requestMutualFollowSuid(String url, String muid, String suid, String uid, String token,
                                        HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("muid", muid);
        params.put("suid", suid);
        params.put("user", "suid");
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        sendWithParams(url, params, uid, token, callback);
    }

    /**
     * right comes before left in the parameter list, but each goes under its own key. left is the
     * first postWithParams argument.
     */
    public void requestLeftRight(String url, String right, String left, String command, String token,
                                 HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("left", left);
        params.put("right", right);
        params.put("token", token);
        params.put("command", command);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, left, token, callback);
    }

    /**
     * keywords is sent under kws, and the int cpi is sent as text.
     */
    public void searchKeywords(String url, String uid, String token, String keywords, int cpi,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("kws", keywords);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments are placed under other keys: uid as posi, token as uid, uid1 as limit, cpi as
     * iscryptshow, seqid as cpi and muid as token. With uid1 20 and seqid 3, the map holds limit
     * "20" and cpi "3". token and muid are the postWithParams arguments.
     */
    public void requestPositionList(String url, String uid, String token, int uid1, int cpi,
                                    String muid, int seqid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posi", uid);
        params.put("uid", token);
        params.put("limit", String.valueOf(uid1));
        params.put("iscryptshow", String.valueOf(cpi));
        params.put("cpi", String.valueOf(seqid));
        params.put("token", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, token, muid, callback);
    }

    /**
     * mid is the first postWithParams argument, while uid stays only a map field.
     */
    public void requestMidCpi(String url, String uid, String mid, String token, int cpi,
                              HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("mid", mid);
        params.put("token", token);
        params.put("cpi", String.valueOf(cpi));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, mid, token, callback);
    }

    /**
     * Sends the password as a plain map value, together with rid and the session fields.
     */
    public void requestPasswordRid(String url, String password, String rid, String uid, String token,
                                   HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("password", password);
        params.put("rid", rid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * birthday passes through Utility.dateStringToTimestamp twice. An empty result leaves age as
     * "". Otherwise the result is parsed as a long and formatted with the pattern yyyy-MM-dd, so
     * age carries a date string, not a count of years.
     */
    public void updateProfile(String url, String uid, String token, String nickname, String birthday,
                              String sign, String sex, HttpBusinessCallback callback) {
        // Long.parseLong throws NumberFormatException when the non-empty result is not a plain
        // integer, which stops the call before any map is built or sent.
        String timeSection = Utility.dateStringToTimestamp(birthday).isEmpty()
                ? ""
                : Utility.formatTimestampWithPattern("yyyy-MM-dd", Long.parseLong(Utility.dateStringToTimestamp(birthday)));
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("nickname", nickname);
        params.put("age", timeSection);
        params.put("sign", sign);
        params.put("sex", sex);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Sends only nickname with the session fields. updateProfile is the call that also sends
     * birthday, sign and sex.
     */
    public void updateNickname(String url, String uid, String token, String nickname,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("nickname", nickname);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * type is sent unchanged with the session fields.
     */
    public void requestUserType(String url, String uid, String type, String token,
                                HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same as requestUserType except that tune is not added. The signed map holds uid, type, token
     * and app.
     */
    public void requestTypeWithoutTune(String url, String uid, String type, String token,
                                       HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("token", token);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * uid is not a map field; it is passed only to postWithParams. longitude and latitude arrive
     * as strings and are sent unchanged.
     */
    public void updateLocationCoords(String url, String uid, String longitude, String latitude,
                                     String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * cpi is an int sent as text alongside the session fields.
     */
    public void requestUserCpi(String url, int cpi, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * v is the version code that Utility.getVersionCode returns for the given context, so the
     * caller must supply a Context. posi is sent unchanged.
     */
    public void requestVersionInfo(String url, String posi, String uid, String token,
                                   Context context, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("posi", posi);
        params.put("uid", uid);
        params.put("token", token);
        params.put("v", Utility.getVersionCode(context));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * contact and content are sent as given, and nothing here limits or trims them.
     */
    public void submitFeedback(String url, String uid, String token, String contact, String content,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("contact", contact);
        params.put("content", content);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * shell is a plain string field sent with the session fields.
     */
    public void requestShellSession(String url, String uid, String token, String shell,
                                    HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("shell", shell);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * ruid is an int sent as text, and is_anchor is always the string "true" for this call.
     */
    public void reportUser(String url, String uid, String token, int ruid, String reason,
                           HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ruid", String.valueOf(ruid));
        params.put("reason", reason);
        params.put("is_anchor", "true");
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments land under other keys: ruid as uid and uid as auid. The int seqid goes under
     * isPushTime as text. ruid is the first postWithParams argument.
     */
    public void updatePushTime(String url, String ruid, String uid, int seqid, String token,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", ruid);
        params.put("auid", uid);
        params.put("isPushTime", String.valueOf(seqid));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, ruid, token, callback);
    }

    /**
     * ruid, not uid, is the first postWithParams argument. status is sent unchanged.
     */
    public void updateRoomStatus(String url, String uid, String ruid, String status,
                                 String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ruid", ruid);
        params.put("status", status);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, ruid, token, callback);
    }

    /**
     * matchPattern goes under is_match_pattern. uid, not ruid, is the first postWithParams
     * argument here.
     */
    public void updatePatternMatch(String url, String uid, String ruid, String matchPattern, String token,
                                   HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ruid", ruid);
        params.put("is_match_pattern", matchPattern);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments land under other keys: token as begin, muid as end, jsonString as sor, uid1 as
     * up and command as token. With uid1 1, the map has up "1". uid and command are the
     * postWithParams arguments.
     */
    public void requestRangeSort(String url, String uid, String token, String muid, String jsonString,
                                 int uid1, int cpi, String command, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("begin", token);
        params.put("end", muid);
        params.put("sor", jsonString);
        params.put("up", String.valueOf(uid1));
        params.put("cpi", String.valueOf(cpi));
        params.put("token", command);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, command, callback);
    }

    /**
     * accountId is sent as "uid", gloryId as glory_id, progress as type, code as status, and the uid
     * argument as token. There is no tune field.
     */
    public void updateGloryStatus(String url, String accountId, String gloryId, String progress,
                                  String code, String uid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", accountId);
        params.put("glory_id", gloryId);
        params.put("type", progress);
        params.put("status", code);
        params.put("token", uid);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        // accountId and uid fill the two id positions of postWithParams, which other methods fill
        // with uid and token.
        postWithParams(url, params, accountId, uid, callback);
    }

    /**
     * auid is a map field and also the first postWithParams argument. isAbnormal goes under
     * is_abnormal unchanged.
     */
    public void reportAbnormal(String url, String auid, String isAbnormal, String token,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auid", auid);
        params.put("is_abnormal", isAbnormal);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, auid, token, callback);
    }

    /**
     * The counts and timeSpan are strings sent unchanged. token is not a map field and reaches
     * only postWithParams.
     */
    public void reportLiveStats(String url, String watchCount, String admireCount, String timeSpan, String uid,
                                String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("watchCount", watchCount);
        params.put("admireCount", admireCount);
        params.put("timeSpan", timeSpan);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * followUid goes under followuid; type and rename are sent as given.
     */
    public void updateFollow(String url, String type, String followUid, String rename, String uid,
                             String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("followuid", followUid);
        params.put("rename", rename);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * cpi is a String here and is sent unchanged, unlike the int cpi of most other methods.
     * searchUid goes under search_uid.
     */
    public void searchUserByType(String url, String uid, String type, String cpi, String searchUid,
                                 String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("token", token);
        params.put("search_uid", searchUid);
        params.put("cpi", cpi);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUidOnlyToken(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same as requestUidOnlyToken but without tune, so only uid, token and app are signed.
     */
    public void requestUidToken(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * uids is sent as one string. uid is not a map field, only a postWithParams argument, and tune
     * is not added.
     */
    public void requestUidsLookup(String url, String uids, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uids", uids);
        params.put("token", token);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token goes under auid and muid under token. uid and muid are the postWithParams arguments.
     */
    public void requestAuidToken(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", token);
        params.put("token", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, muid, callback);
    }

    /**
     * Same body as requestAuidToken: token is sent under auid and muid under token.
     */
    public void requestAuidUid(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", token);
        params.put("token", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, muid, callback);
    }

    /**
     * auid takes the place of uid, both as a map field and as the first postWithParams argument.
     */
    public void requestAuidSession(String url, String auid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("auid", auid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, auid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestRidSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token goes under rid and muid under token, and no tune field is added.
     */
    public void requestRidToken(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("rid", token);
        params.put("token", muid);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, muid, callback);
    }

    /**
     * The arguments land under other keys: uid as rid, token as uid, muid as token, and uid1 as
     * pre in text. token and muid are the postWithParams arguments.
     */
    public void requestRidPre(String url, String uid, String token, int uid1, String muid,
                              HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", uid);
        params.put("uid", token);
        params.put("token", muid);
        params.put("pre", String.valueOf(uid1));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, token, muid, callback);
    }

    /**
     * The app value here comes from a parameter, and the map grows only when auid is set. A null
     * auid leaves uid, token, app and _sign. A non-null auid also adds auid, posi "room" and auth
     * "1". tune is never added.
     */
    public void requestRoomAuth(String url, String auid, String uid, String token, int app,
                                HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        // An empty but non-null auid still takes this branch, because only null is tested.
        if (auid != null) {
            params.put("auid", auid);
            params.put("posi", "room");
            params.put("auth", "1");
        }
        // app comes from the argument. requestAuthByCpi passes its cpi here, so cpi 7 is sent as
        // app "7".
        params.put("app", String.valueOf(app));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestRuidSession(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token goes under ruid and muid under token. uid and muid are the postWithParams arguments.
     */
    public void requestRuidToken(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("ruid", token);
        params.put("token", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, muid, callback);
    }

    /**
     * rid is sent with the session fields, and uid is the first postWithParams argument.
     */
    public void requestRidUid(String url, String rid, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * muid is both a map field and the first postWithParams argument, while uid is only a map
     * field.
     */
    public void requestMuidRid(String url, String muid, String uid, String rid, String token,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("muid", muid);
        params.put("rid", rid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, muid, token, callback);
    }

    /**
     * cpi and isList are strings sent unchanged, with isList under is_list.
     */
    public void requestListByRid(String url, String isList, String rid, String uid,
                                 String token, String cpi, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("rid", rid);
        params.put("cpi", cpi);
        params.put("is_list", isList);
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * room goes under live_id and center under token. center is also the token argument to
     * postWithParams.
     */
    public void requestLiveToken(String url, String uid, String room, String center, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", center);
        params.put("live_id", room);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, center, callback);
    }

    /**
     * Same layout as requestLiveToken, except that room goes under red_id.
     */
    public void requestRedToken(String url, String uid, String room, String center, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", center);
        params.put("red_id", room);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, center, callback);
    }

    /**
     * isUsed goes under is_used, and tune is not added.
     */
    public void updatePridUsage(String url, String uid, String prid, String auid, String isUsed,
                                String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("prid", prid);
        params.put("auid", auid);
        params.put("is_used", isUsed);
        params.put("token", token);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token is put after tune and app. HashMap order makes no difference, as long as token is in
     * the map before _sign is computed.
     */
    public void requestCpiToken(String url, int cpi, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cpi", String.valueOf(cpi));
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("token", token);
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * cpi is a String here. token is not a map field and reaches only getWithParams.
     */
    public void requestCpiOnly(String url, String cpi, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cpi", cpi);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserRelay(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The muid argument is sent under code.
     */
    public void requestUserCode(String url, String uid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("code", muid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * position is sent under delluid, and token is not a map field. token and muid are the two
     * postWithParams arguments, so the map's uid and the first postWithParams argument come from
     * different parameters.
     */
    public void deleteUserRecord(String url, String position, String uid, String token, String muid,
                                 HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("delluid", position);
        params.put("uid", uid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, token, muid, callback);
    }

    /**
     * Builds command and type the same way as requestCryptCommand. commandType 1 gives "blacklist"
     * and any other value gives "nowords", so the method name does not fix the command. adminUid
     * is the first postWithParams argument.
     */
    public void requestBlacklistAction(String url, int cpi, String uid, String unused, String adminUid,
                                       String token, int commandType, int action, String dellUid,
                                       HttpBusinessCallback callback) {
        String command = commandType == 1 ? "blacklist" : "nowords";
        String type;
        switch (action) {
            case 1:
                type = "add";
                break;
            case 2:
                type = "del";
                break;
            case 3:
                type = "get";
                break;
            default:
                type = "search";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("adminUid", adminUid);
        params.put("command", command);
        params.put("type", type);
        params.put("dellUid", dellUid);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, adminUid, token, callback);
    }

    /**
     * Same body as requestBlacklistAction, so commandType 1 makes this call send command
     * "blacklist".
     */
    public void requestNowordsAction(String url, int cpi, String uid, String adminUid, String token,
                                     int commandType, int action, String dellUid, HttpBusinessCallback callback) {
        String command = commandType == 1 ? "blacklist" : "nowords";
        String type;
        switch (action) {
            case 1:
                type = "add";
                break;
            case 2:
                type = "del";
                break;
            case 3:
                type = "get";
                break;
            default:
                type = "search";
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("adminUid", adminUid);
        params.put("command", command);
        params.put("type", type);
        params.put("dellUid", dellUid);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, adminUid, token, callback);
    }

    /**
     * dellUid goes under delluid, and token is not a map field. sessionUid and token are the
     * postWithParams arguments.
     */
    public void requestDeleteRecord(String url, String dellUid, String type, String uid, String crid,
                                    String timespan, String sessionUid, String token,
                                    HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("delluid", dellUid);
        params.put("uid", uid);
        params.put("crid", crid);
        params.put("type", type);
        params.put("timespan", timespan);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, sessionUid, token, callback);
    }

    /**
     * prid is sent under date and the int isPrid under cpi, so isPrid 0 gives cpi "0".
     */
    public void requestDateCpi(String url, String uid, String auid, String prid, int isPrid,
                               String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", auid);
        params.put("date", prid);
        params.put("cpi", String.valueOf(isPrid));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same body as requestDateCpi: prid is sent under date and isPrid under cpi.
     */
    public void requestDateSort(String url, String uid, String auid, String prid, int isPrid,
                                String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", auid);
        params.put("date", prid);
        params.put("cpi", String.valueOf(isPrid));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Keys follow the argument names, and cpi is sent as text.
     */
    public void requestDailyCpi(String url, String uid, String auid, String date, int cpi,
                                String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", auid);
        params.put("date", date);
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * inx is an int and seq a long, both sent as decimal text, so seq keeps its full 64-bit value.
     */
    public void requestSeqInx(String url, int inx, long seq, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("inx", String.valueOf(inx));
        params.put("seq", String.valueOf(seq));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Adds a fixed v of "2" next to app "2". cate is sent unchanged and inx as text.
     */
    public void requestCateInx(String url, String uid, String cate, int inx, String token,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cate", cate);
        params.put("inx", String.valueOf(inx));
        params.put("v", String.valueOf(2));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * sor is sent unchanged, and up and cpi as text.
     */
    public void requestSortOnly(String url, String uid, int cpi, String sor, int up, String token,
                                HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("sor", sor);
        params.put("up", String.valueOf(up));
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same as requestSortOnly, plus a date field sent unchanged.
     */
    public void requestSortByDate(String url, String uid, String date, int cpi, String sor, int up, String token,
                                  HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("date", date);
        params.put("sor", sor);
        params.put("up", String.valueOf(up));
        params.put("cpi", String.valueOf(cpi));
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments land under other keys: token as uid, prid as mid, uid as type, cate as cpi and
     * center as token. prid and center are the postWithParams arguments.
     */
    public void requestTypeSession(String url, String uid, int cate, String token, String prid,
                                   String center, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", token);
        params.put("mid", prid);
        params.put("type", uid);
        params.put("cpi", String.valueOf(cate));
        params.put("token", center);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, prid, center, callback);
    }

    /**
     * amount stays a string, while number and redType are ints sent as text. redType goes under
     * red_type and liveId under live_id.
     */
    public void requestRedPacket(String url, String uid, String amount, int number, int redType, String liveId,
                                 String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("amount", amount);
        params.put("number", String.valueOf(number));
        params.put("red_type", String.valueOf(redType));
        params.put("live_id", liveId);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * The arguments land under other keys: muid as uid, jsonString as aliaccount, uid as
     * aliaccount_name, phone as cellphone and callKey as money. muid and token are the
     * postWithParams arguments.
     */
    public void requestWithdraw(String url, String muid, String uid, String phone, String token,
                                String jsonString, String callKey, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", muid);
        params.put("token", token);
        params.put("aliaccount", jsonString);
        params.put("aliaccount_name", uid);
        params.put("cellphone", phone);
        params.put("money", callKey);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, muid, token, callback);
    }

    /**
     * String.valueOf(boolean) sends isLiver as "true" or "false". grabId goes under grabid, and
     * num is a string sent unchanged.
     */
    public void requestLiveGrab(String url, String auid, boolean isLiver, String uid, String token,
                                String grabId, String num, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("auid", auid);
        params.put("grabid", grabId);
        params.put("num", num);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("isliver", String.valueOf(isLiver));
        params.put("token", token);
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * liveId goes under live_id and redId under red_id, beside the session fields.
     */
    public void requestLiveRed(String url, String uid, String liveId, String redId, String token,
                               HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("live_id", liveId);
        params.put("red_id", redId);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * userId is sent as user_id and is also the first postWithParams argument, while uid stays
     * only a map field.
     */
    public void requestUserRid(String url, String userId, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, userId, token, callback);
    }

    /**
     * latitude and longitude are doubles turned into text by String.valueOf, so 30.5 is sent as
     * "30.5". isCryptShow goes under iscryptshow and roomPassword under room_password.
     */
    public void requestRoomCreate(String url, String uid, String token, String username, String avatar,
                                  String title, String cover, String chatRoomId, String avRoomId,
                                  double latitude, double longitude, String address, int isCryptShow,
                                  String roomPassword, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("username", username);
        params.put("avatar", avatar);
        params.put("title", title);
        params.put("cover", cover);
        params.put("chatRoomId", chatRoomId);
        params.put("avRoomId", avRoomId);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        params.put("address", address);
        params.put("iscryptshow", String.valueOf(isCryptShow));
        params.put("room_password", roomPassword);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserLookup(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token is sent under uid and uid under token, and postWithParams gets token then uid. Each
     * argument is therefore used in the place the other's name suggests.
     */
    public void requestUserByToken(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", token);
        params.put("token", uid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, token, uid, callback);
    }

    /**
     * Takes token before uid in its parameters, but the keys match the names. It sends through
     * getWithParams.
     */
    public void requestTokenUserQuery(String url, String token, String uid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        getWithParams(url, params, uid, token, callback);
    }

    /**
     * Delegates to requestRoomAuth with a null auid. Only uid, token, app and _sign are sent, and
     * cpi becomes the app value.
     */
    public void requestAuthByCpi(String url, String uid, String token, int cpi, HttpBusinessCallback callback) {
        requestRoomAuth(url, null, uid, token, cpi, callback);
    }

    /**
     * cross is an int sent as text. suid, not muid, is the first postWithParams argument.
     */
    public void requestCrossFollow(String url, String muid, String suid, String token, int cross,
                                   HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("muid", muid);
        params.put("suid", suid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("cross", String.valueOf(cross));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, suid, token, callback);
    }

    /**
     * position goes under posi. token is not a map field and reaches only postWithParams.
     */
    public void requestPositionUpdate(String url, String position, String type, String nfv,
                                      String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("posi", position);
        params.put("type", type);
        params.put("nfv", nfv);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map as requestPositionUpdate, but sessionUid, not uid, is the first postWithParams
     * argument.
     */
    public void requestPositionForward(String url, String uid, String position, String type,
                                       String nfv, String sessionUid, String token,
                                       HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("posi", position);
        params.put("type", type);
        params.put("nfv", nfv);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, sessionUid, token, callback);
    }

    /**
     * The map holds uid and the device id under imei, but not token. token is only a
     * postWithParams argument.
     */
    public void requestImeiUser(String url, String uid, String token, String password, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("imei", UUIDUtils.getInstance().getUuid(App.getInstance().getApplicationContext()));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUser(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserUid(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserInfo(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserState(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * Same map and call as requestUserCredentials; only the url decides the endpoint.
     */
    public void requestUserStatus(String url, String uid, String token, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, token, callback);
    }

    /**
     * token is the map field, while authToken is the postWithParams token argument, so the two
     * values can differ.
     */
    public void requestUserWithAuthToken(String url, String uid, String token, String authToken,
                                         HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, uid, authToken, callback);
    }

    /**
     * muid goes under adminUid and nfv under endTS. auid and jsonString fill the two
     * postWithParams id arguments and are not map fields.
     */
    public void requestAdminEndTime(String url, String muid, String uid, String nfv, String auid,
                                    String jsonString, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adminUid", muid);
        params.put("uid", uid);
        params.put("endTS", nfv);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, auid, jsonString, callback);
    }

    /**
     * The map holds only tune and app. Unlike requestAppDefaults, no _sign is added before the
     * three-argument get.
     */
    public void requestAppConfig(String url, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        get(url, params, callback);
    }

    /**
     * Same fields as requestAppConfig, with _sign added last.
     */
    public void requestAppDefaults(String url, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        get(url, params, callback);
    }

    /**
     * Despite its name, this only hands url to sendAlert as the alert text. It builds and
     * sends no request of its own.
     */
    public void requestDefault(String url) {
        sendAlert(url);
    }

    /**
     * token goes under uid and auid under aid. os is fixed to "1" here, unlike the "android" of
     * requestUuidnit. token and muid are the postWithParams arguments.
     */
    public void requestOsAid(String url, String auid, String token, String muid, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", token);
        params.put("os", "1");
        params.put("aid", auid);
        params.put("tune", AppConfig.appName);
        params.put("app", String.valueOf(2));
        params.put("_sign", Md5.signRequest(params));
        postWithParams(url, params, token, muid, callback);
    }

    /**
     * Sends only traceLog, to the fixed AppConfig.traceLogUrl. There is no tune, app or _sign, and
     * uid and token are empty strings.
     */
    public void uploadTraceLog(String traceLog, HttpBusinessCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // getBytes() with no charset uses the platform default encoding. A null traceLog throws
        // NullPointerException before any request is made.
        params.put("traceLog", Base64.encode(traceLog.getBytes()));
        postWithParams(AppConfig.traceLogUrl, params, "", "", callback);
    }
}
