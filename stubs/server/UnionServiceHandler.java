// Stand-in for the app's REST backend: com.galmeto.base.service.UnionService (families: a user's invite code makes
// them the head of a family, and another user joins that family with the code).
package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UnionServiceHandler implements Handler {

    /** One family; its id is the head's uid. */
    public static final class Family {
        public final int head;
        public final String name;
        public final String code;
        public final List<Integer> members = new CopyOnWriteArrayList<>();

        Family(int head, String name, String code) {
            this.head = head;
            this.name = name;
            this.code = code;
            members.add(head);
        }
    }

    /** The families by head uid. */
    public static final class Families {
        public final Map<Integer, Family> byHead = new ConcurrentHashMap<>();

        public Family of(int uid) {
            for (Family f : byHead.values()) if (f.members.contains(uid)) return f;
            return null;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.on("q101/familycode", this::code)
                .on("q101/joinfamily", this::join);
    }

    /** InviteAnchorModel: the code of the user's family, founding one headed by the user when there is none. */
    private Object code(Req req) {
        User u = req.user();
        Families all = req.state().part(Families.class);
        synchronized (all) {
            Family f = all.of(u.uid);
            if (f == null) {
                f = new Family(u.uid, u.nickname + "的家族", String.format("%06d", req.state().randomInt(1000000)));
                all.byHead.put(u.uid, f);
                u.extra.put("familyname", f.name);
            }
            return Reply.map("code", f.code);
        }
    }

    /** JoinFamilyModel: the family joined. */
    private Object join(Req req) {
        User u = req.user();
        String code = req.need("code");
        Families all = req.state().part(Families.class);
        synchronized (all) {
            if (all.of(u.uid) != null) throw new Fail(Fail.CONFLICT, "您已经加入了家族");
            for (Family f : all.byHead.values()) {
                if (f.code.equals(code)) {
                    f.members.add(u.uid);
                    u.extra.put("familyname", f.name);
                    return Reply.ok(Reply.map("familyname", f.name), "message", "成功加入" + f.name);
                }
            }
        }
        throw new Fail(Fail.NOT_FOUND, "邀请码不正确");
    }
}
