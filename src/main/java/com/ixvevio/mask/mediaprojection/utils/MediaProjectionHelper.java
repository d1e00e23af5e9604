/*
 * Keeps all recording state in one process-wide instance whose fields move through stages. The
 * service registers itself, the consent result yields mProjection, the first recording creates
 * mVirtualDisplay, and each recording owns mRecorder until it ends. The virtual display outlives
 * single recordings and is released only together with the projection, either by stopService or
 * when the system stops the projection. Every callback and the projection's stop notice run on the
 * main thread through mHandler.
 */
package com.ixvevio.mask.mediaprojection.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.ixvevio.mask.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.ixvevio.mask.mediaprojection.interfaces.MediaRecorderCallback;
import com.ixvevio.mask.mediaprojection.service.MediaProjectionService;

import java.io.File;

/**
 * Records the screen into an MP4 through Android's MediaProjection and MediaRecorder.
 * startService starts the recording service and asks the user (request code 10086);
 * createVirtualDisplay, given the answer, puts the service in the foreground and takes the
 * projection; startMediaRecorder records into dir/name (audio 2 adds the microphone) at width x
 * height (0 = the screen's), and stopMediaRecorder ends it and reports the file to the callback.
 * stopService lets everything go.
 */
public class MediaProjectionHelper {
	/**
	 * Must be the code the activity passes on from onActivityResult, because createVirtualDisplay
	 * ignores any other code.
	 */
	public static final int REQUEST_CODE = 10086;
	private static final MediaProjectionHelper INSTANCE = new MediaProjectionHelper();

	/**
	 * Bound to the main looper, so results reach the callback and the projection's onStop runs
	 * there whatever thread started the recording.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MediaProjectionNotificationEngine mNotificationEngine;
	private MediaProjectionService mService;
	private MediaProjection mProjection;
	private VirtualDisplay mVirtualDisplay;
	private MediaRecorder mRecorder;
	private File mFile;
	private MediaRecorderCallback mCallback;
	private Context mContext;

	public static MediaProjectionHelper getInstance() {
		return INSTANCE;
	}

	public void setNotificationEngine(MediaProjectionNotificationEngine engine) {
		mNotificationEngine = engine;
	}

	public void onServiceCreated(MediaProjectionService service) {
		mService = service;
	}

	/**
	 * Clears only when the same instance is leaving, so a late onDestroy of an old service cannot
	 * wipe a newer one's registration.
	 */
	public void onServiceDestroyed(MediaProjectionService service) {
		if (mService == service)
			mService = null;
	}

	/** Starts the recording service and asks the user to allow screen capture. */
	public void startService(Activity activity) {
		// Keeps the application context rather than the activity, because it is used after the
		// activity may be gone: for system services, display metrics and permission checks.
		mContext = activity.getApplicationContext();
		// Starts the service before the consent dialog. If the service has not reported
		// onServiceCreated by the time the answer arrives, createVirtualDisplay skips the
		// foreground step.
		activity.startService(new Intent(activity, MediaProjectionService.class));
		MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
	}

