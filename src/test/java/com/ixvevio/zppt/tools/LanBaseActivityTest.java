package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;

import com.ixvevio.zppt.pubapplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanBaseActivityTest {

	public static class Screen extends LanBaseActivity {
	}

	private String language() {
		return Robolectric.buildActivity(Screen.class).setup().get().getResources().getConfiguration().getLocales().get(0).getLanguage();
	}

	@Test
	public void screensOpenInTheChosenLanguage() {
		pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
		app.c_cur_language = 2;
		assertEquals("en", language());
		app.c_cur_language = 1;
		assertEquals("zh", language());
	}
}
