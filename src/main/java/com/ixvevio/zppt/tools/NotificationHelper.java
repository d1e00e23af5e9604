/*
 * Builds the app's notifications on one low-importance channel. setNotiContent must run first: it
 * stores the application context that createSystem reads, and on Android O and later it registers
 * the channel that the builder posts to.
 */
package com.ixvevio.zppt.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The app's notifications (the one shown while the screen is recorded). setNotiContent keeps the
 * app's context and makes the notification channel; createSystem starts a notification with the
 * app's icon and name on it.
 */
public class NotificationHelper {
	private static final String CHANNEL_ID = "zppt_system";
	private static final NotificationHelper INSTANCE = new NotificationHelper();
	/**
	 * Null until setNotiContent runs; createSystem dereferences it.
	 */
	private static Context sContext;

	public static NotificationHelper getInstance() {
		return INSTANCE;
	}

	public static void setNotiContent(Context context) {
		sContext = context.getApplicationContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
			// Calling this again with the same id does not add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					sContext.getApplicationInfo().loadLabel(sContext.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
		}
	}

	public NotificationCompat.Builder createSystem() {
		// Returns a builder, not a notification: callers add their text and intents and then build
		// it.
		return new NotificationCompat.Builder(sContext, CHANNEL_ID)
				.setSmallIcon(sContext.getApplicationInfo().icon)
				.setContentTitle(sContext.getApplicationInfo().loadLabel(sContext.getPackageManager()))
				.setWhen(System.currentTimeMillis());
	}
}
