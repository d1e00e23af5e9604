/*
 * Stand-in for Huawei's location kit (com.huawei.hms.location: needs Huawei's services on a device,
 * not served on Maven Central). Hands out the client that reports what Android's LocationManager
 * has; see FusedLocationProviderClient.
 */
package com.huawei.hms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
