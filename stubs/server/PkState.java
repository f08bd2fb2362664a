// Stand-in for the app's REST backend: PK battles between two living anchors (invitations, running battles,
// scores from gifts, records).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PkState {

    /** Length of a PK, seconds. */
    public static final int PK_SECONDS = 300;

    public static final class Battle {
        public final int left;
        public final int right;
        /** End of the PK, epoch seconds. */
        public final long endAt;
        public final Map<Integer, Long> score = new ConcurrentHashMap<>();
        /** anchor uid -> (sender uid -> shells). */
        public final Map<Integer, Map<Integer, Long>> contributions = new ConcurrentHashMap<>();
        public volatile boolean mixed;

        Battle(int left, int right, long endAt) {
            this.left = left;
            this.right = right;
            this.endAt = endAt;
            score.put(left, 0L);
            score.put(right, 0L);
            contributions.put(left, new ConcurrentHashMap<>());
            contributions.put(right, new ConcurrentHashMap<>());
        }

        public int other(int uid) {
            return uid == left ? right : left;
        }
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

    public synchronized Battle begin(int left, int right) {
        Battle b = new Battle(left, right, System.currentTimeMillis() / 1000L + PK_SECONDS);
        battles.put(left, b);
        battles.put(right, b);
        last.put(left, b);
        last.put(right, b);
        pending.remove(left);
        pending.remove(right);
        return b;
    }

    /** Ends the battle: the side with more shells wins (none on a tie); both sides get a record. */
    public synchronized void end(Battle b) {
        if (battles.get(b.left) != b) return;
        battles.remove(b.left);
        battles.remove(b.right);
        long l = b.score.get(b.left);
        long r = b.score.get(b.right);
        records.add(new Record(b.left, b.right, l > r, l));
        records.add(new Record(b.right, b.left, r > l, r));
    }

    public List<Record> records(int uid) {
        List<Record> mine = new ArrayList<>();
        synchronized (records) {
            for (Record r : records) if (r.uid == uid) mine.add(r);
        }
        Collections.reverse(mine);
        return mine;
    }

    /** Shells given to an anchor in a running PK raise that side's score. */
    public synchronized void addScore(int anchorUid, int senderUid, long shells) {
        Battle b = battles.get(anchorUid);
        if (b == null || System.currentTimeMillis() / 1000L > b.endAt) return;
        b.score.merge(anchorUid, shells, Long::sum);
        b.contributions.get(anchorUid).merge(senderUid, shells, Long::sum);
    }
}
