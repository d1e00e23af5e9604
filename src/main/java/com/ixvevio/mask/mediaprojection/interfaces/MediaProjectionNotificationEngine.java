/*
 * Supplies the Notification that MediaProjectionHelper hands to the service when the service
 * enters the foreground.
 */
package com.ixvevio.mask.mediaprojection.interfaces;

import android.app.Notification;

/** Makes the notification shown while the screen may be recorded (the recording service runs in the foreground). */
public interface MediaProjectionNotificationEngine {
	Notification getNotification();
}
