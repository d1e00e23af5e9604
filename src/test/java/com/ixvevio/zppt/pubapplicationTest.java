/*
 * Calls pubapplication's methods directly, without any activity, against StandInServer tables and
 * the application's local user store. The network tests compare fields with seeded server rows.
 * The login tests write users through UpdateSQLUser and then call checktablecolumn, which reloads
 * the current user into the public fields as a restart would.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * The rules of the Application class that many jobs rest on: its reads and saves reach the
 * stand-in server (and retry on the backup domain), and the logged-in user survives a restart
 * until logout.
 */
@RunWith(RobolectricTestRunner.class)
public class pubapplicationTest {
	private String root;
	private pubapplication app;

	@Before
	public void setUp() {
		root = TestSupport.server();
		app = TestSupport.app();
	}

	@Test
	public void appSettingsFromTheServerFillTheFields() {
		// the domains follow zppt.server (else the server_root resource), so the read reaches this server
		assertEquals(root, app.c_pub_webdomain_m);
		Map<String, String> seed = StandInServer.rows("appconfig").get(0);
		// readwebauyousetdata fetches the settings text and readwebauyousetdatatoxml copies it
		// into fields. Seeded values hold a {root} placeholder that the server replaces with its
		// own address, and empty input yields @error@.
		app.readwebauyousetdatatoxml(app.readwebauyousetdata());
		assertEquals(seed.get("c_cur_tz_flag_c"), app.c_cur_tz_flag_c);
		assertEquals(seed.get("c_cur_tz_pic_c").replace("{root}", root), app.c_cur_tz_pic_c);
		assertEquals("@error@", app.readwebauyousetdatatoxml(""));
	}

	@Test
	public void userDataIsReadAgainOnTheBackupDomainWhenTheFirstFails() {
		// The user domain is pointed at a loopback address the request cannot reach, so the XML
		// and the count can only come from the second domain.
		app.c_cur_user_domain = "http://127.0.0.1:9";
		String xml = app.readwebuseraddata("18", "zppt01");
		assertTrue(xml, xml.contains("<lists>"));
		assertEquals(StandInServer.rows("users").get(0).get("c_pub_userxj_count"), app.c_pub_userxj_count);
	}

	@Test
	public void feedbackIsSavedOnTheServer() {
		app.c_pub_cur_user = "zppt01";
		app.saveyjfkdata("海报出现错误", "5", "http://x/1");
		List<Map<String, String>> rows = StandInServer.rows("feedback");
		Map<String, String> last = rows.get(rows.size() - 1);
		assertEquals("海报出现错误", last.get("c_text"));
		assertEquals("zppt01", last.get("c_uid"));
	}

	@Test
	public void loginIsKeptOverARestartAndClearedByLogout() {
		// The long positional list fills one user row; its last value is a far-off date, which is
		// what lets the VIP flag survive the reload.
		app.UpdateSQLUser("zppt01", "13800000001", "", "小拼", "123456", "", "", "", "", "", "", "", "", "", 1, 1, "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "0", "0", "0", "", "2099-12-31");
		app.UpdateSQLUserLogin("zppt01", "123456", "", "", "1");
		// Clearing the fields before checktablecolumn shows that the values asserted next come
		// from storage, not from memory.
		app.c_pub_cur_user = "";
		app.c_pub_cur_uservip = "0";
		app.checktablecolumn();
		assertEquals("zppt01", app.c_pub_cur_user);
		assertEquals("小拼", app.c_pub_cur_name);
		assertEquals("1", app.c_pub_cur_uservip);
		// The saved login reads back as user and password joined by @^@.
		assertEquals("zppt01@^@123456", app.ReadSQLUserLogin(0));

		assertTrue(app.userlogout());
		assertEquals("", app.c_pub_cur_user);
		assertEquals("0", app.c_pub_cur_uservip);
		app.checktablecolumn();
		assertEquals("", app.c_pub_cur_user);
	}

	@Test
	public void anExpiredVipIsNotRestored() {
		// Same row shape, but the last date has passed, so the user is restored while the VIP flag
		// drops to 0 and c_pub_cur_oldvip keeps 1.
		app.UpdateSQLUser("zppt01", "", "", "小拼", "", "", "", "", "", "", "", "", "", "", 1, 1, "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "1", "0", "0", "0", "", "2020-01-01");
		app.c_pub_cur_user = "";
		app.checktablecolumn();
		assertEquals("zppt01", app.c_pub_cur_user);
		assertEquals("1", app.c_pub_cur_oldvip);
		assertEquals("0", app.c_pub_cur_uservip);
	}
}
