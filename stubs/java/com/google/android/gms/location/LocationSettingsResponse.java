// Stand-in for Play services' location settings answer.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
