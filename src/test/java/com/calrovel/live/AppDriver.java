package com.calrovel.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Plays the user on the running program under Robolectric: opens the manifest's LAUNCHER activity (the
 * Application is the manifest's, made by Robolectric), then clicks, types, presses back and lets time pass,
 * opening the activities the app starts (startActivity / ForResult, CLEAR_TASK, CLEAR_TOP), closing finished ones
 * (results delivered) and answering permission requests as allowed. Reads the top screen: the top activity's
 * window and its dialog / popup windows. Needs a test class with @RunWith(StubServerRunner.class),
 * @GraphicsMode(NATIVE) (for PNGs) and @LooperMode(PAUSED), e.g. {@code AppDriver d = AppDriver.launch();
 * d.waitFor(3000); d.click("btnConfirm"); assertTrue(d.texts().contains(...));}
 */
@SuppressWarnings("deprecation") // onBackPressed and callOnActivityResult are what the app (API 29 era) and Robolectric offer
public final class AppDriver {

    /** One activity of the emulated task. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;
        final Activity caller;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, int requestCode, Activity caller) {
            this.controller = controller;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** The driver of the running test, closed after it (StubServerRunner). */
    private static AppDriver current;

    private final List<Screen> stack = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private final Set<Object> answeredPermissions = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Application app;
    private int toastsSeen;
    private int requestsSeen;

    private AppDriver(Application app) {
        this.app = app;
    }

