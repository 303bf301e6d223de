/*
 * Writes each message to logcat at debug level under the tag "UpiSdk".
 */
package app.upi.sdk.util;

import android.util.Log;

public class UpiLogger {

    public static void log(String msg) {
        Log.d("UpiSdk", msg);
    }
}
