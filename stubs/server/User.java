// Stand-in for the app's REST backend: one account of the in-memory state.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class User {

    public final int uid;
    public volatile String cellphone;
    public volatile String password;
    public volatile String nickname;
    public volatile String avatar = "";
    /** "M" or "F". */
    public volatile String sex = "M";
    public volatile String age = "18";
    /** The profile's signature line. */
    public volatile String sign = "";
    public volatile int level = 1;
    public volatile long exp;
    public volatile long coins;
    public volatile long shells;
    /** "u" user, "m" manager, "g" guest. */
    public volatile String utype = "u";
    public volatile boolean agent;
    public volatile boolean manager;
    public volatile boolean anchor;
    public volatile boolean realNameAuth;
    /** "1" when the user may send red packets. */
    public volatile String havesendgrab = "0";
    /** Set on login; null while logged out. */
    public volatile String token;
    /** Third-party logins: "referer:openToken". */
    public volatile String openId;
    public final long createdAt = System.currentTimeMillis();
    /** Anything else a handler keeps per user. */
    public final Map<String, Object> extra = new ConcurrentHashMap<>();

    User(int uid, String cellphone, String password, String nickname) {
        this.uid = uid;
        this.cellphone = cellphone;
        this.password = password;
        this.nickname = nickname;
    }

    /** The IM user signature, derived from uid and token. */
    public String imSig() {
        return "sig-" + uid + "-" + Integer.toHexString((uid + ":" + token).hashCode());
    }

    public String uidString() {
        return String.valueOf(uid);
    }
}
