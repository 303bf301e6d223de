// Stand-in for Play services' location availability, handed to a location callback.
package com.google.android.gms.location;

public class LocationAvailability {
}
