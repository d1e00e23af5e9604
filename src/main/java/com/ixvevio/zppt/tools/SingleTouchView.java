/*
 * Keeps the picture's state as a centre in the parent's coordinates, a scale and a degree. Every
 * setter that changes them calls relayout, which turns the four corners and writes the bounding
 * box into the view's margins and size. onDraw translates by the box's top-left corner so it can
 * draw in the parent's coordinates, and onTouchEvent converts touches to those coordinates too. A
 * mode is chosen at ACTION_DOWN and each move is applied relative to the state saved then. Nothing
 * is placed until setOnMeasure supplies a centre, and the view moves only inside a parent that
 * gives it MarginLayoutParams.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A picture laid on a page (watermark, sticker) that the finger moves, and, while it is editable,
 * scales and turns by the control at its lower right corner; the cross at its upper left corner
 * asks for deletion (onViewClick type 1). The view sizes and places itself (through its margins in
 * its parent) around the turned picture plus half a control on each side, so its left, top,
 * width and height tell where the picture is. A tap on the picture is a click.
 */
public class SingleTouchView extends View {

	public interface onViewClick {
		void onClick(float x, float y, int type);
	}

	/**
	 * Touch modes, chosen at ACTION_DOWN and kept until the finger lifts.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM_ROTATE = 2, DELETE = 3;
	private Bitmap mBitmap;
	/**
	 * A negative x means there is no centre yet; relayout and onDraw do nothing until setOnMeasure
	 * supplies one.
	 */
	private final PointF mCenter = new PointF(-1, -1);
	private float mScale = 1f, mDegree = 0f;
	/**
	 * mMeasure off hides the frame and controls and refuses all touches. mEditable off hides them
	 * as well, but the picture can still be dragged and tapped.
	 */
	private boolean mRotatable = true, mEditable = true, mMeasure = true;
	private int mPicType;
	private Drawable mControl;
	/**
	 * Half a control's size: the margin added around the picture and the radius used for hit
	 * tests. It starts at 12 dp, and a control drawable with a width replaces it with half that
	 * width.
	 */
	private int mPadding;
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private onViewClick mViewClick;
	/**
	 * Corners in order: upper-left, upper-right, lower-right, lower-left before turning. Index 2
	 * carries the control and index 0 the cross.
	 */
	private final PointF[] mCorners = { new PointF(), new PointF(), new PointF(), new PointF() };
	/**
	 * The box in the parent's coordinates, padding included; onMeasure and onDraw read it.
	 */
	private int mBoxLeft, mBoxTop, mBoxWidth, mBoxHeight;

	private int mMode = NONE;
	/**
	 * The raw screen position at ACTION_DOWN, the offset from raw to parent coordinates, and the
	 * scale and degree at that moment.
	 */
	private float mDownX, mDownY, mOriginX, mOriginY, mDownScale, mDownDegree;
	private boolean mMoved;
	private final PointF mDownCenter = new PointF();

	public SingleTouchView(Context context) {
		this(context, null);
	}

	public SingleTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPadding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFramePaint.setColor(Color.RED);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setImageBitamp(Bitmap bitmap) {
		mBitmap = bitmap;
		relayout();
	}

	public void setPicType(int picType) {
		mPicType = picType;
	}

	public int getPicType() {
		return mPicType;
	}

	/** The control drawn at a corner of the frame (0 = lower right) that scales and turns. */
	public void setControlDrawable(Drawable drawable, int location) {
		mControl = drawable;
		// The padding then follows the control: a 48 px control leaves 24 px around the picture.
		if (drawable != null && drawable.getIntrinsicWidth() > 0)
			mPadding = drawable.getIntrinsicWidth() / 2;
		relayout();
	}

	/** Turns the picture to degree (added to the present turn when relative); rotatable lets the control turn it. */
	public void setImageDegree(int degree, boolean relative, boolean rotatable) {
		// Example: a relative 30 on a picture at 15 gives 45; a non-relative 30 gives 30.
		mDegree = relative ? mDegree + degree : degree;
		mRotatable = rotatable;
		relayout();
	}

