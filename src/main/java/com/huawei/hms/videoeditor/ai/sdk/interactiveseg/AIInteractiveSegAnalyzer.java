/*
 * Wraps the native interactive-segmentation engine for the SDK. createAnalyzer looks up the
 * locally stored model, prepares and initializes the shared engine singleton, and keeps options
 * with the model folder in static fields. memorize, process and segment each wrap their input in a
 * frame parcel and call the matching engine method with those options. Each then turns the
 * returned parcels into a SparseArray keyed from 0. createAnalyzer must therefore run before any
 * of them, and stop releases the engine.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIAnalyzer;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AILocalModelManager;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegFrameParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegOptionsParcel;
import com.huawei.hms.videoeditor.ai.interactiveseg.common.InteractiveSegParcel;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.InteractiveSegEngine;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Interactive segmentation analyzer engine
 */
public class AIInteractiveSegAnalyzer extends AIAnalyzer<AIInteractiveSeg> {

    private static final String TAG = "InteractiveSeg_SDK_MLInteractiveSegAnalyzer";

    /**
     * Static state is shared by every analyzer instance and overwritten by each createAnalyzer
     * call; the empty default means no model folder has been found yet.
     */
    private static String modelFolderPath = "";

    private static AIDownloadModel downloadModel;

    private static AILocalModelManager modelManager;

    /**
     * Options passed to every engine frame call; createAnalyzer sets them only after the model
     * folder is known.
     */
    private static InteractiveSegOptionsParcel optionsParcel;

    private AIApplication application;

    private AIInteractiveSegAnalyzer(AIApplication application) {
        this.application = application;
    }

