/*
 * Runs First_Activity with a package named com.google.android.gms installed, and follows it to the
 * AppActivity it starts. With location granted, a simulated network fix is stored in preferences
 * and later read back through channelName. Below Android 6 the fix is asked for without a
 * permission request. When the request is denied, the launcher goes on without a location. Each
 * test ends by finding exactly one AppActivity among the started activities.
 */
package com.game.cocos2dx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import com.game.tools.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The launcher with Play services present: the location it saves for the game, then AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Coarse then fine: the refused test expects the launcher to request exactly these two, in
     * this order.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(gms);
    }

    /** Idles, then the one AppActivity started (besides the permission request). */
    private static Intent appActivityStarted() {
        // Idles three seconds so that the launcher has started AppActivity; started intents with
        // no component, or for another class such as the permission request, are skipped.
        AppRun.idle(Duration.ofSeconds(3));
        List<Intent> started = new ArrayList<>();
        for (Intent intent : AppRun.started()) {
            if (intent.getComponent() != null && AppActivity.class.getName().equals(intent.getComponent().getClassName())) {
                started.add(intent);
            }
        }
        assertEquals(1, started.size());
        return started.get(0);
    }

    @Test
    public void grantedLocationIsSavedAndReachesChannelName() throws Exception {
        // Granting both permissions and enabling the network provider lets the launcher ask for a
        // fix without a prompt.
        shadowOf(context).grantPermissions(LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Robolectric.buildActivity(First_Activity.class).setup();
        AppRun.idle(Duration.ofMillis(200));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        here.setTime(1700000000000L);
        // Two fixes are delivered from the same Location; the second carries an elapsed-realtime
        // stamp of 600 ms.
        shadowOf(locations).simulateLocation(here);
        here.setElapsedRealtimeNanos(600_000_000L);
        shadowOf(locations).simulateLocation(here);
        Intent next = appActivityStarted();
        // Coordinates are saved as strings, 12.97 as "12.97".
        assertEquals("12.97", SPUtils.get(context, "latitude", ""));
        Robolectric.buildActivity(AppActivity.class, next).setup();
        // Drains the lines AppActivity logged on start, so the first new line is the channelName
        // answer; "call 1 " is seven characters.
        AppRun.lua();
        AppActivity.channelName(1);
        AppRun.idle(Duration.ofSeconds(1));
        JSONObject json = new JSONObject(AppRun.lua().get(0).substring("call 1 ".length()));
        assertEquals("1", json.get("isGooglePlayServicesAvailable"));
        assertEquals("12.97", json.get("latitude"));
        assertEquals("77.59", json.get("longitude"));
        // The fix time is passed on in milliseconds, written as the same digits.
        assertEquals("1700000000000", json.get("locationTime"));
    }

    @Test
    public void belowAndroid6TheLocationIsAskedWithoutARequest() {
        shadowOf(context).grantPermissions(LOCATION);
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // SDK_INT reads 22 only while the launcher is set up and then returns to the runtime
        // level, so only the launcher's start takes the pre-Android 6 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        Robolectric.buildActivity(First_Activity.class).setup();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        AppRun.idle(Duration.ofMillis(200));
        // A fix with no coordinates set is still enough for AppActivity to start.
        shadowOf(locations).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        appActivityStarted();
    }

    @Test
    public void refusedLocationGoesOnWithoutOne() {
        First_Activity first = Robolectric.buildActivity(First_Activity.class).setup().get();
        // With nothing granted, the launcher asks for both permissions on start.
        assertArrayEquals(LOCATION, shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // Denying both, with request code 1, must still start AppActivity, leave latitude empty
        // and save "1" for Play services.
        first.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        appActivityStarted();
        assertEquals("", SPUtils.get(context, "latitude", ""));
        assertEquals("1", SPUtils.get(context, "isGooglePlayServicesAvailable", ""));
    }
}
