/*
 * start checks the fine-location grant and registers the listener with the GPS provider on the
 * main looper. It then feeds the last known fix to the same listener, so the caller gets a
 * position before the first update arrives. stop unregisters the listener, so callers pair the two
 * calls, as MainLocationFragment does over its view's lifetime.
 */
package com.brivinor.location.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's location from its GPS provider: the last known one at once, then each change.
 * Without the location permission nothing is reported.
 */
public class LocationService {
    private final Context context;
    private final LocationManager locationManager;
    private final LocationListener listener;

    public LocationService(Context context, LocationListener listener) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Without the grant, start returns having registered nothing, and the listener never hears
        // from this object.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The 60000 ms and 10 m are the minimum time and distance between updates. Callbacks run
        // on the main looper, so the listener may touch views directly.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, listener, Looper.getMainLooper());
        // Registration comes first, then the cached fix is replayed; a null here, such as when GPS
        // has never had a fix, skips the replay.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void stop() {
        locationManager.removeUpdates(listener);
    }
}
