/*
 * Logs at error level only while debugEnabled is set, and prints "EMPTY" for a null message.
 */
package com.jalroza.sple_learning.utils;

import android.util.Log;

public class DebugLog {
    public static boolean debugEnabled = false;

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message == null ? "EMPTY" : message);
        }
    }
}
