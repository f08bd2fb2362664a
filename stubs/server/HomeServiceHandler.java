// Stand-in for the app's REST backend: com.galmeto.base.service.HomeService (so far the version check that
// com.galmeto.update uses; the home lists' paths go here too).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HomeServiceHandler implements Handler {

    /** One published build of an app (app id as the app sends it, e.g. "2") for an OS. */
    public static final class Release {
        public final String app;
        public final String os;
        public final int code;
        public final String version;
        /** "1" forced, "2" optional. */
        public final String updateType;
        public final String notes;
        public final String publishTime;

        public Release(String app, String os, int code, String version, String updateType, String notes, String publishTime) {
            this.app = app;
            this.os = os;
            this.code = code;
            this.version = version;
            this.updateType = updateType;
            this.notes = notes;
            this.publishTime = publishTime;
        }
    }

    /** The published builds; starts with one Android build newer than the app's own 2.5.1 (251). */
    public static final class Releases {
        public final List<Release> list = new CopyOnWriteArrayList<>();

        public Releases() {
            list.add(new Release("2", "android", 252, "2.5.2", "2", "直播间更流畅，修复若干问题", "2026-12-01"));
        }

        /** The newest build for that app and OS, or null. */
        public Release latest(String app, String os) {
            Release best = null;
            for (Release r : list) {
                if (r.app.equals(app) && r.os.equalsIgnoreCase(os) && (best == null || r.code > best.code)) best = r;
            }
            return best;
        }
    }

    @Override
    public void register(Routes routes) {
        routes.on("live/version", this::version)
                .on("q100/announce", this::announce)
                .on("Q100/monthCardLunbo", req -> TabServiceHandler.banners(req, "home"))
                .on("q100/newSignLog", DailyAttendanceServiceHandler::signLog)
                .on("live/getAnchorNewStar", this::anchorNewStar);
    }

    /** The official announcements shown on the main tabs, newest last. */
    public static final class Announcements {
        public final List<String> list = new CopyOnWriteArrayList<>(java.util.Collections.singletonList(
                "欢迎来到直播间！请文明发言。"));
    }

    /** CommonListResult of the announcement texts. */
    private Object announce(Req req) {
        req.user();
        return new ArrayList<>(req.state().part(Announcements.class).list);
    }

    /** AnchorNewStarModel: the caller's new-star level. */
    private Object anchorNewStar(Req req) {
        return Reply.map("newStar", newStar(req.user()));
    }

    /** The new-star level (badge "1".."4", 0 none): 1 for an anchor whose account is younger than 30 days, else 0. */
    static int newStar(User u) {
        boolean young = System.currentTimeMillis() - u.createdAt < 30L * 24 * 3600 * 1000;
        return u.anchor && young ? 1 : 0;
    }

    /** UpDataModel of the newest build, its package served under files/. */
    private Object version(Req req) {
        Release r = req.state().part(Releases.class).latest(req.need("app"), req.need("os"));
        if (r == null) throw new Fail(Fail.NOT_FOUND, "该应用暂无版本");
        String name = "app-" + r.app + "-" + r.os + "-" + r.code + ".apk";
        if (req.state().file(name) == null) {
            req.state().putFile(name, "application/vnd.android.package-archive", packageOf(r));
        }
        return Reply.map("version", r.version, "update_type", r.updateType, "code", String.valueOf(r.code),
                "url", req.url("files/" + name), "destxt", r.notes, "publish_time", r.publishTime);
    }

    /** A zip (as an APK is) naming the build. */
    private static byte[] packageOf(Release r) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("app=" + r.app + "\nos=" + r.os + "\nversionCode=" + r.code + "\nversionName=" + r.version + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
