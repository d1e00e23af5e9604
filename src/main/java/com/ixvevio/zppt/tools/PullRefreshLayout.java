/*
 * Moves both children together by one offset, mOffset, rather than scrolling them. onLayout places
 * the header just above that offset and the content at it, and setOffset shifts both by each
 * change between layouts. Touches pass through onInterceptTouchEvent until a drag starts; after
 * that, onTouchEvent turns half the finger's travel into the offset. On release, animateTo runs a
 * 200 ms slide, and settled decides from where it ended which listener calls follow.
 */
package com.ixvevio.zppt.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-down-to-refresh container. Its first child is the action view (the header with the arrow
 * @android:id/icon, the spinner @android:id/progress and the note texts), shown above the
 * content; its last child is the content (a list). When the content is scrolled to its top, a
 * downward pull moves both down at half the finger's travel. Passing TOP_SHOW_HEIGHT while
 * pulling calls onPullOut (onPullIn when going back). Released beyond it, the layout settles at
 * TOP_SHOW_HEIGHT and calls onSnapToTop: the screen starts loading and keeps the action view
 * shown with setEnableStopInActionView(true) (onShow) until it calls hideActionView; without
 * that the view slides back at once. Released short of it, the view slides back (onHide).
 */
public class PullRefreshLayout extends ViewGroup {

	/** Height (px) the content must be pulled down to refresh; screens set it from a dimen. */
	public static int TOP_SHOW_HEIGHT = 120;

	public interface OnPullListener {
		void onSnapToTop();

		void onShow();

		void onHide();
	}

	public interface OnPullStateListener {
		void onPullOut();

		void onPullIn();
	}

	private OnPullListener mPullListener;
	private OnPullStateListener mStateListener;
	private boolean mStopInActionView;
	private boolean mPullOut;
	private boolean mDragging;
	/**
	 * Pixels the children are pushed down: 0 at rest, and never negative, because moves are
	 * clamped at 0.
	 */
	private int mOffset;
	/**
	 * mDownY is where the gesture began and is used for the slop test; mLastY is the previous
	 * event and is used for each move's delta.
	 */
	private float mLastY, mDownY;
	private final int mTouchSlop;
	private ValueAnimator mAnimator;

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnActionPullListener(OnPullListener listener) {
		mPullListener = listener;
	}

	public void setOnPullStateChangeListener(OnPullStateListener listener) {
		mStateListener = listener;
	}

	public void setEnableStopInActionView(boolean enable) {
		mStopInActionView = enable;
	}

	/** Whether the finger now holds the content pulled beyond TOP_SHOW_HEIGHT. */
	public boolean isPullOut() {
		return mPullOut;
	}

	/** Slides the action view away (unless the finger holds it). */
	public void hideActionView() {
		if (!mDragging)
			animateTo(0);
	}

	private View header() {
		// With a single child, that child is taken as the content, so there is no header.
		return getChildCount() > 1 ? getChildAt(0) : null;
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		View header = header(), content = content();
		if (header != null)
			measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
		if (content != null)
			measureChild(content, widthMeasureSpec, heightMeasureSpec);
		// The height follows the content alone, because the header sits above the top edge and
		// adds nothing.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(
				content == null ? 0 : content.getMeasuredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View header = header(), content = content();
		if (header != null)
			header.layout(0, mOffset - header.getMeasuredHeight(), header.getMeasuredWidth(), mOffset);
		if (content != null)
			content.layout(0, mOffset, content.getMeasuredWidth(), mOffset + content.getMeasuredHeight());
	}

	private void setOffset(int offset) {
		// Shifting by the difference moves the children without a new layout pass; onLayout uses
		// the same mOffset, so a later layout puts them in the same place.
		int delta = offset - mOffset;
		mOffset = offset;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).offsetTopAndBottom(delta);
		invalidate();
	}

	private boolean contentAtTop() {
		View content = content();
		return content == null || !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// While the header is partly shown, a move in either direction takes over the drag. At
			// rest, only a downward move past the slop, with the content unable to scroll further
			// up, does. Example: with a slop of 8 px, a finger moving 10 px down on a list at its
			// top starts a drag.
			if (!mDragging && (mOffset > 0 ? Math.abs(ev.getY() - mDownY) > mTouchSlop
					: ev.getY() - mDownY > mTouchSlop && contentAtTop()))
				startDrag(ev);
			break;
		}
		// Returning true takes the rest of the gesture away from the content.
		return mDragging;
	}

	private void startDrag(MotionEvent ev) {
		if (mAnimator != null)
			mAnimator.cancel();
		mDragging = true;
		mLastY = ev.getY();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			// Touching an open header grabs it again, which stops any running slide.
			if (mOffset > 0)
				startDrag(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				if (ev.getY() - mDownY > mTouchSlop && contentAtTop())
					startDrag(ev);
				return true;
			}
			// Half the finger's travel: a 40 px move adds 20 px. Math.max keeps the offset at 0
			// when the finger pushes back up.
			setOffset(Math.max(0, mOffset + Math.round((ev.getY() - mLastY) / 2)));
			mLastY = ev.getY();
			// Listeners hear only crossings. With TOP_SHOW_HEIGHT at 120, going from 118 to 121
			// calls onPullOut once, and dropping back to 119 calls onPullIn.
			boolean out = mOffset >= TOP_SHOW_HEIGHT;
			if (out != mPullOut) {
				mPullOut = out;
				if (mStateListener != null) {
					if (out)
						mStateListener.onPullOut();
					else
						mStateListener.onPullIn();
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				// mPullOut is cleared so that isPullOut is false once the finger lifts; its old
				// value picks the target.
				boolean release = mPullOut;
				mPullOut = false;
				animateTo(release ? TOP_SHOW_HEIGHT : 0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void animateTo(final int target) {
		if (mAnimator != null)
			mAnimator.cancel();
		mAnimator = ValueAnimator.ofInt(mOffset, target);
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Cancelling also calls onAnimationEnd. This flag keeps a slide cut short by a new
			// slide or a drag from reporting that it settled.
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled)
					settled(target);
			}
		});
		mAnimator.start();
	}

	private void settled(int offset) {
		// Back at rest, only onHide is called, whatever caused the slide back.
		if (offset == 0) {
			if (mPullListener != null)
				mPullListener.onHide();
			return;
		}
		if (mPullListener != null)
			mPullListener.onSnapToTop();
		// Without stop-in-action-view, the header slides back straight after onSnapToTop, and that
		// slide ends in onHide.
		if (mStopInActionView) {
			if (mPullListener != null)
				mPullListener.onShow();
		} else
			animateTo(0);
	}
}
