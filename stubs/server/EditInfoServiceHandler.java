// Stand-in for the app's REST backend: EditInfoService (my profile: read, edit fields, upload the avatar,
// rename with a limited number of free renames). Also serves q100/settingcenter, which MineService reads too.
package server;

import java.util.Map;

public final class EditInfoServiceHandler implements Handler {

    /** Free renames a new account has. */
    static final int FREE_RENAMES = 3;
    /** Coins a rename costs once the free ones are used (the app's confirm dialog: 确认后将消耗1万欢币进行更名). */
    static final long RENAME_PRICE = 10000;

    @Override
    public void register(Routes routes) {
        RoomServiceHandler.shared(routes, "q100/settingcenter", req -> {
            User u = Profiles.caller(req);
            return Profiles.model(req, u, u);
        });
        routes.on("q100/updateUserInfo", this::updateUserInfo);
        routes.on("q100/getMultInfo", req -> multInfo(Profiles.caller(req)));
        routes.on("q100/getFreeUpdateNicknameNum", req -> multInfo(Profiles.caller(req)));
        routes.on("q100/updateNickname", this::updateNickname);
    }

    /** The form fields given (nickname, age, sign, sex "1"/"2") and/or a multipart "avatar" file. */
    private Object updateUserInfo(Req req) {
        User u = Profiles.caller(req);
        String nickname = req.param("nickname", null);
        if (nickname != null) checkName(req, u, nickname);
        String sign = req.param("sign", null);
        if (sign != null && sign.length() > 30) throw new Fail(Fail.BAD_REQUEST, "签名不能超过30个字");
        if (nickname != null) u.nickname = nickname.trim();
        if (sign != null) u.sign = sign;
        String age = req.param("age", null);
        if (age != null) u.age = age;
        String sex = req.param("sex", null);
        if (sex != null) u.sex = "2".equals(sex) ? "F" : "M";
        Req.Upload avatar = req.files.get("avatar");
        if (avatar != null) {
            if (avatar.bytes.length == 0) throw new Fail(Fail.BAD_REQUEST, "头像文件为空");
            String name = "avatar-" + u.uid + "-" + req.state().randomHex(4) + ".jpg";
            u.avatar = req.url(req.state().putFile(name, "image/jpeg", avatar.bytes));
            u.extra.put("avatar_status", false);
        }
        return Reply.map("avatar", u.avatar, "avatar_status", Boolean.TRUE.equals(u.extra.get("avatar_status")));
    }

    /**
     * Uses up one free rename, or with none left takes RENAME_PRICE coins (the app toasts the message and closes the
     * page); with none left and too few coins the name stays and the answer is a success code with the message the
     * app keeps the page open for.
     */
    private Object updateNickname(Req req) {
        User u = Profiles.caller(req);
        String nickname = req.need("nickname");
        checkName(req, u, nickname);
        int free = freeRenames(u);
        synchronized (u) {
            if (free <= 0 && u.coins < RENAME_PRICE) {
                return Reply.ok(Reply.map("nickname", u.nickname, "freeNum", "0"), "message", "修改昵称，所需欢币不足");
            }
            if (free <= 0) u.coins -= RENAME_PRICE;
            else u.extra.put("free_renames", free - 1);
        }
        u.nickname = nickname;
        return Reply.ok(Reply.map("nickname", u.nickname, "freeNum", String.valueOf(freeRenames(u))), "message", "昵称修改成功");
    }

    private static void checkName(Req req, User u, String nickname) {
        String n = nickname.trim();
        if (n.isEmpty()) throw new Fail(Fail.BAD_REQUEST, "昵称不能为空");
        if (n.length() > 16) throw new Fail(Fail.BAD_REQUEST, "昵称过长");
        for (User other : req.state().users()) {
            if (other != u && n.equals(other.nickname)) throw new Fail(Fail.CONFLICT, "昵称已被使用");
        }
    }

    static int freeRenames(User u) {
        return (Integer) u.extra.getOrDefault("free_renames", FREE_RENAMES);
    }

    /** MultInfoModel. */
    private static Map<String, Object> multInfo(User u) {
        return Reply.map("freeNum", String.valueOf(freeRenames(u)), "sex", "F".equals(u.sex) ? "2" : "1", "age", u.age,
                "level", String.valueOf(u.level), "avatar_status", Boolean.TRUE.equals(u.extra.get("avatar_status")),
                "nickname", u.nickname, "avatar", u.avatar, "sign", u.sign);
    }
}
