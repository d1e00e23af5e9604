package com.ixvevio.zppt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MMAlertTest {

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

	@Test
	public void itemReportsItsIndexAndCancelOnlyCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> chosen = new ArrayList<>();
		MMAlert.OnAlertSelectId callback = new MMAlert.OnAlertSelectId() {
			public void onClick(int whichButton) {
				chosen.add(whichButton);
			}
		};
		Dialog sheet = MMAlert.showAlert(activity, "分享", new String[] { "微信好友", "朋友圈", "复制链接" }, null, callback);
		find(sheet.getWindow().getDecorView(), "朋友圈").performClick();
		assertFalse(sheet.isShowing());

		sheet = MMAlert.showWGAlert(activity, "支付方式", new String[] { "微信支付", "支付宝" }, new Integer[] { 0, 0 }, "取消", callback);
		find(sheet.getWindow().getDecorView(), "取消").performClick();
		assertFalse(sheet.isShowing());
		sheet = MMAlert.showWGAlert(activity, "支付方式", new String[] { "微信支付", "支付宝" }, new Integer[] { 0, 0 }, "取消", callback);
		((View) find(sheet.getWindow().getDecorView(), "支付宝").getParent()).performClick();
		assertEquals(List.of(1, 1), chosen);
	}
}
