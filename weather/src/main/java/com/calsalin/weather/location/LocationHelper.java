/*
 * Saves coordinates to SharedPrefsUtils from every enabled provider. Each provider's last known
 * fix is saved at once, and then updates are requested on the main looper. A later fix always
 * overwrites the saved one.
 */
package com.calsalin.weather.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.calsalin.weather.base.SharedPrefsUtils;

/**
 * Saves the device's location: the last known one of each enabled provider, then its updates.
 */
public class LocationHelper {
    public static void init(Context context) {
        // The listener keeps this context for as long as updates arrive, and the application
        // context outlives any activity.
        final Context app = context.getApplicationContext();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                SharedPrefsUtils.saveLocation(app, location.getLatitude(), location.getLongitude());
            }
        };
        // Only enabled providers are listed; when none is enabled, nothing is saved or requested.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                // Called directly so the saved value does not wait for the first update. With
                // several providers, the last one listed that has a fix is the one that stays
                // saved.
                listener.onLocationChanged(last);
            }
            // 10 * 60 * 1000 ms is ten minutes, the shortest time between updates; 1000 is the
            // distance in metres that must be covered first.
            manager.requestLocationUpdates(provider, 10 * 60 * 1000, 1000, listener, Looper.getMainLooper());
        }
    }
}
