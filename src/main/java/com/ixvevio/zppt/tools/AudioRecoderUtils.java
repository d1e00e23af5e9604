/*
 * Wraps one MediaRecorder at a time: startRecord builds and starts it, and a main-thread Handler
 * re-posts mUpdate every UPDATE_INTERVAL ms to poll the amplitude. releaseRecorder both cancels
 * that polling and frees the recorder. mFilePath outlives stopRecord so the listener gets the
 * finished file, while cancelRecord deletes the file and clears the path.
 */
package com.ixvevio.zppt.tools;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Records the microphone as AMR into a folder. While recording it reports the loudness (dB) and
 * the time so far every 100 ms; stopRecord keeps the file and reports it, cancelRecord deletes it.
 */
public class AudioRecoderUtils {
	private static final int UPDATE_INTERVAL = 100;

	public interface OnAudioStatusUpdateListener {
		void onUpdate(double db, long time);

		void onStop(String filePath);
	}

	private final String mFolder;
	private String mFilePath;
	private MediaRecorder mRecorder;
	private long mStartTime;
	private OnAudioStatusUpdateListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The runnable re-posts itself only while a recorder exists, so when releaseRecorder sets
	 * mRecorder to null the loop ends.
	 */
	private final Runnable mUpdate = new Runnable() {
		@Override
		public void run() {
			if (mRecorder == null)
				return;
			double db = 0;
			int amplitude = mRecorder.getMaxAmplitude();
			// An amplitude of 0 or 1 stays at 0 dB, so log10 never sees zero; an amplitude of 1000
			// gives 20 * 3 = 60 dB.
			if (amplitude > 1)
				db = 20 * Math.log10(amplitude);
			if (mListener != null)
				mListener.onUpdate(db, System.currentTimeMillis() - mStartTime);
			if (mRecorder != null)
				mHandler.postDelayed(this, UPDATE_INTERVAL);
		}
	};

	public AudioRecoderUtils(String folder) {
		mFolder = folder;
		new File(folder).mkdirs();
	}

	public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
		mListener = listener;
	}

	/** Starts recording into folder + fileName; throws when the microphone can't be had. */
	public void startRecord(String fileName) {
		// Any earlier recording is stopped first, so two recorders never run together and the old
		// poll is cancelled.
		releaseRecorder();
		mFilePath = new File(mFolder, fileName).getPath();
		MediaRecorder recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(mFilePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// A recorder that failed to start is released here and never stored, so mRecorder
			// stays null.
			recorder.release();
			throw new IllegalStateException("录音启动失败", e);
		}
		mRecorder = recorder;
		mStartTime = System.currentTimeMillis();
		mHandler.postDelayed(mUpdate, UPDATE_INTERVAL);
	}

	public void stopRecord() {
		// Without a running recorder, onStop is not sent.
		if (mRecorder == null)
			return;
		releaseRecorder();
		if (mListener != null)
			mListener.onStop(mFilePath);
	}

	public void cancelRecord() {
		releaseRecorder();
		if (mFilePath != null)
			new File(mFilePath).delete();
		mFilePath = null;
	}

	private void releaseRecorder() {
		mHandler.removeCallbacks(mUpdate);
		if (mRecorder == null)
			return;
		try {
			mRecorder.stop();
		} catch (RuntimeException ignored) {
			// stopped before any sound was written
		}
		mRecorder.release();
		mRecorder = null;
	}
}
