/*
 * Stand-in for Huawei's location result (com.huawei.hms.location, not served): the locations of one
 * report; see FusedLocationProviderClient.
 */
package com.huawei.hms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
