/*
 * Checks for emulator signs by reading system properties through the shared CommandUtil instance;
 * callers reach the one EmulatorCheckUtil through getSingleInstance, and readSysProperty returns
 * true at the first sign it finds.
 */
package com.game.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class EmulatorCheckUtil {
    private EmulatorCheckUtil() {

    }

    /**
     * SingletonHolder is loaded on the first call, so the instance is built lazily and only once
     * by class initialization.
     */
    public final static EmulatorCheckUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * True on an emulator: a qemu kernel, goldfish or ranchu hardware, an sdk or emulator model or
     * product, or no baseband (no radio).
     */
    public boolean readSysProperty(Context context) {
        CommandUtil commandUtil = CommandUtil.getSingleInstance();
        // Calling equals on the literal keeps a null property from throwing; only exactly "1"
        // counts.
        if ("1".equals(commandUtil.getProperty("ro.kernel.qemu"))) return true;
        String hardware = lower(commandUtil.getProperty("ro.hardware"));
        if (hardware.contains("goldfish") || hardware.contains("ranchu")) return true;
        String model = lower(commandUtil.getProperty("ro.product.model"));
        String product = lower(commandUtil.getProperty("ro.product.name"));
        if (model.contains("sdk") || model.contains("emulator")
                || product.contains("sdk") || product.contains("emulator")) return true;
        // TextUtils.isEmpty treats null as empty, so a missing baseband property also returns
        // true.
        return TextUtils.isEmpty(commandUtil.getProperty("gsm.version.baseband"));
    }

    /**
     * Null becomes "", so a missing property never matches a substring; Locale.ROOT keeps the
     * lowering independent of the device language.
     */
    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    private static class SingletonHolder {
        private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();
    }
}
