/*
 * Stand-in for Huawei's fused location client (com.huawei.hms.location: needs Huawei's services on
 * a device, not served on Maven Central). It reports what Android's LocationManager has: the last
 * known location of the provider at once (if there is one), then the provider's updates, until the
 * request's number of updates is reached. GPS for PRIORITY_HIGH_ACCURACY, else the network
 * provider, or whichever of the two is enabled.
 */
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** Needs the location permission, as LocationManager does. */
    public void requestLocationUpdates(final LocationRequest request, final LocationCallback callback, Looper looper) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            provider = provider.equals(LocationManager.GPS_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        }
        final LocationListener listener = new LocationListener() {
            private int reported;

            @Override
            public void onLocationChanged(Location location) {
                if (reported >= request.numUpdates) {
                    return;
                }
                reported++;
                if (reported >= request.numUpdates) {
                    manager.removeUpdates(this);
                }
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        };
        final Location last = manager.getLastKnownLocation(provider);
        manager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
        if (last != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    listener.onLocationChanged(last);
                }
            });
        }
    }
}
