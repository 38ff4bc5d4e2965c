/*
 * Checks and requests Android runtime permissions. checkOrRequestPermission returns true at once
 * when the permission is held; otherwise it asks for it and returns false. The user's answer
 * arrives later in the activity's permission callback under the same request code, where isGranted
 * reads the grant results. Whenever a check finds the permission held, FileUtils.ensureStorageDir
 * is called too, and exceptions are logged and saved instead of thrown.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * The system dialog is requested only when the permission is missing and no rationale is
     * advised. When a rationale is advised, nothing is requested, so no result callback follows.
     */
    static void requestPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    requestCode
            );
        }
    }

    public static boolean checkOrRequestPermission(Activity activity, int requestCode, String permission) {
        try {
            if (hasPermission(activity, permission)) {
                FileUtils.ensureStorageDir(activity);
                return true;
            } else {
                // False is returned after the request; whether it was granted is known only in the
                // permission result callback.
                PermissionUtils.requestPermission(activity, permission, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
        return false;
    }

    public static boolean isPermissionGranted(Activity activity, String permission) {
        try {
            if (hasPermission(activity, permission)) {
                FileUtils.ensureStorageDir(activity);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
        return false;
    }

    static boolean hasPermission(Context context, String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only the first result is read, which matches a request for one permission. An empty array,
     * as for an interrupted request, gives false.
     */
    public static boolean isGranted(int[] grantedResult) {
        return grantedResult.length > 0 && grantedResult[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows the given permission message, or a default one when it is null
     */
    public static void showPermissionMessage(Activity activity, String message) {

        if (message == null) {
            message = "Permission required (reinstall and allow when asked)";
        }
        PopupUtils.showToast(activity, message);

    }

}
