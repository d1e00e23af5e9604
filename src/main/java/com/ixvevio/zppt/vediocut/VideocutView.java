/*
 * Start and end are whole seconds held in mStart and mEnd, with mDuration as the length; the two
 * bars and showRange mirror them, and the prepared listener resets them for a new video. The
 * player loops over the whole file, so mLoop runs every 200 ms on the main thread, from
 * initVideoByURI until onDestroy, and pulls playback back to the start once it passes the end.
 * fitVideo sizes the video view to fit inside mLinearVideo and runs again when that box changes
 * size.
 */
package com.ixvevio.zppt.vediocut;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvevio.zppt.vediocut.interfaces.VideoTrimListener;

/**
 * Picks a part of a video (whole seconds). mLinearVideo, as large as the view, shows the video fitted
 * to its proportions (the screen lays stickers over it); over its lower part two bars set where the
 * part starts and ends, and the part plays in a loop. "确定" reports onStartTrim and then onFinishTrim(start,
 * length, flag: "1" when cut, "0" for the whole video; length "" when the part is empty); the
 * other button (its text given with the listener) reports onCancel.
 */
public class VideocutView extends FrameLayout {
	/**
	 * Public so the screen can add its own views over the video.
	 */
	public RelativeLayout mLinearVideo;
	private final VideoView mVideoView;
	private final SeekBar mStartBar, mEndBar;
	private final TextView mTimeText;
	private final Button mSideButton;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private VideoTrimListener mListener;
	/**
	 * In seconds, kept so that 0 <= mStart < mEnd <= mDuration whenever the duration is at least
	 * 1.
	 */
	private int mDuration, mStart, mEnd;
	/**
	 * The video's own size and the fitted size it is shown at.
	 */
	private int mVideoWidth, mVideoHeight, mShowWidth, mShowHeight;
	private boolean mRestore;

	private final Runnable mLoop = new Runnable() {
		@Override
		public void run() {
			// Example: for a part from 3 to 8 s, any position at or past 8000 ms jumps back to
			// 3000 ms.
			if (mVideoView.isPlaying() && mVideoView.getCurrentPosition() >= mEnd * 1000)
				mVideoView.seekTo(mStart * 1000);
			mHandler.postDelayed(this, 200);
		}
	};

	public VideocutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinearVideo = new RelativeLayout(context);
		mLinearVideo.setBackgroundColor(Color.BLACK);
		addView(mLinearVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.VERTICAL);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mVideoView = new VideoView(context);
		RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		vlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLinearVideo.addView(mVideoView, vlp);

