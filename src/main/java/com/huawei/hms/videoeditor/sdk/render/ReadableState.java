/*
 * Reads a record from a DataReader as two ints, then subclass fields via readFrom, then a final
 * int.
 */
package com.huawei.hms.videoeditor.sdk.render;

public abstract class ReadableState extends TripleIntBase {
    public void read(Packet packet) {
        DataReader dataReader = (DataReader) packet;
        this.valueOne = dataReader.readInt();
        this.valueTwo = dataReader.readInt();
        readFrom(dataReader);
        this.valueThree = dataReader.readInt();
    }

    protected abstract void readFrom(Packet dataReader);
}
