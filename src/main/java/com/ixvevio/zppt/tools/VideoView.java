/*
 * Extends the platform VideoView by capturing the MediaPlayer each time a video is prepared,
 * through a wrapping listener, so the video's own size can be read later. It also lets a fixed
 * display size override measuring. Before preparation, or when the player rejects the call, the
 * size getters return 0.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * A VideoView that tells the size of the loaded video and can be set to a given display size
 * (setVideoScale), which the screens work out from the video's proportions.
 */
public class VideoView extends android.widget.VideoView {
	private MediaPlayer mPlayer;
	private int mScaleWidth, mScaleHeight;

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Installs the wrapper even when no screen sets a listener, so mPlayer is captured in
		// every case.
		setOnPreparedListener(null);
	}

	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
		// The player is stored before the caller's listener runs, so that listener can already
		// read the size.
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mPlayer = mp;
				if (listener != null)
					listener.onPrepared(mp);
			}
		});
	}

	public int getVideoWidth() {
		try {
			return mPlayer == null ? 0 : mPlayer.getVideoWidth();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public int getVideoHeight() {
		try {
			return mPlayer == null ? 0 : mPlayer.getVideoHeight();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public void setVideoScale(int width, int height) {
		mScaleWidth = width;
		mScaleHeight = height;
		// Also writes the layout params, so the parent allots the same size this view measures.
		if (getLayoutParams() != null) {
			getLayoutParams().width = width;
			getLayoutParams().height = height;
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both values must be positive; until then, the platform's measuring applies.
		if (mScaleWidth > 0 && mScaleHeight > 0)
			setMeasuredDimension(mScaleWidth, mScaleHeight);
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
