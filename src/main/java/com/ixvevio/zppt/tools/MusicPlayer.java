/*
 * Keeps at most one looping MediaPlayer: playMusic always releases the previous one through
 * stopMusic before building the next, so calls may come in any order. A raw resource is created
 * and started at once. A path is prepared synchronously for a local file or asynchronously for a
 * network one, and mPaused lets a pause that arrives while it is still preparing keep the music
 * from starting.
 */
package com.ixvevio.zppt.tools;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music of an editing page, played in a loop: an online address, a local file, or a
 * raw resource. Play again replaces the current music.
 */
public class MusicPlayer {
	/**
	 * Null when nothing plays; stopMusic releases and clears it, so every other method checks it
	 * first.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Set by pauseMusic, cleared by playMusic and resumeMusic, and read by the prepared listener.
	 */
	private boolean mPaused;

	/** Where the music comes from: an address (online when isNetwork) or a raw resource id. */
	public static class MusicSource {
		final String path;
		final boolean isNetwork;
		final int rawResId;

		public MusicSource(String path, boolean isNetwork) {
			this.path = path;
			this.isNetwork = isNetwork;
			this.rawResId = 0;
		}

		public MusicSource(int rawResId) {
			this.path = null;
			this.isNetwork = false;
			this.rawResId = rawResId;
		}
	}

	public void playMusic(Context context, MusicSource source) {
		stopMusic();
		mPaused = false;
		try {
			// A null path marks the raw-resource constructor. create returns a prepared player, or
			// null when the resource cannot be opened, which leaves mPlayer null.
			if (source.path == null) {
				mPlayer = MediaPlayer.create(context, source.rawResId);
				if (mPlayer == null)
					return;
				mPlayer.setLooping(true);
				mPlayer.start();
				return;
			}
			final MediaPlayer player = new MediaPlayer();
			mPlayer = player;
			player.setDataSource(source.path);
			player.setLooping(true);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Skips a player that a later playMusic or stopMusic has replaced, and one
					// that was paused while it was still preparing.
					if (mp == mPlayer && !mPaused)
						mp.start();
				}
			});
			if (source.isNetwork)
				player.prepareAsync();
			else {
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
			// Any failure in setting the source or preparing releases the half-built player, so
			// mPlayer ends up null.
			stopMusic();
		}
	}

	public void pauseMusic() {
		mPaused = true;
		try {
			if (mPlayer != null && mPlayer.isPlaying())
				mPlayer.pause();
		} catch (IllegalStateException ignored) {
		}
	}

	public void resumeMusic() {
		mPaused = false;
		try {
			if (mPlayer != null && !mPlayer.isPlaying())
				mPlayer.start();
		} catch (IllegalStateException ignored) {
		}
	}

	public void stopMusic() {
		if (mPlayer != null) {
			try {
				mPlayer.stop();
			} catch (IllegalStateException ignored) {
			}
			// Runs even when stop threw, as it does for a player that was never prepared.
			mPlayer.release();
			mPlayer = null;
		}
	}
}
