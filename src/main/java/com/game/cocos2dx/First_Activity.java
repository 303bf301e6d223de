/*
 * Splash screen that decides, before opening AppActivity, whether Google Play services can supply
 * a location. If they can, it checks location permission, asks the settings client whether
 * location is usable, then requests updates and saves each fix's latitude, longitude and time
 * through SPUtils. Every outcome, whether a fix, a refusal, a failure or a cancel, ends in goMain,
 * which queues one delayed GO_MAIN message on the shared handler. Only the first queued GO_MAIN
 * counts, so whichever path reports first sets the delay. Without Play services it just waits 3
 * seconds and moves on.
 */
package com.game.cocos2dx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.game.tools.SPUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class First_Activity extends Activity {
    /**
     * GO_MAIN and GET_LOCATION are handler message codes; REQUEST_CHECK_SETTINGS is the
     * activity-result code checked in onActivityResult.
     */
    public static final int GET_LOCATION = 10002;
    public static final int GO_MAIN = 10001;
    public static final int REQUEST_CHECK_SETTINGS = 10003;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    /**
     * Holds the Play services check result, -1 until onCreate runs; 0 means the services are
     * available.
     */
    private int GPlayResult = -1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so both cases run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GO_MAIN:
                    First_Activity.this.startActivity(new Intent(First_Activity.this, AppActivity.class));
                    First_Activity.this.finish();
                    return;
                case GET_LOCATION:
                    First_Activity.this.createLocationRequest();
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, the app is already running underneath,
        // so it closes without repeating the splash flow.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        this.GPlayResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        int result = this.GPlayResult;
        // Stores "1" or "0" so other code can read the Play services state without calling the
        // check again.
        if (result == 0) {
            SPUtils.put(this, "isGooglePlayServicesAvailable", "1");
        } else {
            SPUtils.put(this, "isGooglePlayServicesAvailable", "0");
        }
        if (result == 0) {
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            // checkPermission only posts GET_LOCATION or starts an asynchronous permission prompt,
            // so the callback assigned below is in place before any location request uses it.
            checkPermission();
            this.locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult != null) {
                        // Each location in a batch overwrites the same three keys, so only the
                        // last one is kept.
                        for (Location location : locationResult.getLocations()) {
                            double mLatitude = location.getLatitude();
                            double mLongitude = location.getLongitude();
                            long locationTime = location.getTime();
                            SPUtils.put(First_Activity.this, "latitude", "" + mLatitude);
                            SPUtils.put(First_Activity.this, "longitude", "" + mLongitude);
                            SPUtils.put(First_Activity.this, "locationTime", "" + locationTime);
                        }
                    }
                    // A fix queues the move after 1 second; later calls do nothing while that
                    // message is pending.
                    First_Activity.this.goMain(1000);
                }

                @Override
                public void onLocationAvailability(@NonNull LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    // An availability change queues a 2 second fallback; if a fix already queued
                    // the 1 second move, this call is ignored.
                    First_Activity.this.goMain(2000);
                }
            };
            return;
        }
        goMain(3000);
    }

    protected void createLocationRequest() {
        // Asks for updates every 500 ms, with results batched for at most 5 seconds.
        this.locationRequest = LocationRequest.create();
        this.locationRequest.setInterval(500L);
        this.locationRequest.setFastestInterval(500L);
        this.locationRequest.setMaxWaitTime(5000L);
        this.locationRequest.setPriority(102);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(this.locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        // On success, updates start. A resolvable failure opens the system settings dialog. Any
        // other failure, or a cancel, moves on after 2 seconds.
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                First_Activity.this.startLocationUpdates();
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(First_Activity.this, First_Activity.REQUEST_CHECK_SETTINGS);
                        return;
                    } catch (Exception resolveException) {
                        First_Activity.this.goMain(2000);
                        return;
                    }
                }
                First_Activity.this.goMain(2000);
            }
        });
        task.addOnCanceledListener(this, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                First_Activity.this.goMain(2000);
            }
        });
    }

    /**
     * Prompts only when both coarse and fine location are denied; if either is granted, or on
     * versions before Android M where permissions are granted at install time, it goes straight to
     * the location request.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
            } else {
                this.handler.sendEmptyMessage(GET_LOCATION);
            }
        } else {
            this.handler.sendEmptyMessage(GET_LOCATION);
        }
    }

    @SuppressLint({"MissingPermission"})
    private void startLocationUpdates() {
        // The client is null when Play services were unavailable, and then nothing is requested.
        FusedLocationProviderClient fusedLocationProviderClient = this.fusedLocationClient;
        if (fusedLocationProviderClient != null) {
            // Results are delivered on the main looper, so the callback can call goMain directly.
            fusedLocationProviderClient.requestLocationUpdates(this.locationRequest, this.locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * Called from onPause, so updates stop whenever this screen leaves the foreground, including
     * when GO_MAIN finishes it.
     */
    private void stopLocationUpdates() {
        FusedLocationProviderClient fusedLocationProviderClient = this.fusedLocationClient;
        if (fusedLocationProviderClient != null) {
            fusedLocationProviderClient.removeLocationUpdates(this.locationCallback);
        }
    }

    /**
     * Schedules only when no GO_MAIN is waiting, so the first delay wins. Example: a fix at t
     * queues the move for t+1000; an availability call at t+100 finds it pending and adds nothing.
     */
    private void goMain(int time) {
        Handler handler = this.handler;
        if (handler != null && !handler.hasMessages(GO_MAIN)) {
            handler.sendEmptyMessageDelayed(GO_MAIN, time);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending GO_MAIN or GET_LOCATION so AppActivity is not launched after this
        // activity is gone.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result means the permission request was interrupted, so the flow moves on
            // without a location.
            if (grantResults.length == 0) {
                goMain(2000);
                return;
            }
            // Any location permission in the result that was not granted ends the flow. Example:
            // coarse granted and fine denied still calls goMain(2000).
            for (int i = 0; i < permissions.length; i++) {
                if ((permissions[i].equals("android.permission.ACCESS_COARSE_LOCATION") || permissions[i].equals("android.permission.ACCESS_FINE_LOCATION")) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    goMain(2000);
                    return;
                }
            }
            this.handler.sendEmptyMessage(GET_LOCATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // After the user accepts the settings change, the permission check runs again, which
            // leads back to createLocationRequest.
            if (resultCode == RESULT_OK) {
                checkPermission();
            } else {
                goMain(2000);
            }
        }
    }
}
