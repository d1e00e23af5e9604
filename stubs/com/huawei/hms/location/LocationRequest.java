/*
 * Stand-in for Huawei's location request (com.huawei.hms.location, not served): how often, how
 * exactly and how many times to report; see FusedLocationProviderClient.
 */
package com.huawei.hms.location;

public class LocationRequest {
    /** Satellite fix (GPS); any other priority uses the network provider. */
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval = 3600000;
    int priority;
    int numUpdates = Integer.MAX_VALUE;

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
