// Stand-in for the app's REST backend: com.galmeto.base.service.SafeNumService (the safety account: a
// second account name and password that guards going live and links a WeChat login to an old account).
package server;

public final class SafeNumServiceHandler implements Handler {

    static final String ACCOUNT = "safeAccount";
    private static final String PSD = "safePsd";
    /** The login token for which the safety account was last checked. */
    private static final String CHECKED = "safeCheckedToken";

    @Override
    public void register(Routes routes) {
        routes.on("q100/needSafetyAccount", this::needSafetyAccount)
                .on("q100/setSafetyAccount", this::setSafetyAccount)
                .on("q100/mySafetyAccount", this::mySafetyAccount)
                .on("live/clientNeedPopCheckTip", this::needCheck)
                .on("live/savetyAccountCheck", this::check)
                .on("live/wxTokenAccountCheck", this::wechatCheck);
    }

    /** NeedSafeNumModel: true while the user has no safety account. */
    private Object needSafetyAccount(Req req) {
        return Reply.map("need_safety_account", user(req).extra.get(ACCOUNT) == null);
    }

    /** Sets the safety account once; account and password have 8 to 16 characters, the account is unique. */
    private Object setSafetyAccount(Req req) {
        User u = user(req);
        String account = req.need("account");
        String psd = req.need("psd");
        if (account.length() < 8 || account.length() > 16 || psd.length() < 8 || psd.length() > 16) {
            throw new Fail(Fail.BAD_REQUEST, "安全账号和密码为8-16位");
        }
        synchronized (req.state()) {
            if (u.extra.get(ACCOUNT) != null) throw new Fail(Fail.CONFLICT, "已设置过安全账号");
            if (owner(req.state(), account) != null) throw new Fail(Fail.CONFLICT, "该安全账号已被使用");
            u.extra.put(ACCOUNT, account);
            u.extra.put(PSD, psd);
            if (u.token != null) u.extra.put(CHECKED, u.token);
        }
        return null;
    }

    /** MySafeNumModel {account, psd}; empty while none is set. */
    private Object mySafetyAccount(Req req) {
        User u = user(req);
        Object account = u.extra.get(ACCOUNT);
        Object psd = u.extra.get(PSD);
        return Reply.map("account", account == null ? "" : account, "psd", psd == null ? "" : psd);
    }

    /** InputSafeNumModel: the safety account must be entered once per login before going live. */
    private Object needCheck(Req req) {
        User u = user(req);
        boolean need = u.extra.get(ACCOUNT) != null && (u.token == null || !u.token.equals(u.extra.get(CHECKED)));
        return Reply.map("needCheck", need);
    }

    /** Checks the user's own safety account; a mismatch is 400. */
    private Object check(Req req) {
        User u = user(req);
        matches(u, req.need("save_account"), req.need("save_psd"));
        if (u.token != null) u.extra.put(CHECKED, u.token);
        return null;
    }

    /**
     * An old user signing in with WeChat proves his account by its safety account: the WeChat token is
     * then bound to that account, so the WeChat login that follows enters it. A mismatch is 400.
     */
    private Object wechatCheck(Req req) {
        String token = req.need("token");
        String account = req.need("save_account");
        User u = owner(req.state(), account);
        if (u == null) throw new Fail(Fail.BAD_REQUEST, "安全账号或密码错误");
        matches(u, account, req.need("save_psd"));
        synchronized (req.state()) {
            User bound = req.state().userByOpenId("weixin:" + token);
            if (bound != null && bound != u) throw new Fail(Fail.CONFLICT, "该微信已绑定其他账号");
            u.openId = "weixin:" + token;
        }
        return null;
    }

    private static void matches(User u, String account, String psd) {
        if (u.extra.get(ACCOUNT) == null) throw new Fail(Fail.NOT_FOUND, "尚未设置安全账号");
        if (!account.equals(u.extra.get(ACCOUNT)) || !psd.equals(u.extra.get(PSD))) {
            throw new Fail(Fail.BAD_REQUEST, "安全账号或密码错误");
        }
    }

    private static User owner(State state, String account) {
        for (User u : state.users()) {
            if (account.equals(u.extra.get(ACCOUNT))) return u;
        }
        return null;
    }

    /** The user named by "uid" (these calls send no token). */
    private static User user(Req req) {
        User u = req.state().user(req.need("uid"));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "账号不存在");
        return u;
    }
}
