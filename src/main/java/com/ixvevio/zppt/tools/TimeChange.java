/*
 * Static, stateless helpers that turn millisecond counts and byte counts into display strings,
 * creating a new formatter on each call.
 */
package com.ixvevio.zppt.tools;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChange {

	public TimeChange() {
	}

	public static String getCurrentTime(long millSec) { 
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(millSec);
		return dateFormat.format(date);
	}

	public static String getSeconds() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	/**
	 * Splits a millisecond duration into hours, minutes and seconds, so 3,723,000 ms gives
	 * "1'2'3''".
	 */
	public static String setTime(long time) {
		long h = time / (1000 * 3600);
		long m = time % (1000 * 3600) / (1000 * 60);
		long s = time % (1000 * 60) / (1000);
		return h + "'" + m + "'" + s + "''";
	}

	/**
	 * Rounds up to two decimals, and only values above 1 MB print as MB. 2,097,152 gives "2.0MB",
	 * 1536 gives "1.5KB", and exactly 1,048,576 gives 1.0, which fails the test and prints
	 * "1024.0KB".
	 */
	public static String bytes2kb(long bytes) {
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
		if (returnValue > 1)
			return (returnValue + "MB");
		BigDecimal kilobyte = new BigDecimal(1024);
		returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
		return (returnValue + "KB");
	}

	/**
	 * The seconds field is padded to two digits, so 75,000 ms gives second 75, then minute 1 and
	 * second 15, with a third field of 75000 % 10 = 0, producing "01:15:0".
	 */
	public static String long2String(long time) {
		String timeStr = null;
		int minute = 0;
		int second = 0;
		int millSec = 0;
		int tmpTime = (int) time;
		second = tmpTime / 1000;
		millSec = tmpTime % 10;
		// minutes are not wrapped into hours
		minute = second / 60;
		second = second % 60;
		String strPoint = ":";
		String tmpS = "";
		if (second >= 10) {
			tmpS = "" + second;
		} else {
			tmpS = "0" + second;
		}
		if (minute >= 10) {
			timeStr = minute + strPoint + tmpS + strPoint + millSec;
		} else {
			timeStr = "0" + minute + strPoint + tmpS + strPoint + millSec;
		}
		return timeStr;
	}
}
