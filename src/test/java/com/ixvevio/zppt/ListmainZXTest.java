/*
 * Tests ListmainZX, the member zone's template grid, using the same extras as its caller. The
 * class also provides template(), which the other list tests call to seed rows into
 * StandInServer's "templates" table. Each test seeds rows, builds the screen, waits through
 * TestSupport.shown for an exact grid count, and checks order and the editor intent. Rows are
 * marked for the zone by setting c_iszx to "2" after insertion.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StandInServer;

/** The VIP invitation zone (ListmainZX) as UserMain opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListmainZXTest {

	/** A template (readwebhlqjdata code 46) in the store, newest first. */
	static Map<String, String> template(int id, String title, String sort, String tag) {
		// Copying the first stored row keeps every column the list reads valid; only the listed
		// ones change.
		Map<String, String> r = new LinkedHashMap<>(StandInServer.rows("templates").get(0));
		r.put("c_id", String.valueOf(id));
		r.put("c_title", title);
		r.put("c_sort", sort);
		r.put("c_tag", tag);
		r.put("c_sceneid", "scene" + id);
		// The scene address is relative, so the editor receives the domain plus "/v/" plus it.
		r.put("c_sceneurl", "scene" + id);   // a relative address gets a domain
		r.put("c_price", "9");
		// Inserting at index 0 makes each new row the newest. The returned map is the stored one,
		// so later put calls change the listed row.
		StandInServer.rows("templates").add(0, r);
		return r;
	}

	@Test
	public void memberTemplatesLoadFilterByKindPageAndOpenTheEditor() {
		TestSupport.signedIn();
		pubapplication app = TestSupport.app();
		// Templates 701 to 721 are added, and even values of i get sort "2". That gives 10 rows of
		// kind 2: 702, 704, and so on up to 720.
		for (int i = 1; i <= 21; i++) template(700 + i, "会员请柬" + i, i % 2 == 0 ? "2" : "1", "婚礼").put("c_iszx", "2");
		Intent intent = new Intent(app, ListmainZX.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "")
				.putExtra("c_in_xl", "").putExtra("c_in_zx", "2").putExtra("c_in_flag", 1);
		ListmainZX zx = Robolectric.buildActivity(ListmainZX.class, intent).setup().get();
		// The zone holds 21 rows, and page 2 stops at 21, so the seed row is not listed.
		AbsListView grid = TestSupport.shown(zx, R.id.lview_listmainhl, 20);   // the zone only
		assertEquals("会员请柬21", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		TestSupport.shown(zx, R.id.lview_listmainhl, 21);                       // page 2
		zx.findViewById(R.id.btn_listmainhl_b).performClick();                      // kind 2 only
		// The kind-2 filter leaves 10 rows, newest first, so child 0 is template 720.
		grid = TestSupport.shown(zx, R.id.lview_listmainhl, 10);
		assertEquals("会员请柬20", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		grid.getChildAt(0).findViewById(R.id.img_listmainviewcj_pic).performClick();
		Intent edit = shadowOf(zx).getNextStartedActivity();
		assertEquals(webeditshow.class.getName(), edit.getComponent().getClassName());
		assertEquals("720", edit.getStringExtra("c_go_hlid"));
		assertEquals(app.c_cur_wcjzs_domain + "/v/scene720", edit.getStringExtra("c_cur_url"));
		// The editor receives the scene id, sort and price straight from the row. c_go_edit is 2.
		assertEquals("scene720", edit.getStringExtra("c_go_cjid"));
		assertEquals("2", edit.getStringExtra("c_go_sort"));
		assertEquals("9", edit.getStringExtra("c_go_price"));
		assertEquals(2, edit.getIntExtra("c_go_edit", 0));
	}

	@Test
	public void aTemplateWithoutItsSceneAddressStillShows() {
		TestSupport.signedIn();
		template(731, "会员请柬", "1", "婚礼").put("c_iszx", "2");
		// Template 732 is inserted after 731, so it is listed first even though its scene address
		// is "0".
		Map<String, String> noScene = template(732, "会员新款", "1", "婚礼");
		noScene.put("c_iszx", "2");
		noScene.put("c_sceneurl", "0");   // "0": no scene address yet
		Intent intent = new Intent(TestSupport.app(), ListmainZX.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "")
				.putExtra("c_in_xl", "").putExtra("c_in_zx", "2").putExtra("c_in_flag", 1);
		AbsListView grid = TestSupport.shown(Robolectric.buildActivity(ListmainZX.class, intent).setup().get(), R.id.lview_listmainhl, 2);
		assertEquals("会员新款", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewcj_name));
		assertEquals("会员请柬", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewcj_name));
	}
}
