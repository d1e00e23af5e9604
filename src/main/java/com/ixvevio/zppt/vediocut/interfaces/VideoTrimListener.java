/*
 * Implemented by the screen hosting VideocutView; all three callbacks run on the main thread from
 * button clicks.
 */
package com.ixvevio.zppt.vediocut.interfaces;

/** What VideocutView tells its screen: trimming starts, is done (start s, length s, flag), or the side button was pressed. */
public interface VideoTrimListener {
	void onStartTrim();

	void onFinishTrim(String startTime, String endTime, String flag);

	void onCancel();
}
