// Stand-in for the app's REST backend: com.galmeto.base.service.UnionLiveService (the living rooms of the user's
// family; live/groupmanage is served by the room managers' handlers).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UnionLiveServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("q100/familyLiverNew", this::familyLives);
    }

    /** FamilyLiveModel: the family, its level (by members) and the LiveModels of its members' living rooms. */
    private Object familyLives(Req req) {
        User u = req.user();
        UnionServiceHandler.Family f = req.state().part(UnionServiceHandler.Families.class).of(u.uid);
        List<Map<String, Object>> lives = new ArrayList<>();
        if (f != null) {
            for (int member : f.members) {
                Room r = req.state().roomOf(member);
                if (r == null || !r.living) continue;
                User host = req.state().user(member);
                lives.add(Reply.map("rid", r.id, "avRoomId", String.valueOf(r.id), "chatRoomId", r.groupId,
                        "title", r.title, "cover", r.cover, "watchCount", r.viewers.size(), "room_password", r.password,
                        "family", f.name, "host", Reply.map("uid", host.uidString(), "username", host.nickname,
                                "avatar", host.avatar)));
            }
        }
        int level = f == null ? 0 : Math.min(5, f.members.size() / 2);
        return Reply.map("family", f == null ? "" : f.name, "level", String.valueOf(level), "agent_inx", String.valueOf(level),
                "count", lives.size(), "liveList", lives);
    }
}
