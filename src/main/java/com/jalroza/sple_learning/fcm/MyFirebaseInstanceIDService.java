/*
 * Handles refreshes of the Firebase Cloud Messaging token. When a refresh happens, it fetches the
 * current token and stores it in shared preferences under "splels_fcm_token". It then logs the
 * value read back from preferences.
 */
package com.jalroza.sple_learning.fcm;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    Context context;

    private void saveToken(String token) {
        // saving token

        SharedPrefs.putString(context, "splels_fcm_token", token);
        DebugLog.logDebug("TOKEN_SAVED", SharedPrefs.getStringPref(context, "splels_fcm_token"));
    }

    @Override
    public void onTokenRefresh() {

        // saveToken reads this field, so it must be set first; otherwise the preference calls
        // would receive null.
        context = this;
        // Get updated InstanceID token.

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        DebugLog.logDebug("FirebaseIDService", "Refreshed token: " + refreshedToken);

        saveToken(refreshedToken);

    }

}
