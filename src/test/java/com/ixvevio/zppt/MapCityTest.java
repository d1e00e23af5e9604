/*
 * Exercises the map picker mapweb and the city picker citylist, checking what each hands back to
 * its caller through shared preferences and the activity result. The map test loads the default
 * centre and grants location permission. It then feeds a GPS fix through Robolectric's location
 * shadow and checks that the page receives the fix converted from WGS-84 to GCJ-02. Finally it
 * reads the marked spot from the page's history title. The city tests mount external storage,
 * where citylist copies its area database, wait for the full list, and then search it under the
 * c_go_lb values 0, 3 and 1.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;
import java.util.List;

/** The map location picker (mapweb) and the city picker (citylist). */
@RunWith(RobolectricTestRunner.class)
public class MapCityTest {
	private pubapplication app;
	private String root;

	@Before
	public void setUp() {
		// The signed-in user shows up as zppt01 (hyh=zppt01) in the map URL checked below.
		root = TestSupport.signedIn();
		app = TestSupport.app();
	}

	@Test
	public void theDevicesLocationIsShownAndTheMarkedSpotGoesBackToTheCaller() {
		// With lat and lng both 0, the page opens on the centre 39.904214,116.407413 that the URL
		// below shows.
		Intent in = new Intent(app, mapweb.class).putExtra("c_areano", "").putExtra("c_areaname", "").putExtra("c_keyname", "")
				.putExtra("c_lat", 0d).putExtra("c_lng", 0d).putExtra("c_fs", 1);   // as UserCardInfo asks for its position
		mapweb map = Robolectric.buildActivity(mapweb.class, in).setup().get();
		WebView web = map.findViewById(R.id.web_mapweb_show);
		// Only the prefix up to the ac parameter is compared.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(root + "/m/map/?lb=4&lat=39.904214&lng=116.407413&city=&key=&hyh=zppt01&zt=0&ly=azppt&ac="));

		map.findViewById(R.id.btn_mapweb_local).performClick();                        // 定位: location permission first
		// This confirms the screen's own explanation dialog, which comes before the permission
		// request.
		TestSupport.confirm();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Robolectric does not call back after a grant, so the permission result is delivered by
		// hand.
		map.onRequestPermissionsResult(1002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
		Location here = new Location(LocationManager.GPS_PROVIDER);                      // the device's GPS reports
		here.setLatitude(30.259);
		here.setLongitude(120.130);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		// Idling the main looper runs the posted location callback before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		double[] gcj = CoordinateTransformUtil.wgs84ToGcj02(30.259, 120.130);           // shown on the (Chinese) map's grid
		// Only the first eight characters are compared, so formatting differences in later digits
		// of the converted latitude do not matter.
		assertEquals(String.valueOf(gcj[0]).substring(0, 8), app.c_pub_cur_lat.substring(0, 8));
		// The converted latitude reaches the page through the changcity JavaScript call.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:changcity('','" + app.c_pub_cur_lat + "','"));

		// The title has the form lng,lat_name: here 120.13 is the longitude and 30.26 the
		// latitude, so dw_lat becomes 30.26 and dw_lng 120.13. The name typed into the dialog, 断桥,
		// replaces 西湖 as dw_keyname.
		shadowOf(web).pushEntryToHistory("120.13,30.26_西湖");                           // the page titles itself with the marked spot
		map.findViewById(R.id.ray_mapweb_save).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("断桥");
		TestSupport.confirm();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// The caller reads the picked spot from the LatLngText preferences instead of from result
		// extras.
		SharedPreferences picked = app.getSharedPreferences("LatLngText", 0);            // what the caller reads back
		assertEquals("30.26", picked.getString("dw_lat", ""));
		assertEquals("120.13", picked.getString("dw_lng", ""));
		assertEquals("断桥", picked.getString("dw_keyname", ""));
		assertTrue(map.isFinishing());
	}

	@Test
	public void aCityIsPickedFromTheAreaDatabase() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);           // the phone's storage, where the database is copied
		citylist cities = Robolectric.buildActivity(citylist.class, new Intent(app, citylist.class).putExtra("c_go_lb", 0)).setup().get();  // as Listmain opens it
		ListView list = cities.findViewById(R.id.city_list);
		// 4 hot cities, then the 4 municipalities and 293 prefecture-level cities under 22 letters
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 4 + 22 + 297);
		// Row 0 is the hot-city header, rows 1 to 4 run from 北京 to 深圳, and row 5 is the first
		// letter header, A. With the hot rows, letter headers and cities the list holds 324 rows.
		assertEquals("◎热门城市", name(list, 0));
		assertEquals("北京", name(list, 1));
		assertEquals("深圳", name(list, 4));
		assertEquals("A", name(list, 5));
		assertEquals("安康", name(list, 6));
		// The side index has one entry per letter, 22 in all.
		assertEquals(22, cities.<ListView>findViewById(R.id.citylistIndex).getAdapter().getCount());

		((TextView) cities.findViewById(R.id.edt_citylist_key)).setText("深圳市");
		cities.findViewById(R.id.btn_clistlist_search).performClick();
		// The search narrows the list to two rows, with the match at row 1.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("深圳", name(list, 1));
		// The click passes the row's view, position 1 and id 1, just as a tap would.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		SharedPreferences picked = app.getSharedPreferences("Text", 0);
		assertEquals("深圳", picked.getString("city_name", ""));
		// city_info joins the area code, latitude and longitude with the @$@ separator.
		assertEquals("440300@$@22.54@$@114.06", picked.getString("city_info", ""));
		assertEquals(1, picked.getInt("city_isgw", 0));
	}

	@Test
	public void aSearchWithNoMatchFromTheMapOffersToAddTheTypedName() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// c_go_lb 3 is the mode in which a search with no match offers to keep the typed name.
		citylist cities = Robolectric.buildActivity(citylist.class, new Intent(app, citylist.class).putExtra("c_go_lb", 3)).setup().get();  // as mapweb opens it
		ListView list = cities.findViewById(R.id.city_list);
		TestSupport.waitUntil(100, () -> list.getAdapter().getCount() == 1 + 4 + 22 + 297); // the clock runs: the lists are laid out
		((TextView) cities.findViewById(R.id.edt_citylist_key)).setText("火星");
		cities.findViewById(R.id.btn_clistlist_search).performClick();
		TestSupport.waitUntil(100, () -> list.getAdapter().getCount() == 0);
		// Letting two seconds run gives the screen time to show the hint button after the empty
		// result.
		TestSupport.runFor(2000);
		assertEquals(0, cities.<ListView>findViewById(R.id.citylistIndex).getChildCount());
		assertTrue(cities.findViewById(R.id.btn_citylist_geohint).isShown());
		cities.findViewById(R.id.btn_citylist_geohint).performClick();                      // 继续添加
		assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
		// With no match, the typed text itself becomes city_name.
		assertEquals("火星", app.getSharedPreferences("Text", 0).getString("city_name", ""));
	}

	@Test
	public void theOnlineLookupOfATypedCityRunsOffTheMainThread() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		citylist cities = Robolectric.buildActivity(citylist.class, new Intent(app, citylist.class).putExtra("c_go_lb", 1)).setup().get();  // the search type that also looks up online
		ListView list = cities.findViewById(R.id.city_list);
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1 + 4 + 22 + 297);
		((TextView) cities.findViewById(R.id.edt_citylist_key)).setText("火星");
		// The click and the wait both run inside askedOnTheMainThread, so the online lookup it
		// starts is included in what gets recorded.
		List<String> asked = TestSupport.askedOnTheMainThread(() -> {
			cities.findViewById(R.id.btn_clistlist_search).performClick();
			TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);                 // no area matches and the lookup found nothing
		});
		assertEquals(Collections.emptyList(), asked);
		// When nothing matches, the single row carries the not-found message under the same name
		// key.
		assertEquals("对不起，没有找到对应的城市名称！", name(list, 0));
	}

	@SuppressWarnings("unchecked")
	private static String name(ListView list, int row) {
		// Adapter rows are maps with the city name under db_a. String.valueOf turns a missing key
		// into "null" instead of throwing.
		return String.valueOf(((java.util.Map<String, Object>) list.getAdapter().getItem(row)).get("db_a"));
	}
}
