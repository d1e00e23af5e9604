/*
 * Wraps one PopupWindow holding the given view at its own wrapped size. showAtLocation and dismiss
 * check isShowing first, so repeated calls do nothing instead of showing the window twice or
 * failing.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A floating window around a view (the recording panel). It does not take focus, so the screen
 * under it stays usable (its button stops the recording).
 */
public class PopupWindowFactory {
	private final PopupWindow mPop;

	public PopupWindowFactory(Context context, View view) {
		mPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// Gives the window a background without showing any colour around the view.
		mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public PopupWindow getPopupWindow() {
		return mPop;
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (!mPop.isShowing())
			mPop.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		if (mPop.isShowing())
			mPop.dismiss();
	}
}
