/*
 * Runs the video-making screens end to end under Robolectric, using media files that VideoFiles
 * generates and probes and template rows placed in StandInServer's tables. Some tests follow the
 * whole path from the template list through the picture form to the made MP4; others open a screen
 * directly with the extras another screen would pass, and feed picks and results back through
 * receiveResult. The nested shadows TextCanvas, FontPaint and PaintingCanvas make drawing write
 * real pixels, so tests that enable them with @Config can count coloured pixels in the saved
 * pictures. Tests that set Build.VERSION.SDK_INT to 28 restore it in finally, because it is static
 * and would carry into later tests.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevio.zppt.tools.MD5;
import com.ixvevio.zppt.vediocut.VideocutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.GifDrawable;
import server.StandInServer;

/** Making videos: from a server template, GIFs, watermarks and music, compressing, the short-video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	private pubapplication app;
	/**
	 * Folder under the app's external files directory where each test writes the media it
	 * generates as input.
	 */
	private File dir;

	@Before
	public void setUp() {
		TestSupport.signedIn();
		app = TestSupport.app();
		dir = new File(app.getExternalFilesDir(null), "testmedia");
	}

	/** An item of a custom-video template (R c_lb 45). */
	static void item(String id, String template, String type, String xh, String size, String required) {
		// The fields go into a LinkedHashMap in a fixed order; c_hd is always "0" and c_pictype
		// always "jpg", size is given as "WxH" such as "32x32", and required is "1" or "0". Each
		// call appends one row to vitems, so items keep the order of the calls.
		Map<String, String> r = new LinkedHashMap<>();
		r.put("c_id", id);
		r.put("c_linkid", template);
		r.put("c_type", type);
		r.put("c_xh", xh);
		r.put("c_bty", required);
		r.put("c_hd", "0");
		r.put("c_pictype", "jpg");
		r.put("c_ysxz", size);
		StandInServer.rows("vitems").add(r);
	}

	@Test
	public void serverTemplateWithTwoPicturesBecomesAnMp4() throws Exception {
		// This address is used again below: its MD5 names both the cached template file and the
		// made file, so the same string must feed all of them.
		String mburl = app.c_cur_video_domain + "video1.mp4";
		// The command scales each picture to 32x32 and overlays them at 0:0 and 32:32 on the
		// template video, for one second; the @...@ placeholders are left for the app to fill with
		// its own paths.
		CustomVideoTest.template("302", "12", "1", "婚礼快闪", mburl, "-y -i @inmp4@ -i @pic_0@ -i @pic_1@ -filter_complex "
				+ "[1:v]scale=32:32[a];[2:v]scale=32:32[b];[0:v][a]overlay=0:0[c];[c][b]overlay=32:32 -t 1 @outmp4@");
		// Two required picture items, c_xh 1 and 2, so the form is expected to list exactly two
		// rows.
		item("1", "302", "2", "1", "32x32", "1");
		item("2", "302", "2", "2", "32x32", "1");
		ListmainDZSP list = CustomVideoTest.openTemplates();
		CustomVideoTest.category(list, "婚礼");
		TestSupport.rows(list, R.id.lview_listmaindzsp, 1)[0].findViewById(R.id.img_listmainviewdzsp_play).performClick();
		// UserVedioMake is built from the intent the list started, so it gets the template's
		// extras as a device would pass them.
		UserVedioMake make = Robolectric.buildActivity(UserVedioMake.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertTrue(make.findViewById(R.id.btn_uservediomake_make).isShown());   // 制作
		make.findViewById(R.id.btn_uservediomake_make).performClick();
		ListmainDZSPBMMX form = Robolectric.buildActivity(ListmainDZSPBMMX.class, shadowOf(make).getNextStartedActivity()).setup().get();
		View[] items = TestSupport.rows(form, R.id.lview_listmaindzspbmmx, 2);
		for (int i = 0; i < 2; i++) {
			items[i].findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
			// The two picks are single-frame 48x48 JPEGs, red for the first row and blue for the
			// second, so the two pictures differ.
			TestSupport.pick(form, VideoFiles.make(dir, "p" + i + ".jpg", "-f", "lavfi", "-i", i == 0 ? "color=red:s=48x48" : "color=blue:s=48x48", "-frames:v", "1"));
			shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, null); // ClipPicture: kept as it is
		}
		// knownAs ties the template path the app looks for to the local video1.mp4, so the file is
		// found there.
		String template = app.VIDEO_TEMP_MYPATH + MD5.getMD5(mburl) + ".mp4";
		VideoFiles.knownAs(template, "stubs/server/data/files/video1.mp4");
		form.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
		View preview = form.findViewById(R.id.vdo_viewshow);
		TestSupport.waitUntil(() -> preview.isShown());
		// The made file's name joins the uid zppt01, "_dingzhi_" and the same MD5 of the template
		// address.
		File made = new File(app.VIDEO_TEMP_MYPATH + "zppt01_dingzhi_" + MD5.getMD5(mburl) + ".mp4");
		assertEquals("64x64", VideoFiles.size(made.getPath()));   // the template's frame with both pictures on it
		form.findViewById(R.id.btn_frameviewshow_queren).performClick(); // 保存视频
		TestSupport.waitUntil(() -> TestSupport.message().startsWith("视频已保存在相册中"));
		assertTrue(!made.exists());                                // moved into the album
	}

	@Test
	public void serverTemplateWithAVoiceOverAndNoOtherSoundBecomesAnMp4() throws Exception {
		String mburl = app.c_cur_video_domain + "video1.mp4";
		CustomVideoTest.template("306", "12", "1", "宝宝配音", mburl, "-y -i @inmp4@ -i @pic_0@ -filter_complex [1:v]scale=32:32[a];[0:v][a]overlay=0:0 -t 1 @outmp4@");
		// c_pycmd names two voice-over tracks, both from py306, which is generated in
		// VIDEO_TEMP_MYPATH before the form opens.
		StandInServer.rows("videos").get(0).put("c_pycmd", "@mp3_0(py306)@,@mp3_1(py306)@");   // voice-overs, no background track
		VideoFiles.make(new File(app.VIDEO_TEMP_MYPATH), "py306.mp3", "-f", "lavfi", "-i", "sine=frequency=300:duration=1");
		item("3", "306", "2", "1", "32x32", "1");
		// The second item has c_bty "0", so only the first row gets a picture and the video must
		// still be made.
		item("4", "306", "2", "2", "32x32", "0");
		ListmainDZSP list = CustomVideoTest.openTemplates();
		CustomVideoTest.category(list, "婚礼");
		TestSupport.rows(list, R.id.lview_listmaindzsp, 1)[0].findViewById(R.id.img_listmainviewdzsp_play).performClick();
		UserVedioMake make = Robolectric.buildActivity(UserVedioMake.class, shadowOf(list).getNextStartedActivity()).setup().get();
		make.findViewById(R.id.btn_uservediomake_make).performClick();
		ListmainDZSPBMMX form = Robolectric.buildActivity(ListmainDZSPBMMX.class, shadowOf(make).getNextStartedActivity()).setup().get();
		View item = TestSupport.rows(form, R.id.lview_listmaindzspbmmx, 2)[0];
		item.findViewById(R.id.img_listmaindzspbmmxview_txt).performClick();
		TestSupport.pick(form, VideoFiles.make(dir, "v0.jpg", "-f", "lavfi", "-i", "color=red:s=48x48", "-frames:v", "1"));
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, null); // ClipPicture: kept as it is
		VideoFiles.knownAs(app.VIDEO_TEMP_MYPATH + MD5.getMD5(mburl) + ".mp4", "stubs/server/data/files/video1.mp4");
		form.findViewById(R.id.btn_listmaindzspbmmx_hz).performClick();
		View preview = form.findViewById(R.id.vdo_viewshow);
		TestSupport.waitUntil(() -> preview.isShown());                            // voice-over joined, then the video made
	}

	@Test
	public void huaweiTemplatesStopAtTheLicenceRefusal() {
		// Opening ListmainDSP is expected to fail its template read with this toast; the test then
		// opens UserVedioMake directly with the extras listed below.
		Robolectric.buildActivity(ListmainDSP.class).setup();                   // its templates come from the Huawei cloud
		TestSupport.waitUntil(() -> "读取模板列表失败！请稍后再试试。".equals(ShadowToast.getTextOfLatestToast()));
		Intent intent = new Intent(app, UserVedioMake.class).putExtra("c_go_url", app.c_cur_video_domain + "video1.mp4")
				.putExtra("c_go_sptype", 3).putExtra("c_go_id", "1085455378734383999").putExtra("c_go_title", "亲子时光")
				.putExtra("c_go_dura", 15L).putExtra("c_go_spkg", "9:16").putExtra("c_go_spbb", "").putExtra("c_go_mburl", "")
				.putExtra("c_go_mbcmd", "").putExtra("c_go_pycmd", "").putExtra("c_go_mbzzfs", "2").putExtra("c_go_price", "0");
		UserVedioMake make = Robolectric.buildActivity(UserVedioMake.class, intent).setup().get(); // as ListmainDSP opens one
		Button button = make.findViewById(R.id.btn_uservediomake_make);
		// Loading the material fails, so the button shows the error text yet stays visible; a
		// click on it only gives the waiting toast and starts no picker.
		TestSupport.waitUntil(() -> button.getText().toString().equals("加载视频素材失败：1"));
		assertTrue(button.isShown());
		button.performClick();
		assertEquals("视频还在加载中，请稍等...", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(make).getNextStartedActivity());          // no picker: nothing can be replaced
		app.c_pub_cur_uservip = "1";                                             // a member exports: the refusal, in the app's words
		make.findViewById(R.id.btn_uservediomake_outsp).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("合成视频失败！请返回再打开重新操作试试。错误：视频编辑服务未授权（license验证失败）"));
	}

	@Test
	public void trimmedVideoBecomesAGifThatIsShownAndSaved() throws Exception {
		// A 3-second test pattern at 96x64 and 10 frames a second, in yuv420p.
		String video = VideoFiles.make(dir, "clip.mp4", "-f", "lavfi", "-i", "testsrc=s=96x64:r=10", "-t", "3", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, UserVedioGIF.class).putExtra("c_go_spfile", video).putExtra("c_go_fs", 1); // as Zpptmain after the pick
		UserVedioGIF gif = Robolectric.buildActivity(UserVedioGIF.class, intent).setup().get();
		VideocutView cut = gif.findViewById(R.id.uservediogif_view);
		// The view is found by child index: the bar is VideocutView's second child, the bar's
		// first child is the range label, its second the start SeekBar, and its fourth holds the
		// 确定 button as second child; a change of layout breaks these indices.
		ViewGroup bar = (ViewGroup) cut.getChildAt(1);                          // over the video's lower part
		SeekBar start = (SeekBar) bar.getChildAt(1);
		android.widget.VideoView player = (android.widget.VideoView) cut.mLinearVideo.getChildAt(0);
		assertEquals(video, shadowOf(player).getVideoURIString());
		// A MediaPlayer prepared on the same file is handed to the VideoView's prepared listener,
		// which gives the screen the video's length; the start bar's max then reads 3, one step a
		// second.
		MediaPlayer loaded = new MediaPlayer();                                 // the device's player has read the video
		loaded.setDataSource(video);
		loaded.prepare();
		shadowOf(player).getOnPreparedListener().onPrepared(loaded);
		assertEquals(3, start.getMax());
		// One right-arrow press moves the start bar from 0 to 1; with the end at 3 s the GIF
		// covers 3 − 1 = 2 s, as checked below within 0.2 s.
		start.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // from 1 s
		((ViewGroup) bar.getChildAt(3)).getChildAt(1).performClick();          // 确定
		TestSupport.waitUntil(() -> shadowOf(gif).peekNextStartedActivity() != null);
		Intent show = shadowOf(gif).getNextStartedActivity();
		assertEquals(UserGifPlay.class.getName(), show.getComponent().getClassName());
		Map<String, String> made = VideoFiles.probe(show.getStringExtra("c_in_giffile"));
		assertEquals("96x64", made.get("width") + "x" + made.get("height"));
		assertEquals(2.0, Double.parseDouble(made.get("duration")), 0.2);     // seconds 1 to 3
		UserGifPlay play = Robolectric.buildActivity(UserGifPlay.class, show).setup().get();
		assertTrue(((ImageView) play.findViewById(R.id.gif_usergifplay_view)).getDrawable() instanceof GifDrawable);
		play.findViewById(R.id.btn_usergifplay_save).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("保存成功！"));
	}

	@Test
	public void theChosenPartStaysWhenTheScreenComesBack() throws Exception {
		String video = VideoFiles.make(dir, "back.mp4", "-f", "lavfi", "-i", "testsrc=s=96x64:r=10", "-t", "3", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, UserVedioGIF.class).putExtra("c_go_spfile", video).putExtra("c_go_fs", 1);
		// The controller is kept so the same activity instance can be sent to the background and
		// brought back.
		org.robolectric.android.controller.ActivityController<UserVedioGIF> screen = Robolectric.buildActivity(UserVedioGIF.class, intent).setup();
		VideocutView cut = screen.get().findViewById(R.id.uservediogif_view);
		ViewGroup bar = (ViewGroup) cut.getChildAt(1);
		SeekBar start = (SeekBar) bar.getChildAt(1);
		android.widget.VideoView player = (android.widget.VideoView) cut.mLinearVideo.getChildAt(0);
		MediaPlayer loaded = new MediaPlayer();
		loaded.setDataSource(video);
		loaded.prepare();
		shadowOf(player).getOnPreparedListener().onPrepared(loaded);
		start.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); // from 1 s
		// All five lifecycle steps run on one instance, so the views captured above still belong
		// to the screen.
		screen.pause().stop().restart().start().resume();                       // to the background and back
		shadowOf(player).getOnPreparedListener().onPrepared(loaded);           // the player has read the video again
		// The label still shows start 1 s, end 3 s and 2 s in all, the range chosen before the
		// screen left.
		assertEquals("开始 1秒    结束 3秒    共 2秒", ((TextView) bar.getChildAt(0)).getText().toString());
		assertEquals(1, start.getProgress());
	}

	/**
	 * A canvas that paints, as a device's does, text (a block of its paint's colour, a text size wide
	 * a character) and pictures drawn through a matrix, where the views' offsets put them: Robolectric's
	 * legacy canvas only records both, and its translate forgets the offsets of the views around.
	 */
	@Implements(Canvas.class)
	public static class TextCanvas extends ShadowLegacyCanvas {
		/**
		 * saved holds a copy of the transform for each save() and is popped by restore; at is the
		 * current transform, the identity at first, which translate extends and dot applies.
		 */
		private final Deque<Matrix> saved = new ArrayDeque<>();
		private Matrix at = new Matrix();

		@Implementation
		protected int save() {
			// A copy is pushed, so later translate calls change only at and not the saved
			// transform.
			saved.push(new Matrix(at));
			return super.save();
		}

		@Implementation
		protected void restore() {
			at = saved.pop();
			super.restore();
		}

		@Implementation
		protected void restoreToCount(int count) {
			// Pops while the stack holds count or more: after three saves restoreToCount(2) pops
			// two copies, leaves at as it was saved by the second save, and one copy stays.
			while (saved.size() >= count) {
				at = saved.pop();
			}
			super.restoreToCount(count);
		}

		@Implementation
		protected void translate(float dx, float dy) {
			// preTranslate adds the offset to at and super is not called, so the offsets of nested
			// views add up in at and dot applies them all.
			at.preTranslate(dx, dy);
		}

		@Implementation
		protected void drawText(String text, float x, float y, Paint paint) {
			Paint.FontMetrics font = paint.getFontMetrics();
			// Each character becomes a solid block of the paint's colour: width text length times
			// text size, height from ascent to descent; with FontPaint, four characters at size 40
			// fill 160 by 50 pixels.
			for (float i = 0; i < text.length() * paint.getTextSize(); i++) {
				for (float j = font.ascent; j < font.descent; j++) {
					dot(x + i, y + j, paint.getColor());
				}
			}
		}

		@Implementation
		protected void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			// Each source pixel is mapped through the given matrix, and dot then adds the canvas
			// transform; pixels with alpha 0 are skipped so they do not overwrite what is already
			// drawn.
			for (int y = 0; y < bitmap.getHeight(); y++) {
				for (int x = 0; x < bitmap.getWidth(); x++) {
					float[] p = { x, y };
					matrix.mapPoints(p);
					if (bitmap.getPixel(x, y) >>> 24 != 0) {
						dot(p[0], p[1], bitmap.getPixel(x, y));
					}
				}
			}
		}

		private void dot(float x, float y, int color) {
			float[] p = { x, y };
			at.mapPoints(p);
			// targetBitmap is ShadowLegacyCanvas's own field, read by reflection as the bitmap
			// being drawn into; points outside it are dropped and the rest are truncated to whole
			// pixels.
			Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
			if (p[0] >= 0 && p[1] >= 0 && p[0] < target.getWidth() && p[1] < target.getHeight()) {
				target.setPixel((int) p[0], (int) p[1], color);
			}
		}
	}

	/** A paint whose font has a height, from its text size (the legacy paint's has none). */
	@Implements(Paint.class)
	public static class FontPaint extends ShadowPaint {
		@Implementation
		protected float getFontMetrics(Paint.FontMetrics metrics) {
			// Ascent is minus the text size and descent a quarter of it, so size 40 gives −40 and
			// 10, and the returned spacing 50.
			metrics.ascent = -getTextSize();
			metrics.descent = getTextSize() / 4;
			return metrics.descent - metrics.ascent;
		}
	}

	@Test
	@Config(shadows = { TextCanvas.class, FontPaint.class })
	public void textDecorationIsLaidOverTheGif() throws Exception {
		// A solid blue 320x240 video for 2 s, so any red found in the GIF's frame can only come
		// from the text.
		String video = VideoFiles.make(dir, "blue.mp4", "-f", "lavfi", "-i", "color=blue:s=320x240:r=10", "-t", "2", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, UserVedioGIF.class).putExtra("c_go_spfile", video).putExtra("c_go_fs", 1); // as Zpptmain after the pick
		UserVedioGIF gif = Robolectric.buildActivity(UserVedioGIF.class, intent).setup().get();
		VideocutView cut = gif.findViewById(R.id.uservediogif_view);
		android.widget.VideoView player = (android.widget.VideoView) cut.mLinearVideo.getChildAt(0);
		MediaPlayer loaded = new MediaPlayer();                                 // the device's player has read the video
		loaded.setDataSource(video);
		loaded.prepare();
		shadowOf(player).getOnPreparedListener().onPrepared(loaded);
		click(TestSupport.withText(cut, "插入装饰"));
		GridView kinds = gif.findViewById(R.id.lview_syxjmain_tylist);
		// The grid of decoration kinds fills after opening, so the test waits for all three; the
		// second is the text kind.
		TestSupport.waitUntil(() -> kinds.getChildCount() == 3);
		click(kinds.getChildAt(1).findViewById(R.id.img_listmainviewpt_pic));   // 添加文字内容
		click(gif.findViewById(R.id.txt_syxjmain_font_red));
		((EditText) gif.findViewById(R.id.txt_syxjmain_edit)).setText("新年快乐");
		click(gif.findViewById(R.id.btn_syxjmain_queren));                      // 确认
		click(TestSupport.withText(cut, "确定"));
		TestSupport.waitUntil(() -> shadowOf(gif).peekNextStartedActivity() != null);
		String made = shadowOf(gif).getNextStartedActivity().getStringExtra("c_in_giffile");
		// ffmpeg writes the GIF's first frame as a PNG so ImageIO can read it.
		BufferedImage frame = ImageIO.read(new File(VideoFiles.make(dir, "frame.png", "-i", made, "-frames:v", "1")));
		int red = 0;
		for (int y = 0; y < frame.getHeight(); y++) {
			for (int x = 0; x < frame.getWidth(); x++) {
				// Counts pixels whose red channel is above 128; the blue background's red is near
				// 0, so more than 20 such pixels means the red text reached the GIF.
				red += (frame.getRGB(x, y) >> 16 & 0xff) > 128 ? 1 : 0;
			}
		}
		assertTrue("red pixels of the text on the blue video: " + red, red > 20);
	}

	@Test
	public void textOnANarrowWidthIsStillLaidOverTheGif() throws Exception {
		String video = VideoFiles.make(dir, "narrow.mp4", "-f", "lavfi", "-i", "color=blue:s=320x240:r=10", "-t", "2", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, UserVedioGIF.class).putExtra("c_go_spfile", video).putExtra("c_go_fs", 1);
		UserVedioGIF gif = Robolectric.buildActivity(UserVedioGIF.class, intent).setup().get();
		VideocutView cut = gif.findViewById(R.id.uservediogif_view);
		click(TestSupport.withText(cut, "插入装饰"));
		GridView kinds = gif.findViewById(R.id.lview_syxjmain_tylist);
		TestSupport.waitUntil(() -> kinds.getChildCount() == 3);
		click(kinds.getChildAt(1).findViewById(R.id.img_listmainviewpt_pic));   // 添加文字内容
		SeekBar width = gif.findViewById(R.id.sbar_syxjmain_font_wz);
		// Running the main looper lets the seek bar be laid out, so it has a width before its
		// progress is set.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(width.isShown() && width.getWidth() > 0);
		width.setProgress(10);                                                   // 30 wide, under the 40 px letters
		((EditText) gif.findViewById(R.id.txt_syxjmain_edit)).setText("新年快乐");
		click(gif.findViewById(R.id.btn_syxjmain_queren));                      // 确认
		assertTrue(new File(app.PIC_TEMP_MYPATH + "wyx_txttmpPhoto0.png").exists()); // the text, one character a line
	}

	@Test
	@Config(shadows = { TextCanvas.class, FontPaint.class })
	public void theGreenSwatchDrawsTheGifsTextGreen() throws Exception {
		String video = VideoFiles.make(dir, "green.mp4", "-f", "lavfi", "-i", "color=blue:s=320x240:r=10", "-t", "2", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, UserVedioGIF.class).putExtra("c_go_spfile", video).putExtra("c_go_fs", 1);
		UserVedioGIF gif = Robolectric.buildActivity(UserVedioGIF.class, intent).setup().get();
		click(TestSupport.withText(gif.findViewById(R.id.uservediogif_view), "插入装饰"));
		GridView kinds = gif.findViewById(R.id.lview_syxjmain_tylist);
		TestSupport.waitUntil(() -> kinds.getChildCount() == 3);
		click(kinds.getChildAt(1).findViewById(R.id.img_listmainviewpt_pic));   // 添加文字内容
		click(gif.findViewById(R.id.txt_syxjmain_font_green));
		((EditText) gif.findViewById(R.id.txt_syxjmain_edit)).setText("新年快乐");
		click(gif.findViewById(R.id.btn_syxjmain_queren));                      // 确认
		int green = greenTextPixels();                                          // the text, as laid on the GIF
		assertTrue("green pixels of the text: " + green, green > 20);
	}

	/** Green pixels of the text that the screens lay on a picture or a GIF (wyx_txttmpPhoto0.png). */
	static int greenTextPixels() {
		// Pixels are counted only when exactly Color.GREEN, opaque full green, so a blended or
		// tinted shade does not count.
		Bitmap text = BitmapFactory.decodeFile(TestSupport.app().PIC_TEMP_MYPATH + "wyx_txttmpPhoto0.png");
		int green = 0;
		for (int y = 0; y < text.getHeight(); y++) {
			for (int x = 0; x < text.getWidth(); x++) {
				green += text.getPixel(x, y) == Color.GREEN ? 1 : 0;
			}
		}
		return green;
	}

	/** Taps a view the user sees, once the screen has laid it out. */
	private static void click(View view) {
		// Queued main-thread work runs first so layout has happened; the assertion then fails with
		// the view in its message if it is hidden or has no size, which a bare performClick would
		// not report.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("not to be seen: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		view.performClick();
	}

	/** A canvas whose drawColor paints the bitmap's pixels, as a device's does (Robolectric's legacy canvas only records it). */
	@Implements(Canvas.class)
	public static class PaintingCanvas extends ShadowLegacyCanvas {
		@Implementation
		protected void drawColor(int color) {
			// super still records the call; eraseColor then sets every pixel of the target, so a
			// transparent drawColor leaves a clear bitmap, which the last assertion of the
			// watermark test reads.
			super.drawColor(color);
			((Bitmap) ReflectionHelpers.getField(this, "targetBitmap")).eraseColor(color);
		}
	}

	@Test
	@Config(shadows = PaintingCanvas.class)
	public void textWatermarkAndMusicAreAddedToAVideo() throws Exception {
		String video = VideoFiles.make(dir, "plain.mp4", "-f", "lavfi", "-i", "testsrc=s=160x120:r=10", "-t", "2", "-pix_fmt", "yuv420p");
		Intent intent = new Intent(app, ClipSYSP.class).putExtra("c_go_url", "").putExtra("c_go_lb", 1).putExtra("c_go_fs", 1);
		ClipSYSP clip = Robolectric.buildActivity(ClipSYSP.class, intent).setup().get();
		app.c_cur_loc_mp4url = video;                                             // picked in Listmp4Loc
		VideoFiles.knownAs(app.VIDEO_TEMP_MYPATH + "zppt01_syvedio.mp4", video);  // its copy, for a file outside the app
		// The picker ClipSYSP started is answered OK with no data; the chosen file reaches the
		// screen through c_cur_loc_mp4url, set just above.
		shadowOf(clip).receiveResult(shadowOf(clip).getNextStartedActivity(), Activity.RESULT_OK, null);
		EditText musicTo = clip.findViewById(R.id.edt_framedtxspsy_jqb);
		TestSupport.waitUntil(100, () -> musicTo.getText().toString().equals("2"));                // the video is read: 2 s
		clip.findViewById(R.id.ray_clipsysp_add).performClick();
		TestSupport.choose("文字水印");
		((EditText) clip.findViewById(R.id.txt_clipsysp_edit)).setText("新年快乐");
		clip.findViewById(R.id.btn_clipsysp_queren).performClick();
		clip.findViewById(R.id.ray_clipsysp_ylbf).performClick();
		clip.findViewById(R.id.btn_framedtxspsy_mp3).performClick();
		app.c_cur_web_imgurl = VideoFiles.make(dir, "tune.mp3", "-f", "lavfi", "-i", "sine=frequency=500:duration=3"); // chosen in Listmp3Loc
		// As with the video, the chosen MP3 path travels in c_cur_web_imgurl rather than in the
		// result.
		shadowOf(clip).receiveResult(shadowOf(clip).getNextStartedActivity(), Activity.RESULT_OK, null);
		((EditText) clip.findViewById(R.id.edt_framedtxspsy_jqa)).setText("0");
		clip.findViewById(R.id.btn_framedtxspsy_queren).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		clip.findViewById(R.id.ray_clipsysp_save).performClick();
		// The warning about a watermark outside the visible area depends on where the watermark
		// lands; when it appears it is confirmed, otherwise the test goes straight on.
		if (TestSupport.message().startsWith("您添加的水印有超出视频的可视范围")) {
			TestSupport.confirm(); // 继续生成视频
		}
		TestSupport.waitUntil(() -> shadowOf(clip).peekNextStartedActivity() != null);
		Intent play = shadowOf(clip).getNextStartedActivity();
		assertEquals(UserVedioPlay.class.getName(), play.getComponent().getClassName());
		// The made file's path is c_go_sppath followed by c_go_spfile, the extras UserVedioPlay is
		// opened with.
		String made = play.getStringExtra("c_go_sppath") + play.getStringExtra("c_go_spfile");
		Map<String, String> info = VideoFiles.probe(made);
		assertEquals("160x120", info.get("width") + "x" + info.get("height"));
		assertEquals("1", info.get("audio"));                                    // the music
		assertTrue(new File(app.PIC_TEMP_MYPATH + "wyx_txttmpPhoto0.png").exists()); // the text, as the picture laid over it
		// >>> 24 keeps the alpha channel of the corner pixel; 0 means fully transparent.
		assertEquals(0, ImageIO.read(new File(app.PIC_TEMP_MYPATH + "zppt01_spsypic_tmp.png")).getRGB(0, 0) >>> 24); // the overlay's background: clear
	}

	@Test
	public void savedVideoIsCompressedThenTheMadeFileDeleted() throws Exception {
		app.c_pub_cur_uservip = "1";                                             // a member: saving is free
		// A 256x192 noise video, which compresses poorly, so the file is large enough for the
		// compress button to show.
		String video = VideoFiles.noise(new File(app.PIC_TEMP_MYPATH), "zppt01_shuiyin_1.mp4", 256, 192, 3);
		Intent intent = new Intent(app, UserVedioPlay.class).putExtra("c_go_sppath", app.PIC_TEMP_MYPATH) // as ClipSYSP shows its result
				.putExtra("c_go_spfile", "zppt01_shuiyin_1.mp4").putExtra("c_go_sptype", "1").putExtra("c_in_cjid", "")
				.putExtra("c_in_type", "").putExtra("c_in_title", "").putExtra("c_in_price", "0").putExtra("c_in_flag", false)
				.putExtra("c_in_fs", 2);
		UserVedioPlay play = Robolectric.buildActivity(UserVedioPlay.class, intent).setup().get();
		Button zf = play.findViewById(R.id.btn_uservedioplay_zf);
		assertEquals("视频压缩/快进/裁剪", zf.getText().toString());             // over 2 MB
		play.findViewById(R.id.btn_uservedioplay_save).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("保存成功！"));
		zf.performClick();
		Intent ys = shadowOf(play).getNextStartedActivity();
		assertEquals(SPYSCL.class.getName(), ys.getComponent().getClassName());
		assertEquals(video, ys.getStringExtra("c_go_url"));
		SPYSCL spyscl = Robolectric.buildActivity(SPYSCL.class, ys).setup().get();
		String before = ((TextView) spyscl.findViewById(R.id.txt_spyscl_spdx)).getText().toString();
		((EditText) spyscl.findViewById(R.id.edt_spyscl_size)).setText("1");
		spyscl.findViewById(R.id.btn_spyscl_ys).performClick();
		TestSupport.waitUntil(() -> TestSupport.message().equals("压缩成功！视频已保存到相册中。"));
		String after = ((TextView) spyscl.findViewById(R.id.txt_spyscl_jg)).getText().toString();
		assertTrue(before + " / " + after, mb(after) < mb(before) / 3);
		play.findViewById(R.id.btn_uservedioplay_return).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该视频还没有保存，是否要退出？退出后该视频则不会保存。", TestSupport.message()); // (no MediaStore here to list the album copy)
		// Confirming the exit is expected to delete the made file, since it was never kept in the
		// app.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitUntil(play::isFinishing);
		assertTrue(!new File(video).exists());
	}

	@Test
	public void nonMemberIsSentToPayBeforeSavingAMadeVideo() throws Exception {
		VideoFiles.make(new File(app.PIC_TEMP_MYPATH), "zppt01_shuiyin_2.mp4", "-f", "lavfi", "-i", "testsrc=s=64x48:r=5", "-t", "1");
		Intent intent = new Intent(app, UserVedioPlay.class).putExtra("c_go_sppath", app.PIC_TEMP_MYPATH) // as ClipSYSP shows its result
				.putExtra("c_go_spfile", "zppt01_shuiyin_2.mp4").putExtra("c_go_sptype", "1").putExtra("c_in_cjid", "")
				.putExtra("c_in_type", "").putExtra("c_in_title", "").putExtra("c_in_price", "0").putExtra("c_in_flag", false)
				.putExtra("c_in_fs", 2);
		UserVedioPlay play = Robolectric.buildActivity(UserVedioPlay.class, intent).setup().get();
		play.findViewById(R.id.btn_uservedioplay_save).performClick();
		Intent pay = shadowOf(play).getNextStartedActivity();
		assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
		// A non-member saving is sent to UserAdDZ with c_go_lb 9 and price "30" instead of being
		// allowed to save.
		assertEquals(9, pay.getIntExtra("c_go_lb", 0));                          // platform membership
		assertEquals("30", pay.getStringExtra("c_go_price"));
		// The one-second 64x48 video is small, so the button offers no compressing.
		assertEquals("转发说明", ((Button) play.findViewById(R.id.btn_uservedioplay_zf)).getText().toString()); // small: no compressing
	}

	static double mb(String text) {
		// Takes the text after the full-width colon, strips capital letters to get the number,
		// then scales: MB as is, KB divided by 1024, otherwise bytes divided by 1048576; e.g.
		// "x：512KB" gives 0.5.
		String n = text.substring(text.indexOf('：') + 1);
		double v = Double.parseDouble(n.replaceAll("[A-Z]", ""));
		return n.endsWith("MB") ? v : n.endsWith("KB") ? v / 1024 : v / 1048576;
	}

	@Test
	public void shortVideoDownloadAsksNoStoragePermissionOnNewerAndroid() {
		ListmainXSP xsp = Robolectric.buildActivity(ListmainXSP.class).setup().get(); // Android 15: shared storage needs no grant
		TestSupport.rows(xsp, R.id.lview_listmainxsp, 2)[0].findViewById(R.id.txt_listmainviewxsp_down).performClick();
		// The message is also the assertion's text, so a failure shows what was asked instead.
		assertTrue(TestSupport.message(), TestSupport.message().startsWith("您确认要进行下载该小视频吗？"));
	}

	@Test
	public void aPlayedShortVideoIsCountedOffTheMainThread() {
		ListmainXSP xsp = Robolectric.buildActivity(ListmainXSP.class).setup().get();
		View play = TestSupport.rows(xsp, R.id.lview_listmainxsp, 2)[0].findViewById(R.id.video_play_btn);
		// The number of counter rows before the click is also the index where the new row must
		// appear.
		int counted = StandInServer.rows("counters").size();
		assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(play::performClick)); // counted on its own thread
		TestSupport.waitUntil(() -> StandInServer.rows("counters").size() == counted + 1);
		Map<String, String> count = StandInServer.rows("counters").get(counted);
		assertEquals("1", count.get("c_linkid"));
		assertEquals("1", count.get("c_fs"));                                      // counted as a play
	}

	@Test
	public void shortVideoIsDownloadedWithATextWatermark() throws Exception {
		// SDK_INT is static and shared with later tests, so its value is kept here and put back in
		// finally.
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);   // the list offers watermarks below Android 10
		try {
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			ListmainXSP xsp = Robolectric.buildActivity(ListmainXSP.class).setup().get(); // nothing starts it: opened as it is
			View[] rows = TestSupport.rows(xsp, R.id.lview_listmainxsp, 2);
			assertEquals("搞笑萌宠", TestSupport.text(rows[0], R.id.video_name_text));
			rows[0].findViewById(R.id.txt_listmainviewxsp_xgsy).performClick();
			TestSupport.runFor(0);
			xsp.findViewById(R.id.chk_framexspsy_txt).performClick();
			((EditText) xsp.findViewById(R.id.edt_framexspsy_sytxt)).setText("新年快乐");
			xsp.findViewById(R.id.btn_framexspsy_queren).performClick();
			View row = TestSupport.rows(xsp, R.id.lview_listmainxsp, 2)[0];
			// The typed watermark text shows on the first row once the watermark frame is
			// confirmed.
			assertEquals("新年快乐", TestSupport.text(row, R.id.txt_listmainviewxsp_sytxt));
			String url = app.c_cur_video_domain + "video1.mp4";
			// The cached copy of the short video is tied to the local file, so the download finds
			// it under its MD5 name.
			VideoFiles.knownAs(app.VIDEO_TEMP_MYPATH + MD5.getMD5(url) + ".mp4", "stubs/server/data/files/video1.mp4");
			row.findViewById(R.id.txt_listmainviewxsp_down).performClick();
			assertEquals(Collections.emptyList(), TestSupport.askedOnTheMainThread(TestSupport::confirm)); // 确认: counted and downloaded on their own threads
			View popup = xsp.findViewById(R.id.vdo_viewshow);
			TestSupport.waitUntil(popup::isShown);                                // the watermarked video plays
			// The watermarked file is named after the uid, "_shuiyin_" and the MD5 of the video's
			// address.
			String made = app.VIDEO_TEMP_MYPATH + "zppt01_shuiyin_" + MD5.getMD5(url) + ".mp4";
			assertEquals("64x64", VideoFiles.size(made));
			// The text picture is 64 pixels wide, the width of the 64x64 video it is laid over.
			assertEquals("64", VideoFiles.size(app.PIC_TEMP_MYPATH + "wyx_android_wztmpPhoto.png").split("x")[0]); // the text picture laid over it
			// The newest counter row is the one the download added.
			Map<String, String> count = StandInServer.rows("counters").get(StandInServer.rows("counters").size() - 1);
			assertEquals("1", count.get("c_linkid"));
			assertEquals("2", count.get("c_fs"));                                  // counted as a download
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	@Config(shadows = { TextCanvas.class, FontPaint.class })
	public void aTextWatermarkPickedWhiteIsDrawnWhite() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);   // the list offers watermarks below Android 10
		try {
			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			ListmainXSP xsp = Robolectric.buildActivity(ListmainXSP.class).setup().get();
			TestSupport.rows(xsp, R.id.lview_listmainxsp, 2)[0].findViewById(R.id.txt_listmainviewxsp_xgsy).performClick();
			TestSupport.runFor(0);
			xsp.findViewById(R.id.chk_framexspsy_txt).performClick();
			((EditText) xsp.findViewById(R.id.edt_framexspsy_sytxt)).setText("新年快乐");
			xsp.findViewById(R.id.btn_framexspsy_ttfys).performClick();              // 字体颜色
			// Item 0 of the colour dialog is white, and the button then shows the chosen colour's
			// name.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);      // 白色
			assertEquals("白色", ((Button) xsp.findViewById(R.id.btn_framexspsy_ttfys)).getText().toString());
			xsp.findViewById(R.id.btn_framexspsy_queren).performClick();
			String url = app.c_cur_video_domain + "video1.mp4";
			VideoFiles.knownAs(app.VIDEO_TEMP_MYPATH + MD5.getMD5(url) + ".mp4", "stubs/server/data/files/video1.mp4");
			TestSupport.rows(xsp, R.id.lview_listmainxsp, 2)[0].findViewById(R.id.txt_listmainviewxsp_down).performClick();
			TestSupport.confirm(); // 确认
			View popup = xsp.findViewById(R.id.vdo_viewshow);
			TestSupport.waitUntil(popup::isShown);                                // the watermarked video plays
			Bitmap text = BitmapFactory.decodeFile(app.PIC_TEMP_MYPATH + "wyx_android_wztmpPhoto.png"); // laid over the video
			// The pixel one in from the left and a quarter of the way down lies inside the solid
			// text block TextCanvas paints; comparing hex strings makes a failure show both
			// colours readably.
			assertEquals(Integer.toHexString(Color.WHITE), Integer.toHexString(text.getPixel(1, text.getHeight() / 4)));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
