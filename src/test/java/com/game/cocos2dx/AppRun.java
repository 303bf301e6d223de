package com.game.cocos2dx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does and reads what it hands to Lua; shared by the tests and the start. */
public class AppRun {
    private static int luaRead;

    /** First_Activity from the launcher, then the AppActivity that it starts. */
    public static ActivityController<AppActivity> start() {
        luaRead = 0;
        Robolectric.buildActivity(First_Activity.class).setup();
        idle(Duration.ofSeconds(4));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !AppActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("First_Activity did not start AppActivity: " + next);
        }
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, next).setup();
        idle(Duration.ofSeconds(1));
        return app;
    }

    /** Runs the main looper for the given time and lets worker threads finish their posts. */
    public static void idle(Duration time) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until done holds, while network and worker threads answer; ten seconds at most. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** What reached Lua since the last call, as the engine stand-in logs it. */
    public static List<String> lua() {
        List<String> out = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Lua");
        for (int i = Math.min(luaRead, logs.size()); i < logs.size(); i++) {
            out.add(logs.get(i).msg);
        }
        luaRead = logs.size();
        return out;
    }

    /** Activities started since the last call. */
    public static List<Intent> started() {
        List<Intent> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            out.add(next);
        }
        return out;
    }
}
