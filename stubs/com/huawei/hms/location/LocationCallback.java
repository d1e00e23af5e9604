/*
 * Stand-in for Huawei's location callback (com.huawei.hms.location, not served): hears each
 * location; see FusedLocationProviderClient.
 */
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
