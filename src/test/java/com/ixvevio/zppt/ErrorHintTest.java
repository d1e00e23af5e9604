/*
 * Checks the crash path: the app's default uncaught-exception handler starts ErrorHint, which
 * explains an out-of-memory error, shows its details on tap and sends them to the feedback table.
 * Sending happens off the main thread; the button is disabled while it runs and hidden once the
 * server has stored the text.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** An uncaught error opens ErrorHint, which shows it and sends it as feedback. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHintTest {

	@Test
	public void crashOpensTheHintAndSendingStoresIt() {
		TestSupport.signedIn();
		pubapplication app = TestSupport.app();
		// Calls the handler the app installed directly rather than throwing, so the test thread
		// survives; the message has the form of an allocation failure.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new OutOfMemoryError("Failed to allocate a 99999999 byte allocation"));
		// The activity started on the Application must be the hint screen.
		Intent crash = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrorHint.class.getName(), crash.getComponent().getClassName());
		assertTrue((crash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // started from the Application, not a screen
		ErrorHint hint = Robolectric.buildActivity(ErrorHint.class, crash).setup().get();
		TextView what = hint.findViewById(R.id.txt_errorhint_txt);
		// The text begins with a plus sign, followed by the out-of-memory explanation.
		assertEquals("+内存溢出，可能是图片太大或图片操作过多造成，请重启APP试试！", what.getText().toString());
		what.performClick(); // the details unfold
		assertTrue(((TextView) hint.findViewById(R.id.txt_errorhint_hinttxt)).getText().toString().contains("OutOfMemoryError"));
		View send = hint.findViewById(R.id.btn_errorhint_yjfk);
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(send::performClick)); // sent on its own thread
		assertFalse(send.isEnabled()); // the button waits for it
		TestSupport.waitUntil(() -> send.getVisibility() == View.GONE); // sent: the button goes
		assertEquals("意见提交成功！我们会尽快处理查看，谢谢！", ShadowToast.getTextOfLatestToast());
		// The last feedback row is the one just sent; it must hold the friendly reason, the 错误内容：
		// label and the raw error message.
		List<Map<String, String>> rows = StandInServer.rows("feedback");
		String sent = rows.get(rows.size() - 1).get("c_text");
		assertTrue(sent, sent.contains("内存溢出") && sent.contains("错误内容：") && sent.contains("Failed to allocate"));
	}
}
