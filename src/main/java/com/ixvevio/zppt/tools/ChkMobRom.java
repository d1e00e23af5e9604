/*
 * Returns the manufacturer, or the brand when that is missing, trimmed and upper-cased; it returns
 * UNKNOWN when both are null or blank.
 */
package com.ixvevio.zppt.tools;

import android.os.Build;

/**
 * Names the phone's system (ROM) by its maker, in upper case (e.g. XIAOMI, HUAWEI, OPPO, VIVO);
 * the server's list of phones (pubapplication.c_cur_schp_list) is matched against it.
 */
public class ChkMobRom {

	public static String getName() {
		String maker = Build.MANUFACTURER;
		if (maker == null || maker.trim().length() == 0)
			maker = Build.BRAND;
		if (maker == null || maker.trim().length() == 0)
			return "UNKNOWN";
		return maker.trim().toUpperCase();
	}
}