	public void setFrameColor(int color) {
		mFramePaint.setColor(color);
		invalidate();
	}

	public void setImageScale(float scale) {
		mScale = scale;
		relayout();
	}

	public float getImageScale() {
		return mScale;
	}

	public boolean isEditable() {
		return mEditable;
	}

	public void setEditable(boolean editable) {
		mEditable = editable;
		invalidate();
	}

	/** Off: frame and controls are not drawn and touches are ignored (for taking a picture of the page). */
	public void setMeasure(boolean measure) {
		mMeasure = measure;
		invalidate();
	}

	/** Places the picture's centre at (x, y) of the parent. */
	public void setOnMeasure(int x, int y) {
		mCenter.set(x, y);
		relayout();
	}

	public void setOnViewClick(onViewClick viewClick) {
		mViewClick = viewClick;
	}

	private void computeCorners() {
		// Half-sizes after scaling: a 200×100 bitmap at scale 1.5 gives 150 and 75.
		float hw = mBitmap == null ? 0 : mBitmap.getWidth() * mScale / 2;
		float hh = mBitmap == null ? 0 : mBitmap.getHeight() * mScale / 2;
		float[] pts = { -hw, -hh, hw, -hh, hw, hh, -hw, hh };
		// Rotating about the origin first and then moving to the centre turns the corners around
		// the picture's centre.
		Matrix m = new Matrix();
		m.setRotate(mDegree);
		m.postTranslate(mCenter.x, mCenter.y);
		m.mapPoints(pts);
		for (int i = 0; i < 4; i++)
			mCorners[i].set(pts[2 * i], pts[2 * i + 1]);
	}

