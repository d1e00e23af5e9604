package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

/**
 * Marker type for the package-private AIDownloadModel constructor.
 */
class EmptyMarker {
}
