/*
 * Builds a new dialog each time dateTimePicKDialog is called. The starting Calendar comes from
 * parsing initDateTime; the date and time pickers are seeded from it and bounded by the year
 * limits. Only the positive button writes the picked value back into target, using the same
 * FORMAT, so the text can later be passed back as initDateTime.
 */
package com.ixvevio.zppt.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Asks for a date and time in a dialog and writes it, as "yyyy年MM月dd日 HH:mm", into the given
 * field. It starts at initDateTime (same form), or now when that is empty. minYear / maxYear bound
 * the years that can be picked (0 = no bound).
 */
public class DateTimePickDialogUtil {
	private static final String FORMAT = "yyyy年MM月dd日 HH:mm";
	private final Activity activity;
	private final String initDateTime;
	private final int minYear, maxYear;

	public DateTimePickDialogUtil(Activity activity, String initDateTime, int minYear, int maxYear) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	public void dateTimePicKDialog(final EditText target) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && initDateTime.length() > 0) {
			try {
				// Text that cannot be parsed is ignored, and the dialog then starts at the current
				// time.
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException ignored) {
			}
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		layout.addView(datePicker);
		layout.addView(timePicker);
		// Calendar months are 0-based, as DatePicker expects, so no shift is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		if (minYear > 0) {
			Calendar min = Calendar.getInstance();
			// The lower bound is midnight on January 1 of minYear.
			min.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
			datePicker.setMinDate(min.getTimeInMillis());
		}
		if (maxYear > 0) {
			Calendar max = Calendar.getInstance();
			// The upper bound is the last second of December 31 of maxYear, so that whole year
			// stays selectable.
			max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
			datePicker.setMaxDate(max.getTimeInMillis());
		}
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("设置日期时间")
				.setView(layout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Seconds are set to 0; the milliseconds keep the current value, which the
						// minute-level format hides.
						Calendar picked = Calendar.getInstance();
						picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute(), 0);
						target.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
	}
}
