// Stand-in for the app's REST backend: one anchor's live room in the in-memory state.
package server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Room {

    /** The avRoomId (also the room number shown): the anchor's uid, as the app reads it. */
    public final int id;
    public final int anchorUid;
    /** The IM group of the room's chat: the anchor's app makes it under the room number. */
    public final String groupId;
    public volatile boolean living;
    public volatile String title = "";
    public volatile long startedAt;
    public volatile String cover = "";
    /** Empty for an open room. */
    public volatile String password = "";
    public final Set<Integer> viewers = ConcurrentHashMap.newKeySet();
    /** Anything else a handler keeps per room (PK partner, admires, ...). */
    public final Map<String, Object> extra = new ConcurrentHashMap<>();

    Room(int id, int anchorUid) {
        this.id = id;
        this.anchorUid = anchorUid;
        this.groupId = String.valueOf(id);
    }
}
