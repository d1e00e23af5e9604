/*
 * Both public methods build a body of items, each wired to its index through choose, and hand it
 * to showSheet. showSheet adds the optional title, a grey gap and the cancel row, pins the window
 * to the bottom at full width and shows it. The shown Dialog is returned, so the caller can
 * dismiss it.
 */
package com.ixvevio.zppt.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Choice sheets at the bottom of the screen. showAlert lists the items one under another,
 * showWGAlert shows them side by side with an icon above each; a tap on item i reports i to the
 * OnAlertSelectId and closes the sheet; the cancel button (exit, or 取消 when none) only closes it.
 */
public class MMAlert {

	public interface OnAlertSelectId {
		void onClick(int whichButton);
	}

	public static Dialog showAlert(Context context, String title, String[] items, String exit, OnAlertSelectId alertDo) {
		Dialog dlg = newSheet(context);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		// Each row is 50 dp high and is followed by a 1 px divider, including after the last row.
		for (int i = 0; i < items.length; i++) {
			TextView item = text(context, items[i], 0xFF222222, 17);
			item.setOnClickListener(choose(dlg, alertDo, i));
			list.addView(item, matchWidth(dp(context, 50)));
			list.addView(line(context), matchWidth(1));
		}
		return showSheet(dlg, context, title, list, exit);
	}

	public static Dialog showWGAlert(Context context, String title, String[] items, Integer[] icons, String exit, OnAlertSelectId alertDo) {
		Dialog dlg = newSheet(context);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, dp(context, 12), 0, dp(context, 12));
		for (int i = 0; i < items.length; i++) {
			LinearLayout cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			// Icons are optional for each item: a missing array, a shorter array or a null entry
			// leaves that cell with text only.
			if (icons != null && i < icons.length && icons[i] != null) {
				ImageView icon = new ImageView(context);
				icon.setImageResource(icons[i]);
				cell.addView(icon, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
			}
			cell.addView(text(context, items[i], 0xFF222222, 14), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 32)));
			cell.setOnClickListener(choose(dlg, alertDo, i));
			// Zero width with weight 1 shares the row equally; with four items each cell gets a
			// quarter.
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return showSheet(dlg, context, title, row, exit);
	}

	private static Dialog newSheet(Context context) {
		Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside closes the sheet without calling OnAlertSelectId.
		dlg.setCanceledOnTouchOutside(true);
		return dlg;
	}

	private static Dialog showSheet(final Dialog dlg, Context context, String title, View body, String exit) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// A null or empty title leaves out the title row and its divider.
		if (title != null && title.length() > 0) {
			root.addView(text(context, title, 0xFF888888, 14), matchWidth(dp(context, 44)));
			root.addView(line(context), matchWidth(1));
		}
		root.addView(body, matchWidth(ViewGroup.LayoutParams.WRAP_CONTENT));
		View gap = new View(context);
		gap.setBackgroundColor(0xFFEEEEEE);
		root.addView(gap, matchWidth(dp(context, 8)));
		TextView cancel = text(context, exit != null && exit.length() > 0 ? exit : "取消", 0xFF222222, 17);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		root.addView(cancel, matchWidth(dp(context, 50)));
		dlg.setContentView(root);
		Window window = dlg.getWindow();
		if (window != null) {
			// The transparent window background removes the default dialog frame, so only the
			// white content shows.
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			// Full screen width, with the height fitting the content.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dlg.show();
		return dlg;
	}

	private static View.OnClickListener choose(final Dialog dlg, final OnAlertSelectId alertDo, final int which) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the sheet, then reports the index captured when the item was built.
				dlg.dismiss();
				if (alertDo != null)
					alertDo.onClick(which);
			}
		};
	}

	private static TextView text(Context context, String s, int color, int sp) {
		TextView t = new TextView(context);
		t.setText(s);
		t.setTextColor(color);
		t.setTextSize(sp);
		t.setGravity(Gravity.CENTER);
		return t;
	}

	private static View line(Context context) {
		View v = new View(context);
		v.setBackgroundColor(0xFFDDDDDD);
		return v;
	}

	private static LinearLayout.LayoutParams matchWidth(int height) {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	private static int dp(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, plus 0.5,
		// which truncates to 131.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
