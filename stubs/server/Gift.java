// Stand-in for the app's REST backend: one gift of the catalogue in the in-memory state.
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Gift {

    public final int id;
    public final String name;
    /** Coins per gift. */
    public final long price;
    public volatile String icon = "";
    /** Anything else a handler keeps per gift (type, animation, ...). */
    public final Map<String, Object> extra = new ConcurrentHashMap<>();

    Gift(int id, String name, long price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }
}