		mTimeText = new TextView(context);
		mTimeText.setGravity(Gravity.CENTER);
		mTimeText.setTextColor(Color.WHITE);
		mTimeText.setBackgroundColor(0xFF333333);
		bar.addView(mTimeText);
		mStartBar = new SeekBar(context);
		mEndBar = new SeekBar(context);
		bar.addView(mStartBar);
		bar.addView(mEndBar);
		SeekBar.OnSeekBarChangeListener bars = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (!fromUser)
					return;
				if (bar == mStartBar) {
					// Start stops one second short of the video's end, and an end at or before the
					// start is pushed one second after it. With a duration of 10, dragging start
					// to 10 sets start to 9 and end to 10.
					mStart = Math.min(progress, Math.max(0, mDuration - 1));
					if (mEnd <= mStart)
						mEnd = Math.min(mDuration, mStart + 1);
				} else {
					// End is at least 1 (or the duration, if shorter), and a start at or after the
					// end moves one second before it. With start at 5, dragging end to 3 gives end
					// 3 and start 2.
					mEnd = Math.max(progress, Math.min(mDuration, 1));
					if (mStart >= mEnd)
						mStart = Math.max(0, mEnd - 1);
				}
				showRange();
				// Shows the frame at the part's start after each change.
				mVideoView.seekTo(mStart * 1000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		mStartBar.setOnSeekBarChangeListener(bars);
		mEndBar.setOnSeekBarChangeListener(bars);

		LinearLayout buttons = new LinearLayout(context);
		mSideButton = new Button(context);
		Button done = new Button(context);
		done.setText("确定");
		buttons.addView(mSideButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(done, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(buttons);
		mSideButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.onCancel();
			}
		});
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener == null)
					return;
				mListener.onStartTrim();
				// Playback stops before the result goes out.
				mVideoView.pause();
				int length = mEnd - mStart;
				// Length is 0 when the duration rounds down to 0 s, or before the video is
				// prepared. Flag 0 means the part spans the whole video.
				mListener.onFinishTrim(String.valueOf(mStart), length > 0 ? String.valueOf(length) : "",
						mStart == 0 && mEnd == mDuration ? "0" : "1");
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Looping keeps the player going past the file's end, while mLoop holds it to the
				// chosen part.
				mp.setLooping(true);
				int duration = mp.getDuration() / 1000;
				// mEnd 0, set by initVideoByURI, marks a new video. A changed duration also resets
				// the part to the whole video, while preparing the same video again keeps the
				// chosen part.
				if (mEnd == 0 || duration != mDuration) {
					mStart = 0;
					mEnd = duration;
				}
				mDuration = duration;
				mStartBar.setMax(mDuration);
				mEndBar.setMax(mDuration);
				// The player's own size replaces the one given to initVideoByURI when the player
				// reports one.
				if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
					mVideoWidth = mp.getVideoWidth();
					mVideoHeight = mp.getVideoHeight();
				}
				fitVideo();
				showRange();
				mVideoView.start();
			}
		});
		mLinearVideo.addOnLayoutChangeListener(new OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				// Refits only when the box really changes size, so the layout pass caused by
				// fitVideo's own setLayoutParams does not start it again.
				if (r - l != or - ol || b - t != ob - ot)
					fitVideo();
			}
		});
	}

	/** The listener, and the text of the button that reports onCancel. */
	public void setOnTrimVideoListener(VideoTrimListener listener, String sideButtonText) {
		mListener = listener;
		mSideButton.setText(sideButtonText);
	}

	public void initVideoByURI(Uri uri, int videoWidth, int videoHeight) {
		mVideoWidth = videoWidth;
		mVideoHeight = videoHeight;
		// Fits with the sizes given now; the prepared listener fits again once the player is
		// ready.
		fitVideo();
		mEnd = 0;
		mVideoView.setVideoURI(uri);
		mHandler.removeCallbacks(mLoop);
		// Removing it first keeps repeated calls from running two loops at once.
		mHandler.post(mLoop);
	}

	/** The size the video is shown at, as "width_height". */
	public String getVedioShowWH() {
		return mShowWidth + "_" + mShowHeight;
	}

	public void onVideoPause() {
		mVideoView.pause();
	}

	/** With true, the part plays again from its start when the screen comes back. */
	public void setRestoreState(boolean restore) {
		mRestore = restore;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus && mRestore) {
			mRestore = false;
			// Playback restarts at the part's start.
			mVideoView.seekTo(mStart * 1000);
			mVideoView.start();
		}
	}

	public void onDestroy() {
		// Stops the loop, which otherwise keeps posting itself every 200 ms.
		mHandler.removeCallbacks(mLoop);
		mVideoView.stopPlayback();
	}

	private void fitVideo() {
		int boxW = mLinearVideo.getWidth(), boxH = mLinearVideo.getHeight();
		// Nothing is fitted before the box is laid out and a video size is known.
		if (boxW == 0 || boxH == 0 || mVideoWidth == 0 || mVideoHeight == 0)
			return;
		// Compares aspect ratios by cross-multiplying in long. Example: a 1920×1080 video in a
		// 1080×1920 box is wider, so it is shown 1080 wide and 1080·1080/1920 = 607 high.
		if ((long) mVideoWidth * boxH > (long) mVideoHeight * boxW) {
			mShowWidth = boxW;
			mShowHeight = (int) ((long) boxW * mVideoHeight / mVideoWidth);
		} else {
			mShowHeight = boxH;
			mShowWidth = (int) ((long) boxH * mVideoWidth / mVideoHeight);
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
		lp.width = mShowWidth;
		lp.height = mShowHeight;
		mVideoView.setLayoutParams(lp);
	}

	private void showRange() {
		mStartBar.setProgress(mStart);
		mEndBar.setProgress(mEnd);
		mTimeText.setText("开始 " + mStart + "秒    结束 " + mEnd + "秒    共 " + (mEnd - mStart) + "秒");
	}
}
