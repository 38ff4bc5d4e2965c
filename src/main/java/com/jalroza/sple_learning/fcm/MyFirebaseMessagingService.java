/*
 * Turns each incoming data message into a system notification. onMessageReceived logs the payload
 * and passes a non-null data map to showNotification. showNotification picks the screen to open,
 * fills the text from the "Title" and "Detail" keys, makes sure the notification channel exists on
 * Android 8.0 and later, and posts the notification.
 */
package com.jalroza.sple_learning.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalroza.sple_learning.MainActivity;
import com.jalroza.sple_learning.NoticesActivity;
import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void showNotification(Map<String, String> data) {
        Intent intent;
        // NoticesActivity is chosen only when the user is logged in, the stored credentials pass
        // validation and "Tag" equals "Notice" ignoring case; every other case, including "Query",
        // opens MainActivity.
        if (SharedPrefs.isUserLoggedIn(getApplicationContext())) {
            String userId = SharedPrefs.getUserId(getApplicationContext());
            String password = SharedPrefs.getPassword(getApplicationContext());

            if (SharedPrefs.isValidCredentials(getApplicationContext(), userId, password)) {
                if (data.containsKey("Tag") && data.get("Tag").equalsIgnoreCase("Notice")) {
                    intent = new Intent(this, NoticesActivity.class);
                } else if (data.containsKey("Tag") && data.get("Tag").equalsIgnoreCase("Query")) {
                    intent = new Intent(this, MainActivity.class);
                } else {
                    intent = new Intent(this, MainActivity.class);
                }
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP makes an existing instance of the target activity come forward, finishing the
        // activities above it instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be used only once; request code 0 is shared by
        // every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String title = "";
        String detail = "";

        // The "Title" value becomes the collapsed content text under the app name, and "Detail"
        // becomes the expanded big text; a missing key shows the literal word instead.
        if (data.containsKey("Title"))
            title = data.get("Title");
        else
            title = "Title";

        if (data.containsKey("Detail"))
            detail = data.get("Detail");
        else
            detail = "Detail";

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // On Android 8.0 and later, the channel with this id is created below, before notify.
        NotificationCompat.Builder noticeBuilder = new NotificationCompat.Builder(this, "splelearning2019")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title);
        NotificationCompat.BigTextStyle noticeStyle = new NotificationCompat.BigTextStyle();
        noticeStyle
                .bigText(detail);

        noticeBuilder.setStyle(noticeStyle);

        noticeBuilder.setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Notification notification = noticeBuilder.build();
        // Finally show the notification

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists does not make a
        // duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("splelearning2019", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means each new message replaces the notification left by the previous
        // one.
        notificationManager.notify(0, notification);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        DebugLog.logDebug("RemoteMessage", "Message rcv");

        // A message with no data map produces only the first log line and no notification.
        if (data != null) {
            DebugLog.logDebug("RemoteMessage", data.toString());
            showNotification(data);
        }
    }
}
