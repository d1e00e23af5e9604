/*
 * Passes its compute source to ComputeProgram2 and adds nothing of its own.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Compute program of the histogram passes
 */
public class HistogramComputeProgram extends ComputeProgram2 {
    public HistogramComputeProgram(String computeSource) {
        super(computeSource);
    }
}
