/*
 * Tests the nine-grid list ListmainJGG opened with type "1", tag "8" and key "九宫". The first cell
 * is the screen's own free collage entry, and store templates follow it, 19 on the first page and
 * 19 on each page after. A template with a group id opens HBPTView with its picture count and page
 * width, and other templates open webeditshow. The own cell opens ImageSelectorActivity, and the
 * picked paths go on to PhotoPTView as a JSON list.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.ixvevio.imgselect.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import server.StandInServer;

/** Nine-grid templates (ListmainJGG) as the home tile opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListmainJGGTest {

	@Test
	public void nineGridTemplatesLoadPageAndOpenTheirMakers() {
		TestSupport.server();
		pubapplication app = TestSupport.app();
		for (int i = 1; i <= 22; i++) {
			// The size and poster fields are put on the map the helper returns. The later asserts
			// read them back through the screen.
			Map<String, String> t = ListmainZXTest.template(800 + i, "九宫格模板" + i, "8", "九图：");
			t.put("c_pagew", "375");
			t.put("c_pageh", "375");
			if (i == 22) {   // a poster template: a group id and its number of pictures
				t.put("c_isglid", "hb822");
				t.put("c_ptnum", "3");
			}
		}
		Intent intent = new Intent(app, ListmainJGG.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "8")
				.putExtra("c_in_soutag", "").putExtra("c_in_soukey", "九宫").putExtra("c_in_title", "九宫格")
				.putExtra("c_in_xl", "");
		ListmainJGG jgg = Robolectric.buildActivity(ListmainJGG.class, intent).setup().get();
		AbsListView grid = TestSupport.shown(jgg, R.id.lview_listmainjgg, 20);   // own cell + 19
		assertEquals("拼经典九宫格(任意拼组", TestSupport.text(grid.getChildAt(0), R.id.txt_listmainviewhkcj_name));   // cut at 11
		assertEquals("九宫格模板22", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewhkcj_name));
		assertEquals("￥9(会员免费)", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewhkcj_price));
		// 23 rows: the own cell plus all 22 templates once page 2 has loaded.
		TestSupport.shown(jgg, R.id.lview_listmainjgg, 23);                       // page 2

		ShadowActivity screen = shadowOf(jgg);
		grid.getChildAt(1).findViewById(R.id.img_listmainviewhkcj_pic).performClick();
		Intent poster = screen.getNextStartedActivity();
		assertEquals(HBPTView.class.getName(), poster.getComponent().getClassName());
		// The picture count comes from c_ptnum, the width from c_pagew, the link id from c_isglid
		// and the hlid from the row id, 822.
		assertEquals(3, poster.getIntExtra("c_in_num", 0));
		assertEquals(375, poster.getIntExtra("c_in_width", 0));
		assertEquals("hb822", poster.getStringExtra("c_in_linkid"));
		assertEquals("822", poster.getStringExtra("c_in_hlid"));

		grid.getChildAt(2).findViewById(R.id.img_listmainviewhkcj_pic).performClick();
		Intent edit = screen.getNextStartedActivity();
		assertEquals(webeditshow.class.getName(), edit.getComponent().getClassName());
		// Row 2 is template 821. It has no group id, so it opens the web editor with its sort.
		assertEquals("821", edit.getStringExtra("c_go_hlid"));
		assertEquals("8", edit.getStringExtra("c_go_sort"));

		grid.getChildAt(0).findViewById(R.id.img_listmainviewhkcj_pic).performClick();   // own cell: pick pictures
		Intent pick = screen.getNextStartedActivityForResult().intent;
		assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
		Intent picked = TestSupport.picked("/p/1.jpg", "/p/2.jpg", "/p/3.jpg", "/p/4.jpg");
		screen.receiveResult(pick, Activity.RESULT_OK, picked);
		Intent collage = screen.getNextStartedActivity();
		assertEquals(PhotoPTView.class.getName(), collage.getComponent().getClassName());
		assertEquals(4, collage.getIntExtra("c_in_num", 0));   // 4 stays 4 (other counts fill up to 9)
		// The own collage uses width 540, not a template's 375.
		assertEquals(540, collage.getIntExtra("c_in_width", 0));
		// Each picked path becomes an entry with an empty text, in pick order.
		assertEquals("[{\"url\":\"/p/1.jpg\",\"text\":\"\"},{\"url\":\"/p/2.jpg\",\"text\":\"\"},{\"url\":\"/p/3.jpg\",\"text\":\"\"},{\"url\":\"/p/4.jpg\",\"text\":\"\"}]",
				collage.getStringExtra("c_in_piclist"));
	}

	@Test
	public void ownCellListPagesOnPastPageTwoAndKeepsATemplateWithoutAddress() {
		TestSupport.server();
		pubapplication app = TestSupport.app();
		for (int i = 1; i <= 45; i++) ListmainZXTest.template(900 + i, "九宫格模板" + i, "8", "九图：");
		// Row 0 in the store is template 45, the newest. Despite its "0" scene address, it is
		// still listed right after the own cell.
		StandInServer.rows("templates").get(0).put("c_sceneurl", "0");   // the newest has no scene address
		Intent intent = new Intent(app, ListmainJGG.class).putExtra("c_in_type", "1").putExtra("c_in_tag", "8")
				.putExtra("c_in_soutag", "").putExtra("c_in_soukey", "九宫").putExtra("c_in_title", "九宫格")
				.putExtra("c_in_xl", "");
		ListmainJGG jgg = Robolectric.buildActivity(ListmainJGG.class, intent).setup().get();
		AbsListView grid = TestSupport.shown(jgg, R.id.lview_listmainjgg, 20);   // own cell + 19
		assertEquals("九宫格模板45", TestSupport.text(grid.getChildAt(1), R.id.txt_listmainviewhkcj_name));
		// 39 is 1 + 19 + 19. The third page then adds the remaining 7 of the 45 templates, making
		// 46.
		TestSupport.shown(jgg, R.id.lview_listmainjgg, 39);                      // page 2: 19 more
		TestSupport.shown(jgg, R.id.lview_listmainjgg, 46);                      // page 3: the last 7
	}
}
