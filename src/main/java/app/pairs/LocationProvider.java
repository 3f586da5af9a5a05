/*
 * Passes the fused location provider's last known position to a caller as a TimedPair through a
 * callback. The singleton is created lazily under a lock. Each requestLocation asks the provider
 * anew, and the listener is called only from the success callback, so a failed task or a null
 * location ends without any call.
 */
package app.pairs;

import android.annotation.SuppressLint;

import com.dormedor.corporate.application.BaseApplication;
import com.google.android.gms.location.LocationServices;

/**
 * The device's position, handed on as a latitude/longitude pair once the location service has one.
 */
public class LocationProvider {

    public interface LocationListener {
        void onLocation(TimedPair pair);
    }

    private static LocationProvider instance;

    public static synchronized LocationProvider getInstance() {
        if (instance == null) instance = new LocationProvider();
        return instance;
    }

    /**
     * Throws SecurityException when the location permission is not granted; nothing is handed on
     * while the service has no fix.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(LocationListener listener) {
        LocationServices.getFusedLocationProviderClient(BaseApplication.getInstance()).getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) listener.onLocation(new TimedPair(location.getLatitude(), location.getLongitude()));
                });
    }
}
