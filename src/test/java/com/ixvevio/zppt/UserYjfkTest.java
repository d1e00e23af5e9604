/*
 * Exercises the feedback screen UserYjfk after a sign-in and after loading the app settings the
 * way the home screen does. One test types a question and expects the matching FAQ entry, fetched
 * off the main thread, to be listed and opened; the other sends feedback, writes a reply into the
 * stored row, and expects a reopened screen to list both.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** Feedback: the FAQ, sending a text, and the user's feedback with its replies. */
@RunWith(RobolectricTestRunner.class)
public class UserYjfkTest {
	private pubapplication app;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
		// The settings read by readwebauyousetdata are written out by readwebauyousetdatatoxml
		// before any screen opens, so UserYjfk finds them.
		app.readwebauyousetdatatoxml(app.readwebauyousetdata()); // the app settings, as the home screen reads them
	}

	private UserYjfk open() {
		// The screen is opened with empty text and URL extras and c_go_lm 0, with nothing preset.
		return Robolectric.buildActivity(UserYjfk.class,
				new Intent().putExtra("c_go_txt", "").putExtra("c_go_lm", 0).putExtra("c_go_url", "")).setup().get();
	}

	@Test
	public void questionsAboutTheTypedWordsComeFromTheServer() {
		UserYjfk yj = open();
		EditText text = yj.findViewById(R.id.txt_useryjfk_text);
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(() -> text.setText("怎么拼图？"))); // asked on its own thread
		ListView faq = yj.findViewById(R.id.listv_useryjfk_cjwt);
		// The adapter is set after the server answers, so the test polls until it exists and holds
		// exactly one question.
		TestSupport.waitUntil(() -> faq.getAdapter() != null && faq.getAdapter().getCount() == 1);
		assertTrue(yj.findViewById(R.id.lay_useryjfk_cjwt).isShown());
		faq.performItemClick(null, 0, 0);
		assertEquals("问：如何制作拼图？", ((TextView) yj.findViewById(R.id.txt_frameshowtext_title)).getText().toString());
		assertTrue(((TextView) yj.findViewById(R.id.txt_frameshowtext_text)).getText().toString().startsWith("答：在首页"));
	}

	@Test
	public void sentFeedbackShowsInMyFeedback() {
		UserYjfk yj = open();
		yj.findViewById(R.id.ray_useryjfk_save).performClick();
		// An empty text is refused with a toast and nothing is sent.
		assertEquals("请先填写意见反馈内容！", ShadowToast.getTextOfLatestToast());
		((EditText) yj.findViewById(R.id.txt_useryjfk_text)).setText("希望增加更多海报模板");
		((EditText) yj.findViewById(R.id.txt_useryjfk_tel)).setText("13900000002");
		yj.findViewById(R.id.ray_useryjfk_save).performClick();
		TestSupport.waitUntil(yj::isFinishing);
		List<Map<String, String>> rows = StandInServer.rows("feedback");
		// The last feedback row is the one just sent, since the table can already hold earlier
		// rows.
		Map<String, String> sent = rows.get(rows.size() - 1);
		assertTrue(sent.get("c_text").endsWith("希望增加更多海报模板"));
		assertEquals("13900000002", sent.get("c_mob"));
		// Putting c_b into the stored row gives the feedback a reply, which the reopened screen
		// must show after the 回复： prefix.
		sent.put("c_b", "已经在做了，谢谢");
		UserYjfk again = open();
		TextView mine = again.findViewById(R.id.txt_useryjfk_fklist);
		// The list of the user's feedback is filled after the screen opens, so the test waits for
		// it to become visible.
		TestSupport.waitUntil(() -> mine.getVisibility() == View.VISIBLE);
		assertTrue(mine.getText().toString().contains("希望增加更多海报模板"));
		assertTrue(mine.getText().toString().contains("回复：已经在做了，谢谢"));
	}
}
