/*
 * Device helpers: a battery reading combined with the app version code, showing and hiding the
 * soft keyboard, and info logging.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SystemUtils {
    /**
     * Reads the sticky battery broadcast without registering a receiver. If the broadcast is
     * absent, throws, or lacks a level or scale, 50.0 is returned. Otherwise the percentage is
     * truncated: level 45, scale 100 and version code 12 give "45.12", parsed as 45.12.
     */
    public static double getBatteryPercent(Context context) {
        int scale = -1;
        int level = -1;
        try {
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (level == -1 || scale == -1) {
            return 50.0d;
        }
        double batteryLevel = ((double) level / scale) * 100.0d;
        int versionCode = AppUtils.getVersionCode(context);
        // the app's version code is appended as the fractional part
        return Double.valueOf(String.valueOf((int) batteryLevel) + "." + versionCode);
    }

    /**
     * With no focused view, a new unattached View is used so getWindowToken still has an object to
     * call on.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView == null) {
            focusView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void logInfo(String message) {
        Log.i("SystemUtils", message);
    }
}
