/*
 * Base holding three ints; the copy constructor takes all three from another instance.
 */
package com.huawei.hms.videoeditor.sdk.render;

abstract class TripleIntBase {
    protected int valueOne;
    protected int valueThree;
    protected int valueTwo;

    TripleIntBase() {
    }

    TripleIntBase(TripleIntBase other) {
        this.valueOne = other.valueOne;
        this.valueTwo = other.valueTwo;
        this.valueThree = other.valueThree;
    }
}
