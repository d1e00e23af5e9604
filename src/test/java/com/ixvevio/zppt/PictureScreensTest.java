/*
 * Drives three picture screens in Robolectric as the seed account zppt01 and checks what each
 * leaves behind: the multi-picker's rows in the app's tmp_xcpic table, the file the pager saves,
 * and the quote card's frames, share sheet and rotated photo. setUp runs before every test and
 * resets the server's store, so the tests share only the application object. The picker test
 * installs its own Gallery media store before adding photos. The other tests build their intents
 * with the extras the calling screens send.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Pictures picked into tmp_xcpic (MutiPicSelect), the picture pager (PhotoViewPage) and the quote card (ClipDZPic). */
@RunWith(RobolectricTestRunner.class)
public class PictureScreensTest {
	/**
	 * The application under test: the screens read its current-user fields, and the asserts read
	 * its database helper.
	 */
	private pubapplication app;
	/**
	 * Root address of the server returned by signedIn, used to build picture addresses.
	 */
	private String root;

	/**
	 * Before each test, signedIn restores the seed rows and makes zppt01 (小拼) the current user, so
	 * every test starts from the same account.
	 */
	@Before
	public void setUp() {
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	@Test
	public void threePicturesArePickedIntoTmpXcpic() throws Exception {
		// Registers a fresh Gallery under MediaStore's authority, so the inserts below and the
		// picker's queries go to it. Gallery returns the last inserted row first, so 4.jpg is
		// position 0 and 1.jpg is position 3.
		TestSupport.gallery();
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		dir.mkdirs();
		for (int i = 1; i <= 4; i++) {
			File f = new File(dir, i + ".jpg");
			// Each row's DATA points at a file that exists; its bytes are never checked.
			Files.write(f.toPath(), new byte[16]);
			ContentValues v = new ContentValues();
			v.put(MediaStore.Images.Media._ID, i);
			v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
			v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
			// DATE_TAKEN grows by 60000 ms per file, so 4.jpg carries the largest value.
			v.put(MediaStore.Images.Media.DATE_TAKEN, 1700000000000L + i * 60000L);
			app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
		// The limit of 3 in c_go_num matches the title text and the refusal toast below.
		Intent intent = new Intent(app, MutiPicSelect.class).putExtra("c_go_lb", 2).putExtra("c_go_num", 3)
				.putExtra("c_go_title", "图片选择(最多3张)");
		MutiPicSelect picker = Robolectric.buildActivity(MutiPicSelect.class, intent).setup().get();
		// Waits for all four rows and lays the grid out, so getChildAt returns a real view for
		// each position.
		GridView grid = (GridView) TestSupport.shown(picker, R.id.gview_xchistorypiclist, 4);
		// Taps 0 to 2 pick 4.jpg, 3.jpg and 2.jpg; the fourth tap, on 1.jpg, goes over the limit.
		for (int i = 0; i < 4; i++) grid.performItemClick(grid.getChildAt(i), i, i);
		assertEquals("对不起，目前最多一次只能选择3张图片！", ShadowToast.getTextOfLatestToast());   // the 4th is refused
		// Kept so the wait below can tell when the radio button has installed a new adapter.
		ListAdapter jpegs = grid.getAdapter();
		picker.findViewById(R.id.rdo_xchistorypiclist_all).performClick();                      // 全部: listed again, nothing picked
		// The reload finishes later, and the row count stays at 4, so the wait compares adapter
		// identity.
		TestSupport.waitUntil(() -> grid.getAdapter() != jpegs);
		assertEquals("图片选择(最多3张)", ((TextView) picker.findViewById(R.id.txt_xchistorypiclist_title)).getText().toString());
		TestSupport.shown(picker, R.id.gview_xchistorypiclist, 4);
		// Picks 4.jpg, 3.jpg and 2.jpg again; the tap on position 1 then takes 3.jpg back, leaving
		// two.
		for (int i = 0; i < 3; i++) grid.performItemClick(grid.getChildAt(i), i, i);
		grid.performItemClick(grid.getChildAt(1), 1, 1);                                        // one taken back
		assertEquals("图片选择(最多3张)-已选2张", ((TextView) picker.findViewById(R.id.txt_xchistorypiclist_title)).getText().toString());
		// Position 3 is 1.jpg, which brings the pick back up to three before confirming.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		picker.findViewById(R.id.ray_xchistorypiclist_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		StringBuilder stored = new StringBuilder();
		// Reads the stored rows straight from the app's SQLite database for zppt01, keeping only
		// each path's file name, each followed by a space.
		try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery(
				"SELECT cpicpath FROM tmp_xcpic where cuid=? order by iDesc,cdate", new String[] {"zppt01"})) {   // as UserCardText reads them
			while (c.moveToNext()) stored.append(new File(c.getString(0)).getName()).append(' ');
		}
		// The files were picked as 4.jpg, 2.jpg, 1.jpg, and come back as 4, 1, 2 under the
		// iDesc-then-cdate sort.
		assertEquals("4.jpg 1.jpg 2.jpg ", stored.toString());   // newest listed first; 3.jpg was taken back
	}

	/**
	 * Opens the pager on two server pictures, turns to the second and checks that the saved file
	 * matches that picture.
	 */
	@Test
	public void thePagerPagesThroughTwoPicturesAndSavesTheShownOne() throws Exception {
		Intent intent = new Intent(app, PhotoViewPage.class)   // as JieBanListAdapter opens it, with two pictures
				.putExtra("c_array_pic", new String[] {root + "/files/pic1.png", root + "/files/pic2.png"}).putExtra("c_pic", "")
				.putExtra("c_text", "一起去旅行").putExtra("c_tag", "").putExtra("c_item", 0).putExtra("c_id", "7")
				.putExtra("c_uid", "zppt02").putExtra("c_plnum", "0").putExtra("c_ly", 0).putExtra("c_fs", 3);
		PhotoViewPage viewer = Robolectric.buildActivity(PhotoViewPage.class, intent).setup().get();
		ViewPager pages = viewer.findViewById(R.id.view_photoviewpage_page);
		// One page per entry of c_array_pic.
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(View.VISIBLE, viewer.findViewById(R.id.img_photoviewpage_page1).getVisibility());
		// Turns to the second picture; the save below acts on the page shown at that moment.
		pages.setCurrentItem(1);
		assertEquals("一起去旅行", ((TextView) viewer.findViewById(R.id.txt_photoviewpage_text)).getText().toString());
		viewer.findViewById(R.id.lay_photoviewpage_btnsave).performClick();
		// The save completes later, so the looper runs until a toast appears; its text is the
		// prefix followed by the saved path.
		TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		String saved = ShadowToast.getTextOfLatestToast().replace("图片保存在：", "");
		// Compares against pic2.png read by a path relative to the working directory; a match
		// shows the second page was saved, not the first.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/pic2.png")), Files.readAllBytes(Paths.get(saved)));
	}

	/**
	 * Checks the card's text and author line, walks through its frame templates, then shares it to
	 * 微信好友.
	 */
	@Test
	public void theQuoteCardIsComposedAndHandedToTheShareSheet() {
		// The author line is built from this name.
		app.c_pub_cur_name = "小拼";
		Intent intent = new Intent(app, ClipDZPic.class).putExtra("c_go_text", "新年快乐，万事如意");   // as ListmainDZ opens it
		ClipDZPic card = Robolectric.buildActivity(ClipDZPic.class, intent).setup().get();
		assertEquals("新年快乐，万事如意", ((TextView) card.findViewById(R.id.txt_clipdzpic_nr)).getText().toString());
		assertEquals("―――――小拼", ((TextView) card.findViewById(R.id.txt_clipdzpic_zz)).getText().toString());
		ImageView frame = card.findViewById(R.id.img_clipdzpic_bg); // drawn over the photo
		// Checks the template shown at start and the three reached by the first three clicks; the
		// template after the fourth click is not inspected.
		for (int i = 0; i < 4; i++) {
			Bitmap shape = ((BitmapDrawable) frame.getDrawable()).getBitmap();
			// Each template must be fully transparent at its centre pixel and fully opaque at
			// (1,1).
			assertEquals(0, Color.alpha(shape.getPixel(shape.getWidth() / 2, shape.getHeight() / 2))); // the photo shows through
			assertEquals(255, Color.alpha(shape.getPixel(1, 1)));
			card.findViewById(R.id.ray_clipdzpic_next).performClick(); // 换模板
		}
		// Save opens the share sheet; one of its items is checked before another is chosen.
		card.findViewById(R.id.ray_clipdzpic_save).performClick();
		assertNotNull(TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈"));
		TestSupport.choose("微信好友");
		assertEquals(View.VISIBLE, card.findViewById(R.id.img_clipdzpic_close).getVisibility());
	}

	/**
	 * Puts a gallery photo on the card and rotates it.
	 */
	@Test
	public void rotatingAPhotoFromTheGalleryKeepsItOnTheCard() throws Exception {
		Intent intent = new Intent(app, ClipDZPic.class).putExtra("c_go_text", "新年快乐，万事如意");
		ClipDZPic card = Robolectric.buildActivity(ClipDZPic.class, intent).setup().get();
		// Tapping the frame opens the photo-source sheet; 从相册选择 then starts a picker for a result.
		card.findViewById(R.id.img_clipdzpic_bg).performClick();
		TestSupport.choose("从相册选择");
		// Answers that picker with a 40 x 30 PNG written to the camera folder.
		TestSupport.pick(card, TestSupport.photo("p.png", 40, 30));
		ImageView photo = card.findViewById(R.id.img_clipdzpic);
		// The photo is loaded after the result is handled, so the test waits for a drawable before
		// rotating.
		TestSupport.waitUntil(() -> photo.getDrawable() != null);
		card.findViewById(R.id.ray_clipdzpic_xz).performClick(); // 旋转
		assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap()); // the photo is still shown
	}
}
