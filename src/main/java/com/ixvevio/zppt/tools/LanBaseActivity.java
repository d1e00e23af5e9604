package com.ixvevio.zppt.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.ixvevio.zppt.pubapplication;

import java.util.Locale;

/**
 * Base of the app's screens: each screen opens in the language chosen in UserSet
 * (pubapplication.c_cur_language: 1 = simplified Chinese, 2 = English); with no choice made the
 * system language stays.
 */
public class LanBaseActivity extends Activity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		Locale locale = null;
		Context app = newBase.getApplicationContext();
		if (app instanceof pubapplication) {
			int lan = ((pubapplication) app).c_cur_language;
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
