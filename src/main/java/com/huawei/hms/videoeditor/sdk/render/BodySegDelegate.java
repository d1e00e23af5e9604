/*
 * Manages the segmentation engine for one visible asset and installs or removes the matching
 * body-segmentation effect on it. initEngine or processSegmentation create the engine lazily.
 * initEngine also records segmentationType, which applyBodySegEffect later writes into the effect
 * as "segType", so initEngine should run first or that value stays null. applyBodySegEffect places
 * one effect in the supplied list, hands the engine to it and then releases and clears its own
 * field. The release, finish and remove methods clear the field too, so a later call starts with a
 * new engine.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.ByteHelper;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.sdk.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.sdk.asset.HVEVisibleAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.impl.BodySegEffect;
import com.huawei.hms.videoeditor.sdk.engine.ai.SegmentationEngine;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.materials.network.MaterialsPaths;
import com.huawei.hms.videoeditor.sdk.util.AssetCopyUtil;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class BodySegDelegate {

    /**
     * The asset whose lane, timing, path and effects every method reads or changes.
     */
    final HVEVisibleAsset visibleAsset;

    private String segmentationType;

    String segmentationName;

    protected SegmentationEngine bodySegEngine;

    public BodySegDelegate(HVEVisibleAsset asset) {
        visibleAsset = asset;
    }

    /**
     * Releases the engine, then detaches the asset only if it has an owner lane; returns false
     * when it has none, otherwise the detach result.
     */
    public boolean removeSegmentation() {
        // The lane is read before anything else changes, so the detach decision reflects the
        // asset's state on entry.
        HVELane overlayLane = visibleAsset.getOwnerLane();
        if (bodySegEngine != null) {
            bodySegEngine.release();
            bodySegEngine = null;
        }
        boolean ret = false;
        if (overlayLane != null) {
            ret = visibleAsset.detachFromLane();
        }
        return ret;
    }

    public void initEngine(int type, HVEAIInitialCallback callback) {
        // Type 1 selects the head name; every other value selects the body name.
        segmentationName = type == 1? "AiHeadSeg_Segmentation" : "AiBodySeg_Segmentation";
        if (bodySegEngine == null) {
            bodySegEngine = new SegmentationEngine();
        }
        // The type string comes from the engine for the same type value and is used later by
        // applyBodySegEffect.
        segmentationType = bodySegEngine.getSegType(type);
        bodySegEngine.initialize(type, callback);
    }

    public void releaseEngine() {
        if (bodySegEngine != null) {
            bodySegEngine.release();
            bodySegEngine = null;
        }
    }

    /**
     * Unlike releaseEngine, this clears the processing flag before release.
     */
    public void finishEngine() {
        if (bodySegEngine != null) {
            bodySegEngine.setProcessing(false);
            bodySegEngine.release();
            bodySegEngine = null;
        }
    }

    public void processSegmentation(long startTimeStampUs, long endTimeStampUs, String modeConfig, HVEAIProcessCallback callback) {
        // Wall-clock start in milliseconds, passed to the callback wrapper along with this
        // delegate.
        long startTimeStamp = System.currentTimeMillis();
        if (bodySegEngine == null) {
            bodySegEngine = new SegmentationEngine();
        }
        // Both ends are mapped from timeline time into source time using the asset speed, so the
        // engine receives source-time bounds rather than timeline positions.
        startTimeStampUs = visibleAsset.toSourceTime(startTimeStampUs, visibleAsset.getSpeed());
        endTimeStampUs = visibleAsset.toSourceTime(endTimeStampUs, visibleAsset.getSpeed());
        bodySegEngine.setProcessing(true);
        bodySegEngine.process(modeConfig, startTimeStampUs, endTimeStampUs,
                new BodySegmentCallback(this, callback, startTimeStamp));
    }


    /**
     * Builds a segmentation effect that reads optionFilePath, puts it into temp in place of any
     * existing BODY_SEG entries, re-renders the current frame and returns true; returns false when
     * the effect cannot be built.
     */
    public boolean applyBodySegEffect(WeakReference<HuaweiVideoEditor> editor, String optionFilePath, List<HVEEffect> temp) {
        String optionsDirPath = MaterialsPaths.effectsDirPath;

        // The bundled "bodySegEffect" assets are copied into the effects directory on every call,
        // before the effect is created.
        AssetCopyUtil.copyAssets(HVEEditorLibraryApplication.getContext(), "bodySegEffect", optionsDirPath);
        String effectName = "bodySeg";
        String lutName = "";
        HVEEffect.Options option = new HVEEffect.Options(effectName, lutName, visibleAsset.getPath());
        // Creation goes ahead only when the options report the requested effect name; otherwise it
        // logs and returns false without touching temp.
        boolean isValid = option.getEffectName().equals(effectName);

        if (!isValid) {
            SmartLog.e("BodySegDelegate", "BodySegEffect failed");
            return false;
        }
        // A null result leaves temp unchanged and returns false.
        HVEEffect effect = ByteHelper.createEffect(editor, option);
        if (effect == null) {
            SmartLog.e("BodySegDelegate", "BodySegEffect failed");
            return false;
        }
        if (effect instanceof BodySegEffect) {
            BodySegEffect bodySegEffect = (BodySegEffect) effect;
            bodySegEffect.setPath(optionFilePath);
            effect.setStringVal("segType", segmentationType);
        }
        // The effect lasts until the asset's end time.
        effect.setEndTime(visibleAsset.getEndTime());

        boolean replaced = false;
        // Every BODY_SEG entry is overwritten, not just the first, and each overwrite sends its
        // own change notice; a list holding two such entries ends with the same effect object in
        // both slots.
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getEffectType() == HVEEffect.HVEEffectType.BODY_SEG) {
                temp.set(i, effect);
                replaced = true;
                visibleAsset.notifyEffectsChanged();
            }
        }
        if (!replaced) {
            temp.add(effect);
        }
        visibleAsset.notifyEffectsChanged();
        // Seeking to the current position re-renders the frame so the new effect shows; skipped
        // when the reference is null or cleared.
        if (editor != null) {
            HuaweiVideoEditor videoEditor = editor.get();
            if (videoEditor != null) {
                long currentTime = videoEditor.getTimeLine().getCurrentTime();
                videoEditor.seekTimeLine(currentTime);
            }
        }
        // The effect receives the engine before this delegate calls release on it and clears the
        // field.
        if (effect instanceof BodySegEffect) {
            ((BodySegEffect) effect).setBodySegEngine(bodySegEngine);
        }
        if(bodySegEngine != null) {
            bodySegEngine.release();
            bodySegEngine = null;
        }
        return true;
    }

    /**
     * Removes each BODY_SEG effect by its index, notifying after each one, then re-renders the
     * current frame and releases the engine; always returns true.
     */
    public boolean removeBodySegEffects(WeakReference<HuaweiVideoEditor> editor) {
        for (HVEEffect effect : visibleAsset.getEffects()) {
            if (effect.getEffectType() == HVEEffect.HVEEffectType.BODY_SEG) {
                visibleAsset.removeEffect(effect.getIndex());
                visibleAsset.notifyEffectsChanged();
            }
        }
        if (editor != null) {
            HuaweiVideoEditor videoEditor = editor.get();
            if (videoEditor != null) {
                long currentTime = videoEditor.getTimeLine().getCurrentTime();
                videoEditor.seekTimeLine(currentTime);
            }
        }
        if(bodySegEngine != null) {
            bodySegEngine.release();
            bodySegEngine = null;
        }
        return true;
    }
}
