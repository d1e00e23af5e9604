/*
 * Holds one int read from a DataReader between ReadableState's leading and trailing fields.
 */
package com.huawei.hms.videoeditor.sdk.render;

public class IntHolder extends ReadableState {
    private int value;

    public int getValue() {
        return this.value;
    }

    @Override protected void readFrom(Packet reader) {
        DataReader dataReader = (DataReader) reader;
        this.value = dataReader.readInt();
        // Consumes and discards a second int, so valueThree is read from the position after it.
        dataReader.readInt();
    }
}
