/*
 * Picks the storage permission that matches the running Android version and checks it through
 * ContextCompat. The check methods return PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package com.ixvevio.zppt;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Storage permissions by Android version: writing to shared storage needs
 * WRITE_EXTERNAL_STORAGE only before Android 10; reading audio and video needs
 * READ_MEDIA_AUDIO / READ_MEDIA_VIDEO from Android 13, READ_EXTERNAL_STORAGE before.
 */
public class StoragePermissionCompat {

	public static int checkLegacyWritePermission(Context context) {
		// From Android 10 there is no legacy write permission to hold, so the check reports
		// granted without asking the system.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			return PackageManager.PERMISSION_GRANTED;
		return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Returns a one-element array that can be handed straight to a permission request. The check
	 * methods below test its first element.
	 */
	public static String[] audioReadPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return new String[] { Manifest.permission.READ_MEDIA_AUDIO };
		return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
	}

	public static String[] videoReadPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return new String[] { Manifest.permission.READ_MEDIA_VIDEO };
		return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
	}

	/**
	 * Checks the same single permission that audioReadPermissions would request.
	 */
	public static int checkAudioReadPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, audioReadPermissions()[0]);
	}

	public static int checkVideoReadPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, videoReadPermissions()[0]);
	}
}
