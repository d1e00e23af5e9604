/*
 * Installs one process-wide handler that turns any uncaught error into an Intent carrying the
 * stack trace and a timestamp as extras. The handler starts ErrorHint from the application context
 * and then kills the process. getAllErrorDetailsFromIntent reads the same extra keys back and adds
 * the app version and device data. init must run before the error happens, and the two key
 * constants tie both halves together.
 */
package com.ixvevio.zppt.tools;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.ixvevio.zppt.ErrorHint;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * When the app fails with an uncaught error, opens the crash screen ErrorHint in a new task with
 * the error's stack trace and ends the broken process. ErrorHint reads the text back with
 * getAllErrorDetailsFromIntent.
 */
public class CrashManager {
	private static final String EXTRA_STACK_TRACE = "com.ixvevio.zppt.tools.CrashManager.STACK_TRACE";
	private static final String EXTRA_TIME = "com.ixvevio.zppt.tools.CrashManager.TIME";

	public static void init(final Application application) {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable error) {
				StringWriter trace = new StringWriter();
				error.printStackTrace(new PrintWriter(trace));
				Intent intent = new Intent(application, ErrorHint.class);
				intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
				intent.putExtra(EXTRA_TIME, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
				// NEW_TASK is needed to start a screen from an application context; CLEAR_TASK
				// removes the old task's screens so they are not brought back.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				application.startActivity(intent);
				// The broken process ends only after the crash screen has been asked to start.
				Process.killProcess(Process.myPid());
			}
		});
	}

	/** The error as text: when it happened, app and device, then the stack trace; "" if none. */
	public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
		String trace = intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
		if (trace == null)
			return "";
		String version = "";
		try {
			// When the package lookup fails, the version is left empty instead of the report
			// failing.
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception ignored) {
		}
		return "Error time: " + intent.getStringExtra(EXTRA_TIME) + "\n"
				+ "App version: " + version + "\n"
				+ "Device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n\n"
				+ "Stack trace:\n" + trace;
	}
}
