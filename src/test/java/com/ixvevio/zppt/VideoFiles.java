/*
 * Makes real media files with the ffmpeg command line and tells Robolectric what they hold, since
 * its media classes cannot read files. make runs ffmpeg and then known. known and knownAs run
 * ffprobe through probe, then register duration, rotation and size with
 * ShadowMediaMetadataRetriever and a MediaInfo with ShadowMediaPlayer. run starts each command and
 * fails the test with its output on a non-zero exit. A path must be registered before the app
 * opens it, and knownAs lets a path the app will only write later be described by a file that
 * exists now.
 */
package com.ixvevio.zppt;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test videos, pictures and sounds made with Debian's ffmpeg in the test's folder, and the device's
 * media decoder for them: Robolectric has none, so what ffprobe reads from a file is told to its
 * MediaMetadataRetriever and MediaPlayer.
 */
final class VideoFiles {
	/**
	 * Only static helpers; no instances are made.
	 */
	private VideoFiles() {
	}

	/** Runs ffmpeg with these inputs and options into dir/name, then makes the file known. */
	static String make(File dir, String name, String... args) throws Exception {
		dir.mkdirs();
		File out = new File(dir, name);
		// -nostdin keeps ffmpeg off the test's input, -v error limits its output to errors, and -y
		// overwrites a file left by an earlier run.
		List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
		cmd.addAll(Arrays.asList(args));
		// The output path goes last, after every option passed in.
		cmd.add(out.getPath());
		run(cmd);
		return known(out.getPath());
	}

	/** A video of noise (hard to compress) with a tone, w x h, of the given seconds. */
	static String noise(File dir, String name, int w, int h, int seconds) throws Exception {
		// Luma is random per pixel and both chroma planes stay at 128, giving a grey noise that
		// compresses badly. With -q:v 2 this makes the large file the compression test needs.
		return make(dir, name, "-f", "lavfi", "-i", "nullsrc=s=" + w + "x" + h + ":r=25,geq=random(1)*255:128:128",
				"-f", "lavfi", "-i", "sine=frequency=440", "-t", String.valueOf(seconds), "-c:v", "mpeg4", "-q:v", "2",
				"-pix_fmt", "yuv420p", "-shortest");
	}

	/** What the device's decoder reads from this file (size and length), as ffprobe finds it. */
	static String known(String path) throws Exception {
		return knownAs(path, path);
	}

	/** The device's decoder reads the file at path as ffprobe reads the file at source now. */
	static String knownAs(String path, String source) throws Exception {
		Map<String, String> info = probe(source);
		// ffprobe reports seconds, possibly as "N/A". "2.000000" becomes 2000 ms, while N/A or a
		// missing duration becomes 0.
		int ms = (int) (Double.parseDouble(info.getOrDefault("duration", "0").replace("N/A", "0")) * 1000);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
		// Sound files report no width, so only pictures and videos get a size.
		if (info.containsKey("width")) {
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, info.get("width"));
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, info.get("height"));
		}
		// A duration of ms and no preparation delay.
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(ms, 0);
		// The same info is added for the plain path and for its Uri, so setDataSource finds it
		// whichever form the app uses.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), media);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)), media);
		return path;
	}

	/** The picture size of a video or picture file, "WxH". */
	static String size(String path) throws Exception {
		Map<String, String> info = probe(path);
		return info.get("width") + "x" + info.get("height");
	}

	/** ffprobe's width, height, duration and whether there is sound (audio=1). */
	static Map<String, String> probe(String path) throws Exception {
		Map<String, String> info = new HashMap<>();
		// default=nw=1 prints plain key=value lines without section headers.
		for (String line : run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
				"-of", "default=nw=1", path)).split("\n")) {
			int eq = line.indexOf('=');
			if (line.equals("codec_type=audio")) {
				info.put("audio", "1");
			} else if (eq > 0 && !info.containsKey(line.substring(0, eq))) {
				info.put(line.substring(0, eq), line.substring(eq + 1).trim());
			}
		}
		return info;
	}

	private static String run(List<String> cmd) throws Exception {
		// stderr is joined to stdout so a failure message carries ffmpeg's errors. The output is
		// read fully before waitFor, so a full pipe cannot stall the process.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new AssertionError(cmd + ": " + out);
		}
		return out;
	}
}
