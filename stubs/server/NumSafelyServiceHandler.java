// Stand-in for the app's REST backend: com.galmeto.base.service.NumSafelyService (the wealth safe box: coins moved
// between the purse and the box, its 6-digit password, set and reset by SMS code, frozen after repeated wrong tries).
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NumSafelyServiceHandler implements Handler {

    /** Wrong passwords in a row that freeze the box. */
    static final int MAX_WRONG = 5;

    /** One user's safe box. */
    public static final class Box {
        public volatile String password;
        public volatile long coins;
        public volatile int wrongTimes;
        public volatile boolean locked;
    }

    /** The boxes by uid. */
    public static final class Boxes {
        final Map<Integer, Box> byUid = new ConcurrentHashMap<>();

        public Box of(User u) {
            return byUid.computeIfAbsent(u.uid, k -> new Box());
        }
    }

    @Override
    public void register(Routes routes) {
        routes.on("q100/myWealthBox", this::myBox)
                .on("q100/saveCoin", this::save)
                .on("q100/takeCoin", this::take)
                .on("q100/passwordWrongTimes", req -> Reply.map("wrong_times", box(req, owner(req)).wrongTimes))
                .on("q100/setWealthBoxPassword", this::setPassword)
                .on("q100/resetWealthBoxPassword", this::resetPassword);
    }

    static User owner(Req req) {
        User u = req.state().user(req.need("uid"));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        return u;
    }

    static Box box(Req req, User u) {
        return req.state().part(Boxes.class).of(u);
    }

    /** SafeBoxModel. */
    private Object myBox(Req req) {
        User u = owner(req);
        Box b = box(req, u);
        return Reply.map("hasBox", b.password != null, "coin_box", String.valueOf(b.coins),
                "coin_remain", String.valueOf(u.coins), "is_locked", b.locked,
                "has_set_safety_account", u.extra.get(SafeNumServiceHandler.ACCOUNT) != null,
                "cellphone", u.cellphone == null ? "" : u.cellphone, "is_bind_weixin", u.openId != null);
    }

    private static long amount(Req req) {
        try {
            long coin = Long.parseLong(req.need("coin"));
            if (coin > 0) return coin;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail(Fail.BAD_REQUEST, "请输入正确的金币数");
    }

    private static Map<String, Object> balances(User u, Box b) {
        return Reply.map("coin_remain", String.valueOf(u.coins), "coin_box", String.valueOf(b.coins));
    }

    /** SaveAndDrawCoinModel: coins from the purse into the box. */
    private Object save(Req req) {
        User u = owner(req);
        Box b = box(req, u);
        long coin = amount(req);
        synchronized (u) {
            if (b.password == null) throw new Fail(Fail.DENIED, "请先设置保险箱密码");
            if (u.coins < coin) throw new Fail(Fail.BAD_REQUEST, "超出可存入金币上限");
            u.coins -= coin;
            b.coins += coin;
            return balances(u, b);
        }
    }

    /** SaveAndDrawCoinModel: coins from the box into the purse, with the box password; 401 when frozen. */
    private Object take(Req req) {
        User u = owner(req);
        Box b = box(req, u);
        long coin = amount(req);
        synchronized (u) {
            if (b.password == null) throw new Fail(Fail.DENIED, "请先设置保险箱密码");
            if (b.locked) throw new Fail(Fail.NOT_LOGGED_IN, "密码错误次数过多，保险箱已冻结，请重置密码");
            if (!b.password.equals(req.param("pwd", ""))) {
                b.wrongTimes++;
                if (b.wrongTimes >= MAX_WRONG) {
                    b.locked = true;
                    throw new Fail(Fail.NOT_LOGGED_IN, "密码错误次数过多，保险箱已冻结，请重置密码");
                }
                throw new Fail(Fail.DENIED, "密码错误，还可以输入" + (MAX_WRONG - b.wrongTimes) + "次");
            }
            b.wrongTimes = 0;
            if (b.coins < coin) throw new Fail(Fail.BAD_REQUEST, "超出可取出金币上限");
            b.coins -= coin;
            u.coins += coin;
            return balances(u, b);
        }
    }

    private static String checkedPassword(Req req) {
        String pwd = req.need("pwd");
        if (!pwd.matches("[0-9]{6}")) throw new Fail(Fail.BAD_REQUEST, "请设置6位数字密码");
        if (!pwd.equals(req.param("re_pwd"))) throw new Fail(Fail.BAD_REQUEST, "两次密码输入不一致，请重新输入");
        return pwd;
    }

    private Object setPassword(Req req) {
        User u = owner(req);
        Box b = box(req, u);
        String pwd = checkedPassword(req);
        if (b.password != null) throw new Fail(Fail.CONFLICT, "保险箱密码已设置");
        b.password = pwd;
        return Reply.map();
    }

    /** A new password after an SMS code sent to the user's own phone; unfreezes the box. */
    private Object resetPassword(Req req) {
        User u = owner(req);
        Box b = box(req, u);
        String pwd = checkedPassword(req);
        String phone = req.need("cellphone");
        if (!phone.equals(u.cellphone)) throw new Fail(Fail.DENIED, "请使用绑定的手机号");
        req.state().checkSms(phone, req.param("cid"), req.need("code"));
        b.password = pwd;
        b.wrongTimes = 0;
        b.locked = false;
        return Reply.map();
    }
}
