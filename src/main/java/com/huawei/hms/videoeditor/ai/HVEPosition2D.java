/*
 * A mutable plane point whose equals compares both coordinates within a small tolerance, whose
 * hashCode hashes the exact values, and whose toString joins x and y.
 */
package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.beauty.LogBuilder;

/**
 * Stores the position information of a point on a plane.
 */
public class HVEPosition2D {
    public float xPos;

    public float yPos;

    public HVEPosition2D(final float xPos, final float yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }

    @Override
    public boolean equals(Object targetObject) {
        if (!(targetObject instanceof HVEPosition2D)) {
            return false;
        }
        HVEPosition2D other = (HVEPosition2D)targetObject;
        // Both coordinates must differ by less than 1e-5. For example, (0.1, 0.2) and (0.100001,
        // 0.2) differ by about 1e-6 in x, so they are equal.
        float minDiff = 1e-5F;
        return Math.abs(other.xPos - this.xPos) < minDiff && Math.abs(other.yPos - this.yPos) < minDiff;
    }

    @Override
    public int hashCode() {
        // Both floats are boxed and hashed as exact values.
        return java.util.Objects.hash(this.xPos, this.yPos);
    }

    @Override
    public String toString() {
        // x is appended, then an empty string, then y.
        return LogBuilder.create("").append(this.xPos).append("").append(this.yPos).toString();
    }
}
