/*
 * Fetches text from a URL with a GET request and reports the outcome through the static hasError
 * and statusMessage fields rather than by exception. Callers read those fields after
 * getJsonResponse returns, so each request's outcome overwrites the earlier one and is shared by
 * every caller. getInstance returns one lazily built instance and stores the given context in a
 * static field on each call.
 */
package com.jalroza.sple_learning.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpUtils {
    private static String TAG = "HTTPUtils";
    /**
     * Set by each getJsonResponse call: false on success, true on any failure or when no network
     * is available.
     */
    public static boolean hasError;
    public static String statusMessage = "";
    static Context appContext;

    /**
     * Holder class, so the single instance is built on first use of getInstance under the JVM's
     * thread-safe class initialization.
     */
    private static class InstanceHolder {
        final static HttpUtils INSTANCE = new HttpUtils();
    }

    public static HttpUtils getInstance(Context context) {
        appContext = context;
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns true only when an active network reports itself connected; any failure while
     * checking gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean status = false;

        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectMgr.getActiveNetworkInfo() != null
                    && connectMgr.getActiveNetworkInfo().isConnected()) {
                status = true;
            } else {
                status = false;
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        }
        return status;
    }

    public String getJsonResponse(String requestString, Context context) {
        DebugLog.logDebug(TAG, "getJSONResponseInString: " + requestString);

        // Default message, which becomes statusMessage when the host cannot be resolved.
        String errorMsg = "Error: Too slow internet connection";
        StringBuilder responseStrBuilder = new StringBuilder();

        if (isNetworkAvailable(context)) {
            HttpURLConnection urlConnection = null;
            try {
                // Only spaces are encoded; all other characters pass through as given.
                URL url = new URL(requestString.replace(" ", "%20"));
                urlConnection = (HttpURLConnection) url.openConnection();

                // Limits only the connect phase, to 30 seconds.
                urlConnection.setConnectTimeout(30000);
                urlConnection.setRequestMethod("GET");

                InputStream in = new BufferedInputStream(
                        urlConnection.getInputStream());

                BufferedReader reader;
                reader = new BufferedReader(new InputStreamReader(in,
                        "UTF-8"));
                String line = null;

                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, so line breaks in the body are lost.
                    responseStrBuilder.append(line);
                }

                DebugLog.logDebug(TAG, "responseStrBuilder.toString(): " + responseStrBuilder.toString());

                statusMessage = "Success: Result found from server";
                hasError = false;
            } catch (SocketTimeoutException e) {
                Log.e(TAG, "error: " + e.toString());

                errorMsg = "Timeout: Cannot connect to server";

                statusMessage = errorMsg;
                hasError = true;
            } catch (ConnectException e) {
                Log.e(TAG, "error: " + e.toString());

                errorMsg = "Internet unavailable";

                statusMessage = errorMsg;
                hasError = true;
            } catch (UnknownHostException e) {
                statusMessage = errorMsg;
                hasError = true;
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.toString());

                statusMessage = "Error...";
                hasError = true;

                ErrorUtils.saveError(e);
            } finally {
                // Releases the connection and its stream, whether the call succeeded or not.
                if (urlConnection != null) urlConnection.disconnect();
            }
        } else {
            statusMessage = "Please connect to internet";
            hasError = true;
        }

        // On failure this may be empty or may hold the part read before the error, so callers must
        // check hasError.
        return responseStrBuilder.toString();
    }
}
