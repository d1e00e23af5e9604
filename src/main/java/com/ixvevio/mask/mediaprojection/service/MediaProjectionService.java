/*
 * Hosts screen capture in a started, unbound service. The service registers itself with
 * MediaProjectionHelper's single instance on create and unregisters on destroy, so the helper
 * knows which live service to promote. The helper calls startForegroundForProjection after the
 * user consents and before it asks for the projection, and the helper's stopService ends the
 * service.
 */
package com.ixvevio.mask.mediaprojection.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import com.ixvevio.mask.mediaprojection.utils.MediaProjectionHelper;

/**
 * The service screen recording runs in: Android lets an app capture the screen only while such a
 * service of type mediaProjection is in the foreground. MediaProjectionHelper starts it before
 * asking the user, and brings it to the foreground once the user has agreed.
 */
public class MediaProjectionService extends Service {
	private static final int NOTIFICATION_ID = 10086;

	@Override
	public void onCreate() {
		super.onCreate();
		MediaProjectionHelper.getInstance().onServiceCreated(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system does not restart it if the process is killed, so a new recording has to begin
		// again from startService.
		return START_NOT_STICKY;
	}

	/** Shows the recording notification and puts the service in the foreground for screen capture. */
	public void startForegroundForProjection(Notification notification) {
		// The three-argument startForeground, which takes a service type, exists only from Android
		// 10 (API 29), so older versions get the plain form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
		else
			startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, so the helper stops pointing at a service that is
		// going away.
		MediaProjectionHelper.getInstance().onServiceDestroyed(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
