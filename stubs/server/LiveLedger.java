// Stand-in for the app's REST backend: what an anchor earns while live. Gifts raise the receiver's shells (the
// gift handlers do that); a live's gain is the rise of the anchor's shells since it started, and each day adds
// up its lives' gains and lengths.
package server;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveLedger {

    /** One anchor's current or last live. */
    public static final class Session {
        public final long shellsAtStart;

        Session(long shellsAtStart) {
            this.shellsAtStart = shellsAtStart;
        }
    }

    /** One anchor's totals of one day. */
    public static final class Day {
        public volatile long gain;
        public volatile long liveSeconds;
    }

    private final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Day> days = new ConcurrentHashMap<>();

    public void start(User anchor) {
        sessions.put(anchor.uid, new Session(anchor.shells));
    }

    /** Shells the anchor got since its live started. */
    public long gain(User anchor) {
        Session s = sessions.get(anchor.uid);
        return s == null ? 0 : Math.max(0, anchor.shells - s.shellsAtStart);
    }

    public Day today(int anchorUid) {
        return days.computeIfAbsent(anchorUid + "@" + LocalDate.now(), k -> new Day());
    }

    /** Ends the live: its gain and length go to today's totals; gives today's totals. */
    public synchronized Day end(User anchor, long seconds) {
        Day d = today(anchor.uid);
        d.gain += gain(anchor);
        d.liveSeconds += seconds;
        sessions.remove(anchor.uid);
        return d;
    }
}
