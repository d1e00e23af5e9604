/*
 * Collects named effect parameters in two maps kept in step by key: one holds the boxed value and
 * the other its ParamType. Each put method writes the same key into both maps, and repeating a put
 * overwrites both entries.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.ScriptableParam.ParamType;

import java.util.HashMap;

/**
 * 效果参数
 *
 */
public class EffectParams {
    private HashMap<String, Object> values;
    private HashMap<String, ParamType> types;

    /**
     * 构造函数
     */
    public EffectParams() {
        values = new HashMap<String, Object>();
        types = new HashMap<String, ParamType>();
    }

    /**
     *
     * getvalue
     *
     * @param key string
     * @return object
     */
    public Object getValue(String key) {
        // Returns null for a key that was never put. The caller casts according to getType, for
        // example Integer for "tex" and Float for "luminTarget".
        return values.get(key);
    }

    /**
     * gettype
     *
     * @param key  string
     * @return   paramtype
     */
    public ParamType getType(String key) {
        return types.get(key);
    }

    /**
     * putTexture
     *
     * @param value integer
     */
    public void putTexture(int value) {
        ParamType valueType = ParamKeys.texture;
        values.put("tex", value);
        types.put("tex", valueType);
    }

    /**
     * putLuminTarget
     *
     * @param value float
     */
    public void putLuminTarget(float value) {
        ParamType valueType = ParamKeys.luminTarget;
        values.put("luminTarget", value);
        types.put("luminTarget", valueType);
    }

    /**
     * putLuminPeak
     *
     * @param value float
     */
    public void putLuminPeak(float value) {
        ParamType valueType = ParamKeys.luminPeak;
        values.put("luminPeak", value);
        types.put("luminPeak", valueType);
    }

    /**
     * putCurve
     *
     * @param value int
     * @param n   int
     */
    public void putCurve(int value, int n) {
        // Writes two entries: the int under "curve", and n converted to a float under "curveSize".
        // For example, n = 64 is stored as 64.0f.
        ParamType valueType = ParamKeys.curve;
        values.put("curve", value);
        types.put("curve", valueType);

        ParamType t = ParamKeys.curveSize;
        values.put("curveSize", (float) n);
        types.put("curveSize", t);
    }
}
