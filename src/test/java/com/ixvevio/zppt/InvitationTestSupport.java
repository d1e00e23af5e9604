package com.ixvevio.zppt;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared by the invitation editor's tests: the seeded invitation 301 and the app's menus. */
final class InvitationTestSupport {
	private InvitationTestSupport() {
	}

	/** Taps the item of a menu sheet (MMAlert) that shows this text. */
	static void choose(Dialog sheet, String item) {
		TextView found = find(sheet.getWindow().getDecorView(), item);
		assertNotNull("no item " + item, found);
		found.performClick();
	}

	private static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Opens the seeded invitation 301 (template 101) in the editor, as ListmainCJMy does. */
	static webeditmain openEditor(String root) {
		((pubapplication) RuntimeEnvironment.getApplication()).c_pub_cur_user = "zppt01";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), webeditmain.class)
				.putExtra("c_cur_url", root + "/v/U3WORK301").putExtra("c_go_hlid", "101").putExtra("c_go_type", "1")
				.putExtra("c_go_sort", "1").putExtra("c_go_xl", "1").putExtra("c_go_cjid", "301").putExtra("c_go_yycjid", "s101")
				.putExtra("c_go_title", "我们的婚礼").putExtra("c_go_desc", "").putExtra("c_go_pic", root + "/files/pic1.png")
				.putExtra("c_go_price", "0").putExtra("c_go_payflag", 0).putExtra("c_go_flag", "1").putExtra("c_go_form", "")
				.putExtra("c_go_xcs", "0").putExtra("c_go_smurl", "").putExtra("c_go_dzurl", "").putExtra("c_go_cynum", "1")
				.putExtra("c_go_add", "").putExtra("c_go_edit", 1);
		return Robolectric.buildActivity(webeditmain.class, intent).setup().get();
	}

	/** The page has loaded (the editor enables its menus a few seconds later); opens 更多. */
	static Dialog moreMenu(webeditmain editor) {
		WebView page = editor.findViewById(R.id.coop_web_wv);
		shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		editor.findViewById(R.id.lay_webeditmain_foot_more).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Presses the positive button of the latest dialog (its click arrives through the main looper). */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
