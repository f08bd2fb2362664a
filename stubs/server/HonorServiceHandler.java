// Stand-in for the app's REST backend: com.galmeto.base.service.HonorService (glories: medals, type 1, and
// entrance effects, type 2; one is earned once the user's shell income reaches its limit, and one of each type
// can be worn). Status: 0 not earned, 1 in use, 2 earned.
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HonorServiceHandler implements Handler {

    /** id, type, name, shell income needed (0: everyone has it), how it is got. */
    static final String[][] GLORIES = {
            {"1", "1", "新人勋章", "0", "注册即可获得"},
            {"2", "1", "人气勋章", "1000", "累计收入1000贝壳"},
            {"3", "1", "明星勋章", "10000", "累计收入10000贝壳"},
            {"4", "2", "闪亮登场", "0", "注册即可获得"},
            {"5", "2", "王者降临", "5000", "累计收入5000贝壳"}};

    @Override
    public void register(Routes routes) {
        routes.on("Q100/myGlory", this::myGlory)
                .on("Q100/useGlory", this::useGlory);
    }

    private static String inUse(User u, String type) {
        return (String) u.extra.get("gloryInUse" + type);
    }

    private static boolean earned(User u, String[] g) {
        return u.shells >= Long.parseLong(g[3]);
    }

    /** HonorModel list of one type. */
    private Object myGlory(Req req) {
        User u = req.user();
        String type = req.need("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] g : GLORIES) {
            if (!g[1].equals(type)) continue;
            long need = Long.parseLong(g[3]);
            String status = !earned(u, g) ? "0" : g[0].equals(inUse(u, type)) ? "1" : "2";
            String img = req.url("files/glory-" + g[0] + ".png");
            if (req.state().file("glory-" + g[0] + ".png") == null) {
                req.state().putFile("glory-" + g[0] + ".png", "image/png", Images.png(120, 48, g[2]));
            }
            list.add(Reply.map("glory_id", g[0], "glory_name", g[2], "type", type, "status", status, "img", img,
                    "sub_img", img, "svga", "", "svga_pre", "", "desc", g[4], "time_limit", "",
                    "shell_limit", need == 0 ? "" : String.valueOf(need),
                    "progress", need == 0 ? "" : Math.min(100, u.shells * 100 / need) + "%"));
        }
        return list;
    }

    /** Wears (status 2) or takes off (status 1) a glory. */
    private Object useGlory(Req req) {
        User u = req.user();
        String type = req.need("type");
        String id = req.need("glory_id");
        String[] glory = null;
        for (String[] g : GLORIES) if (g[0].equals(id) && g[1].equals(type)) glory = g;
        if (glory == null) throw new Fail(Fail.NOT_FOUND, "没有这个荣耀");
        if (!earned(u, glory)) throw new Fail(Fail.DENIED, "还未获得该荣耀");
        if ("1".equals(req.param("status"))) {
            u.extra.remove("gloryInUse" + type);
        } else {
            u.extra.put("gloryInUse" + type, id);
        }
        return Reply.map();
    }
}