    /**
     * analyzer factory
     *
     * @param application Encapsulates application information.
     * @return AIInteractiveSegAnalyzer Build corresponding analyzers based on the returned results
     */
    protected static synchronized AIInteractiveSegAnalyzer createAnalyzer(AIApplication application) {
        SmartLog.i(TAG, "create|Enter!");
        AIInteractiveSegAnalyzer analyzer = null;
        // The model is identified by a fixed name that is already lowercase, so getModelName
        // returns it unchanged.
        downloadModel = new AIDownloadModel.Factory("interactiveseg-kit").create();
        modelManager = AILocalModelManager.getInstance();
        try {
            // A null file leaves the analyzer null and skips engine setup. An AIException or
            // IOException from the lookup or path resolution is logged and rethrown as
            // IllegalArgumentException.
            File file = modelManager.getSyncRecentModelFile(downloadModel);
            if (file != null) {
                modelFolderPath = file.getCanonicalPath();
                SmartLog.d(TAG, "mFolderPath= " + modelFolderPath);
                analyzer = new AIInteractiveSegAnalyzer(application);
                // The engine is prepared with the application context before initialize.
                // initialize then receives a parcel carrying the application bundle, tagged with
                // the service name, and the model folder.
                InteractiveSegEngine.getInstance().prepare(application.getAppContext());
                Bundle logAppInfo = application.toBundle();
                logAppInfo.putString("com.huawei.hms.client.service.name:video-editor-ai",
                        "video-editor-ai-InteractiveSeg:1.7.0.300");
                InteractiveSegOptionsParcel optionsParcel = new InteractiveSegOptionsParcel(logAppInfo, modelFolderPath);
                // A negative result from initialize is only logged; the analyzer is still returned
                // to the caller.
                if (InteractiveSegEngine.getInstance().initialize(optionsParcel) < 0) {
                    SmartLog.e(TAG, "create|Initial failed.");
                }
            }
        } catch (AIException | IOException error) {
            SmartLog.e(TAG, MessageBuilder.begin("create AIInteractiveSegAnalyzer error: ").append(error.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
        // The static options are rebuilt with the same bundle entry and folder; if modelFolderPath
        // is still empty here, creation fails with IllegalArgumentException.
        if (!TextUtils.isEmpty(modelFolderPath)) {
            Bundle logAppInfo = application.toBundle();
            logAppInfo.putString("com.huawei.hms.client.service.name:video-editor-ai",
                    "video-editor-ai-InteractiveSeg:1.7.0.300");
            optionsParcel = new InteractiveSegOptionsParcel(logAppInfo, modelFolderPath);
        } else {
            SmartLog.e(TAG, "asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }
        return analyzer;
    }

    /**
     * analyze frame (not supported by this analyzer)
     *
     * @param frame picture data
     * @return always null
     */
    @Override
    public SparseArray<AIInteractiveSeg> analyseFrame(AIFrame frame) {
        // Single-frame analysis is not implemented here; callers use memorize, process or segment
        // instead.
        SmartLog.i(TAG, "analyseFrame is not used!");
        return null;
    }

    /**
     * memorize
     *
     * @param bitmap The bitmap to memorize.
     * @param sparseArray byte data
     * @return convert result
     */
    public SparseArray<AIInteractiveSeg> memorize(Bitmap bitmap, byte[] sparseArray) {
        SmartLog.i(TAG, "analyseFrame|Enter!");
        // The bitmap and byte data travel together in one parcel, and the options come from the
        // last createAnalyzer call.
        InteractiveSegFrameParcel frameParcel = new InteractiveSegFrameParcel(bitmap, sparseArray);
        List<AIInteractiveSeg> segResults = convertResults(InteractiveSegEngine.getInstance().memorizeFrame(application.getAppContext(), frameParcel, optionsParcel));
        // An empty result is only logged, so the caller gets an empty SparseArray rather than an
        // exception.
        if (segResults.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        SparseArray<AIInteractiveSeg> result = new SparseArray<AIInteractiveSeg>();
        // Results are keyed by list position; for example, two engine results become keys 0 and 1.
        for (int i = 0; i < segResults.size(); i++) {
            result.put(i, segResults.get(i));
        }
        return result;
    }

    /**
     * process
     *
     * @param bitmap The bitmap to process.
     * @param sparseArray byte data
     * @return convert result
     */
    public SparseArray<AIInteractiveSeg> process(Bitmap bitmap, byte[] sparseArray) {
        SmartLog.i(TAG, "analyseFrame|Enter!");
        InteractiveSegFrameParcel frameParcel = new InteractiveSegFrameParcel(bitmap, sparseArray);
        // Same flow as memorize, but the engine's processFrame method is called.
        List<AIInteractiveSeg> segResults = convertResults(InteractiveSegEngine.getInstance().processFrame(application.getAppContext(), frameParcel, optionsParcel));
        if (segResults.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        SparseArray<AIInteractiveSeg> result = new SparseArray<AIInteractiveSeg>();
        for (int i = 0; i < segResults.size(); i++) {
            result.put(i, segResults.get(i));
        }
        return result;
    }

    /**
     * segment
     *
     * @param sparseArray byte data
     * @param width width
     * @param height height
     * @return convert result
     */
    public SparseArray<AIInteractiveSeg> segment(byte[] sparseArray, int width, int height) {
        SmartLog.i(TAG, "analyseFrame|Enter!");
        // Unlike the other two calls, this parcel takes raw bytes with an explicit width and
        // height instead of a bitmap.
        InteractiveSegFrameParcel frameParcel = new InteractiveSegFrameParcel(sparseArray, width, height);
        List<AIInteractiveSeg> segResults = convertResults(InteractiveSegEngine.getInstance().segmentFrame(application.getAppContext(), frameParcel, optionsParcel));
        if (segResults.isEmpty()) {
            SmartLog.e(TAG, "analyseFrame|results is empty!");
        }
        SparseArray<AIInteractiveSeg> result = new SparseArray<AIInteractiveSeg>();
        for (int i = 0; i < segResults.size(); i++) {
            result.put(i, segResults.get(i));
        }
        return result;
    }

    /**
     * stop service.
     */
    public void stop() {
        SmartLog.i(TAG, "stop|Enter!");
        try {
            // Any exception from releasing the engine is logged and not propagated to the caller.
            InteractiveSegEngine.getInstance().release(application.getAppContext());
        } catch (Exception exception) {
            SmartLog.e(TAG, "exception:" + exception);
        }
    }

    /**
     * Copies each engine parcel's mask and state into a public result object. A null list yields
     * an empty list, so the three frame methods always get a non-null list.
     */
    private static List<AIInteractiveSeg> convertResults(List<InteractiveSegParcel> src) {
        ArrayList<AIInteractiveSeg> ret = new ArrayList<>();
        if (src == null) {
            SmartLog.w(TAG, "convert|result is null!");
            return new ArrayList<>();
        }

        for (int i = 0; i < src.size(); i++) {
            ret.add(new AIInteractiveSeg(src.get(i).mask, src.get(i).state));
        }
        return ret;
    }
}
