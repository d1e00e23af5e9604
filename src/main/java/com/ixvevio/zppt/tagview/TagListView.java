/*
 * Places tag views left to right and starts a new row when the next one would pass the padded
 * width, with one fixed gap between tags and between rows. onMeasure and onLayout run the same
 * wrapping walk, so both must change together or the rows laid out will not match the measured
 * height.
 */
package com.ixvevio.zppt.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays the tags out in rows that wrap at the view's width; a tap on a tag reports the TagView and
 * its Tag to the OnTagClickListener. setTags rebuilds the views from the list.
 */
public class TagListView extends ViewGroup {

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	private OnTagClickListener mListener;
	private final int mSpacing;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Eight density-independent pixels in pixels; at a density of 2 the gap is 16.
		mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mListener = listener;
	}

	public void setTags(List<Tag> tags) {
		// Old views go first, so a second call replaces the tags rather than appending them.
		removeAllViews();
		for (final Tag tag : tags) {
			final TagView view = new TagView(getContext());
			view.bind(tag);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The field is read at tap time, so a listener set after setTags still gets
					// the taps.
					if (mListener != null)
						mListener.onTagClick(view, tag);
				}
			});
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int maxRow = width - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test keeps a row's first tag in place even when it is wider than the row.
			if (x > 0 && x + child.getMeasuredWidth() > maxRow) {
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + mSpacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// Two rows of 40px tags with 8px spacing give 40 + 8 + 40 = 88, plus padding.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRow = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > 0 && x + w > maxRow) {
				x = 0;
				y += rowHeight + mSpacing;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + mSpacing;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