	/**
	 * Takes the user's answer: the service goes to the foreground and the projection is kept for
	 * recording. Screenshots (screenCapture) are not made; recording needs mediaRecorder.
	 */
	public void createVirtualDisplay(int requestCode, int resultCode, Intent data, boolean screenCapture, boolean mediaRecorder) {
		// A refusal, a foreign request code, no earlier startService, or mediaRecorder false each
		// leave all state as it was.
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null || mContext == null || !mediaRecorder)
			return;
		// The service must enter the foreground with the mediaProjection type before
		// getMediaProjection, because recent Android versions refuse the projection otherwise.
		if (mService != null && mNotificationEngine != null)
			mService.startForegroundForProjection(mNotificationEngine.getNotification());
		MediaProjectionManager manager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		try {
			mProjection = manager.getMediaProjection(resultCode, data);
		} catch (RuntimeException e) {
			// A refusal by the system, such as a SecurityException when the service is not in the
			// foreground, leaves mProjection null, which isProjectionActive reports as false.
			mProjection = null;
		}
		if (mProjection != null) {
			// When the user or the system stops capture, the virtual display and projection are
			// dropped here. A running recorder is not stopped and no result is reported.
			mProjection.registerCallback(new MediaProjection.Callback() {
				@Override
				public void onStop() {
					releaseProjection();
				}
			}, mHandler);
		}
	}

	public boolean isProjectionActive() {
		return mProjection != null;
	}

	public void startMediaRecorder(String dir, String name, int audio, int width, int height, MediaRecorderCallback callback) {
		// Stored first, so even the early failure below reaches this callback.
		mCallback = callback;
		// Fails at once when there is no projection, or while a recording runs (mRecorder is set).
		if (mProjection == null || mRecorder != null) {
			report(false);
			return;
		}
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// If either side is zero or negative, both sides come from the screen, so 720 x 0 becomes
		// the full screen size.
		if (width <= 0 || height <= 0) {
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
		// Rounds down to even sizes, which H.264 encoders expect: 1081 x 2341 becomes 1080 x 2340.
		width -= width % 2;
		height -= height % 2;
		mFile = new File(dir, name);
		mFile.getParentFile().mkdirs();
		MediaRecorder recorder = new MediaRecorder();
		try {
			// Microphone audio needs both audio == 2 and a granted RECORD_AUDIO permission.
			// Otherwise the video is recorded without sound instead of failing.
			boolean withAudio = audio == 2 && mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
			if (withAudio)
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// MediaRecorder enforces this order: sources, then output format, then file, size and
			// encoders, then prepare. Moving a setter out of place makes it throw.
			recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setOutputFile(mFile.getPath());
			recorder.setVideoSize(width, height);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			if (withAudio)
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// The bit rate is five bits per pixel: 1080 x 2340 gives 12,636,000 bits per second.
			recorder.setVideoEncodingBitRate(5 * width * height);
			recorder.setVideoFrameRate(30);
			recorder.prepare();
			// one projection gives one virtual display: later recordings reuse it with a new surface
			if (mVirtualDisplay == null)
				mVirtualDisplay = mProjection.createVirtualDisplay("zppt-record", width, height, dm.densityDpi,
						DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
			else {
				// The reused display takes the new size and density, then draws into this
				// recorder's surface.
				mVirtualDisplay.resize(width, height, dm.densityDpi);
				mVirtualDisplay.setSurface(recorder.getSurface());
			}
			recorder.start();
			// Assigned only after start succeeded, so a failed attempt leaves the helper idle and
			// ready to try again.
			mRecorder = recorder;
		} catch (Exception e) {
			// The display is detached from the released recorder's surface but kept for the next
			// attempt.
			recorder.release();
			if (mVirtualDisplay != null)
				mVirtualDisplay.setSurface(null);
			report(false);
		}
	}

	/** Ends the recording; true when the video was written (the callback then gets the file). */
	public boolean stopMediaRecorder() {
		// Returns false without calling the callback when nothing is recording.
		if (mRecorder == null)
			return false;
		boolean ok = endRecorder();
		report(ok);
		return ok;
	}

	public void stopService(Context context) {
		// A recording cut short here is not reported: endRecorder's result is dropped.
		if (mRecorder != null)
			endRecorder();
		releaseProjection();
		context.stopService(new Intent(context, MediaProjectionService.class));
	}

	/**
	 * Shared end of a recording (stop, release, detach). It expects mRecorder to be non-null.
	 */
	private boolean endRecorder() {
		boolean ok;
		try {
			// stop throws a RuntimeException when no valid data was recorded, for instance right
			// after start, and the recording then counts as failed.
			mRecorder.stop();
			ok = mFile != null && mFile.exists();
		} catch (RuntimeException e) {
			ok = false;
		}
		// Release and detach run on both paths, so the next startMediaRecorder finds mRecorder
		// null and the display free.
		mRecorder.release();
		mRecorder = null;
		if (mVirtualDisplay != null)
			mVirtualDisplay.setSurface(null);
		return ok;
	}

	private void releaseProjection() {
		if (mVirtualDisplay != null) {
			mVirtualDisplay.release();
			mVirtualDisplay = null;
		}
		if (mProjection != null) {
			MediaProjection projection = mProjection;
			// The field is cleared before stop because stop fires the registered onStop, which
			// calls back into this method. With mProjection already null, that second pass does
			// nothing.
			mProjection = null;
			projection.stop();
		}
	}

	private void report(final boolean ok) {
		// Callback and file are read now rather than when the post runs, so a recording started in
		// between cannot change what this result delivers.
		final MediaRecorderCallback callback = mCallback;
		final File file = mFile;
		if (callback == null)
			return;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ok)
					callback.onSuccess(file);
				else
					callback.onFail();
			}
		});
	}
}
