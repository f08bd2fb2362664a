/*
 * Runs the app once from its launcher and plays the steps that readSteps returns, printing the
 * screen and saving a picture after the start and after each step. Server state is seeded from the
 * user and live system properties before launch, so the app finds the account or room on its first
 * requests. A failing step is recorded and the run goes on, so later screens are still produced;
 * at the end, step failures and AppDriver's own failures together fail the test.
 */
package com.calrovel.live;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: runs the manifest's Application and LAUNCHER activity under Robolectric against the
 * server stand-in and plays a steps file (-Dsteps=path, default the resource steps/start.txt), one step a line:
 * {@code click <id-name|text>[@n]}, {@code type <id-name> <text>} ("${sms}" is the last SMS code the server
 * sent), {@code back}, {@code wait <ms>}; "#" starts a comment. After the start and after each step it prints
 * the visible texts of the top screen (the top activity and its dialogs) and saves target/screens/step-N.png.
 * -Duser=phone:password[:nickname] registers an account on the server first; -Dlive=nickname:title[:viewer,...]
 * opens that anchor's room on the server, as if the anchor broadcast from another phone, with those viewers in it.
 * Run: {@code mvn -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=path/to/steps.txt}
 */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartProgram {

    @Test
    public void run() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        // Old step pictures are deleted so a shorter run does not leave pictures from a longer
        // earlier one.
        File[] old = screens.listFiles((dir, name) -> name.startsWith("step-") && name.endsWith(".png"));
        if (old != null) for (File f : old) f.delete();

        String user = System.getProperty("user");
        if (user != null && !user.isEmpty()) {
            // A limit of 3 keeps any further colons inside the nickname; a missing password
            // becomes "" and a missing nickname becomes null, so "13600001234:pw" gives a phone
            // and a password only.
            String[] u = user.split(":", 3);
            server.User made = server.StubServer.state().addUser(u[0], u.length > 1 ? u[1] : "", u.length > 2 ? u[2] : null);
            System.out.println("[server] account " + made.uid + " phone " + made.cellphone);
        }
        String live = System.getProperty("live");
        if (live != null && !live.isEmpty()) {
            // With the same limit, "Ann:Hits:Bo,Cy" gives anchor Ann, title Hits, and viewers Bo
            // and Cy, each made a new user and added to the room.
            String[] a = live.split(":", 3);
            server.User anchor = server.StubServer.state().addUser(null, null, a[0]);
            server.Room room = server.StubServer.state().openRoom(anchor, a.length > 1 ? a[1] : "");
            System.out.println("[server] " + anchor.nickname + " (" + anchor.uid + ") is live in room " + room.id);
            for (String name : a.length > 2 ? a[2].split(",") : new String[0]) {
                server.User viewer = server.StubServer.state().addUser(null, null, name);
                room.viewers.add(viewer.uid);
                System.out.println("[server] " + viewer.nickname + " (" + viewer.uid + ") watches room " + room.id);
            }
        }
        AppDriver driver = AppDriver.launch();
        show(driver, 0, "start", screens);

        List<String> failures = new ArrayList<>();
        int n = 0;
        for (String raw : readSteps()) {
            String line = raw.trim();
            // Blank and "#" lines are skipped before n counts, so step-N numbers only real steps.
            if (line.isEmpty() || line.startsWith("#")) continue;
            n++;
            try {
                driver.step(line);
            } catch (Exception | AssertionError e) {
                failures.add("step " + n + " '" + line + "': " + e);
                System.out.println("[failure] step " + n + " '" + line + "': " + e);
            }
            // settle runs after every step, failed or not, before the screen is printed and saved.
            driver.settle();
            show(driver, n, line, screens);
        }
        failures.addAll(driver.failures());
        if (!failures.isEmpty()) throw new AssertionError("The run had failures:\n  " + String.join("\n  ", failures));
    }

    private static void show(AppDriver driver, int n, String label, File screens) {
        System.out.println();
        System.out.print("=== step " + n + ": " + label + " " + driver.describe());
        driver.savePng(new File(screens, "step-" + n + ".png"));
    }

    private static List<String> readSteps() throws Exception {
        String path = System.getProperty("steps");
        if (path != null && !path.isEmpty()) {
            // A path given with -Dsteps is read as UTF-8 lines.
            return Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        }
        try (InputStream in = StartProgram.class.getClassLoader().getResourceAsStream("steps/start.txt")) {
            // With no resource the list is empty, and only the start screen is shown.
            if (in == null) return new ArrayList<>();
            // \R splits on any line break, so files with Windows or Unix line endings read the
            // same.
            return Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R"));
        }
    }
}
