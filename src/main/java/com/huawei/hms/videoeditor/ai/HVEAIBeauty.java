/*
 * Drives a beauty analyzer over GL textures, one frame at a time. initEngine requests the analyzer
 * asynchronously and passes the engine to BeautyAnalyzerCallback. prepare, resize and process take
 * effect only once engine.analyzer is set; until then they return -1, or the input texture for
 * process. prepare sets up the analyzer at a fixed 720x1280 and records the buffer length, resize
 * passes the real texture size, and process sends each texture with the current options.
 * releaseEngine stops the analyzer and sets beautyEngine to null, and no code here creates it
 * again.
 */
package com.huawei.hms.videoeditor.ai;

import com.huawei.hms.videoeditor.ai.internal.AiBeautyEngine;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsTimer;
import com.huawei.hms.videoeditor.ai.internal.AppLogger;
import com.huawei.hms.videoeditor.ai.internal.BeautyAnalyzerCallback;
import com.huawei.hms.videoeditor.ai.internal.ContextInitializer;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyAnalyzerSetting;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyFrame;
import com.huawei.hms.videoeditor.ai.sdk.beauty.AIBeautyInit;

import java.util.ArrayList;

/**
 * AI image beautification.
 * <p>
 * You can use the class method to initialize beautification engine,
 * beautify the animation frame, and release the beautification engine.
 */
public class HVEAIBeauty {

    /**
     * process reads this on every call; it is replaced as a whole by updateOptions.
     */
    public HVEAIBeautyOptions options;

    public AiBeautyEngine beautyEngine;

    /**
     * Stored by resize and used as the frame size in process; it is 0 until resize runs.
     */
    public int textureWidth;

    public int textureHeight;

    /**
     * AI image beautification.
     */
    public HVEAIBeauty() {
        ContextInitializer.init(HVEAIApplication.appContext);
        beautyEngine = new AiBeautyEngine();
        // All five effects start at 0.0, so frames pass with every effect set to zero until
        // updateOptions is called.
        this.options = new HVEAIBeautyOptions.Builder().setBigEye(0.0f).setBlurDegree(0.0f)
                .setBrightEye(0.0f).setThinFace(0.0f).setWhiteDegree(0.0f).build();
    }

    /**
     * Initialize algorithm model.
     *
     * @param callback Callback information.
     */
    public void initEngine(HVEAIInitialCallback callback) {
        AppLogger.d("HVEAIBeauty", "enter initEngine.");
        AiBeautyEngine engine = this.beautyEngine;
        if (engine != null) {
            // If the analyzer already exists and a callback is given, success is reported at once
            // and no second analyzer is requested.
            if (engine.analyzer != null && callback != null) {
                callback.onSuccess();
            } else {
                long startTime = System.currentTimeMillis();
                AIBeautyAnalyzerSetting setting = new AIBeautyAnalyzerSetting.Factory().create();
                // The request completes later. The engine and start time go to the callback, which
                // also receives the caller's callback for the result.
                AIBeautyAnalyzerFactory.getInstance()
                        .getBeautyAnalyzer(setting, new BeautyAnalyzerCallback(engine, startTime, callback));
            }
        }
    }

    /**
     * Prepare frames.
     *
     * @return Engine init result.
     */
    public int prepare() {
        AppLogger.d("HVEAIBeauty", "enter prepare");
        AiBeautyEngine engine = this.beautyEngine;
        int result = -1;
        if (engine != null && engine.analyzer != null) {
            AppLogger.d("BeautyEngine", "init  imgWidth: 720 imgHeight 1280");
            long startTime = System.currentTimeMillis();
            AIBeautyFrame frame = new AIBeautyFrame();
            // Setup always uses 720x1280, whatever the texture size; resize supplies the actual
            // dimensions afterward.
            frame.imgWidth = 720;
            frame.imgHeight = 1280;
            AIBeautyInit init = engine.analyzer.init(frame);
            // This length sizes the byte buffer that process allocates for every frame.
            engine.bufferLength = init.length;
            AppLogger.d("BeautyEngine", "init duration : " + (System.currentTimeMillis() - startTime));
            // Returns the analyzer's init state; -1 means there was no engine or analyzer yet.
            result = init.state;
        }
        return result;
    }


    /**
     * Beautifies a frame.
     *
     * @param frameIndex Texture of the frame to process.
     * @return Processed texture.
     */
    public int process(int frameIndex) {
        AppLogger.info("HVEAIBeauty", "enter process");
        long processStartTime = System.currentTimeMillis();
        AiBeautyEngine engine = this.beautyEngine;
        if (engine == null) {
            AnalyticsTimer.report(true, "AiColor_Color", processStartTime);
            return frameIndex;
        }
        // Reading the options reference once means all five values come from the same object, even
        // if updateOptions replaces it during the call.
        HVEAIBeautyOptions currentOptions = this.options;
        float blurDegree = currentOptions.blurDegree;
        float whiteDegree = currentOptions.whiteDegree;
        float thinFace = currentOptions.thinFace;
        float bigEye = currentOptions.bigEye;
        float brightEye = currentOptions.brightEye;
        byte[] buffer = new byte[engine.bufferLength];
        int frameConfig = (int) engine.frameConfig;
        if (engine.analyzer != null) {
            // blurDegree and thinFace are each passed twice, and the remaining slots get a fixed
            // 1.0, the frame config, the buffer and two zeros. The texture id is returned
            // unchanged in every branch.
            AIBeautyFrame frame = new AIBeautyFrame(frameIndex, textureWidth, textureHeight, blurDegree, blurDegree,
                    whiteDegree, thinFace, thinFace, bigEye, brightEye, 1.0F, frameConfig, buffer, 0, 0);
            engine.analyzer.analyseFrame(frame);
        } else {
            new ArrayList<>();
        }
        return frameIndex;
    }

    /**
     * Destroy algorithm to release resources.
     */
    public void releaseEngine() {
        AppLogger.d("HVEAIBeauty", "enter releaseEngine");
        if (beautyEngine != null) {
            AIBeautyAnalyzer analyzer = beautyEngine.analyzer;
            if (analyzer != null) {
                analyzer.stop();
                // The analyzer is cleared only after stop returns, and the engine reference is
                // dropped next.
                beautyEngine.analyzer = null;
            }
            this.beautyEngine = null;
        }
    }

    /**
     * Resize frames.
     *
     * @param textureWidth  Input image width.
     * @param textureHeight Input image height.
     * @return Engine resize result.
     */
    public int resize(int textureWidth, int textureHeight) {
        AppLogger.d("HVEAIBeauty", "enter resize textureWidth " + textureWidth + " imgHeight " + textureHeight);
            // The size is stored before the engine check, so process uses it even when the resize
            // reaches no analyzer.
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
        AiBeautyEngine engine = this.beautyEngine;
        int result = -1;
        if (engine != null && engine.analyzer != null) {
            AppLogger.d("BeautyEngine", "resize  imgWidth: " + textureWidth + " imgHeight " + textureHeight);
            AIBeautyFrame frame = new AIBeautyFrame();
            frame.imgWidth = textureWidth;
            frame.imgHeight = textureHeight;
            result = engine.analyzer.resize(frame);
        }
        return result;
    }

    /**
     * Update effects.
     *
     * @param options Effects to be updated.
     */
    public void updateOptions(HVEAIBeautyOptions options) {
        AppLogger.d("HVEAIBeauty", "enter updateOptions");
        // Takes effect from the next process call. The object is kept by reference, so later
        // changes to its public fields also apply.
        this.options = options;
    }
}
