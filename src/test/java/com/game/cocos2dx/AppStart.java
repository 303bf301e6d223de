package com.game.cocos2dx;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start (see README): runs the app, then reads the bridge calls that the game's Lua would make from the
 * file named by -Dcalls, one a line ("method arg arg ...": the other arguments in order, then the last
 * String argument, which takes the rest of the line), and prints what reaches Lua and each activity started.
 * Graphics are native, as a device draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppRun.start();
        report();
        String file = System.getProperty("calls");
        if (file == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            Object result = call(line.trim());
            if (result != null) {
                System.out.println("returned " + result);
            }
            AppRun.idle(Duration.ofSeconds(2));
            report();
        }
    }

    private static Object call(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        for (Method m : AppActivity.class.getMethods()) {
            if (!m.getName().equals(head[0]) || !Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            int text = -1;
            for (int i = 0; i < types.length; i++) {
                text = types[i] == String.class ? i : text;
            }
            String rest = head.length > 1 ? head[1] : "";
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (i == text) {
                    continue;
                }
                String[] parts = rest.split("\\s+", 2);
                rest = parts.length > 1 ? parts[1] : "";
                args[i] = types[i] == int.class ? (Object) Integer.parseInt(parts[0])
                        : types[i] == boolean.class ? (Object) Boolean.parseBoolean(parts[0]) : parts[0];
            }
            if (text >= 0) {
                args[text] = rest;
            }
            return m.invoke(null, args);
        }
        throw new IllegalArgumentException("no static AppActivity method " + head[0]);
    }

    private static void report() {
        for (String lua : AppRun.lua()) {
            System.out.println("Lua " + lua);
        }
        for (Intent intent : AppRun.started()) {
            System.out.println("started " + intent);
        }
    }
}
