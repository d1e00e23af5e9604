/*
 * One instance holds the two target views and the listener set by setOnDownloadListener. Each
 * download call starts its own thread, which calls fetch only when the file is missing or empty
 * and then posts the outcome to the main looper. fetch writes to a .part file and renames it only
 * after the whole body is read, so a half-finished download is never taken for a cached file. All
 * listener calls go through post, so they run on the main thread in the order they were posted.
 */
package com.ixvevio.zppt.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifImageView;

/**
 * Downloads an animation (GIF) into dir/name on a worker thread and reports on the main thread:
 * connected (size), progress (percent), done (file path) or failed, with the two views it is for.
 * A file already there is not fetched again.
 */
public class DownloadGif {

	public interface OnDownloadListener {
		void onDownloadConnect(int totalSize);

		void onDownloadUpdate(int percent);

		void onDownloadComplete(String path, GifImageView gifView, ImageView picView);

		void onDownloadError(Exception e, GifImageView gifView, ImageView picView);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnDownloadListener mListener;
	private GifImageView mGifView;
	private ImageView mPicView;

	public void setOnDownloadListener(GifImageView gifView, ImageView picView, OnDownloadListener listener) {
		mGifView = gifView;
		mPicView = picView;
		mListener = listener;
	}

	public void download(final String url, final String dir, final String name) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(dir, name);
				try {
					// A zero-length file counts as missing and is fetched again.
					if (!file.exists() || file.length() == 0)
						fetch(url, file);
					post(new Runnable() {
						@Override
						public void run() {
							if (mListener != null)
								mListener.onDownloadComplete(file.getPath(), mGifView, mPicView);
						}
					});
				} catch (final Exception e) {
					// On any failure the target file is deleted, so the next call fetches again
					// instead of reusing a broken file.
					file.delete();
					post(new Runnable() {
						@Override
						public void run() {
							if (mListener != null)
								mListener.onDownloadError(e, mGifView, mPicView);
						}
					});
				}
			}
		}).start();
	}

	private void fetch(String url, File file) throws Exception {
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// Any status other than 200 is treated as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url);
			// getContentLength is -1 when the server sends no length; the percent then stays 0.
			final int total = conn.getContentLength();
			post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null)
						mListener.onDownloadConnect(total);
				}
			});
			File part = new File(file.getPath() + ".part");
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				int n, done = 0, lastPercent = -1;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					// done * 100L uses long arithmetic, so large files do not overflow int; 4096
					// of 8192 bytes gives 50.
					final int percent = total > 0 ? (int) (done * 100L / total) : 0;
					// A progress update is posted only when the whole percent changes, so at most
					// about 101 updates reach the main thread.
					if (percent != lastPercent) {
						lastPercent = percent;
						post(new Runnable() {
							@Override
							public void run() {
								if (mListener != null)
									mListener.onDownloadUpdate(percent);
							}
						});
					}
				}
			}
			// The rename makes the target appear only once its content is complete; a failed
			// rename is reported as an error.
			if (!part.renameTo(file))
				throw new java.io.IOException("cannot save " + file);
		} finally {
			conn.disconnect();
		}
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}
}
