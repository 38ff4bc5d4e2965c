/*
 * Resets stored app data and tells whether the saved monthly quiz date has passed.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.util.Log;

import java.util.Date;

public class AppDataUtils {
	public static void resetAppData(Context context) {
		DatabaseHelper.getInstance(context).clearAll();
		// Runs after clearAll, so it removes each root file that the cleared database no longer
		// lists.
		FileUtils.removeUnlistedFiles(context);

		SharedPrefs.clearMqTemp(context);
		SharedPrefs.setMqDate(context, "");
		SharedPrefs.setQuizDownload(context, "");
	}

	public static boolean isExpired(Context context) {
		String date = SharedPrefs.getMqDate(context);

		// A stored "0" means the date never expires.
		if(date.equals("0"))
			return false;

		Log.e("Date", date);

		Date date1 = DateUtils.parseDate(date, DateUtils.dateFormat);
		return DateUtils.isBefore(date1, new Date());
	}
}
