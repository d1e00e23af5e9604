/*
 * Drives SelectTag and SelectHLTag by tapping tags by their titles and pressing save or search,
 * then reads what they wrote to the SelectTagText preferences. tag_text holds each chosen title
 * with a space before it. SelectHLTag also writes tag_type: 2 for chosen tags and 1 for a typed
 * keyword in these tests. A save over the c_go_num limit is refused with a toast, and the screen
 * stays open.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The tag pickers keep the chosen tags in prefs SelectTagText, where their callers read them. */
@RunWith(RobolectricTestRunner.class)
public class TagPickerTest {
	/**
	 * The same preferences file the pickers write, opened on the application; it is read only
	 * after each save.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SelectTagText", 0);

	@Test
	public void interestTagsAreSavedUpToTheLimit() {
		// c_go_value starts the picker with 音乐 already chosen, so two more taps make three against
		// a limit of 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTag.class)
				.putExtra("c_go_lb", 1).putExtra("c_go_num", 2).putExtra("c_go_value", " 音乐");
		SelectTag picker = Robolectric.buildActivity(SelectTag.class, intent).setup().get();
		TestSupport.tag(picker, R.id.tagview_selecttag, "旅游").performClick();
		TestSupport.tag(picker, R.id.tagview_selecttag, "读书").performClick();
		picker.findViewById(R.id.ray_selecttag_save).performClick();   // 音乐 was chosen before: three
		assertEquals("请先选择标签(最多2项)", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// Tapping 旅游 a second time unchooses it, leaving 音乐 and 读书.
		TestSupport.tag(picker, R.id.tagview_selecttag, "旅游").performClick();
		picker.findViewById(R.id.ray_selecttag_save).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The earlier choice comes first, and the new tag follows with its own leading space.
		assertEquals(" 音乐 读书", prefs.getString("tag_text", ""));
	}

	@Test
	public void invitationTagsSaveTheChosenOnesOrTheTypedKeyword() {
		// c_go_lb is passed here as a String, not an int as for SelectTag; the limit is 3 and
		// nothing starts chosen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHLTag.class)
				.putExtra("c_go_lb", "0").putExtra("c_go_num", 3).putExtra("c_go_value", "");
		SelectHLTag picker = Robolectric.buildActivity(SelectHLTag.class, intent).setup().get();
		TestSupport.tag(picker, R.id.tagview_selecthltag_hy, "旅游").performClick();
		TestSupport.tag(picker, R.id.tagview_selecthltag_hy, "满月").performClick();
		picker.findViewById(R.id.ray_selecthltag_save).performClick();
		assertEquals("2", prefs.getString("tag_type", ""));
		assertEquals(" 旅游 满月", prefs.getString("tag_text", ""));

		// A fresh picker from the same intent, so no tags are chosen; the prefs keep the values
		// saved above until the search overwrites them.
		picker = Robolectric.buildActivity(SelectHLTag.class, intent).setup().get();
		picker.findViewById(R.id.btn_selecthltag_search).performClick();
		assertEquals("对不起，请先输入要检索的关健词！", ShadowToast.getTextOfLatestToast());
		((EditText) picker.findViewById(R.id.edt_selecthltag_key)).setText("毕业\n纪念");
		// The typed keyword contains a line break, and the stored keyword below comes back without
		// it.
		picker.findViewById(R.id.btn_selecthltag_search).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("1", prefs.getString("tag_type", ""));
		assertEquals("毕业纪念", prefs.getString("tag_text", ""));
	}

	@Test
	public void invitationTagsOfEveryGroupAreSaved() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHLTag.class)
				.putExtra("c_go_lb", "0").putExtra("c_go_num", 3).putExtra("c_go_value", "");
		SelectHLTag picker = Robolectric.buildActivity(SelectHLTag.class, intent).setup().get();
		// One tag from each of the three lists (jr, hy, fg), exactly the limit of 3; the stored
		// text lists them in the order tapped.
		TestSupport.tag(picker, R.id.tagview_selecthltag_jr, "七夕").performClick();
		TestSupport.tag(picker, R.id.tagview_selecthltag_hy, "旅游").performClick();
		TestSupport.tag(picker, R.id.tagview_selecthltag_fg, "复古").performClick();
		picker.findViewById(R.id.ray_selecthltag_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(" 七夕 旅游 复古", prefs.getString("tag_text", ""));
	}
}
