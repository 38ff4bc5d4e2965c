/*
 * Small helpers for display text and package data: option-number lettering, capitalization, random
 * strings, and the app's version name and code. The version values are read from the package
 * manager; on failure they are logged through ErrorUtils and fall back to fixed values.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;

import com.jalroza.sple_learning.R;

import java.util.Random;

public class AppUtils {
    public static int requestCode = 2101;

    /**
     * Numbers 1 through 14 map to "A" through "N". Every other value, including 0, negatives and
     * 15 or more, returns "O". For example, 3 gives "C" and 20 gives "O".
     */
    public static String getOptionLetter(int ChOptNo) {
        if (ChOptNo == 1) {
            return "A";
        }
        if (ChOptNo == 2) {
            return "B";
        }
        if (ChOptNo == 3) {
            return "C";
        }
        if (ChOptNo == 4) {
            return "D";
        }
        if (ChOptNo == 5) {
            return "E";
        }
        if (ChOptNo == 6) {
            return "F";
        }
        if (ChOptNo == 7) {
            return "G";
        }
        if (ChOptNo == 8) {
            return "H";
        }
        if (ChOptNo == 9) {
            return "I";
        }
        if (ChOptNo == 10) {
            return "J";
        }
        if (ChOptNo == 11) {
            return "K";
        }
        if (ChOptNo == 12) {
            return "L";
        }
        if (ChOptNo == 13) {
            return "M";
        }
        if (ChOptNo == 14) {
            return "N";
        }
        return "O";
    }

    public static String getVersionName(Context context) {
        return readVersionName(context);
    }

    public static String getStringRes(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Upper-cases only the first character. An empty string throws StringIndexOutOfBoundsException
     * and null throws NullPointerException.
     */
    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * Picks count characters uniformly from the 62 digits and ASCII letters using
     * java.util.Random. A count of 0 gives "" and a negative count throws
     * NegativeArraySizeException.
     */
    public static String randomAlphanumeric(int count) {
        char[] characters = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        Random random = new Random();
        char[] chars = new char[count];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = characters[random.nextInt(characters.length)];
        }
        return new String(chars);
    }

    public static String getCopyrightText(Context context) {
        return getStringRes(context, R.string.copyrightPrefix) + readVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return readVersionCode(context);
    }

    /**
     * Returns an empty string when the package lookup fails, so getCopyrightText then shows only
     * the prefix.
     */
    private static String readVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return "";
        }
    }

    /**
     * Returns 99 when the lookup fails, and SystemUtils.getBatteryPercent then appends that value.
     */
    private static int readVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
            return 99;
        }
    }
}
