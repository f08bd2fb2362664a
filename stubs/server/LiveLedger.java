// Stand-in for the app's REST backend: what anchors earn while live (shells from gifts), per live, per day and
// per sender. The gift-sending handler reports each gift through addGift; a running PK counts it too.
package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveLedger {

    /** One anchor's current or last live. */
    public static final class Session {
        public final long startedAt = System.currentTimeMillis();
        public volatile long gain;
        public volatile int maxViewers;
    }

    /** One anchor's totals of one day. */
    public static final class Day {
        public volatile long gain;
        public volatile long liveSeconds;
        public final Map<Integer, Long> bySender = new ConcurrentHashMap<>();
    }

    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Day> days = new ConcurrentHashMap<>();

    public Session start(int anchorUid) {
        Session s = new Session();
        sessions.put(anchorUid, s);
        return s;
    }

    public Session session(int anchorUid) {
        return sessions.get(anchorUid);
    }

    public Day today(int anchorUid) {
        return days.computeIfAbsent(anchorUid + "@" + LocalDate.now(), k -> new Day());
    }

    /** A gift of {@code shells} from sender to a living anchor: live and day gains, and the PK score. */
    public synchronized void addGift(State state, int anchorUid, int senderUid, long shells) {
        Session s = sessions.get(anchorUid);
        if (s != null) s.gain += shells;
        Day d = today(anchorUid);
        d.gain += shells;
        d.bySender.merge(senderUid, shells, Long::sum);
        state.part(PkState.class).addScore(anchorUid, senderUid, shells);
    }
}
