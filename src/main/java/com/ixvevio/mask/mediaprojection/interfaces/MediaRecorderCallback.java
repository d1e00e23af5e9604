/*
 * Receives a recording's outcome. MediaProjectionHelper always calls it on the main thread.
 */
package com.ixvevio.mask.mediaprojection.interfaces;

import java.io.File;

/** Told the end of a screen recording: the video file, or that it failed. Screens override both. */
public class MediaRecorderCallback {

	public void onSuccess(File file) {
	}

	public void onFail() {
	}
}
