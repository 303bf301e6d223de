// Stand-in for Play services' location request.
package com.google.android.gms.location;

public class LocationRequest {
    private static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    int priority;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    // The platform LocationManager at API 24 has no fastest interval; accepted and unused.
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    // The platform LocationManager at API 24 does not batch; accepted and unused.
    public LocationRequest setMaxWaitTime(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    // High accuracy takes the gps provider, every other priority the network one.
    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? android.location.LocationManager.GPS_PROVIDER
                : android.location.LocationManager.NETWORK_PROVIDER;
    }
}
