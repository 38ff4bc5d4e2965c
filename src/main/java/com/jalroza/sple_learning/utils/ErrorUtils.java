/*
 * Keeps the first reported exception as a trimmed stack trace in AppState.pendingError, and
 * chooses between two error codes.
 */
package com.jalroza.sple_learning.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtils {

    /**
     * Returns currentCode when it is non-zero, otherwise code: (5, 0) gives 5 and (5, 3) gives 3.
     */
    public static int firstErrorCode(int code, int currentCode) {
        int returnValue = code;
        if (currentCode != 0) {
            returnValue = currentCode;
        }
        return returnValue;
    }

    public static void saveError(Exception e) {

        DebugLog.logDebug("saveErrorToSend", e.toString());
        // Only the first error is kept. While AppState.pendingError is non-empty, later errors
        // are only logged.
        if (!AppState.pendingError.isEmpty()) {
            // only one error to send
            return;
        }

        try {
            String errorToSend;

            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            String stackTrace = sw.toString();

            // Keeps at most the first 1300 characters of the trace.
            errorToSend = stackTrace.substring(0, stackTrace.length() < 1300 ? stackTrace.length() : 1300);
            AppState.pendingError = errorToSend;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
