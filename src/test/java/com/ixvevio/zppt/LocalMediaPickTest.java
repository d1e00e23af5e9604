/*
 * Tests the device's music picker Listmp3Loc and video picker Listmp4Loc. setUp grants media read
 * permissions, marks external storage as mounted, and prepares the gallery. add() writes a real
 * file into a public folder and inserts a matching MediaStore row. row() waits until both rows are
 * listed, lays the list out, and finds a row by its title. Choosing a row stores the file's path
 * in a field of the app object rather than in the result intent. The caller reads it from there:
 * ClipSYSP reads c_cur_web_imgurl, and the home screen's gif maker reads c_cur_loc_mp4url.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The device's music and video pickers: they list MediaStore's files and hand the chosen one back. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaPickTest {
	private pubapplication app;

	@Before
	public void setUp() {
		app = TestSupport.app();
		// Both read permissions are granted, so the pickers can query MediaStore without asking.
		shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO");
		TestSupport.gallery();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	// A file in a public folder and its MediaStore row.
	private String add(Uri table, String folder, String name, long size) throws Exception {
		File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
		file.getParentFile().mkdirs();
		// The file is filled with size zero bytes, so its length on disk matches the SIZE column.
		Files.write(file.toPath(), new byte[(int) size]);
		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns._ID, table.toString().length() + name.length());
		// The title is the name before the first dot: "b.mp3" becomes "b", which is what row()
		// matches.
		v.put(MediaStore.MediaColumns.TITLE, name.substring(0, name.indexOf('.')));
		v.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		v.put(MediaStore.MediaColumns.SIZE, size);
		// Audio and video columns are both filled, so the same helper serves both the audio and
		// the video table.
		v.put(MediaStore.MediaColumns.DURATION, 65000);
		v.put(MediaStore.Audio.AudioColumns.ARTIST, "小拼");
		v.put(MediaStore.Audio.AudioColumns.ALBUM, "婚礼");
		v.put(MediaStore.MediaColumns.WIDTH, 640);
		v.put(MediaStore.MediaColumns.HEIGHT, 360);
		app.getContentResolver().insert(table, v);
		return file.getAbsolutePath();
	}

	// The row of the list showing this title, once both files are listed.
	private static android.view.View row(Activity screen, String title) {
		ListView list = screen.findViewById(R.id.listview_listvedioloc);
		// Exactly 2 rows are awaited, so a lookup never runs on a half-filled list.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// ListView creates child views only during layout. Without a measure and a 480x2000
		// layout, getChildCount would stay 0.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.txt_listmp3locview_title);
			if (name.getText().toString().equals(title)) return list.getChildAt(i);
		}
		// Only laid-out children are searched. A title that is absent or scrolled out of view
		// fails the test here.
		throw new AssertionError("not listed: " + title);
	}

	@Test
	public void musicPickerReturnsTheChosenSongToClipSYSP() throws Exception {
		add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC, "a.mp3", 2048);
		String b = add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MUSIC, "b.mp3", 4096);
		Intent intent = new Intent(app, Listmp3Loc.class).putExtra("c_go_lb", 1);   // as ClipSYSP starts it
		Listmp3Loc picker = Robolectric.buildActivity(Listmp3Loc.class, intent).setup().get();
		android.view.View song = row(picker, "b");
		// the artist label is "(extension)" + artist
		assertEquals("(mp3)小拼", ((TextView) song.findViewById(R.id.txt_listmp3locview_artist)).getText().toString());
		song.findViewById(R.id.btn_listmp3locview_sel).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Choosing a song ends the picker with RESULT_OK and stores the path where ClipSYSP reads
		// it.
		assertTrue(picker.isFinishing());
		assertEquals(b, app.c_cur_web_imgurl);   // ClipSYSP reads the song here
	}

	@Test
	public void bothPickersRefuseAFileChosenElsewhereThatIsNoSongOrVideo() throws Exception {
		Activity music = Robolectric.buildActivity(Listmp3Loc.class, new Intent(app, Listmp3Loc.class).putExtra("c_go_lb", 1)).setup().get();
		// The video picker is built with no extras.
		Activity video = Robolectric.buildActivity(Listmp4Loc.class).setup().get();
		// Each picker gets one name without an extension and one with an unsupported one (".m4",
		// ".mp"), both returned as file URIs from another chooser.
		String[][] picks = {{"Music/song", "Music/song.m4"}, {"Movies/clip", "Movies/clip.mp"}};
		String[] refusals = {"对不起，您选的音乐文件格式不对，目前只支持mp3、wav、aac、amr等音乐文件！请重新操作，谢谢。",
				"对不起，您选的视频文件格式不对，目前只支持mp4、mpg4、mpeg、avi等视频文件！请重新操作，谢谢。"};
		Activity[] pickers = {music, video};
		for (int i = 0; i < 2; i++) {
			for (String name : picks[i]) {
				// The refresh row starts an outside chooser for a result, and the test answers it
				// with the file URI.
				pickers[i].findViewById(R.id.ray_listvedioloc_refresh).performClick(); // 换种方式选择
				Intent asked = shadowOf(pickers[i]).getNextStartedActivityForResult().intent;
				Uri chosen = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name));
				shadowOf(pickers[i]).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(chosen));
				assertEquals(name, refusals[i], TestSupport.message());
				// A refused file leaves the picker open so the user can choose again.
				assertTrue(!pickers[i].isFinishing());
			}
		}
	}

	@Test
	public void videoPickerHandsTheChosenVideoToTheGifMakerAndRefusesAVanishedOne() throws Exception {
		String a = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "a.mp4", 2048);
		String b = add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES, "b.mp4", 4096);
		// The home screen needs the server running before it is built.
		TestSupport.server();
		Zpptmain home = Robolectric.buildActivity(Zpptmain.class,
				new Intent(app, Zpptmain.class).putExtra("c_in_type", "").putExtra("c_in_value", "")).setup().get();
		home.findViewById(R.id.lay_zpptmain_zpqq).performClick();   // animation: from a video
		// The second entry of select_giffs_item selects making the animation from a video. After
		// confirming, the home screen starts the video picker for a result.
		TestSupport.choose(home.getResources().getStringArray(R.array.select_giffs_item)[1]);
		TestSupport.confirm();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		// The picker is built from the very intent the home screen started, so it runs as that
		// caller.
		Listmp4Loc picker = Robolectric.buildActivity(Listmp4Loc.class, pick).setup().get();
		// The file is deleted after its MediaStore row was written, so the row still lists a path
		// that no longer exists.
		new File(a).delete();   // gone since MediaStore listed it
		row(picker, "a").findViewById(R.id.btn_listmp3locview_sel).performClick();
		assertTrue(!picker.isFinishing());
		// Choosing the missing file neither finishes the picker nor sets the shared path, which
		// stays "".
		assertEquals("", app.c_cur_loc_mp4url);
		row(picker, "b").findViewById(R.id.btn_listmp3locview_sel).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The home screen gets null result data. It reads the chosen path from the app object and
		// passes it to UserVedioGIF as c_go_spfile.
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, null);
		Intent gif = shadowOf(home).getNextStartedActivity();
		assertEquals(UserVedioGIF.class.getName(), gif.getComponent().getClassName());
		assertEquals(b, gif.getStringExtra("c_go_spfile"));
	}
}
