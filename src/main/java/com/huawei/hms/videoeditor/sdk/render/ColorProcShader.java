/*
 * Pushes per-effect parameter values into a GL program whose uniform names and types are fixed at
 * construction. applyUniforms walks the declared types, looks each name up in an EffectParams, and
 * forwards matching values to the base class setters. Sampler values are texture ids that get a
 * stable texture slot through slotFor. onLinked caches the vertex attribute locations that callers
 * fetch through the getters when drawing.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.opengl.GLES20;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.types.Vec2;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.types.Vec3;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.types.Vec4;
import com.huawei.hms.videoeditor.sdk.engine.rendering.gles.GlUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.util.HashMap;
import java.util.Map;

public class ColorProcShader extends BaseShaderProgram {
    /**
     * Next unused texture slot; it only grows, so each distinct sampler name keeps its own slot
     * for the life of the shader.
     */
    private int slotCount = 0;
    private int positionLocation;
    private int texCoordLocation;
    /**
     * Maps each sampler uniform name to its assigned texture slot.
     */
    private HashMap<String, Integer> slotIndices = new HashMap<>();
    /**
     * Declared type for each uniform name; applyUniforms calls isEmpty on it, so it must not be
     * null.
     */
    private HashMap<String, ScriptableParam.ParamType> uniformTypes;

    public ColorProcShader(String vertexShader, String fragmentShader, HashMap<String, ScriptableParam.ParamType> types) {
        super(vertexShader, fragmentShader);
        this.uniformTypes = types;
    }

    // Returns the texture slot of a sampler uniform, assigning the next free one on first use.
    private int slotFor(String name) {
        // Example: the first call with "a" gets slot 0, then "b" gets 1, and "a" again returns 0
        // without advancing slotCount.
        Integer index = slotIndices.get(name);
        int slot = slotCount;
        if (index == null) {
            slotIndices.put(name, slot);
            slotCount ++;
        } else {
            slot = index;
        }
        return slot;
    }

    public void applyUniforms(EffectParams params) {
        if (uniformTypes.isEmpty()) {
            return;
        }

        // Values in params with no declared type are never applied, and declared names absent from
        // params are skipped.
        for (Map.Entry<String, ScriptableParam.ParamType> typeEntry : uniformTypes.entrySet()) {
            String key = typeEntry.getKey();
            ScriptableParam.ParamType expect = typeEntry.getValue();
            Object param = params.getValue(key);
            ScriptableParam.ParamType paramType = params.getType(key);

            if (param == null || paramType == null) {
                continue;
            }

            // A value whose type disagrees with the declaration is logged and skipped, so the
            // wrong setter is never called.
            if (expect != paramType) {
                SmartLog.w("ColorProcShader", "Type Mismatch!");
                continue;
            }

            switch (paramType) {
                case T_FLOAT:
                    // These casts unbox from Object, so a T_FLOAT value must be stored as a Float
                    // and a T_INT value as an Integer; any other boxed type throws
                    // ClassCastException.
                    setUniform1f(key, (float)param);
                    break;
                case T_INT:
                    setUniform1i(key, (int)param);
                    break;
                case T_VEC2:
                    Vec2 vec2 = (Vec2)param;
                    setUniform2f(key, vec2.x, vec2.y);
                    break;
                case T_VEC3:
                    Vec3 vec3 = (Vec3)param;
                    setUniform3f(key, vec3.x, vec3.y, vec3.z);
                    break;
                case T_VEC4:
                    Vec4 vec4 = (Vec4)param;
                    setUniform4f(key, vec4.x, vec4.y, vec4.z, vec4.w);
                    break;
                case T_MAT2:
                    // Matrix values are flat float arrays handed straight to the matrix setters.
                    float[] mat2F = (float[])param;
                    setUniformMatrix2(key, mat2F);
                    break;
                case T_MAT3:
                    float[] mat3F = (float[])param;
                    setUniformMatrix3(key, mat3F);
                    break;
                case T_MAT4:
                    float[] mat4F = (float[])param;
                    setUniformMatrix4(key, mat4F);
                    break;
                case T_SAMPLER_2D:
                    // For samplers the parameter is a texture id; the slot comes from slotFor, so
                    // the same sampler reuses its unit across calls.
                    int use2DId = (int)param;
                    bindTexture2D(key,  slotFor(key), use2DId);
                    break;
                case T_SAMPLER_OES:
                    int useOESId = (int)param;
                    bindOesTexture(key,  slotFor(key), useOESId);
                    break;
                default:
                    break;
            }
        }

    }
    @Override
    public void onLinked() {
        // Attribute locations only exist after linking, so they are looked up here and checked
        // before the getters hand them out.
        positionLocation = GLES20.glGetAttribLocation(programId, "aPosition");
        GlUtil.checkLocation(positionLocation, "aPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "aTextureCoord");
        GlUtil.checkLocation(texCoordLocation, "aTextureCoord");
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTexCoordLocation() {
        return texCoordLocation;
    }
}
