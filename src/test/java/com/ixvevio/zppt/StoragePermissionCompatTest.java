package com.ixvevio.zppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoragePermissionCompatTest {

	@Test
	public void newAndroidNeedsNoWritePermissionButMediaReadPermissions() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(PackageManager.PERMISSION_GRANTED, StoragePermissionCompat.checkLegacyWritePermission(app));
		assertArrayEquals(new String[] { "android.permission.READ_MEDIA_AUDIO" }, StoragePermissionCompat.audioReadPermissions());
		assertEquals(PackageManager.PERMISSION_DENIED, StoragePermissionCompat.checkAudioReadPermission(app));
		shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
		assertEquals(PackageManager.PERMISSION_GRANTED, StoragePermissionCompat.checkAudioReadPermission(app));
		assertEquals(PackageManager.PERMISSION_DENIED, StoragePermissionCompat.checkVideoReadPermission(app));
	}
}
