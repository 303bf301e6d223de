// Stand-in for Play services' settings client: the settings are met when the platform
// LocationManager has every provider the requests need enabled.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest settingsRequest) {
        Task<LocationSettingsResponse> task = new Task<>();
        for (LocationRequest request : settingsRequest.requests) {
            if (!locationManager.isProviderEnabled(request.provider())) {
                // Every failure here is resolvable through the settings screen; Play services
                // fails with a plain ApiException when the user cannot change the settings.
                task.setException(new ResolvableApiException("Location provider " + request.provider() + " is off"));
                return task;
            }
        }
        task.setResult(new LocationSettingsResponse());
        return task;
    }
}
