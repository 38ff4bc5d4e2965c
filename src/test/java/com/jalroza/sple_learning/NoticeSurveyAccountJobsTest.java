/*
 * Robolectric tests that drive the notice, survey, market-intelligence form, feedback and password
 * screens from start to finish against a local server whose state the tests read and edit. Each
 * test logs a user in, builds an activity, acts on its views, waits for background work through
 * waitFor or waitForToast, and then checks views, toasts, SharedPrefs and the rows the server
 * received. Popups are taken from the application shadow as the latest popup window, so only the
 * most recently shown one can be checked. Tests that change shared server data, the MiForm entry
 * or a user's password, put it back in finally blocks so that later tests start from the same
 * state.
 */
package com.jalroza.sple_learning;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalroza.sple_learning.broadcast_receivers.NetworkChangeReceiver;
import com.jalroza.sple_learning.module.mi.MIListActivity;
import com.jalroza.sple_learning.module.mi.MiFormActivity;
import com.jalroza.sple_learning.module.survey.NewSurveyActivity;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-36: notices, surveys, market-intelligence forms, feedback and password change. */
public class NoticeSurveyAccountJobsTest extends AppTest {
    /**
     * Application context used for SharedPrefs and database reads. It is the same application that
     * RuntimeEnvironment hands to every activity these tests build.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns null before any popup is shown. A dismissed popup stays the latest one, so callers
     * check isShowing as well.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Waits until the adapter is set and exactly `rows` child views exist, so getChildAt(i) can
     * then be used for row i. If the count never matches, waitFor fails with a message such as "3
     * rows".
     */
    private static ListView list(android.app.Activity a, int id, int rows) {
        ListView list = a.findViewById(id);
        waitFor(rows + " rows", () -> list.getAdapter() != null && list.getChildCount() == rows);
        return list;
    }

    /**
     * Read notice ids are kept as one string joined by '-', for example "3-6". Comparing whole
     * tokens after the split means id "3" does not match "13".
     */
    private boolean notRead(String id) {
        return !Arrays.asList(SharedPrefs.getNoticesRead(app).split("-")).contains(id);
    }

