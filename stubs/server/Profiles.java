// Stand-in for the app's REST backend: the UserInfoModel of an account as the profile screens read it
// (my page, edit profile, another user's page).
package server;

import java.util.Map;

final class Profiles {

    private Profiles() {
    }

    /** UserInfoModel of {@code u}; {@code viewer} (may be null) decides myconcern. */
    static Map<String, Object> model(Req req, User viewer, User u) {
        State st = req.state();
        Room r = st.roomOf(u.uid);
        Object vip = u.extra.get("vipLevel");
        Map<String, Object> m = Reply.map("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar,
                "avatar_status", Boolean.TRUE.equals(u.extra.get("avatar_status")), "sex", "F".equals(u.sex) ? "2" : "1",
                "sign", u.sign, "level", String.valueOf(u.level), "coin", String.valueOf(u.coins),
                "shell", String.valueOf(u.shells), "cellphone", u.cellphone,
                "fans", String.valueOf(st.fans(u.uid).size()), "concern", String.valueOf(st.following(u.uid).size()),
                "myconcern", viewer != null && st.follows(viewer.uid, u.uid), "is_agent", u.agent,
                "is_viceAgent", Boolean.TRUE.equals(u.extra.get("vice_agent")), "isRealName", u.realNameAuth,
                "authStatus", u.realNameAuth ? "4" : "3", "authName", u.realNameAuth ? "已认证" : "未认证",
                "xanchor", u.anchor ? "1" : "0", "vip_level", vip == null ? "0" : vip.toString(),
                "familyname", String.valueOf(u.extra.getOrDefault("familyname", "")),
                "livingStatus", r == null ? "0" : r.living ? "1" : "2", "token", viewer == u ? u.token : null);
        if (r != null) {
            m.put("unLiving", Reply.map("rid", String.valueOf(r.id), "uid", u.uidString(), "title", r.title,
                    "cover", r.cover, "chatRoomId", r.groupId, "avRoomId", String.valueOf(r.id),
                    "host", Reply.map("uid", u.uidString(), "avatar", u.avatar, "username", u.nickname)));
        }
        return m;
    }

    /** The user named by "uid" (or the token's user), 404 when unknown. */
    static User caller(Req req) {
        User byToken = req.userOrNull();
        String uid = req.param("uid");
        if (uid == null) return req.user();
        User u = req.state().user(uid);
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        if (byToken != null && byToken != u) throw new Fail(Fail.DENIED, "请重新登录");
        return u;
    }
}
