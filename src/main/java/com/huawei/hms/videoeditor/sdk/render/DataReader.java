/*
 * Abstract Packet that a subclass completes by supplying readInt.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Packet read value by value
 */
public abstract class DataReader implements Packet {
    public abstract int readInt();
}
