/*
 * attachBaseContext reads the language code from the application object and, for codes 1 and 2,
 * overrides the screen's configuration before any resources are loaded. quitLooperOnDestroy and
 * onDestroy share a thread-safe list of Loopers, which is emptied once when the screen is
 * destroyed.
 */
package com.ixvevio.zppt.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;

import com.ixvevio.zppt.pubapplication;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's screens: each screen opens in the language chosen in UserSet
 * (pubapplication.c_cur_language: 1 = simplified Chinese, 2 = English); with no choice made the
 * system language stays. A worker thread whose dialogs need its Looper while the screen is open
 * hands that Looper to quitLooperOnDestroy, and the Looper is quit when the screen is destroyed.
 */
public class LanBaseActivity extends Activity {

	/**
	 * A copy-on-write list lets worker threads add Loopers while onDestroy iterates over it on the
	 * main thread.
	 */
	private final List<Looper> workLoopers = new CopyOnWriteArrayList<Looper>();

	/** The calling thread's Looper runs until the screen is destroyed. */
	protected void quitLooperOnDestroy() {
		// Must be called from the worker thread itself, after its Looper is prepared, since
		// myLooper returns the caller's own Looper.
		workLoopers.add(Looper.myLooper());
	}

	@Override
	protected void onDestroy() {
		for (Looper looper : workLoopers) {
			looper.quit();
		}
		workLoopers.clear();
		super.onDestroy();
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		Locale locale = null;
		Context app = newBase.getApplicationContext();
		if (app instanceof pubapplication) {
			int lan = ((pubapplication) app).c_cur_language;
			// Any other value, including 0, keeps the system language.
			if (lan == 1)
				locale = Locale.SIMPLIFIED_CHINESE;
			else if (lan == 2)
				locale = Locale.ENGLISH;
		}
		if (locale != null) {
			Configuration config = new Configuration();
			config.setLocale(locale);
			applyOverrideConfiguration(config);
		}
	}
}
