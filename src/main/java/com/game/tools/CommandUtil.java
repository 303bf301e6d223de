/*
 * Offers one shared instance that reads Android system properties through reflection and runs a
 * command in a shell, returning the shell's standard output as text. Both methods return null
 * instead of throwing when anything fails.
 */
package com.game.tools;

import android.annotation.SuppressLint;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {
    private CommandUtil() {

    }

    /**
     * The instance is created when SingletonHolder is first loaded, which happens on the first
     * call here, so creation is lazy and class initialization makes it thread-safe.
     */
    public final static CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getProperty(String key) {
        try {
            // The class is loaded by name and its static get(String) is invoked with a null
            // receiver; any error, including the class being absent, yields null.
            @SuppressLint("PrivateApi") Class<?> klass = Class.forName("android.os.SystemProperties");
            Method getMethod = klass.getMethod("get", String.class);
            Object object = getMethod.invoke(null, key);
            return object != null ? (String) object : null;
        } catch (Throwable e) {
            return null;
        }

    }

    public String exec(String command) {
        Process process = null;
        BufferedOutputStream os = null;
        BufferedInputStream is = null;
        try {
            // A bare sh is started and the command is fed through its stdin, so the command text
            // may use shell syntax such as pipes or several statements.
            process = Runtime.getRuntime().exec("sh");
            os = new BufferedOutputStream(process.getOutputStream());
            is = new BufferedInputStream(process.getInputStream());
            // Error output is never read, so it goes to /dev/null rather than fill its pipe.
            os.write("exec 2>/dev/null\n".getBytes());
            os.write(command.getBytes());
            os.write('\n');
            os.flush();
            // Closing stdin gives the shell end of input so it exits; otherwise neither the read
            // to the end of its output nor waitFor would return.
            os.close();
            // Output is read to its end before waitFor so the shell never blocks on a full stdout
            // pipe.
            String result = getStrFromBufferInputSteam(is);
            process.waitFor();
            return result;

        } catch (Exception e) {

        } finally {
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) process.destroy();
        }
        // Reached only after an exception; by then the finally block has closed both streams and
        // destroyed the process.
        return null;
    }

    /**
     * Loops until read returns -1; a read error stops the loop but keeps what was read so far, and
     * a null stream gives an empty string.
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream is) {
        if (null == is) return "";
        int len;
        int BUFFER_SIZE = 512;
        byte[] buf = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder("");
        do {
            try {
                len = is.read(buf);
                if (len > 0) result.append(new String(buf, 0, len));
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        } while (len != -1);
        return result.toString();
    }

    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }
}
