// Stand-in for the app's REST backend: PK battles between two living anchors (invitations, running battles,
// records). A side's score is what its room's senders gave during the PK: the rise of the room's "contrib" table
// (sender uid -> shells given, kept by the gift handlers) since the PK began. As the backend does through the IM
// server, the scores go out after each gift (normal_pkprocess) and the result at the end (normal_pkfinal), in
// custom group system notices.
package server;

import com.tencent.imsdk.TIMGroupManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PkState {

    /** Length of a PK, seconds. */
    public static final int PK_SECONDS = 300;
    /** Length of the punishment after a PK, seconds (ptime of normal_pkfinal). */
    public static final int PUNISH_SECONDS = 60;

    public static final class Battle {
        public final int left;
        public final int right;
        /** End of the PK, epoch seconds. */
        public final long endAt;
        /** anchor uid -> that room's contrib table when the PK began. */
        private final Map<Integer, Map<Integer, Long>> before = new ConcurrentHashMap<>();
        /** anchor uid -> shells per sender when the PK ended. */
        private final Map<Integer, Map<Integer, Long>> frozen = new ConcurrentHashMap<>();
        private final State state;
        public volatile boolean mixed;

        Battle(State state, int left, int right, long endAt) {
            this.state = state;
            this.left = left;
            this.right = right;
            this.endAt = endAt;
            before.put(left, new ConcurrentHashMap<>(contrib(state, left)));
            before.put(right, new ConcurrentHashMap<>(contrib(state, right)));
        }

        public int other(int uid) {
            return uid == left ? right : left;
        }

        /** Shells per sender given to that side during the PK. */
        public Map<Integer, Long> contributions(int uid) {
            Map<Integer, Long> done = frozen.get(uid);
            if (done != null) return done;
            Map<Integer, Long> given = new ConcurrentHashMap<>();
            Map<Integer, Long> start = before.get(uid);
            contrib(state, uid).forEach((sender, total) -> {
                long d = total - start.getOrDefault(sender, 0L);
                if (d > 0) given.put(sender, d);
            });
            return given;
        }

        public long score(int uid) {
            long sum = 0;
            for (long v : contributions(uid).values()) sum += v;
            return sum;
        }

        void freeze() {
            frozen.put(left, contributions(left));
            frozen.put(right, contributions(right));
        }
    }

    /** The contrib table of the anchor's room (empty without a room). */
    @SuppressWarnings("unchecked")
    public static Map<Integer, Long> contrib(State state, int anchorUid) {
        Room r = state.roomOf(anchorUid);
        if (r == null) return new ConcurrentHashMap<>();
        return (Map<Integer, Long>) r.extra.computeIfAbsent("contrib", k -> new ConcurrentHashMap<Integer, Long>());
    }

    /** One finished PK as one anchor saw it. */
    public static final class Record {
        public final int uid;
        public final int peer;
        public final boolean won;
        public final long shells;

        Record(int uid, int peer, boolean won, long shells) {
            this.uid = uid;
            this.peer = peer;
            this.won = won;
            this.shells = shells;
        }
    }

    /** inviter uid -> invited uid. */
    public final Map<Integer, Integer> pending = new ConcurrentHashMap<>();
    /** "inviter>invited" pairs the invited anchor refused for today. */
    public final Set<String> refusedToday = ConcurrentHashMap.newKeySet();
    /** Anchors that receive no PK requests today. */
    public final Set<Integer> closedToday = ConcurrentHashMap.newKeySet();
    private final Map<Integer, Battle> battles = new ConcurrentHashMap<>();
    /** The last battle of each anchor, running or ended (contribution lists stay readable). */
    private final Map<Integer, Battle> last = new ConcurrentHashMap<>();
    private final List<Record> records = Collections.synchronizedList(new ArrayList<>());

    public Battle battle(int uid) {
        return battles.get(uid);
    }

    public Battle lastBattle(int uid) {
        return last.get(uid);
    }

    public synchronized Battle begin(State state, int left, int right) {
        Battle b = new Battle(state, left, right, System.currentTimeMillis() / 1000L + PK_SECONDS);
        battles.put(left, b);
        battles.put(right, b);
        last.put(left, b);
        last.put(right, b);
        pending.remove(left);
        pending.remove(right);
        return b;
    }

    /**
     * Ends the battle: the side with more shells wins (none on a tie, suid ""); both sides get a record, and the
     * result goes out.
     */
    public synchronized void end(Battle b, String isAbnormal) {
        if (battles.get(b.left) != b) return;
        battles.remove(b.left);
        battles.remove(b.right);
        b.freeze();
        long l = b.score(b.left);
        long r = b.score(b.right);
        records.add(new Record(b.left, b.right, l > r, l));
        records.add(new Record(b.right, b.left, r > l, r));
        String winner = l == r ? "" : String.valueOf(l > r ? b.left : b.right);
        notice(b.state, "normal_pkfinal", Reply.map("message", "PK结束",
                "data", Reply.map("suid", winner, "is_abnormal", isAbnormal, "ptime", PUNISH_SECONDS)));
    }

    /** A gift reached the anchor's room: during its PK the scores go out, once from each side. */
    public static void gave(State state, int anchorUid) {
        Battle b = state.part(PkState.class).battle(anchorUid);
        if (b == null) return;
        for (int side : new int[] {b.left, b.right}) {
            notice(state, "normal_pkprocess", Reply.map("code", 200, "message", "",
                    "data", PKServiceHandler.current(state, b, side)));
        }
    }

    /**
     * A custom group system notice {"type", "msgBody"}, Base64 as the app reads it, to the IM big group that every
     * client joins from the tabs (the anchor's app quits a group for the PK); a PK panel takes its own host's side.
     */
    private static void notice(State state, String type, Map<String, Object> msgBody) {
        String json = StubServer.tree(Reply.map("type", type, "msgBody", msgBody)).toString();
        TIMGroupManager.getInstance().sendCustomNotification(state.part(LaunchServiceHandler.Config.class).imBigGroupId,
                Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
    }

    public List<Record> records(int uid) {
        List<Record> mine = new ArrayList<>();
        synchronized (records) {
            for (Record r : records) if (r.uid == uid) mine.add(r);
        }
        Collections.reverse(mine);
        return mine;
    }
}
