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

    /**
     * FamilyLiveModel of the family of uid (the anchor of the room it is asked in): the family, its level (by
     * members) and the LiveModels of its members' living rooms.
     */
    private Object familyLives(Req req) {
        req.user();
        User u = req.state().user(req.need("uid"));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        UnionServiceHandler.Family f = req.state().part(UnionServiceHandler.Families.class).of(u.uid);
        List<Map<String, Object>> lives = new ArrayList<>();
        if (f != null) {
            for (int member : f.members) {
                Room r = req.state().roomOf(member);
                if (r == null || !r.living) continue;
                Map<String, Object> live = RoomServiceLiverHandler.liveModel(req.state(), r);
                live.put("family", f.name);
                lives.add(live);
            }
        }
        int level = f == null ? 0 : Math.min(5, f.members.size() / 2);
        return Reply.map("family", f == null ? "" : f.name, "level", String.valueOf(level), "agent_inx", String.valueOf(level),
                "count", lives.size(), "liveList", lives);
    }
}
