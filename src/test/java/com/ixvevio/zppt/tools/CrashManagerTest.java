package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvevio.zppt.ErrorHint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashManagerTest {
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restoreHandler() {
		Thread.setDefaultUncaughtExceptionHandler(previous);
	}

	@Test
	public void uncaughtErrorOpensErrorHintWithTheError() {
		Application app = RuntimeEnvironment.getApplication();
		CrashManager.init(app);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new OutOfMemoryError("Failed to allocate a 4000000 byte bitmap"));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrorHint.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		String details = CrashManager.getAllErrorDetailsFromIntent(app, intent);
		// ErrorHint picks its message by indexOf(..) > 0
		assertTrue(details.indexOf("OutOfMemoryError") > 0);
		assertTrue(details.contains("Failed to allocate a 4000000 byte bitmap"));
		assertEquals("", CrashManager.getAllErrorDetailsFromIntent(app, new Intent()));
	}
}
