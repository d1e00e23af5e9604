package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/** Template preview: "create" opens the info form with the template, favourite saves it with its title and picture. */
@RunWith(RobolectricTestRunner.class)
public class webeditshowTest {
	/**
	 * Server base address from the signed-in session; it prefixes the scene address and picture
	 * extras.
	 */
	private String root;
	/**
	 * Activity built by the latest open call; each test must call open before it touches this
	 * field.
	 */
	private webeditshow show;

	@Before
	public void setUp() {
		// Runs before every test, so each activity starts with a signed-in session.
		root = TestSupport.signedIn();
	}

	/** Opens a template the way ListmainPBL does. */
	private void open(String hlid) {
		open(hlid, "");
	}

	/**
	 * Defaults: no share address, and add "1" so creating goes through the info form.
	 */
	private void open(String hlid, String smurl) {
		open(hlid, smurl, "1");
	}

	/** add: the template's c_add ("1"/"2" fill the info form first, others create at once). */
	private void open(String hlid, String smurl, String add) {
		// Scene address and scene id both come from hlid: "101" gives root + "/v/s101" and "s101",
		// which the create test expects back as c_in_sceneurl and c_in_sceneid.
		Intent intent = new Intent().putExtra("c_cur_url", root + "/v/s" + hlid).putExtra("c_go_hlid", hlid)
				.putExtra("c_go_type", "1").putExtra("c_go_sort", "1").putExtra("c_go_xl", "1").putExtra("c_go_cjid", "s" + hlid)
				.putExtra("c_go_yycjid", "").putExtra("c_go_title", "浪漫婚礼请柬").putExtra("c_go_desc", "")
				.putExtra("c_go_pic", root + "/files/pic1.png").putExtra("c_go_price", "0").putExtra("c_go_payflag", 0)
				.putExtra("c_go_flag", "0").putExtra("c_go_form", "").putExtra("c_go_add", add).putExtra("c_go_xcs", "0")
				.putExtra("c_go_smurl", smurl).putExtra("c_go_dzurl", "").putExtra("c_go_cynum", "0").putExtra("c_go_edit", 2)
				.putExtra("c_go_ismj", 0);
		// setClass points the intent at the activity, and setup takes it through create, start and
		// resume before it is returned.
		show = Robolectric.buildActivity(webeditshow.class, intent.setClass(RuntimeEnvironment.getApplication(), webeditshow.class))
				.setup().get();
	}

	@Test
	public void createOpensTheInfoFormWithTheTemplate() {
		open("101");
		show.findViewById(R.id.btn_webeditshow_add).performClick();
		TestSupport.choose("自己制作");
		Intent form = shadowOf(show).getNextStartedActivity();
		assertEquals(HlqjAdd.class.getName(), form.getComponent().getClassName());
		assertEquals("101", form.getStringExtra("c_in_hlid"));
		assertEquals("s101", form.getStringExtra("c_in_sceneid"));
		assertEquals(root + "/v/s101", form.getStringExtra("c_in_sceneurl"));
		assertEquals("1", form.getStringExtra("c_in_add"));
	}

	@Test
	public void aTemplateWithoutASceneAddressStillListsTheOthers() {
		// Index 3 is the fourth template row; only its scene address is blanked, so the list for
		// 102 must still fill with two rows.
		StandInServer.rows("templates").get(3).put("c_sceneurl", "");                      // 104: no scene address
		open("102");
		ListView more = show.findViewById(R.id.lview_webeditshow_mb);
		// The list fills on a background thread, so wait for rows before counting them.
		TestSupport.waitUntil(() -> more.getAdapter().getCount() > 0);
		assertEquals(2, more.getAdapter().getCount());
		assertEquals("Wedding invitation", TestSupport.text(TestSupport.row(show, R.id.lview_webeditshow_mb, 1), R.id.txt_listmainviewcj_name));
	}

	/** A media store that takes no new picture (e.g. the storage permission is missing). */
	public static class FullGallery extends TestSupport.Gallery {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Returning null makes any picture insert into the media store fail.
			return null;
		}
	}

	@Test
	public void aTimelineShareWhoseGalleryInsertFailsSaysSo() {
		open("101", root + "/v/s101?b_share=yes");
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installs a package with this name so the activity finds the share app present.
		shadowOf(show.getPackageManager()).installPackage(wechat);
		TestSupport.app().c_pub_wxfxfs_flag = "1"; // the server's setting: share through WeChat's own share screen
		// Registers FullGallery under the media store authority, so the share's picture save hits
		// the null-returning insert.
		Robolectric.setupContentProvider(FullGallery.class, MediaStore.AUTHORITY);
		show.findViewById(R.id.btn_webeditshow_share).performClick();
		TestSupport.choose("微信朋友圈");
		assertEquals("无法自动跳转微信，只能您去打开微信去操作。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteSavesTheTemplate() {
		open("102");
		Button coll = show.findViewById(R.id.btn_webeditshow_coll);
		coll.performClick();
		// The button text changes once the favourite request has finished, so it serves as the
		// wait condition.
		TestSupport.waitUntil(() -> "查看收藏".equals(coll.getText().toString()));
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		Map<String, String> fav = StandInServer.rows("favourites").get(0);
		assertEquals("zppt01", fav.get("c_uid"));
		assertEquals("102", fav.get("c_linkid"));
		coll.performClick(); // 查看收藏: the favourite shows with the template's title
		// The intent started by the second click is used to build the favourites list, which must
		// show the saved template.
		ListmainCJSC favourites = Robolectric.buildActivity(ListmainCJSC.class, shadowOf(show).getNextStartedActivity()).setup().get();
		assertEquals("生日派对邀请", TestSupport.text(TestSupport.row(favourites, R.id.lview_listmaincj, 0), R.id.txt_listmainviewcj_name));
	}

	@Test
	public void theThreadsOfTheListAFavouriteAndACreateEnd() {
		// add "0" skips the info form, so confirming creates the invitation at once.
		open("102", "", "0");
		ListView more = show.findViewById(R.id.lview_webeditshow_mb);
		TestSupport.waitUntil(() -> more.getAdapter().getCount() > 0);
		// Waiting for the list thread to end first lets each later wait check only the thread that
		// the favourite or the create step started.
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(webeditshow.class));
		Button coll = show.findViewById(R.id.btn_webeditshow_coll);
		coll.performClick();
		TestSupport.waitUntil(() -> "查看收藏".equals(coll.getText().toString()));
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(webeditshow.class));
		show.findViewById(R.id.btn_webeditshow_add).performClick();
		TestSupport.choose("自己制作");
		TestSupport.confirm();
		TestSupport.waitUntil(show::isFinishing);                                   // created: the preview closes
		TestSupport.waitUntil(() -> TestSupport.noThreadRuns(webeditshow.class));
	}
}
