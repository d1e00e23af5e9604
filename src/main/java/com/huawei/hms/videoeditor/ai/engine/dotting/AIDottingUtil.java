/*
 * Maps model flags to dotting type codes and reports O&M errors. omDotting checks its three string
 * inputs and probes the file at uniqueId to decide whether it is encrypted. It then reads the
 * file's size and resolution and builds a service ID from the dotting type followed by the error
 * code. Finally it passes these values to AnalyticsEvent.report and to AnalyticsTrace.report.
 */
package com.huawei.hms.videoeditor.ai.engine.dotting;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.p.AnalyticsEvent;
import com.huawei.hms.videoeditor.ai.p.AnalyticsTrace;
import com.huawei.hms.videoeditor.ai.p.IoUtils;
import com.huawei.hms.videoeditor.ai.p.AppLogger;
import com.huawei.hms.videoeditor.ai.util.HVEUtil;

/**
 * Report the dotting information.
 */
public class AIDottingUtil {
    public static final String TAG = "AIDottingUtil";

    /**
     * Get AI material capability dotting type
     *
     * @param flag model download dotting flag
     * @return type
     */
    public static String getDottingType(String flag) {
        String type = "";
        // Only the listed flags map to a code, and any other flag leaves the result empty. For
        // example, "AiColor_Color" yields "206". A null flag throws NullPointerException, because
        // a switch on a String dereferences it.
        switch (flag) {
            case "AiVideoSelection_modelDownload":
            case "AiVideoSelection_AiVideoSelection":
                type = AIDottingType.DOTTING_VIDEO_SELECTION;
                break;
            case "AiHumanSmile_HumanSmile":
                type = AIDottingType.DOTTING_FACE_SMILE;
                break;
            case "AiHumanReenact_HumanReenact":
                type = AIDottingType.DOTTING_FACE_REENACT;
                break;
            case "AiColor_Color":
                type = AIDottingType.DOTTING_AI_COLOR;
                break;
            case "AiInteractiveSeg_modelDownload":
            case "AiInteractiveSeg_Segmentation":
                type = AIDottingType.DOTTING_TARGET_SEGMENTATION;
                break;
            case "AiTimeLapse_AiTimeLapse":
            case "AiTimeLapse_modelDownload":
                type = AIDottingType.DOTTING_TIME_LAPSE;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * report O&M dotting error
     * @param uniqueId path of the AI material file
     * @param errorFlag model flag
     * @param errorType error code appended to the dotting type
     * @param resultCode result code
     */
    public static void omDotting(String uniqueId, String errorFlag, String errorType, long resultCode) {
        // If any of the three strings is null or empty, the method logs an error and skips the
        // whole report.
        if (TextUtils.isEmpty(uniqueId) || TextUtils.isEmpty(errorFlag) || TextUtils.isEmpty(errorType)) {
            AppLogger.error(TAG, "report O&M dotting failed.");
            return;
        }
        boolean isEncrypted = false;
        try {
            // A non-null read result is treated as an encrypted file. If the read throws, the
            // exception is only logged and isEncrypted stays false.
            if (HVEUtil.readFile(uniqueId) != null) {
                isEncrypted = true;
            }
        } catch (Exception exception) {
            AppLogger.error("FileUtil", exception.getMessage());
        }
        long fileSize = IoUtils.getFileSize(uniqueId);
        String[] dimensions = IoUtils.getResolution(uniqueId, isEncrypted);
        String dottingId = getDottingType(errorFlag);
        String resolution = "";
        // An empty array leaves the resolution empty. Otherwise the first two entries are joined
        // with "*", so {"1920","1080"} becomes "1920*1080".
        if (dimensions.length > 0) {
            resolution = dimensions[0] + "*" + dimensions[1];
        }
        // Plain string concatenation: flag "AiColor_Color" with errorType "03" gives "20603". An
        // unmapped flag contributes "", which leaves just "03".
        String serviceId = dottingId+errorType;
        // The file size is sent as its decimal string, and the resolution may be an empty string.
        AnalyticsEvent.report(false,errorFlag,0.0,serviceId,1.0,"",resultCode,resolution, String.valueOf(fileSize));
        AnalyticsTrace.report(serviceId);
    }
}
