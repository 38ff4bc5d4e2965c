/*
 * Tests the login page, session checks, push notifications, error capture, connectivity handling
 * and storage cleanup against the test server held in AppTest. Each test drives real activities
 * and services under Robolectric and then checks several things: the started intents, toasts, view
 * text, the app's shared preferences and the server's JSON state. Tests that change server data
 * restore it in a finally block, because the other tests expect the original values. Events from
 * the connectivity receiver are collected through the default EventBus. The collector is
 * registered before the broadcast is sent and removed afterwards.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.jalroza.sple_learning.fcm.MyFirebaseInstanceIDService;
import com.jalroza.sple_learning.fcm.MyFirebaseMessagingService;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.ItemInfo;
import com.jalroza.sple_learning.models.SuccessFlag;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Section A jobs: permissions, login, version check, privacy page, session check, push, crash capture, connectivity, storage. */
public class SessionJobsTest extends AppTest {
    /**
     * The store page that both the update banner and the About screen's button must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.jalroza.sple_learning";
    /**
     * The two permissions MainActivity asks for. The order matters, because job01 compares the
     * requested array element by element.
     */
    static final String[] PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_BOOT_COMPLETED};

    private static Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Reads the app's package-named preferences file in mode 0 (MODE_PRIVATE). A missing key gives
     * null, so tests can tell a value that was never written from one that was cleared to "".
     */
    private static String pref(String key) {
        return app().getSharedPreferences("com.jalroza.sple_learning", 0).getString(key, null);
    }

    /**
     * Grants the permissions before building, so MainActivity goes straight to the login page
     * instead of the permission request checked in job01.
     */
    private MainActivity loginPage() {
        shadowOf(app()).grantPermissions(PERMS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The remember flag sets cbRemember before the click, and the login handler reads it to decide
     * whether the password is kept.
     */
    private static void login(MainActivity main, String user, String pw, boolean remember) {
        ((EditText) main.findViewById(R.id.user)).setText(user);
        ((EditText) main.findViewById(R.id.password)).setText(pw);
        main.cbRemember.setChecked(remember);
        main.btnLogin.performClick();
    }

    /**
     * Returns the given field of the user whose UserID matches. It gives null when that user is
     * absent or has no such field, for example Token before any login has sent one.
     */
    private String serverUser(String id, String key) {
        for (JsonElement u : server.state().getAsJsonArray("Users"))
            if (u.getAsJsonObject().get("UserID").getAsString().equals(id) && u.getAsJsonObject().has(key)) return u.getAsJsonObject().get(key).getAsString();
        return null;
    }

    /** Collects the connectivity events NetworkChangeReceiver posts. */
    public static class Flags {
        /**
         * The isSuccess value of each SuccessFlag, in the order the events arrive.
         */
        final List<Boolean> got = new ArrayList<>();
        @Subscribe public void on(SuccessFlag f) { got.add(f.isSuccess()); }
    }

    /**
     * Registers before broadcasting so the first event cannot be missed, and waits until at least
     * one flag arrives. Unregistering in finally keeps a timed-out wait from leaving this
     * subscriber on the shared bus for later tests.
     */
    private static Flags broadcastConnectivity() {
        Flags flags = new Flags();
        EventBus.getDefault().register(flags);
        try {
            app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor("a connectivity event", () -> !flags.got.isEmpty());
        } finally {
            EventBus.getDefault().unregister(flags);
        }
        return flags;
    }

    @Test
    public void job01_grantedPermissionsBuildLoginPage() {
        // Built without granting anything, so the activity must request PERMS and leave the footer
        // empty until the result comes in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(PERMS, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals("", text(main, R.id.loginPageFooter));
        shadowOf(app()).grantPermissions(PERMS);
        // Both grant results are 0, which is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(149, PERMS, new int[]{0, 0});
        assertEquals("\u00a9 SPL eLearning, version 1.0", text(main, R.id.loginPageFooter));
        assertFalse(main.isFinishing());
    }

    @Test
    public void permissionDeniedClosesApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second result is -1 (PERMISSION_DENIED). A single denial is enough to show the toast
        // and finish the activity.
        main.onRequestPermissionsResult(149, PERMS, new int[]{0, -1});
        assertEquals("Permission denied! You need to allow the permission to run this application.", toast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void job02_loginOnlineOpensHome() {
        // The token saved before login must end up on the server's user record, as the Token check
        // below confirms.
        SharedPrefs.putString(app(), "splels_fcm_token", "tok-2");
        // characters that a URL query must carry encoded
        find("Users", "UserID", "emp002").addProperty("Password", "p&ss+2 #");
        // The finally block puts back pass2, the password the other tests use for emp002.
        try {
            MainActivity main = loginPage();
            login(main, "emp002", "p&ss+2 #", true);
            assertEquals(HomeActivity.class.getName(), started(main).getComponent().getClassName());
            assertTrue(main.isFinishing());
            assertEquals("emp002", pref("user_login_id"));
            assertEquals("p&ss+2 #", pref("password"));
            assertEquals("tok-2", serverUser("emp002", "Token"));
            // A second login page must fill both fields from the remembered credentials.
            MainActivity again = loginPage();
            assertEquals("emp002", text(again, R.id.user));
            assertEquals("p&ss+2 #", text(again, R.id.password));
        } finally {
            find("Users", "UserID", "emp002").addProperty("Password", "pass2");
        }
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPassword() {
        MainActivity main = loginPage();
        // An empty password fails validation locally. The wrong password needs waitForToast
        // because the rejection only appears after the server replies.
        login(main, "emp002", "", true);
        assertEquals(main.getString(R.string.enter_userid_pass_msg), toast());
        login(main, "emp002", "wrong", true);
        waitForToast("Cannot login, please try again");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(pref("user_login_id"));
    }

    @Test
    public void loginWithoutRememberForgetsCredentials() {
        // loggedIn first stores credentials, so this test can show that logging in without
        // remember clears user_id and password to "" but keeps the login id.
        loggedIn("emp002", "pass2");
        login(loginPage(), "emp002", "pass2", false);
        waitFor("login", () -> "".equals(pref("user_id")));
        assertEquals("", pref("password"));
        assertEquals("emp002", pref("user_login_id"));
    }

    @Test
    public void offlineLoginUsesRememberedCredentials() {
        // With nothing remembered, going offline only produces the connection toast. Once
        // credentials are stored, an offline login is checked against them, so a wrong password is
        // refused and the right one opens HomeActivity.
        online(false);
        MainActivity main = loginPage();
        login(main, "emp001", "pass1", true);
        assertEquals("Please connect to internet", toast());
        loggedIn("emp001", "pass1");
        login(main, "emp001", "bad", true);
        assertEquals("Cannot login, please try again", toast());
        login(main, "emp001", "pass1", true);
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job03_versionBannerAndAboutOpenStorePage() {
        MainActivity main = loginPage();
        // The banner only appears after the version check finishes, so the test waits for it
        // before clicking.
        waitFor("the update banner", () -> main.newVersionAvailableTV.getVisibility() == View.VISIBLE);
        main.newVersionAvailableTV.performClick();
        Intent store = started(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Current Version:1.0", text(about, R.id.textViewVersionInfo));
        ArrayList<View> button = new ArrayList<>();
        // The update button is found by its visible text, then clicked to check that it opens the
        // same store page.
        about.getWindow().getDecorView().findViewsWithText(button, "Check for update", View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        assertEquals(STORE, started(about).getDataString());
    }

    @Test
    public void storePageNeedsConnectionAndBannerWaitsForIt() {
        online(false);
        MainActivity main = loginPage();
        waitFor("idle", () -> true);
        assertEquals(View.GONE, main.newVersionAvailableTV.getVisibility());
        // The click handler is called directly, since the banner is hidden while offline.
        main.onClickNewVersionAvailableTV();
        assertEquals("Please connect to internet", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Coming back online and sending a connectivity broadcast must rerun the version check,
        // which makes the banner appear.
        online(true);
        broadcastConnectivity();
        waitFor("the update banner", () -> main.newVersionAvailableTV.getVisibility() == View.VISIBLE);
    }

    @Test
    public void job04_privacyPolicyLoadsPortalPage() {
        MainActivity main = loginPage();
        main.tvPrivacyLink.performClick();
        Intent next = started(main);
        // The intent started by the privacy link is used to build the page, as it would be in a
        // real launch. The WebView must then load the portal's policy page.
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        assertEquals("http://portal.example:81/eLS/PrivacyPolicy/frmPrivacyPolicy", shadowOf(page.mWebview).getLastLoadedUrl());
    }

    @Test
    public void job05_sessionCheckLogsOutAfterServerPasswordChange() {
        // The stored password differs from the server's. The session check triggered by the
        // connectivity event must therefore log the user out.
        loggedIn("emp003", "oldpass3");
        broadcastConnectivity();
        Intent[] next = new Intent[1];
        // The array holds the polled intent, because a lambda cannot assign a local variable. The
        // wait ends at the first activity started anywhere in the app.
        waitFor("the relaunch", () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so that nothing from the logged-in session stays
        // on the back stack.
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", pref("user_id"));
        assertEquals("", pref("password"));
    }

    @Test
    public void job06_tokenRefreshAndNoticeNotification() {
        FirebaseInstanceId.setToken("tok-6");
        // A token refresh must save the current token under splels_fcm_token.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals("tok-6", pref("splels_fcm_token"));
        loggedIn("emp001", "pass1");
        // A Notice message received while logged in must use the app's channel, show the given
        // text and big text, and open NoticesActivity when tapped.
        Notification n = push("Tag", "Notice", "Title", "New notice", "Detail", "Read it");
        assertEquals("splelearning2019", n.getChannelId());
        assertEquals("New notice", shadowOf(n).getContentText());
        assertEquals("Read it", shadowOf(n).getBigText());
        assertEquals(NoticesActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationFallsBackToLoginPage() {
        // When no title or detail is given, the notification shows the fixed defaults checked
        // below. With no login, tapping it leads to MainActivity.
        Notification n = push("Tag", "Notice");
        assertEquals("Title", shadowOf(n).getContentText());
        assertEquals("Detail", shadowOf(n).getBigText());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        loggedIn("emp001", "pass1");
        // Even when logged in, a Query message still opens MainActivity.
        n = push("Tag", "Query");
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * The arguments alternate key and value, so ("Tag", "Notice") becomes {Tag=Notice}. An odd
     * count throws ArrayIndexOutOfBoundsException. The check for exactly one notification also
     * holds across the two calls in notificationFallsBackToLoginPage, so a second message must
     * replace the first rather than add another.
     */
    private Notification push(String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> all = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void job07_firstErrorPrefillsTesterFeedback() {
        // Two failed reads happen, but only the first error may be kept. Logging in as ic_test is
        // what makes the feedback screen prefill it.
        FileUtils.readFile("missing-one.square", null);
        FileUtils.readFile("missing-two.square", null);
        SharedPrefs.saveUserLogin(app(), "ic_test", "x");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        String text = text(fb, R.id.etFeedback);
        assertTrue(text, text.contains("FileNotFoundException") && text.contains("missing-one.square"));
        assertFalse(text.contains("missing-two"));
        // Showing the error must also clear pendingError.
        assertEquals("", AppState.pendingError);
    }

    @Test
    public void capturedErrorIsNotShownToOtherUsers() {
        // The same captured error must not be shown to a different user, and it must still be
        // discarded.
        FileUtils.readFile("missing-one.square", null);
        loggedIn("emp001", "pass1");
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("", text(fb, R.id.etFeedback));
        assertEquals("", AppState.pendingError);
    }

    @Test
    public void job08_onlineChecksSessionSendsPendingFeedbackAndSignals() {
        // Before going online, a feedback row is queued and a token is stored. The online event
        // must then signal success, send the row and update the token. It must keep the password
        // and relaunch nothing.
        loggedIn("emp002", "pass2");
        SharedPrefs.putString(app(), "splels_fcm_token", "tok-8");
        ItemInfo info = new ItemInfo();
        info.setName("Pending job08 note");
        // No space: the JVM's HttpURLConnection, unlike Android's, sends a raw space in the request line.
        info.setCategory("2024-01-02T03:04:05");
        DatabaseHelper.getInstance(app()).saveFeedback(info);
        assertEquals(Boolean.TRUE, broadcastConnectivity().got.get(0));
        waitFor("the feedback to be sent", () -> DatabaseHelper.getInstance(app()).getPendingFeedback().isEmpty());
        assertTrue(server.state().getAsJsonArray("Feedback").toString().contains("Pending job08 note"));
        assertEquals("tok-8", serverUser("emp002", "Token"));
        assertEquals("pass2", pref("password"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void offlineSignalsLostConnectionAndSendsNothing() {
        // While offline, the event must signal failure and leave the queued row untouched.
        loggedIn("emp002", "pass2");
        ItemInfo info = new ItemInfo();
        info.setName("Offline job08 note");
        info.setCategory("2024-01-02 03:04:05");
        DatabaseHelper.getInstance(app()).saveFeedback(info);
        online(false);
        assertEquals(Boolean.FALSE, broadcastConnectivity().got.get(0));
        assertEquals(1, DatabaseHelper.getInstance(app()).getPendingFeedback().size());
    }

    @Test
    public void job09_loginPageRemovesUnlistedFiles() throws Exception {
        // Only kept.square is recorded as a chapter part in the database. Opening the login page
        // must therefore delete stray.square and leave kept.square.
        new File(FileUtils.rootDirectory).mkdirs();
        File kept = new File(FileUtils.rootDirectory, "kept.square"), stray = new File(FileUtils.rootDirectory, "stray.square");
        Files.write(kept.toPath(), "k".getBytes());
        Files.write(stray.toPath(), "s".getBytes());
        ContentDetail cd = new ContentDetail();
        cd.setChapterId(12);
        cd.setStatus("0");
        cd.setFirstPart("kept.square");
        DatabaseHelper.getInstance(app()).saveChapter(app(), cd);
        loginPage();
        assertTrue(kept.exists());
        assertFalse(stray.exists());
    }

    @Test
    public void downloadsWithNothingDownloadedWipesDataFolder() throws Exception {
        // A nested folder and a top-level file are created. DownloadsActivity, with nothing
        // recorded as downloaded, must remove the whole root directory, not just its files.
        File dir = new File(FileUtils.rootDirectory, "old");
        dir.mkdirs();
        Files.write(new File(dir, "a.square").toPath(), "x".getBytes());
        Files.write(new File(FileUtils.rootDirectory, "b.square").toPath(), "y".getBytes());
        shadowOf(app()).grantPermissions(PERMS);
        Robolectric.buildActivity(DownloadsActivity.class).setup();
        assertFalse(new File(FileUtils.rootDirectory).exists());
    }
}
