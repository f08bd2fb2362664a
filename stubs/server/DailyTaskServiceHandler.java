// Stand-in for the app's REST backend: com.galmeto.base.service.DailyTaskService (today's tasks, done from what the
// user did: sent a gift, followed an anchor, is watching a room; each reward is claimed once a day, the VIP list
// only by nobles). Status: 0 not done, 1 done, 2 claimed, 3 VIP task of a user who is no noble.
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DailyTaskServiceHandler implements Handler {

    /** Task ids of the VIP list are the plain ids plus this. */
    static final int VIP = 100;
    /** id, text, reward coins (VIP reward: twice as much). */
    static final String[][] TASKS = {{"1", "送出1个礼物", "20"}, {"2", "关注1位主播", "10"}, {"3", "进入1个直播间", "10"}};

    @Override
    public void register(Routes routes) {
        // RoomService asks the same path for the room's task badge
        try {
            routes.on("q101/myDailyTaskList", this::list);
        } catch (IllegalStateException alreadyServed) {
            // another service of the same path serves it
        }
        routes.on("q101/getDayTaskPrizeDo", this::claim);
    }

    private static boolean done(State st, User u, int task) {
        switch (task) {
            case 1:
                return Boolean.TRUE.equals(u.extra.get("sentGift"));
            case 2:
                return !st.following(u.uid).isEmpty();
            default:
                for (Room r : st.livingRooms()) if (r.viewers.contains(u.uid)) return true;
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> claimed(User u) {
        return (Set<Integer>) u.extra.computeIfAbsent("tasksClaimed" + LocalDate.now(), k -> ConcurrentHashMap.newKeySet());
    }

    private static int status(State st, User u, int id) {
        if (id > VIP && NobleServiceHandler.vip(u) <= 0) return 3;
        if (claimed(u).contains(id)) return 2;
        return done(st, u, id % VIP) ? 1 : 0;
    }

    private static List<Map<String, Object>> tasks(State st, User u, int offset) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TASKS) {
            int id = Integer.parseInt(t[0]) + offset;
            int status = status(st, u, id);
            int now = status == 1 || status == 2 ? 1 : 0;
            long coins = Long.parseLong(t[2]) * (offset == VIP ? 2 : 1);
            list.add(Reply.map("id", id, "need", 1, "nowNum", now, "progress", now * 100, "status", status,
                    "coins", coins, "is_watchTask", id % VIP == 3 ? 1 : 0, "desctxt", t[1],
                    "new_desctxt", t[1] + "，奖励" + coins + "欢币"));
        }
        return list;
    }

    private static User owner(Req req) {
        User u = req.state().user(req.need("uid"));
        if (u == null) throw new Fail(Fail.NOT_FOUND, "用户不存在");
        return u;
    }

    /** NewDailyTaskModel. */
    private Object list(Req req) {
        User u = owner(req);
        return Reply.map("user", tasks(req.state(), u, 0), "vipUser", tasks(req.state(), u, VIP));
    }

    private Object claim(Req req) {
        User u = owner(req);
        int id = req.intParam("task_id", -1);
        String[] task = null;
        for (String[] t : TASKS) if (Integer.parseInt(t[0]) == id % VIP) task = t;
        if (task == null || id <= 0 || id >= 2 * VIP) throw new Fail(Fail.NOT_FOUND, "任务不存在");
        synchronized (u) {
            int status = status(req.state(), u, id);
            if (status == 3) throw new Fail(Fail.DENIED, "开通VIP即可领取额外奖励");
            if (status == 2) throw new Fail(Fail.CONFLICT, "今日奖励已领取");
            if (status == 0) throw new Fail(Fail.BAD_REQUEST, "任务还未完成");
            claimed(u).add(id);
            u.coins += Long.parseLong(task[2]) * (id > VIP ? 2 : 1);
        }
        return Reply.map("coin", String.valueOf(u.coins));
    }
}
