// Stand-in for the app's REST backend: com.galmeto.base.service.LaunchService (host config, boot image,
// password / SMS / third-party login, register, reset password).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LaunchServiceHandler implements Handler {

    /** The served configuration: IM settings for the host config and the boot advert (empty img = none). */
    public static final class Config {
        public volatile String imSdkAppId = "1400000001";
        public volatile String imAccountType = "36862";
        public volatile String imBigGroupId = "@TGS#live_all";
        public volatile String bootTitle = "欢迎来到直播间";
        /** Null: a picture drawn from bootTitle, served under files/; "" for no boot image. */
        public volatile String bootImg;
        public volatile String bootHref;
    }

    @Override
    public void register(Routes routes) {
        routes.on("hostconfig", this::hostConfig)
                .on("q100/qidong", this::bootImage)
                .on("live/autologin", this::autoLogin)
                .on("live/login", this::login)
                .on("live/chaWxTokenCanTip", this::loginType)
                .on("live/sendsms", this::sendSms)
                .on("live/ureg", this::register)
                .on("live/lostpasswd", this::lostPassword)
                .on("live/openclientlogin", this::thirdPartyLogin);
    }

    /** HostConfig: every host is this server. */
    private Object hostConfig(Req req) {
        Config c = req.state().part(Config.class);
        String here = StubServer.origin();
        return Reply.map("qxapi", here, "qxweb", here, "qxwebnew", here, "qxstatic", here,
                "qximSdkAppId", c.imSdkAppId, "qximAccountType", c.imAccountType, "qximBigGroupID", c.imBigGroupId);
    }

    /** BootModel {img, href, title}. */
    private Object bootImage(Req req) {
        Config c = req.state().part(Config.class);
        String img = c.bootImg;
        String href = c.bootHref;
        if (img == null) {
            String name = "boot-" + Integer.toHexString(c.bootTitle.hashCode()) + ".png";
            if (req.state().file(name) == null) req.state().putFile(name, "image/png", Images.png(360, 640, c.bootTitle));
            img = req.url("files/" + name);
        }
        if (href == null && !img.isEmpty()) {
            String name = "boot-" + Integer.toHexString(c.bootTitle.hashCode()) + ".html";
            req.state().putFile(name, "text/html; charset=utf-8", ("<html><head><title>" + c.bootTitle
                    + "</title></head><body><h1>" + c.bootTitle + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            href = req.url("files/" + name);
        }
        return Reply.map("img", img, "href", href == null ? "" : href, "title", c.bootTitle);
    }

    /** AutoLoginModel for the uid whose saved token came along. */
    private Object autoLogin(Req req) {
        User u = req.state().user(req.need("uid"));
        User byToken = req.userOrNull();
        if (u == null || byToken != u) throw new Fail(Fail.NOT_LOGGED_IN, "登录已过期，请重新登录");
        return Reply.map("token", u.token, "sig", u.imSig(), "isIsagent", u.agent, "isIsmanager", u.manager,
                "utype", u.utype, "havesendgrab", u.havesendgrab);
    }

    /** LoginModel; account is the phone number or the uid. */
    private Object login(Req req) {
        String account = req.need("account");
        String password = req.need("password");
        User u = req.state().userByPhone(account);
        if (u == null) u = req.state().user(account);
        if (u == null) throw new Fail(Fail.NOT_FOUND, "账号不存在");
        if (!password.equals(u.password)) throw new Fail(Fail.DENIED, "密码错误");
        req.state().login(u);
        return loginModel(req.state(), u);
    }

    /**
     * LoginSelectModel: needTip "1" while no account is bound to this WeChat token, so the user picks
     * between a new account and linking an old one (LoginTypeDialog); "0" logs in at once.
     */
    private Object loginType(Req req) {
        boolean bound = req.state().userByOpenId("weixin:" + req.need("token")) != null;
        return Reply.map("needTip", bound ? "0" : "1");
    }

    /** SecurityCodeModel {smsid}; type "1"/"ureg" registers, "3"/"lostpasswd" resets a password. */
    private Object sendSms(Req req) {
        String phone = req.need("cellphone");
        String type = req.param("type", "");
        if (!phone.matches("\\+?[0-9]{6,15}")) throw new Fail(Fail.BAD_REQUEST, "请输入正确的手机号");
        boolean taken = req.state().userByPhone(phone) != null;
        if (taken && (type.equals("1") || type.equals("ureg"))) {
            throw new Fail(Fail.CONFLICT, "该手机号已注册");
        }
        if (!taken && (type.equals("3") || type.equals("lostpasswd"))) {
            throw new Fail(Fail.NOT_FOUND, "该手机号未注册");
        }
        return Reply.map("smsid", req.state().sendSms(phone, type).smsid);
    }

    /** LoginModel of the new account. */
    private Object register(Req req) {
        String phone = req.need("cellphone");
        String password = checkedPassword(req);
        req.state().checkSms(phone, req.param("cid"), req.need("code"));
        User u = req.state().addUser(phone, password, null);
        req.state().login(u);
        return loginModel(req.state(), u);
    }

    private Object lostPassword(Req req) {
        String phone = req.need("cellphone");
        String password = checkedPassword(req);
        User u = req.state().userByPhone(phone);
        if (u == null) throw new Fail(Fail.NOT_FOUND, "该手机号未注册");
        req.state().checkSms(phone, req.param("cid"), req.need("code"));
        u.password = password;
        return null;
    }

    /** LoginModel of the account bound to referer + third-party token, made on first login. */
    private Object thirdPartyLogin(Req req) {
        String openId = req.need("referer").toLowerCase() + ":" + req.need("token");
        State state = req.state();
        User u;
        synchronized (state) {
            u = state.userByOpenId(openId);
            if (u == null) {
                u = state.addUser(null, null, req.param("nickname", null));
                u.openId = openId;
                u.avatar = req.param("headimgurl", "");
                String sex = req.param("sex", "M");
                u.sex = sex.equals("2") || sex.equalsIgnoreCase("F") || sex.equals("女") ? "F" : "M";
            }
        }
        state.login(u);
        return loginModel(state, u);
    }

    private static String checkedPassword(Req req) {
        String password = req.need("password");
        if (password.length() < 6) throw new Fail(Fail.BAD_REQUEST, "The password needs at least 6 characters");
        return password;
    }

    /** The LoginModel fields of a user, with up to 3 anchors he does not follow yet as recommendations. */
    public static Map<String, Object> loginModel(State state, User u) {
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (User other : state.users()) {
            if (recommend.size() < 3 && other.anchor && other != u && !state.follows(u.uid, other.uid)) {
                recommend.add(Reply.map("uid", other.uid, "avatar", other.avatar, "nickname", other.nickname));
            }
        }
        return Reply.map("uid", u.uidString(), "nickname", u.nickname, "cellphone", u.cellphone, "auth", u.realNameAuth,
                "level", String.valueOf(u.level), "avatar", u.avatar, "sex", u.sex, "utype", u.utype,
                "isagent", u.agent, "ismanager", u.manager, "age", u.age, "sig", u.imSig(),
                "havesendgrab", u.havesendgrab, "token", u.token, "xAnchor", u.anchor, "recommend", recommend);
    }
}
