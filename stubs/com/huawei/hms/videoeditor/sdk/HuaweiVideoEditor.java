/*
 * Stand-in for Huawei's video editor (com.huawei.hms.videoeditor.sdk: an engine that needs Huawei's
 * licence service, not served on Maven Central). The licence check always refuses:
 * initEnvironment() throws LicenseException, so nothing is loaded, shown or played; playing reports
 * onPlayFailed and the timeline is empty.
 */
package com.huawei.hms.videoeditor.sdk;

import android.view.ViewGroup;

import com.huawei.hms.videoeditor.template.HVETemplateElement;

import java.util.List;

public class HuaweiVideoEditor {
    static final String LICENSE_REFUSED = "视频编辑服务未授权（license验证失败）";

    private final HVETimeLine timeLine = new HVETimeLine();
    private PlayCallback playCallback;

    public interface PlayCallback {
        void onPlayStopped();

        void onPlayFinished();

        void onPlayProgress(long time);

        void onPlayFailed();
    }

    public interface SeekCallback {
        void onSeekFinished();
    }

    private HuaweiVideoEditor() {
    }

    public static HuaweiVideoEditor create(String templateId, List<HVETemplateElement> elements) {
        return new HuaweiVideoEditor();
    }

    public void initEnvironment() throws LicenseException {
        throw new LicenseException(LICENSE_REFUSED);
    }

    /** Nothing to show without a licence. */
    public void setDisplay(ViewGroup display) {
    }

    public void setPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    public HVETimeLine getTimeLine() {
        return timeLine;
    }

    /** Nothing is loaded, so there is nowhere to seek. */
    public void seekTimeLine(long time) {
    }

    /** Nothing is loaded, so the seek never finishes. */
    public void seekTimeLine(long time, SeekCallback callback) {
    }

    public void playTimeLine(long start, long end) {
        if (playCallback != null) {
            playCallback.onPlayFailed();
        }
    }

    public void stopEditor() {
    }

    public void stopRenderer() {
    }
}
