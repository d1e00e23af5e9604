/*
 * onLinked forwards to bindLocations, which is empty here, so a subclass looks up its uniforms by
 * overriding it; dispatch runs the work groups of the program in use.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

/**
 * Compute program whose subclasses look up their uniforms in bindLocations
 */
public class ComputeProgram extends BaseShaderProgram {
    public ComputeProgram(String computeSource) {
        super(computeSource);
    }

    @Override
    public void onLinked() {
        bindLocations();
    }

    public void bindLocations() {
    }

    /**
     * Runs the program in use over the given work groups and makes its writes visible
     */
    public void dispatch(int x, int y, int z) {
        GLES31.glDispatchCompute(x, y, z);
        // Barrier with every bit, so any write from the dispatch is visible to whatever GL command
        // follows.
        GLES31.glMemoryBarrier(GLES31.GL_ALL_BARRIER_BITS);
    }
}
