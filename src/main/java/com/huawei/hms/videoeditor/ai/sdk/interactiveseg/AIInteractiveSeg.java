/*
 * Holds one segmentation result from the engine: a mask byte array and an integer state. Equality
 * compares only the masks through the library Objects helper, while the hash code combines mask
 * and state.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import com.huawei.hms.videoeditor.ai.Objects;

public class AIInteractiveSeg {

    /**
     * The array is stored as passed, so later changes by the caller show through getMask.
     */
    public byte[] mask;

    public int state;

    public AIInteractiveSeg(byte[] mask, int state) {
        this.mask = mask;
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AIInteractiveSeg)) {
            return false;
        }
        AIInteractiveSeg that = (AIInteractiveSeg) o;
        return Objects.equal(this.mask, that.getMask());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.mask, this.state);
    }

    /**
     * Picture matting results.
     *
     * @return byte result data
     */
    public byte[] getMask() {
        return mask;
    }
}
