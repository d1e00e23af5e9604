/*
 * Checks the personal centre against a user the server marks as VIP until 2099-12-31. setUp logs
 * in with those extra user fields and builds UserMain. text() reads a label, and opens() clicks a
 * view, asserts which activity it started and returns that intent so each entry's extras can be
 * checked.
 */
package com.ixvevio.zppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre: what the server says about the user, and each entry. */
@RunWith(RobolectricTestRunner.class)
public class UserMainTest {
	private UserMain me;

	@Before
	public void setUp() {
		TestSupport.server();
		// c_vip 1 and c_hyend 2099-12-31 are passed as key and value pairs; showsNameVipAndWallet
		// expects them to read as lifetime VIP.
		TestSupport.login("c_vip", "1", "c_hyend", "2099-12-31");
		me = Robolectric.buildActivity(UserMain.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity takes the recorded start off the queue, so each call sees only its
	 * own click's intent; a click that starts nothing gives null and the getComponent call fails.
	 */
	private Intent opens(int id, Class<? extends Activity> screen) {
		me.findViewById(id).performClick();
		Intent started = shadowOf(me).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void showsNameVipAndWallet() {
		assertEquals("小拼", text(R.id.txt_usermain_user));
		assertEquals("终身" + me.getString(R.string.user_viphy), text(R.id.txt_usermain_hyhint));
		me.findViewById(R.id.txt_usermain_xjcount).performClick(); // refresh the balance
		assertEquals("12.50", text(R.id.txt_usermain_xjcount));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		// The logo and the user name both open UserUpdate, told apart by c_lb 1 and 2.
		assertEquals(1, opens(R.id.img_usermain_userlogo, UserUpdate.class).getIntExtra("c_lb", 0));
		assertEquals(2, opens(R.id.txt_usermain_user, UserUpdate.class).getIntExtra("c_lb", 0));
		opens(R.id.ray_usermain_set, UserSet.class);
		opens(R.id.btn_usermain_yjfk, UserYjfk.class);
		opens(R.id.lay_usermain_qbgl, UserMonery.class);
		assertEquals("1,2,3,4,5,7", opens(R.id.lay_usermain_myhl, ListmainMyList.class).getStringExtra("c_in_sort"));
		assertEquals("1", opens(R.id.lay_usermain_mysp, ListmainDZXSPBM.class).getStringExtra("c_in_type"));
		opens(R.id.lay_usermain_mysj, ListmainMyHB.class);
		opens(R.id.lay_usermain_mydgxc, ListmainDGXCMy.class);
		assertEquals("zppt01", opens(R.id.lay_usermain_mysc, ListmainCJSC.class).getStringExtra("c_in_user"));
		assertEquals("6", opens(R.id.lay_usermain_cydz, ListmainCJMy.class).getStringExtra("c_in_sort"));
		opens(R.id.lay_usermain_xkdz, XKWeb.class);
		assertEquals("2", opens(R.id.lay_usermain_hyzq, ListmainZX.class).getStringExtra("c_in_zx"));
		me.findViewById(R.id.lay_usermain_myyhq).performClick(); // coupons need a linked WeChat
		assertEquals("对不起，需要先绑定微信！", ShadowToast.getTextOfLatestToast());
	}
}
