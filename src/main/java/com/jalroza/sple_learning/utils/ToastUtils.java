/*
 * Shows short toasts using the application instance from App, so callers need no Context. Like any
 * toast, it must run on a thread with a Looper.
 */
package com.jalroza.sple_learning.utils;

import android.widget.Toast;

import com.jalroza.sple_learning.App;

public class ToastUtils {
    public static void showToast(String message) {
        showToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    private static void showToastWithDuration(String message, int duration) {
        makeToast(message, duration).show();
    }

    private static Toast makeToast(String message, int duration) {
        return Toast.makeText(App.getInstance(), message, duration);
    }
}