    /**
     * Newest submission the server stored under the key. An empty array fails here, because index
     * size()-1 is -1.
     */
    private JsonObject last(String key) {
        JsonArray a = rows(key);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    /**
     * Row 1 holds notice id 5. Opening it and closing the popup marks only that id read, and the
     * list then shows its read marker.
     */
    @Test
    public void job30_readNoticeMarksItRead() {
        loggedIn("emp001", "pass1");
        NoticesActivity a = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        ListView list = list(a, R.id.lvNotices, 3);
        View row = list.getChildAt(1);
        assertEquals("New chapter", text(row, R.id.tvNotice));
        assertEquals(View.GONE, row.findViewById(R.id.tvNoticeRead).getVisibility());
        list.performItemClick(row, 1, 1);
        waitFor("the notice popup", () -> popup() != null && popup().isShowing());
        View p = popup().getContentView();
        assertEquals("New chapter", text(p, R.id.popupTitle));
        assertEquals("Read the new chapter on phone cameras.", text(p, R.id.tvNoticeText));
        p.findViewById(R.id.btnClose).performClick();
        assertFalse(popup().isShowing());
        assertFalse(notRead("5"));
        assertTrue(notRead("3"));
        // The child is fetched again after the close, so the check sees the row as it is currently
        // drawn.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tvNoticeRead).getVisibility());
    }

    /**
     * Checking rows 0 and 2 starts multi-choice mode, with the title "2 items selected" and a
     * "Mark as read" action. Both are found by their shown text because they sit in the window's
     * decor view, not in the activity layout.
     */
    @Test
    public void job31_markSeveralNoticesRead() {
        loggedIn("emp001", "pass1");
        NoticesActivity a = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        ListView list = list(a, R.id.lvNotices, 3);
        list.setItemChecked(0, true);
        list.setItemChecked(2, true);
        waitFor("the selection", () -> find(a.getWindow().getDecorView(), "2 items selected") != null);
        View mark = find(a.getWindow().getDecorView(), "Mark as read");
        assertNotNull(mark);
        mark.performClick();
        waitFor("the rows", () -> true);
        // Ids 3 and 6 are the checked rows 0 and 2. Id 5 in row 1 was not checked and stays
        // unread.
        assertFalse(notRead("3"));
        assertFalse(notRead("6"));
        assertTrue(notRead("5"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvNoticeRead).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tvNoticeRead).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tvNoticeRead).getVisibility());
    }

    /**
     * Depth-first search that returns the first shown TextView in child order whose text matches
     * exactly, or null. The isShown check skips views that are hidden or inside hidden parents.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * With nothing cached and no network, the screen only shows a toast. One online load fills the
     * cache, and the later offline load lists the same three rows from it.
     */
    @Test
    public void noticesOfflineComeFromTheDatabase() {
        loggedIn("emp001", "pass1");
        online(false);
        Robolectric.buildActivity(NoticesActivity.class).setup();
        waitForToast("Nothing found, please try again later");
        online(true);
        list(Robolectric.buildActivity(NoticesActivity.class).setup().get(), R.id.lvNotices, 3);
        // Id 6 is marked read after the online load, so the offline list must take read state from
        // the current prefs: row 2 shows the marker and row 0 does not.
        SharedPrefs.addNoticeRead(app, 6);
        online(false);
        ListView list = list(Robolectric.buildActivity(NoticesActivity.class).setup().get(), R.id.lvNotices, 3);
        assertEquals("Quiz this month", text(list.getChildAt(2), R.id.tvNotice));
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tvNoticeRead).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tvNoticeRead).getVisibility());
    }

    /**
     * Logs in without remembering the password, expects exactly one survey in the list, opens it,
     * and waits for its three question rows.
     */
    private NewSurveyActivity openSurvey(String user, String password) {
        loggedInNotRemembered(user, password);
        SurveyListActivity a = Robolectric.buildActivity(SurveyListActivity.class).setup().get();
        ListView list = list(a, R.id.lvSurveys, 1);
        assertEquals("Canteen survey", text(list.getChildAt(0), R.id.tvSurvey));
        assertEquals("Ends: 31 Dec 2099", text(list.getChildAt(0), R.id.tvDateTime));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Robolectric does not launch the activity on the click. started(a) gives the intent the
        // list fired, and the survey screen is built from it.
        NewSurveyActivity s = Robolectric.buildActivity(NewSurveyActivity.class, started(a)).setup().get();
        RecyclerView rv = s.findViewById(R.id.mRecyclerView);
        waitFor("the questions", () -> rv.getChildCount() == 3);
        return s;
    }

    /**
     * Row 0 is a checkbox question, row 1 a spinner and row 2 free text. All three get an answer,
     * so the submit popup asks without the warning about unanswered questions.
     */
    @Test
    public void job32_takeSurvey() {
        NewSurveyActivity s = openSurvey("emp003", "pass3");
        RecyclerView rv = s.findViewById(R.id.mRecyclerView);
        ViewGroup boxes = rv.getChildAt(0).findViewById(R.id.mulOptionsLayout);
        assertEquals("Lunch", ((TextView) boxes.getChildAt(1)).getText().toString());
        // Index 1 is the "Lunch" checkbox checked above, which becomes the first answer sent.
        boxes.getChildAt(1).performClick();
        ((Spinner) rv.getChildAt(1).findViewById(R.id.spAnswers)).setSelection(1);
        ((EditText) rv.getChildAt(2).findViewById(R.id.etSurvey)).setText("More rice");
        waitFor("the answers", () -> true);
        // Rows bound again, as the list does when it reuses their holders, show each option once and keep the answers.
        for (int i = 0; i < 3; i++) rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(rv.getChildAt(i)), i);
        waitFor("the rows", () -> true);
        // Still two checkboxes after the rebinds, and the spinner keeps its three entries.
        assertEquals(2, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(1)).isChecked());
        assertEquals(3, ((Spinner) rv.getChildAt(1).findViewById(R.id.spAnswers)).getCount());
        shadowOf(s).clickMenuItem(R.id.action_done);
        waitFor("the submit popup", () -> popup() != null && popup().isShowing());
        assertEquals("Do you want to submit now?", text(popup().getContentView(), R.id.tvInfo));
        popup().getContentView().findViewById(R.id.btnSubmit).performClick();
        waitForToast("Successfully survey answers submitted! Thank you for attending survey.");
        assertTrue(s.isFinishing());
        // Row the server stored for this user, found by UserID.
        JsonObject sent = find("NewSurveyAnswers", "UserID", "emp003");
        assertEquals("7", sent.get("SurveyHeadID").getAsString());
        JsonArray master = sent.getAsJsonObject("Answers").getAsJsonArray("MasterList");
        // MasterList holds one entry per question in row order, and each entry has an InputList
        // with the answer text.
        assertEquals("Lunch", master.get(0).getAsJsonObject().getAsJsonArray("InputList").get(0).getAsJsonObject().get("Answer").getAsString());
        assertEquals("Good", master.get(1).getAsJsonObject().getAsJsonArray("InputList").get(0).getAsJsonObject().get("Answer").getAsString());
        assertEquals("More rice", master.get(2).getAsJsonObject().getAsJsonArray("InputList").get(0).getAsJsonObject().get("Answer").getAsString());
        // Once this user has submitted, the list offers no survey and shows a toast instead.
        Robolectric.buildActivity(SurveyListActivity.class).setup();
        waitForToast("No survey is currently available, please try again later");
    }

    /**
     * The second user answers nothing. Cancel in the warning popup keeps the screen open and sends
     * nothing; offline, done shows a toast instead of the popup.
     */
    @Test
    public void surveyUnansweredAsksAgainAndOfflineIsRefused() {
        NewSurveyActivity s = openSurvey("emp002", "pass2");
        int before = rows("NewSurveyAnswers").size();
        shadowOf(s).clickMenuItem(R.id.action_done);
        waitFor("the submit popup", () -> popup() != null && popup().isShowing());
        assertEquals("All of the questions of survey are not answered! Do you want to submit now?", text(popup().getContentView(), R.id.tvInfo));
        popup().getContentView().findViewById(R.id.btnCancel).performClick();
        assertFalse(popup().isShowing());
        assertFalse(s.isFinishing());
        assertEquals(before, rows("NewSurveyAnswers").size());
        online(false);
        shadowOf(s).clickMenuItem(R.id.action_done);
        waitForToast("Please connect to internet");
        // Clears earlier toasts, so toast() below reports only what the list screen showed. It is
        // read with no wait, so that toast appears during setup.
        ShadowToast.reset();
        Robolectric.buildActivity(SurveyListActivity.class).setup();
        assertEquals("Please connect to internet", toast());
    }

    @Test
    public void job33_legacySurvey() throws Exception {
        loggedIn("emp002", "pass2");
        // Static field that selects the survey SurveyActivity shows, here id 4.
        AppState.surveyId = 4;
        SurveyActivity a = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        View submit = a.findViewById(R.id.btnSubmit);
        waitFor("the survey", () -> submit.getVisibility() == View.VISIBLE);
        assertEquals("Rate the canteen", text(a, R.id.tvSurveyText));
        RadioGroup options = a.findViewById(R.id.llSurveyOptionsSingle);
        assertEquals("Bad", ((TextView) options.getChildAt(1)).getText().toString());
        int before = rows("SurveyAnswers").size();
        // Submitting with no option chosen sends nothing; the row count is unchanged after settle.
        submit.performClick();
        settle();
        assertEquals(before, rows("SurveyAnswers").size());
        options.getChildAt(1).performClick();
        submit.performClick();
        waitForToast("Survey sent, thank you");
        assertTrue(a.isFinishing());
        JsonObject sent = last("SurveyAnswers");
        assertEquals("emp002", sent.get("UserID").getAsString());
        assertEquals("4", sent.get("SurveyID").getAsString());
        // Choosing the option at index 1, "Bad", is sent as "B".
        assertEquals("B", sent.get("Answers").getAsString());
    }

    @Test
    public void job34_marketIntelligenceForms() {
        loggedInNotRemembered("emp001", "pass1");
        MIListActivity a = Robolectric.buildActivity(MIListActivity.class).setup().get();
        ListView list = list(a, R.id.lvMi, 1);
        assertEquals("Competitor prices", text(list.getChildAt(0), R.id.tvSurvey));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent form = started(a);
        assertEquals("3", form.getStringExtra("miHeadId"));
        MiFormActivity f = Robolectric.buildActivity(MiFormActivity.class, form).setup().get();
        RecyclerView rv = f.findViewById(R.id.mRecyclerView);
        waitFor("the form", () -> rv.getChildCount() == 2);
        ViewGroup first = rv.getChildAt(0).findViewById(R.id.mulOptionsLayout);
        assertEquals(2, first.getChildCount());
        assertEquals("Brand Y", ((TextView) ((ViewGroup) first.getChildAt(1)).getChildAt(0)).getText().toString());
        ((EditText) ((ViewGroup) first.getChildAt(0)).getChildAt(1)).setText("52000");
        ((EditText) ((ViewGroup) first.getChildAt(1)).getChildAt(1)).setText("48500");
        // Rows bound again, as the list does when it reuses their holders, show each option once and keep the answers.
        for (int i = 0; i < 2; i++) rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(rv.getChildAt(i)), i);
        assertEquals(2, first.getChildCount());
        assertEquals("48500", ((EditText) ((ViewGroup) first.getChildAt(1)).getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewGroup) rv.getChildAt(1).findViewById(R.id.mulOptionsLayout)).getChildCount());
        // Debug logging is on only around the submit, so that tag MiFormActivity records the
        // payload. The finally block turns the static flag off again even if the click throws.
        DebugLog.debugEnabled = true;
        try {
            shadowOf(f).clickMenuItem(R.id.action_done);
        } finally {
            DebugLog.debugEnabled = false;
        }
        // The first entry under the tag starts with the user id and holds the JSON after
        // "JsonString:". Adding 11, the length of that marker, starts the substring at the JSON.
        String log = ShadowLog.getLogsForTag("MiFormActivity").get(0).msg;
        assertTrue(log.startsWith("UserID:emp001 "));
        JsonArray inputs = JsonParser.parseString(log.substring(log.indexOf("JsonString:") + 11)).getAsJsonObject()
                .getAsJsonArray("MasterList").get(0).getAsJsonObject().getAsJsonArray("InputList");
        // Answers come back in option order: "52000" for the first option and "48500" for the
        // second.
        assertEquals("52000", inputs.get(0).getAsJsonObject().get("Answer").getAsString());
        assertEquals("48500", inputs.get(1).getAsJsonObject().get("Answer").getAsString());
    }

    @Test
    public void miFormThatFailsToLoadShowsNoQuestions() throws Exception {
        // Taking MiForm out of the server state makes the form request fail. remove returns the
        // element so that the finally block can put it back under the same key.
        JsonElement form = server.state().remove("MiForm");
        try {
            Intent open = new Intent(app, MiFormActivity.class).putExtra("miHeadId", "3");
            MiFormActivity f = Robolectric.buildActivity(MiFormActivity.class, open).setup().get();
            settle();
            // With the failed load the list has no rows, and the activity was built without an
            // error.
            assertEquals(0, ((RecyclerView) f.findViewById(R.id.mRecyclerView)).getChildCount());
        } finally {
            server.state().add("MiForm", form);
        }
    }

    /**
     * "Short" is refused: the screen stays open. The longer text is sent with the device SDK level
     * added after it.
     */
    @Test
    public void job35_sendFeedback() throws Exception {
        loggedIn("emp001", "pass1");
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Short");
        a.findViewById(R.id.btnFeedback).performClick();
        settle();
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Please add more quizzes");
        a.findViewById(R.id.btnFeedback).performClick();
        waitForToast("Feedback sent, thank you");
        assertTrue(a.isFinishing());
        JsonObject sent = last("Feedback");
        assertEquals("emp001", sent.get("UserID").getAsString());
        assertTrue(sent.get("Text").getAsString().startsWith("Please add more quizzes (SDK Level:"));
    }

    /**
     * Offline feedback goes to the pending table. Calling NetworkChangeReceiver directly with
     * CONNECTIVITY_ACTION, as the system does on reconnect, sends it and empties the table.
     */
    @Test
    public void feedbackOfflineIsStoredAndSentLater() {
        loggedIn("emp002", "pass2");
        online(false);
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etFeedback)).setText("Sent while offline");
        a.findViewById(R.id.btnFeedback).performClick();
        waitForToast("We'll send automatically when you'll be online");
        assertEquals(1, DatabaseHelper.getInstance(app).getPendingFeedback().size());
        int before = rows("Feedback").size();
        online(true);
        new NetworkChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the stored feedback to be sent", () -> DatabaseHelper.getInstance(app).getPendingFeedback().isEmpty());
        // Exactly one new server row, so the stored feedback was sent once.
        assertEquals(before + 1, rows("Feedback").size());
        assertEquals("emp002", last("Feedback").get("UserID").getAsString());
        assertTrue(last("Feedback").get("Text").getAsString().startsWith("Sent while offline"));
    }

    /**
     * Fills the current password and the same new password in both fields, then waits for the
     * success toast; any other outcome fails the wait.
     */
    private UpdateInfoActivity changePassword(String old, String password) {
        UpdateInfoActivity a = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.etCurrentP)).setText(old);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.rePassword)).setText(password);
        a.findViewById(R.id.btnUpdate).performClick();
        waitForToast("Password updated successfully");
        return a;
    }

    /**
     * The new password holds '&', '+', a space and '#'. The checks show it reaches the server and
     * both SharedPrefs entries unchanged.
     */
    @Test
    public void job36_changePassword() throws Exception {
        loggedIn("emp003", "pass3");
        try {
            // characters that a URL query must carry encoded
            UpdateInfoActivity a = changePassword("pass3", "new&pass+3 #");
            // After a success the screen starts HomeActivity.
            assertEquals(HomeActivity.class.getName(), started(a).getComponent().getClassName());
            assertEquals("new&pass+3 #", find("Users", "UserID", "emp003").get("Password").getAsString());
            assertEquals("new&pass+3 #", SharedPrefs.getUserLoginPassword(a));
            assertEquals("new&pass+3 #", SharedPrefs.getPassword(a));
            // Clears the first success toast, so the second change waits for its own toast.
            ShadowToast.reset();
            changePassword("new&pass+3 #", "pass3");
            assertEquals("pass3", find("Users", "UserID", "emp003").get("Password").getAsString());
        } finally {
            // Restores the server password even when a check above fails, so other tests can still
            // log in with it.
            find("Users", "UserID", "emp003").addProperty("Password", "pass3");
        }
    }

    /**
     * An empty current password and mismatched new passwords are refused at once, read with
     * toast() without waiting. A wrong current password is refused by the server and leaves the
     * stored password as it was.
     */
    @Test
    public void changePasswordBadInput() {
        loggedIn("emp002", "pass2");
        UpdateInfoActivity a = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        EditText old = a.findViewById(R.id.etCurrentP), p1 = a.findViewById(R.id.password), p2 = a.findViewById(R.id.rePassword);
        View update = a.findViewById(R.id.btnUpdate);
        p1.setText("abc");
        p2.setText("abc");
        update.performClick();
        assertEquals("Please fill the form correctly", toast());
        old.setText("pass2");
        p2.setText("abd");
        update.performClick();
        assertEquals("Both new passwords are not same", toast());
        old.setText("wrong");
        p2.setText("abc");
        update.performClick();
        waitForToast("Cannot update your password");
        assertEquals("pass2", find("Users", "UserID", "emp002").get("Password").getAsString());
        // Offline, a new screen shows the user id and disables the update button and the
        // current-password field.
        online(false);
        a = Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
        assertEquals("User ID: emp002", text(a, R.id.offlineText));
        assertFalse(a.findViewById(R.id.btnUpdate).isEnabled());
        assertFalse(a.findViewById(R.id.etCurrentP).isEnabled());
    }
}
