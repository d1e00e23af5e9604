/*
 * Stand-in for Huawei's video-editor SDK (com.huawei.hms.videoeditor.sdk, an engine that needs
 * Huawei's licence service; not served on Maven Central): the refusal of the licence check, which
 * always refuses here. See HuaweiVideoEditor.
 */
package com.huawei.hms.videoeditor.sdk;

public class LicenseException extends Exception {
    public LicenseException(String message) {
        super(message);
    }
}
