/*
 * Drives GameActivity under Robolectric from a script of bridge calls and lifecycle commands. run
 * wraps System.out and the Robolectric log stream so that log lines echoing a just-printed line
 * are dropped. It then starts the activity and, for each script line, calls step followed by
 * settle. settle moves both clocks forward, waits for the GL thread and reports toasts and windows
 * not seen before. mToastsSeen and mWindowsSeen carry across steps so each is reported once. A
 * failing step is printed and the script goes on.
 */
package com.telviro.js.example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telviro.js.BCoreForJs;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric is the Android host. Starts GameActivity, then carries out the bridge
 * calls of the script named by -Dscript (one a line, # starts a comment) and prints each call with
 * its return, every script handed to evalString, every toast and dialog, and the log lines.
 * <pre>mvn -B -q test -Dtest=BridgeLauncher -Dscript=examples/session.txt</pre>
 * Not named *Test, so the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeLauncher {

    /** Time given to each step, on the real clock and on the looper clock alike. */
    private static final long SETTLE_MS = 400;
    /**
     * Slice used by settle: SETTLE_MS of 400 gives twenty sleep-and-idle rounds.
     */
    private static final long STEP_MS = 20;

    /**
     * Log lines with these tags are never echoed.
     */
    private static final List<String> QUIET_TAGS = Arrays.asList(Cocos2dxJavascriptJavaBridge.TAG,
            "LifecycleMonitor", "WindowOnBackDispatcher");

    private ActivityController<GameActivity> mController;
    private int mToastsSeen;
    /**
     * Identity-based, so windows are compared by reference and not by equals.
     */
    private final Set<View> mWindowsSeen = Collections.newSetFromMap(new IdentityHashMap<View, Boolean>());

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "examples/session.txt");
        // Every log line is printed as it is written, but for the host's lifecycle and window
        // chatter, evalString's (it prints its own line) and a stand-in's line it has just
        // printed itself.
        final PrintStream console = System.out;
        // One-element array so the anonymous stream below can write it; holds the last line
        // printed through System.out.
        final String[] printed = {null};
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                printed[0] = line;
                super.println(line);
            }
        });
        ShadowLog.stream = new PrintStream(console, true) {
            @Override
            public void println(String line) {
                int colon = line.indexOf(": ");
                // A line such as "D/Bridge: hello" gives the tag "Bridge" and the message "hello".
                // With no ": " in the line, colon is -1, the tag is empty, and the compared text
                // is the line from its second character on.
                String tag = colon < 0 ? "" : line.substring(line.indexOf('/') + 1, colon);
                if (!QUIET_TAGS.contains(tag) && !line.substring(colon + 2).equals(printed[0])) {
                    console.println("log " + line);
                }
            }
        };
        // Read before the activity starts, so a missing script fails before anything runs.
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);

        System.out.println("> start GameActivity");
        mController = Robolectric.buildActivity(GameActivity.class).setup();
        // The main window is recorded here so that settle never reports it as a dialog.
        mWindowsSeen.add(mController.get().getWindow().getDecorView());
        settle(SETTLE_MS);
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Throwable is caught so that errors, bad numbers and missing words end only this
            // step; settle still runs afterwards.
            try {
                step(line);
            } catch (Throwable e) {
                System.out.println("failed: " + e);
            }
            settle(SETTLE_MS);
        }
        System.out.println("> end of " + script);
    }

    private void step(String line) throws InterruptedException {
        // At most four parts, so the JSON may hold spaces: in "invoke m f {"a": 1}" json is {"a":
        // 1}. With three words or fewer, json is null.
        String[] w = line.split("\\s+", 4);
        String json = w.length > 3 ? w[3] : null;
        switch (w[0]) {
            case "registerJsListener":
                BCoreForJs.registerJsListener(Integer.parseInt(w[1]));
                break;
            case "invoke":
                BCoreForJs.invoke(w[1], w[2], json);
                break;
            case "invokeString":
                answer(BCoreForJs.invokeString(w[1], w[2], json));
                break;
            case "invokeInt":
                answer(BCoreForJs.invokeInt(w[1], w[2], json));
                break;
            case "invokeFloat":
                answer(BCoreForJs.invokeFloat(w[1], w[2], json));
                break;
            case "invokeBool":
                answer(BCoreForJs.invokeBool(w[1], w[2], json));
                break;
            case "openLog":
                BCoreForJs.openLog(Boolean.parseBoolean(w[1]));
                break;
            case "forbidModule":
                BCoreForJs.forbidModule(w[1]);
                break;
            case "pause":
                mController.pause();
                break;
            case "resume":
                mController.resume();
                break;
            case "stop":
                mController.stop();
                break;
            case "start":
                // after onStop Android starts an activity again through onRestart
                mController.restart();
                break;
            case "destroy":
                mController.destroy();
                break;
            case "press":
                // Takes the rest of the line, so labels with spaces work.
                press(line.substring("press".length()).trim());
                break;
            case "wait":
                // For example, "wait 50" runs three 20 ms rounds in settle, since the time is
                // rounded up to a multiple of STEP_MS.
                settle(Long.parseLong(w[1]));
                break;
            default:
                System.out.println("unknown command: " + w[0]);
        }
    }

    private static void answer(Object value) {
        System.out.println("returned: " + value);
    }

    /** Clicks the shown button with this text, in the newest window that has one. */
    private void press(String text) {
        // Reversed so that windows added later are searched first; the first match ends the
        // search.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(roots);
        for (View root : roots) {
            View button = find(root, text);
            if (button != null) {
                button.performClick();
                return;
            }
        }
        System.out.println("no button \"" + text + "\" is showing");
    }

    private static View find(View view, String text) {
        // isShown also checks the ancestors, so any hidden subtree is skipped whole.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must be equal; a label that only starts with the wanted text does not
        // match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets ms pass on both clocks (the main looper's clock only moves when told), runs what the
     * main looper and the GL thread have due, then prints the new toasts and windows.
     */
    private void settle(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += STEP_MS) {
            Thread.sleep(STEP_MS);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(STEP_MS));
        }
        // A no-op posted to the GL thread; when it runs, work queued there before it has had its
        // turn.
        final CountDownLatch gl = new CountDownLatch(1);
        mController.get().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                gl.countDown();
            }
        });
        // Waits at most two seconds and ignores the result, so a busy GL thread delays each settle
        // by at most that much.
        gl.await(2, TimeUnit.SECONDS);

        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; mToastsSeen < toasts.size(); mToastsSeen++) {
            Object shadow = Shadow.extract(toasts.get(mToastsSeen));
            // The toast text is read from the shadow's "text" field by reflection.
            System.out.println("toast: " + ReflectionHelpers.getField(shadow, "text"));
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Only windows present at this moment are checked, so one that opens and closes
            // between two settles is never reported.
            if (mWindowsSeen.add(root)) {
                StringBuilder sb = new StringBuilder();
                texts(root, sb);
                System.out.println("dialog:" + (sb.length() == 0 ? " (no text)" : sb));
            }
        }
    }

    private static void texts(View view, StringBuilder sb) {
        // Checks only the view's own visibility; a gone or invisible group hides all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Buttons are bracketed: a title and an OK button print as " Title [OK]".
            sb.append(' ').append(view instanceof Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }
}
