/*
 * Draws a Tag as a centred, padded text chip. The constructor fixes size and spacing once, and
 * bind repaints the title, the trailing icon and the colours from the tag each time it is called,
 * so a changed checked state shows only after bind runs again.
 */
package com.ixvevio.zppt.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/** A tag shown as a rounded box with its title: blue when chosen, grey when not. */
public class TagView extends TextView {

	public TagView(Context context) {
		super(context);
		// density turns dp into pixels; at density 3, 12 dp of padding becomes 36 px.
		float dp = context.getResources().getDisplayMetrics().density;
		setGravity(Gravity.CENTER);
		setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
		setCompoundDrawablePadding((int) (4 * dp));
		setTextSize(14);
	}

	void bind(Tag tag) {
		float dp = getResources().getDisplayMetrics().density;
		setText(tag.getTitle());
		setCompoundDrawablesWithIntrinsicBounds(0, 0, tag.getRightDrawableResId(), 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setCornerRadius(14 * dp);
		bg.setColor(tag.isChecked() ? 0xFFE3F0FF : Color.WHITE);
		// The stroke is at least 1 px, so on screens with a density below 1 the border does not
		// vanish.
		bg.setStroke((int) Math.max(1, dp), tag.isChecked() ? 0xFF1E88E5 : 0xFFBDBDBD);
		setBackground(bg);
		setTextColor(tag.isChecked() ? 0xFF1565C0 : 0xFF424242);
	}
}
