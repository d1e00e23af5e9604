/*
 * Holds the frame size set by the caller and works out the frame's left and top margins in
 * onLayout, from the view size, the top bar height and the bottom edge. onDraw then paints four
 * dimmed bands around that rectangle and a white border, and calls the listener. The sizes and bar
 * heights must be set before layout, because the margins are computed only there. Callers read the
 * margins back through the getters.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame laid over the whole picture screen: a clipWidth x clipHeight frame, centred
 * across the view and between the top bar (customTopBarHeight) and the given bottom edge, with
 * the rest dimmed. After the first drawing it tells the OnDrawListenerComplete, since the frame's
 * margins are known only then.
 */
public class ClipView extends View {

	public interface OnDrawListenerComplete {
		void onDrawCompelete();
	}

	private final Paint mShade = new Paint();
	private final Paint mBorder = new Paint();
	private int mTopBarHeight, mBottom, mClipWidth, mClipHeight, mClipLeft, mClipTop;
	private OnDrawListenerComplete mListener;

	public ClipView(Context context) {
		super(context);
		mShade.setColor(0xAA000000);
		mBorder.setColor(Color.WHITE);
		mBorder.setStyle(Paint.Style.STROKE);
		// The border is 2 dp wide, turned into pixels by the screen density.
		mBorder.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setCustomTopBarHeight(int height) {
		mTopBarHeight = height;
	}

	public float getCustomTopBarHeight() {
		return mTopBarHeight;
	}

	/** Bottom edge of the picture area (0 = the bottom of this view). */
	public void setCustomBottomBarHeight(int bottom) {
		mBottom = bottom;
	}

	public void setClipWidth(int width) {
		mClipWidth = width;
	}

	public void setClipHeight(int height) {
		mClipHeight = height;
	}

	public int getClipWidth() {
		return mClipWidth;
	}

	public int getClipHeight() {
		return mClipHeight;
	}

	public int getClipLeftMargin() {
		return mClipLeft;
	}

	public int getClipTopMargin() {
		return mClipTop;
	}

	public void addOnDrawCompleteListener(OnDrawListenerComplete listener) {
		mListener = listener;
	}

	public void removeOnDrawCompleteListener() {
		mListener = null;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// A bottom edge at or above the top bar, including the default 0, means the view's own
		// bottom; otherwise the edge is capped at the view height.
		int areaBottom = mBottom > mTopBarHeight ? Math.min(mBottom, getHeight()) : getHeight();
		mClipLeft = (getWidth() - mClipWidth) / 2;
		// Centres the frame vertically in the area: top bar 100, area bottom 1100 and frame height
		// 600 give a top of 100 + (1000 - 600) / 2 = 300. A frame taller than the area gets a top
		// above the bar.
		mClipTop = mTopBarHeight + (areaBottom - mTopBarHeight - mClipHeight) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		int r = mClipLeft + mClipWidth, b = mClipTop + mClipHeight;
		// The four shade rectangles cover the areas above, below, left and right of the frame
		// without overlapping, so no part is darkened twice.
		canvas.drawRect(0, 0, w, mClipTop, mShade);
		canvas.drawRect(0, b, w, h, mShade);
		canvas.drawRect(0, mClipTop, mClipLeft, b, mShade);
		canvas.drawRect(r, mClipTop, w, b, mShade);
		canvas.drawRect(mClipLeft, mClipTop, r, b, mBorder);
		// The listener is called on every draw, not only the first, until
		// removeOnDrawCompleteListener clears it.
		if (mListener != null)
			mListener.onDrawCompelete();
	}
}
