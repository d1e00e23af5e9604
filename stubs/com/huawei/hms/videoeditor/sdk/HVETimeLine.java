/*
 * Stand-in for Huawei's video-editor timeline (com.huawei.hms.videoeditor.sdk, an engine; not
 * served): an editor whose licence was refused has nothing on its timeline. See HuaweiVideoEditor.
 */
package com.huawei.hms.videoeditor.sdk;

public class HVETimeLine {
    HVETimeLine() {
    }

    /** End of the timeline in milliseconds: 0, since nothing could be loaded. */
    public long getEndTime() {
        return 0;
    }
}
