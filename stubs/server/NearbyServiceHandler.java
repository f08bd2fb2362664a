// Stand-in for the app's REST backend: com.galmeto.base.service.NearbyService (the living rooms near the
// caller). The caller's location is kept on his account, so the rooms he opens later show up near him.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class NearbyServiceHandler implements Handler {

    @Override
    public void register(Routes routes) {
        routes.on("live/getThreeRankAndNearList", this::nearList);
    }

    /** LiveModel list, nearest first, with the distance in km; rooms of unknown place come last. */
    private Object nearList(Req req) {
        State state = req.state();
        User me = req.user();
        double lng = coordinate(req.need("longitude"), 180);
        double lat = coordinate(req.need("latitude"), 90);
        me.extra.put("longitude", lng);
        me.extra.put("latitude", lat);
        List<Object[]> found = new ArrayList<>();
        for (Room r : state.livingRooms()) {
            if (r.anchorUid == me.uid) continue;
            Double[] at = placeOf(state, r);
            double km = at == null ? Double.MAX_VALUE : distanceKm(lat, lng, at[1], at[0]);
            found.add(new Object[]{r, km});
        }
        found.sort((a, b) -> Double.compare((Double) a[1], (Double) b[1]));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Object[] f : found) {
            Map<String, Object> m = TabServiceHandler.liveModel(req, (Room) f[0], me);
            double km = (Double) f[1];
            m.put("distance", km == Double.MAX_VALUE ? "" : String.format(Locale.US, "%.1f", km));
            data.add(m);
        }
        return Reply.ok(data);
    }

    private static double coordinate(String text, double bound) {
        try {
            double v = Double.parseDouble(text);
            if (Math.abs(v) <= bound) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail(Fail.BAD_REQUEST, "位置信息无效");
    }

    /** {longitude, latitude} of the room, else of its anchor; null when unknown. */
    private static Double[] placeOf(State state, Room r) {
        Object lng = r.extra.get("longitude");
        Object lat = r.extra.get("latitude");
        if (lng == null || lat == null) {
            User anchor = state.user(r.anchorUid);
            if (anchor == null) return null;
            lng = anchor.extra.get("longitude");
            lat = anchor.extra.get("latitude");
        }
        if (lng == null || lat == null) return null;
        try {
            return new Double[]{Double.parseDouble(lng.toString()), Double.parseDouble(lat.toString())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
