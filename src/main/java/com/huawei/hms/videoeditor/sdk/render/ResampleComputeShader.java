/*
 * Resizes an image on the GPU with bilinear filtering in a GLES 3.1 compute shader, reading an
 * 8-bit or 16-bit float input and writing a 16-bit float output. dispatch sets the scale and
 * format uniforms, binds the images and launches enough 16x8 work groups to cover the output.
 * bindLocations caches the uniform locations that dispatch writes.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES31;

import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;

public class ResampleComputeShader extends ComputeProgram {
    private int boxSizeLocation;
    private int bitsLocation;

    public ResampleComputeShader() {
        // Each invocation maps its output pixel centre into input space as id*box + box/2 - 0.5
        // and blends the four neighbouring input pixels; example: halving 1920x1080 to 960x540
        // gives a box of 2, so output x=0 lands at 0.5 and averages input pixels 0 and 1.
        super("#version 310 es\n" +
                "precision highp float;\n" +
                "precision highp int;\n" +
                "precision highp image2D;\n" +
                "layout (local_size_x = 16, local_size_y = 8, local_size_z = 1) in;\n" +
                "layout(rgba8, binding = 0) readonly uniform image2D inputImage8;\n" +
                "layout(rgba16f, binding = 1) readonly uniform image2D inputImage16;\n" +
                "layout(rgba16f, binding = 2) writeonly uniform image2D outputImage;\n" +
                "uniform vec2 boxSize;\n" +
                "uniform int bits;\n" +
                "void main()\n" +
                "{\n" +
                "    ivec2 id = ivec2(gl_GlobalInvocationID.xy);\n" +
                "    vec4 outPix = vec4(0, 0, 0, 0);\n" +
                "    vec2 idf = vec2(id);\n" +
                "    vec2 coord = vec2(idf.x * boxSize.x + 0.5 * boxSize.x - 0.5, idf.y * boxSize.y + 0.5 * boxSize.y - 0.5);\n" +
                "    vec2 posFloor = floor(coord);\n" +
                "    vec2 posFract = coord - posFloor; \n" +
                "    ivec2 posFloorI = ivec2(posFloor); \n" +
                "     vec4 a, b; \n" +
                "     if (bits == 16) { \n" +
                "        a = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 0)), imageLoad(inputImage16, posFloorI + ivec2(1, 0)), posFract.x);\n" +
                "        b = mix(imageLoad(inputImage16, posFloorI + ivec2(0, 1)), imageLoad(inputImage16, posFloorI + ivec2(1, 1)), posFract.x);\n" +
                "    } else {\n" +
                "        a = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 0)), imageLoad(inputImage8, posFloorI + ivec2(1, 0)), posFract.x);\n" +
                "        b = mix(imageLoad(inputImage8, posFloorI + ivec2(0, 1)), imageLoad(inputImage8, posFloorI + ivec2(1, 1)), posFract.x);\n" +
                "    }\n" +
                "    outPix = mix(a, b, posFract.y); \n" +
                "    imageStore(outputImage, id, outPix); \n" +
                "}\n");
    }

    public void dispatch(int inputTexture, int inputWidth, int inputHeight, int outputTexture, int outputWidth, int outputHeight) {
        int textureTarget = GlUtil.getTextureTarget(inputTexture);

        // Float division gives the scale per axis, e.g. 1920/960 = 2.0.
        GLES31.glUniform2f(boxSizeLocation, inputWidth / (float)outputWidth, inputHeight / (float)outputHeight);
        // RGBA16F inputs bind to image unit 1 and take the bits==16 path; any other input binds to
        // unit 0 as RGBA8, matching the binding numbers declared in the shader.
        if (textureTarget == GLES31.GL_RGBA16F) {
            GLES31.glUniform1i(bitsLocation, 16);
            GLES31.glBindImageTexture(1, inputTexture, 0, false, 0,
                    GLES31.GL_READ_ONLY, GLES31.GL_RGBA16F);
        } else {
            GLES31.glUniform1i(bitsLocation, 8);
            GLES31.glBindImageTexture(0, inputTexture, 0, false, 0,
                    GLES31.GL_READ_ONLY, GLES31.GL_RGBA8);
        }

        GLES31.glBindImageTexture(2, outputTexture, 0, false, 0,
                GLES31.GL_WRITE_ONLY, GLES31.GL_RGBA16F);
        // Group counts round up to cover partial tiles: an output 1000 wide gives (1000+15)/16 =
        // 63 groups, or 1008 invocations.
        super.dispatch((outputWidth + 15) / 16, (outputHeight + 7) / 8, 1);
    }

    @Override
    public void bindLocations() {
        boxSizeLocation = GLES31.glGetUniformLocation(programId, "boxSize");
        GlUtil.checkLocation(boxSizeLocation, "boxSize");
        bitsLocation = GLES31.glGetUniformLocation(programId, "bits");
        GlUtil.checkLocation(boxSizeLocation, "bits");
    }
}
