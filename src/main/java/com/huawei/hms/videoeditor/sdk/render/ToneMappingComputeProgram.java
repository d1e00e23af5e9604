/*
 * Hands its compute source to ComputeProgram2 unchanged and adds nothing further.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * Compute program of the SDR-to-HDR tone-mapping passes
 */
public class ToneMappingComputeProgram extends ComputeProgram2 {
    public ToneMappingComputeProgram(String computeSource) {
        super(computeSource);
    }
}