	/** Sizes and places the view around the turned picture. */
	private void relayout() {
		if (mCenter.x < 0)
			return;
		computeCorners();
		// Bounding box of the turned corners: at 0 degrees it is the picture itself, and at 45
		// degrees it is wider and taller.
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (PointF p : mCorners) {
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		mBoxLeft = Math.round(minX) - mPadding;
		mBoxTop = Math.round(minY) - mPadding;
		// Width is the distance between the rounded edges plus a padding on each side. Example:
		// corners spanning 100 to 300 with a padding of 24 give a left of 76 and a width of 248.
		mBoxWidth = Math.round(maxX) - Math.round(minX) + 2 * mPadding;
		mBoxHeight = Math.round(maxY) - Math.round(minY) + 2 * mPadding;
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Only a margin-based parent lets the view place itself; with any other parent, only the
		// box fields and the drawing change.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			mlp.width = mBoxWidth;
			mlp.height = mBoxHeight;
			mlp.leftMargin = mBoxLeft;
			mlp.topMargin = mBoxTop;
			// Makes the new margins and size take effect at the next layout.
			setLayoutParams(mlp);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// the box, whatever share of the parent is offered
		if (mBoxWidth > 0)
			setMeasuredDimension(mBoxWidth, mBoxHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mCenter.x < 0)
			return;
		canvas.save();
		// Undoes the box offset so that drawing uses the parent's coordinates, the same ones the
		// corners use.
		canvas.translate(-mBoxLeft, -mBoxTop);
		Matrix m = new Matrix();
		// Centre the bitmap on the origin, scale, turn, then move to mCenter; this matches
		// computeCorners, so the frame lines up with the picture.
		m.setTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
		m.postScale(mScale, mScale);
		m.postRotate(mDegree);
		m.postTranslate(mCenter.x, mCenter.y);
		canvas.drawBitmap(mBitmap, m, mBitmapPaint);
		if (mEditable && mMeasure) {
			Path frame = new Path();
			frame.moveTo(mCorners[0].x, mCorners[0].y);
			for (int i = 1; i < 4; i++)
				frame.lineTo(mCorners[i].x, mCorners[i].y);
			frame.close();
			canvas.drawPath(frame, mFramePaint);
			if (mControl != null) {
				PointF c = mCorners[2];
				// The control is centred on the lower-right corner, reaching one padding each way.
				mControl.setBounds((int) c.x - mPadding, (int) c.y - mPadding, (int) c.x + mPadding, (int) c.y + mPadding);
				mControl.draw(canvas);
			}
			PointF d = mCorners[0];
			// The cross is a circle slightly smaller than the padding, with two diagonals inside.
			float r = mPadding * 0.8f;
			canvas.drawCircle(d.x, d.y, r, mFramePaint);
			canvas.drawLine(d.x - r / 2, d.y - r / 2, d.x + r / 2, d.y + r / 2, mFramePaint);
			canvas.drawLine(d.x + r / 2, d.y - r / 2, d.x - r / 2, d.y + r / 2, mFramePaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mMeasure || mBitmap == null)
			return false;
		// points in the parent's coordinates (this view moves while dragged)
		float px = event.getX() + getLeft(), py = event.getY() + getTop();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mMoved = false;
			mMode = NONE;
			// The control is tested first, then the cross, then the picture. A touch outside all
			// three returns false, so the touch goes elsewhere.
			if (mEditable && near(px, py, mCorners[2]) && mControl != null)
				mMode = ZOOM_ROTATE;
			else if (mEditable && near(px, py, mCorners[0]))
				mMode = DELETE;
			else if (inside(px, py))
				mMode = DRAG;
			if (mMode == NONE)
				return false;
			mDownX = event.getRawX();
			mDownY = event.getRawY();
			// mOrigin turns later raw positions into parent coordinates. Raw positions are used
			// because getX shifts as the view moves under the finger.
			mOriginX = px - mDownX;
			mOriginY = py - mDownY;
			mDownCenter.set(mCenter);
			mDownScale = mScale;
			mDownDegree = mDegree;
			return true;
		case MotionEvent.ACTION_MOVE: {
			float x = event.getRawX() + mOriginX, y = event.getRawY() + mOriginY;
			float sx = mDownX + mOriginX, sy = mDownY + mOriginY;
			// Movement under half the padding, 12 px at a padding of 24, still counts as a tap.
			if (Math.hypot(x - sx, y - sy) > mPadding / 2f)
				mMoved = true;
			if (mMode == DRAG) {
				// The centre follows the finger's total travel since ACTION_DOWN rather than each
				// step, so errors do not build up.
				mCenter.set(mDownCenter.x + x - sx, mDownCenter.y + y - sy);
				relayout();
			} else if (mMode == ZOOM_ROTATE) {
				// Scale by the ratio of the finger's distance from the centre now to its distance
				// at ACTION_DOWN: going from 100 to 150 px turns scale 1 into 1.5. The scale never
				// goes below 0.05.
				double from = Math.hypot(sx - mCenter.x, sy - mCenter.y);
				double to = Math.hypot(x - mCenter.x, y - mCenter.y);
				if (from > 0)
					mScale = Math.max(0.05f, (float) (mDownScale * to / from));
				// Turns by the change in the finger's angle around the centre since ACTION_DOWN.
				if (mRotatable)
					mDegree = mDownDegree + (float) Math.toDegrees(Math.atan2(y - mCenter.y, x - mCenter.x)
							- Math.atan2(sy - mCenter.y, sx - mCenter.x));
				relayout();
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				if (mMode == DELETE && mViewClick != null)
					mViewClick.onClick(event.getX(), event.getY(), 1);
				else if (mMode == DRAG)
					performClick();
			}
			mMode = NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mMode = NONE;
			return true;
		}
		// Other actions, such as extra pointers, are kept only while a mode is active.
		return mMode != NONE;
	}

	private boolean near(float x, float y, PointF p) {
		// A hit lies within 1.5 paddings of the corner: 36 px at a padding of 24.
		return Math.hypot(x - p.x, y - p.y) <= mPadding * 1.5f;
	}

	/** Whether (x, y) lies on the turned picture. */
	private boolean inside(float x, float y) {
		boolean in = false;
		// Even-odd test: counts the edges crossed by a ray running right from the point, and an
		// odd count means inside. The first condition also keeps b.y - a.y from being zero in the
		// division.
		for (int i = 0, j = 3; i < 4; j = i++) {
			PointF a = mCorners[i], b = mCorners[j];
			if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x)
				in = !in;
		}
		return in;
	}
}