    /** Starts the manifest's LAUNCHER activity (the Application is already made by Robolectric) and settles. */
    public static AppDriver launch() throws Exception {
        AppDriver d = new AppDriver(RuntimeEnvironment.getApplication());
        current = d;
        awaitAppSetup();
        // A frame comes only when the clock moves (waitFor moves it), as on a device, not at once after the last one.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The app's sounds (res/raw) last a second, as on a device; Robolectric's MediaPlayer.create gives null for a sound it knows no length of.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // At the end of a looping sound Robolectric starts it over, which schedules its next end, and then its
            // handler schedules that end once more: the ends double with each loop and keep the main looper busy
            // (the game's background music). The first of the two is dropped.
            info.scheduleEventAtOffset(1000, (player, shadow) -> {
                if (player.isLooping()) shadow.getHandler().removeMessages(ShadowMediaPlayer.MEDIA_EVENT);
            });
            return info;
        });
        Intent launch = d.launcherIntent();
        System.out.println("[start] " + d.app.getClass().getName() + ", " + launch.getComponent().getClassName()
                + ", host config " + System.getProperty("live.hostConfig"));
        d.open(launch, -1);
        d.settle();
        return d;
    }

    /**
     * After a test: finishes its screens, top first, as the system ends a task, so that answers still on their way
     * find no window of it in the next test of the class (Robolectric keeps one main looper for them all).
     */
    public static void closeAll() {
        AppDriver d = current;
        current = null;
        if (d == null) return;
        for (int i = d.stack.size() - 1; i >= 0; i--) d.stack.get(i).activity().finish();
        d.settle();
    }

    /**
     * The Application initialises (the saved login first, HTTP last) on a background thread; a device takes longer
     * than that to show the launcher.
     */
    private static void awaitAppSetup() {
        try {
            java.lang.reflect.Field config = com.quararen.renovace2.Renovace.class.getDeclaredField("defaultConfig");
            config.setAccessible(true);
            for (long end = System.currentTimeMillis() + 10000; config.get(null) == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static final String TABS = "com.calrovel.live.external.tab.menu.TabMenuActivity";

    /**
     * Saves a login and the user info for the user and marks the terms read, as after an earlier run (the tabs
     * save the user info); the start reads them back. The auto-login keeps no uid in the login model: the app reads
     * it from the user info then.
     */
    public static void saveLogin(server.User user) {
        awaitAppSetup(); // else the Application's own read of the saved login may land after this one
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("cleannet", Context.MODE_PRIVATE).edit().putBoolean("cleannetread", true).commit();
        com.galmeto.base.bean.user.LoginModel saved = new com.galmeto.base.bean.user.LoginModel();
        saved.setUid(user.uidString());
        saved.setToken(user.token);
        saved.setNickname(user.nickname);
        com.galmeto.base.helper.UserInfoManager.INSTANCE.updateLoginModel(saved);
        com.galmeto.base.bean.user.UserInfoModel info = new com.galmeto.base.bean.user.UserInfoModel();
        info.setUid(user.uid);
        info.setNickname(user.nickname);
        com.galmeto.base.helper.UserInfoManager.INSTANCE.updateUserInfo(info);
        com.galmeto.base.helper.UserInfoManager.INSTANCE.init();
    }

    /** Starts the program with a saved login for the user, skips the boot image and waits for the main tabs; closes the update dialog. */
    public static AppDriver launchLoggedIn(server.User user) throws Exception {
        // Answers to an earlier test's last requests land now, not over this login (they set the user info).
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException | AssertionError ignored) {
                // that test's screens are gone
            }
        }
        saveLogin(user);
        AppDriver d = launch();
        // The boot image counts down 60 s; a user taps 跳过.
        if (d.waitUntil(10000, () -> d.shows("iv_skip_imgs"))) d.click("iv_skip_imgs");
        if (!d.waitUntil(20000, () -> d.activity().getClass().getName().equals(TABS))) throw new AssertionError(d.describe());
        if (d.waitUntil(3000, () -> d.shows("btnUpdate2"))) d.click("btnCancel");
        return d;
    }

    /** Posts a form to the server stand-in as another phone does; the answer's data (its code must be 200). */
    public static com.google.gson.JsonElement data(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.StubServer.start() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(
                    new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) throw new AssertionError(path + ": " + answer);
            return answer.get("data");
        }
    }

    /** A new account on the server stand-in, logged in there. */
    public static server.User newUser(String name) {
        server.State state = server.StubServer.state();
        String phone;
        do phone = "1390000" + (1000 + state.randomInt(9000)); while (state.userByPhone(phone) != null);
        server.User user = state.addUser(phone, "secret1", name);
        state.login(user);
        return user;
    }

    // ---- steps

    /** Performs one steps-file line: click, type, back or wait. */
    public void step(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        switch (p[0]) {
            case "click":
                click(p.length > 2 ? p[1] + " " + p[2] : arg(p, 1));
                break;
            case "type":
                type(arg(p, 1), p.length > 2 ? p[2] : "");
                break;
            case "back":
                back();
                break;
            case "wait":
                waitFor(Long.parseLong(arg(p, 1)));
                break;
            default:
                throw new AssertionError("unknown step: " + line);
        }
    }

    /** Whether a view of that id name is visible on the top screen. */
    public boolean shows(String idName) {
        List<View> found = new ArrayList<>();
        for (View w : windows()) collect(w, idName, false, found);
        return !found.isEmpty();
    }

    /** Lets time pass (as waitFor) until the condition holds, at most {@code ms}; whether it came to hold. */
    public boolean waitUntil(long ms, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) return false;
            waitFor(50);
        }
        return true;
    }

    /** Clicks the view of that id name (or text), "name@n" for the n-th; then settles. */
    public void click(String spec) {
        View v = find(spec);
        View target = v;
        while (target != null && !target.hasOnClickListeners() && !target.isClickable()
                && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (target != null && target.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int pos = list.getPositionForView(target);
            list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
        } else {
            (target == null ? v : target).performClick();
        }
        settle();
    }

    /** Types into the text field of that id name ("${sms}": the last SMS code the server sent); then settles. */
    public void type(String spec, String text) {
        View v = find(spec);
        if (!(v instanceof TextView)) throw new AssertionError(spec + " is no text field");
        if (text.contains("${sms}")) {
            server.State.Sms sms = server.StubServer.state().lastSms(null);
            text = text.replace("${sms}", sms == null ? "" : sms.code);
        }
        v.requestFocus();
        ((TextView) v).setText(text);
        settle();
    }

    private static String arg(String[] p, int i) {
        if (p.length <= i) throw new AssertionError("missing argument in: " + String.join(" ", p));
        return p[i];
    }

    /** The view whose id name (or, failing that, text) is {@code spec}, "name@n" for the n-th (from 0), topmost window first. */
    private View find(String spec) {
        int at = spec.lastIndexOf('@');
        int index = 0;
        String name = spec;
        if (at > 0 && spec.substring(at + 1).matches("\\d+")) {
            index = Integer.parseInt(spec.substring(at + 1));
            name = spec.substring(0, at);
        }
        List<View> windows = windows();
        for (boolean byText : new boolean[] {false, true}) {
            List<View> found = new ArrayList<>();
            for (int w = windows.size() - 1; w >= 0; w--) collect(windows.get(w), name, byText, found);
            if (found.size() > index) return found.get(index);
        }
        throw new AssertionError("no visible view '" + spec + "' on " + top().activity().getClass().getSimpleName());
    }

    private void collect(View v, String name, boolean byText, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (byText ? v instanceof TextView && name.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                : name.equals(idName(v))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), name, byText, found);
        }
    }

    /** Presses back on the top window (a dialog's, else the activity's); then settles. */
    public void back() {
        top();
        List<View> windows = windows();
        View topWindow = windows.get(windows.size() - 1);
        if (topWindow != top().activity().getWindow().getDecorView()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == topWindow) {
                    d.onBackPressed();
                    return;
                }
            }
            topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            topWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        top().activity().onBackPressed();
        settle();
    }

    // ---- time and activities

    /** Runs what the main looper has now, and opens / closes activities, until nothing changes. */
    public void settle() {
        for (int i = 0; i < 20; i++) {
            idle(Duration.ZERO);
            if (!syncActivities()) return;
        }
    }

    /** Lets {@code ms} of real time pass, the clock of the main looper following it, so server answers arrive. */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            idle(Duration.ofMillis(now - last));
            last = now;
            syncActivities();
            if (now >= end) break;
            Thread.sleep(Math.min(20, end - now));
        }
        settle();
    }

    /** The user leaves the app (home button): the top activity pauses, stops and saves its state. */
    public void toBackground() {
        Screen s = top();
        s.controller.pause().stop().saveInstanceState(new android.os.Bundle());
        s.stopped = true;
        settle();
    }

    /** The user comes back to the app: the top activity restarts and resumes. */
    public void toForeground() {
        Screen s = top();
        s.stopped = false;
        s.controller.restart().resume();
        settle();
    }

    private void idle(Duration time) {
        try {
            if (time.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(time);
            }
        } catch (RuntimeException | AssertionError e) {
            fail("main looper", e);
        }
    }

    /** Opens the activities the app started and closes the finished ones; true if any did. */
    private boolean syncActivities() {
        boolean changed = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            open(next.intent, next.requestCode);
            changed = true;
        }
        if (!stack.isEmpty() && allowPermissions(top().activity())) changed = true;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity().isFinishing() && !s.activity().isDestroyed()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            try {
                if (!s.activity().isDestroyed()) {
                    if (!s.stopped) s.controller.pause().stop();
                    s.controller.destroy();
                }
                if (s.requestCode >= 0 && s.caller != null && !s.caller.isFinishing()) {
                    ShadowActivity finished = shadowOf(s.activity());
                    shadowOf(s.caller).callOnActivityResult(s.requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty() && top().stopped) {
                    top().stopped = false;
                    top().controller.restart().resume();
                }
            } catch (RuntimeException | AssertionError e) {
                fail("closing " + s.activity().getClass().getSimpleName(), e);
            }
        }
        return changed;
    }

    /** Answers the activity's last permission request as a user tapping "Allow" would; true if there was one. */
    private boolean allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answeredPermissions.add(request)) return false;
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(asked);
        System.out.println("[permissions allowed] " + String.join(" ", asked));
        try {
            activity.onRequestPermissionsResult(request.requestCode, asked, results);
        } catch (RuntimeException | AssertionError e) {
            fail("permission result", e);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type = activityClass(intent);
        if (type == null) {
            // Permission requests are answered by allowPermissions.
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                System.out.println("[outside the app] " + intent);
            }
            return;
        }
        Screen caller = stack.isEmpty() ? null : top();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.activity().finish();
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int last = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).activity().getClass() == type) last = i;
            if (last >= 0) for (int i = last; i < stack.size(); i++) stack.get(i).activity().finish();
        }
        Screen opened = null;
        try {
            if (caller != null && !caller.stopped) {
                caller.controller.pause().stop();
                caller.stopped = true;
            }
            opened = new Screen(Robolectric.buildActivity(type, intent), requestCode, caller == null ? null : caller.activity());
            stack.add(opened);
            opened.controller.setup();
            // One frame: the first traversal lays out the window before anything measures it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        } catch (RuntimeException | AssertionError e) {
            fail("opening " + type.getSimpleName(), e);
            // A screen that broke while opening is dropped; the one below comes back.
            stack.remove(opened);
            if (caller != null && caller.stopped && !caller.activity().isFinishing()) {
                try {
                    caller.stopped = false;
                    caller.controller.restart().resume();
                } catch (RuntimeException | AssertionError again) {
                    fail("resuming " + caller.activity().getClass().getSimpleName(), again);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) name = info.activityInfo.name;
        }
        if (name == null) return null;
        try {
            Class<?> c = Class.forName(name, true, app.getClassLoader());
            return Activity.class.isAssignableFrom(c) ? (Class<? extends Activity>) c : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The activity on top. */
    public Activity activity() {
        return top().activity();
    }

    /** What went wrong so far (exceptions on the main looper, in lifecycles, while drawing). */
    public List<String> failures() {
        return new ArrayList<>(failures);
    }

    private Screen top() {
        if (stack.isEmpty()) throw new AssertionError("no activity is open");
        return stack.get(stack.size() - 1);
    }

    /** The LAUNCHER activity: from the PackageManager, else read off the manifest. */
    private Intent launcherIntent() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (!found.isEmpty()) {
            return main.setClassName(app, found.get(0).activityInfo.name).setPackage(null);
        }
        Element manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        String pkg = manifest.getAttribute("package");
        NodeList activities = manifest.getElementsByTagName("activity");
        for (int i = 0; i < activities.getLength(); i++) {
            Element a = (Element) activities.item(i);
            String xml = nodeText(a);
            if (xml.contains("android.intent.action.MAIN") && xml.contains("android.intent.category.LAUNCHER")) {
                String name = a.getAttribute("android:name");
                return main.setClassName(app, name.startsWith(".") ? pkg + name : name).setPackage(null);
            }
        }
        throw new AssertionError("the manifest names no LAUNCHER activity");
    }

    private static String nodeText(Element e) {
        StringBuilder sb = new StringBuilder();
        NodeList all = e.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) sb.append(((Element) all.item(i)).getAttribute("android:name")).append(' ');
        return sb.toString();
    }

    // ---- what the screen shows

    /** The top activity's window, then the windows above it (dialogs, popups) that belong to it, bottom first. */
    public List<View> windows() {
        if (stack.isEmpty()) return new ArrayList<>();
        Activity top = top().activity();
        View decor = top.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (View root : rootViews()) {
            if (root == decor || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) continue;
            Activity owner = activityOf(root.getContext());
            if (owner == top && !isActivityDecor(root)) windows.add(root);
        }
        return windows;
    }

    private boolean isActivityDecor(View root) {
        for (Screen s : stack) {
            if (s.activity().getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    /** The root views of all windows, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            try {
                Method m = global.getDeclaredMethod("getWindowViews");
                m.setAccessible(true);
                return new ArrayList<>((List<View>) m.invoke(instance));
            } catch (NoSuchMethodException e) {
                Field f = global.getDeclaredField("mViews");
                f.setAccessible(true);
                return new ArrayList<>((List<View>) f.get(instance));
            }
        } catch (ReflectiveOperationException e) {
            List<View> views = new ArrayList<>();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null) views.add(d.getWindow().getDecorView());
            }
            return views;
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0) return null; // no resource id
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The visible texts of the top screen (activity, then its dialogs), one a line, with the toasts and server requests since last time. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) return "-> no activity open\n";
        Activity top = top().activity();
        out.append("-> ").append(top.getClass().getName()).append('\n');
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            if (w > 0) out.append("  --- window ").append(windowName(top, windows.get(w))).append('\n');
            List<String> clickable = new ArrayList<>();
            texts(windows.get(w), out, clickable);
            if (!clickable.isEmpty()) out.append("  clickable: ").append(String.join(" ", clickable)).append('\n');
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            StringBuilder texts = new StringBuilder();
            if (t.getView() != null) {
                texts(t.getView(), texts, new ArrayList<>());
            } else if (toastsSeen == toasts.size() - 1) {
                texts.append("  ").append(ShadowToast.getTextOfLatestToast()).append('\n');
            }
            out.append(texts.toString().replace("  ", "  toast: "));
        }
        List<String> requests = server.StubServer.requests();
        if (requests.size() > requestsSeen) {
            out.append("  server: ").append(String.join(", ", requests.subList(requestsSeen, requests.size()))).append('\n');
            requestsSeen = requests.size();
        }
        return out.toString();
    }

    /** The visible texts of the top screen's windows (for assertions). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View w : windows()) {
            StringBuilder out = new StringBuilder();
            texts(w, out, new ArrayList<>());
            for (String line : out.toString().split("\n")) {
                if (!line.isEmpty()) texts.add(line.trim().replaceAll("\\s+#\\S+$", ""));
            }
        }
        return texts;
    }

    /** The DialogFragment or Dialog class showing a window, else "popup". */
    private static String windowName(Activity top, View root) {
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.getWindow() != null && d.getWindow().getDecorView() == root) {
                        return "dialog " + f.getClass().getName();
                    }
                }
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == root) return "dialog " + d.getClass().getName();
        }
        return "popup";
    }

    private void texts(View v, StringBuilder out, List<String> clickable) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String where = id == null ? "" : "   #" + id;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText() == null ? "" : tv.getText().toString().trim();
            if (text.isEmpty() && v instanceof EditText && tv.getHint() != null) text = "(hint) " + tv.getHint();
            if (!text.isEmpty()) out.append("  ").append(text.replaceAll("\\s*\\R\\s*", " / ")).append(where).append('\n');
            else if (id != null && (v.isClickable() || v instanceof EditText)) clickable.add(id);
        } else if (v instanceof WebView) {
            out.append("  [web page ").append(((WebView) v).getUrl()).append("]").append(where).append('\n');
        } else if (id != null && (v.isClickable() || v.hasOnClickListeners())) {
            clickable.add(id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out, clickable);
        }
    }

    /** Draws the activity window, then each dialog/popup window where its gravity puts it, dimmed behind if asked. */
    public void savePng(File file) {
        List<View> windows = windows();
        if (windows.isEmpty()) return;
        try {
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            View decor = windows.get(0);
            int w = decor.getWidth() > 0 ? decor.getWidth() : dm.widthPixels;
            int h = decor.getHeight() > 0 ? decor.getHeight() : dm.heightPixels;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View root : windows) {
                if (root.getWidth() == 0 || root.getHeight() == 0) {
                    root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                    root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
                }
                Rect at = new Rect(0, 0, root.getWidth(), root.getHeight());
                if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                    }
                    int gravity = lp.gravity == 0 ? Gravity.CENTER : lp.gravity;
                    Gravity.apply(gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
                }
                int save = canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restoreToCount(save);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [screen saved: " + file.getPath() + "]");
        } catch (Exception | AssertionError e) {
            fail("drawing " + file.getName(), e);
        }
    }

    /** Records and prints a failure; the same one again is neither recorded nor printed. */
    private void fail(String where, Throwable e) {
        if (failures.contains(where + ": " + e)) return;
        failures.add(where + ": " + e);
        System.out.println("[failure] " + where + ": " + e);
        e.printStackTrace(System.out);
    }
}
