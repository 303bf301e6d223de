/*
 * Calls Utils and CommandUtil helpers directly under Robolectric, checking the device id, shell
 * output, the network check, the date stamp and the plugin callback JSON.
 */
package com.game.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The Utils helpers that nothing calls yet, called as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void deviceIdIs32HexDigitsAndFollowsThePhoneIds() {
        Application app = RuntimeEnvironment.getApplication();
        // A null context gives an empty id rather than an exception.
        assertEquals("", Utils.getUUID(null));
        String id = Utils.getUUID(app);
        // The id is 32 lowercase hex digits and stays the same across calls.
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, Utils.getUUID(app));
        // With READ_PHONE_STATE granted, the phone's ids feed into the result, so setting the
        // subscriber and device ids changes it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSubscriberId("404450000000001");
        shadowOf(phone).setDeviceId("358240051111110");
        String withPhone = Utils.getUUID(app);
        assertTrue(withPhone.matches("[0-9a-f]{32}"));
        assertNotEquals(id, withPhone);
        // Each id counts: with the SIM serial set, changing only the device id still changes the
        // result.
        shadowOf(phone).setSimSerialNumber("89910000000000000001");
        String withSim = Utils.getUUID(app);
        shadowOf(phone).setDeviceId("358240051111111");
        assertNotEquals(withSim, Utils.getUUID(app));
    }

    @Test
    public void execReadsLongOutputToTheEnd() throws Exception {
        ExecutorService pool = Executors.newCachedThreadPool();
        // Each command runs on its own thread, so a hang fails at the ten-second limit instead of
        // stalling the run. All 100000 characters on stdout must be read back.
        Future<String> out = pool.submit(() -> CommandUtil.getSingleInstance().exec("head -c 100000 /dev/zero | tr '\\0' a"));
        // Here the 100000 bytes go to stderr. exec must still finish, and it returns only the
        // stdout line done.
        Future<String> err = pool.submit(() -> CommandUtil.getSingleInstance().exec("head -c 100000 /dev/zero >&2; echo done"));
        assertEquals(100000, out.get(10, TimeUnit.SECONDS).length());
        assertEquals("done\n", err.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void onlyWifiOrEthernetCountsAsConnected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        int[] types = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_MOBILE};
        // The expected result for each type, in the order of types above.
        boolean[] connected = {true, true, false};
        for (int i = 0; i < types.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    types[i], 0, true, NetworkInfo.State.CONNECTED));
            assertEquals(connected[i], Utils.isNetworkConnected(activity));
        }
        // No active network also gives false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkConnected(activity));
    }

    @Test
    public void dateAndPluginJson() throws Exception {
        // Cut to the whole second, since the stamp has no milliseconds. For example, 5750 ms
        // becomes 5000, which a stamp parsed back to that second still passes.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String date = Utils.getStringDate();
        long at = new SimpleDateFormat("yyyyMMddHHmmss").parse(date).getTime();
        assertTrue(date, date.matches("\\d{14}") && at >= before && at <= System.currentTimeMillis());
        // A null message is written as the string null, and the fields come in the order code,
        // msg, pluginName.
        assertEquals("{\"code\":3,\"msg\":\"null\",\"pluginName\":\"facebook\"}", Utils.getPluginJsonCallBack(3, null, "facebook"));
    }
}
