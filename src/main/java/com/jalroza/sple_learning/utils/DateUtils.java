package com.jalroza.sple_learning.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and parsing in the device's zone. Server values use DATE_FORMAT; a value that
 * does not parse throws IllegalArgumentException.
 */
public class DateUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss", SERVER_DATE_FORMAT = DATE_FORMAT,
            DATE_TIME_FORMAT = DATE_FORMAT, INPUT_FORMAT = DATE_FORMAT, INPUT_DATE_FORMAT = DATE_FORMAT,
            OUTPUT_DATE_FORMAT = DATE_FORMAT, QUIZ_DATE_FORMAT = DATE_FORMAT, AVAILABLE_DATE_FORMAT = DATE_FORMAT,
            START_TIME_FORMAT = "yyyy-MM-dd HH:mm", OUTPUT_FORMAT = "dd MMM yyyy", DISPLAY_DATE_FORMAT = "dd MMM yyyy",
            SERVER_TIME = "dd MMM yyyy HH:mm:ss";
    public static final String endTimeFormat = DATE_TIME_FORMAT, resultDateFormat = OUTPUT_DATE_FORMAT,
            sourceFormat = INPUT_FORMAT, displayFormat = "dd MMM yyyy hh:mm a";
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);

    private static SimpleDateFormat pattern(String format) {
        return new SimpleDateFormat(format, Locale.US);
    }

    public static String formatDate(String value, String from, String to) {
        return pattern(to).format(parseDate(value, pattern(from)));
    }

    /** Now, in format. */
    public static String formatDate(String format) {
        return pattern(format).format(new Date());
    }

    /** The server's clock: the device clock plus the difference ServerTimeSaveTask stored. */
    public static long getServerTime(Context context) {
        return System.currentTimeMillis() + SharedPrefs.getTimeDiff(context);
    }

    public static String getServerTime(Context context, String format) {
        return pattern(format).format(new Date(getServerTime(context)));
    }

    public static Date parseDate(String value, SimpleDateFormat format) {
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Milliseconds since the epoch. */
    public static long parseDate(String value, String format) {
        return parseDate(value, pattern(format)).getTime();
    }

    /** How far the given time is ahead of the device clock, in unit. */
    public static long parseTime(String value, String format, TimeUnit unit) {
        return unit.convert(parseDate(value, format) - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    public static boolean isBefore(Date date, Date other) {
        return date.before(other);
    }
}
