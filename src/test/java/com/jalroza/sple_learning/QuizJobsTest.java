/*
 * Robolectric tests for chapter quizzes, monthly market quizzes, result upload and the results
 * history, run against a local server whose state and clock offset the tests set. Helpers drive
 * the UI: chapterQuiz downloads a chapter and goes from the reader into its quiz, answer ticks
 * options by comparing their text with RIGHT, and submit pages past the last question and confirms
 * in two popups. click and tile run the main looper after each action so that posted work is
 * finished before the next check. Every activity built through open is kept and destroyed after
 * the test, newest first, and the server clock offset is reset. Server data is read as org.json
 * copies through serverState and serverResult.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-29: chapter and monthly quizzes, result upload and results history. */
public class QuizJobsTest extends AppTest {
    /**
     * Controllers built by open, in the order they were built; closeAll tears them down newest
     * first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Option texts that count as correct in the quizzes used here. answer chooses options only by
     * membership in this list, so a wrong option must have text that is not in it.
     */
    private static final List<String> RIGHT = Arrays.asList("Greeting", "What will you use it for?", "What is your budget?", "Two", "Sensor size", "When it meets a named need");

    /**
     * Chapter 12 has two questions. One right and one wrong gives 1 out of 2, 50.0 %, with marks
     * 1.0 of 2.0 and one solution view per question. The user id is shown in upper case.
     */
    @Test
    public void job23_chapterQuizShowsMarksAndSolutions() throws Exception {
        loggedIn("emp001", "pass1");
        QuizActivity quiz = chapterQuiz(12).get();
        assertEquals("1", text(quiz, R.id.tvQuestionCurrentNum));
        assertEquals("2", text(quiz, R.id.tvQuestionTotalNum));
        answer(quiz, true);
        click(quiz.findViewById(R.id.ivNextQuestion));
        answer(quiz, false);
        QuizSubmissionActivity done = submit(quiz);
        assertEquals("1.0", text(done, R.id.tvMarkReceived));
        assertEquals("2.0", text(done, R.id.tvMarkTotal));
        assertEquals("User ID: EMP001", text(done, R.id.tvUserID));
        assertEquals("Total 1 out of 2, 50.0 % answers were correct. Here is the solution :", text(done, R.id.tvScoreDescription));
        assertEquals(2, ((ViewGroup) done.findViewById(R.id.llQuestions)).getChildCount());
        List<QuizResult> saved = DatabaseHelper.getInstance(done).loadQuizResults(false);
        assertEquals(1, saved.size());
        assertEquals("0", saved.get(0).getResultCode());
        assertEquals(1, saved.get(0).getCorrectCount());
        assertEquals(1.0, saved.get(0).getWeight(), 0);
    }

    /**
     * Going back from question 1 opens the options popup, with the note that not all questions are
     * answered. Question 1 is put on the revise list, and question 2 is left unanswered.
     */
    @Test
    public void job24_moveThroughQuizReviseAndReviewUnanswered() {
        loggedIn("emp001", "pass1");
        ActivityController<QuizActivity> c = chapterQuiz(12);
        QuizActivity quiz = c.get();
        click(quiz.findViewById(R.id.ivPreviousQuestion));
        assertEquals("Options", ((TextView) popup(R.id.popupTitle)).getText().toString());
        assertEquals(View.VISIBLE, popup(R.id.tvIsAllQAnswered).getVisibility());
        click(popup(R.id.btnResume));
        click(quiz.findViewById(R.id.add_to_revise_list));
        String first = text(quiz, R.id.tvQuestionStatement);
        answer(quiz, true);
        click(quiz.findViewById(R.id.ivNextQuestion));
        assertEquals("2", text(quiz, R.id.tvQuestionCurrentNum));
        String second = text(quiz, R.id.tvQuestionStatement);
        click(quiz.findViewById(R.id.ivPreviousQuestion));
        assertEquals(first, text(quiz, R.id.tvQuestionStatement));
        click(quiz.findViewById(R.id.ivNextQuestion));
        // The second next, from the last question, opens the options popup instead of a new
        // question.
        click(quiz.findViewById(R.id.ivNextQuestion));
        click(popup(R.id.btnRevisionList));
        Intent list = started(quiz);
        // The list alternates a section marker and a "number: statement" entry: "0" opens the
        // unanswered section, which holds question 2, and "1" opens the selected section, which
        // holds question 1.
        assertEquals(Arrays.asList("0", "2: " + second, "1", "1: " + first), list.getSerializableExtra("list"));
        ActivityController<UnansweredActivity> u = open(UnansweredActivity.class, list);
        assertEquals("Unanswered and selected questions", u.get().getSupportActionBar().getTitle());
        ListView lv = u.get().findViewById(R.id.unansweredList);
        // The list gets child views only after populateItems; position 3 is the entry for question
        // 1 in the selected section.
        shadowOf(lv).populateItems();
        assertEquals("Unanswered questions", ((TextView) lv.getChildAt(0).findViewById(R.id.header)).getText().toString());
        shadowOf(lv).performItemClick(3);
        assertTrue(u.get().isFinishing());
        // The chosen question takes effect when the quiz screen resumes, which puts it back on
        // question 1.
        c.pause().resume();
        assertEquals("1", text(quiz, R.id.tvQuestionCurrentNum));
        assertEquals(first, text(quiz, R.id.tvQuestionStatement));
        // The back key is consumed and does not finish the quiz.
        assertTrue(quiz.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(quiz.isFinishing());
        submit(quiz);
        assertEquals("You don't answer all questions", toast());
    }

    /**
     * Chapter 13, answered right, scores 2.0. loadQuizResults(true) becoming empty shows the
     * upload is done, and the result's label matches the server row's Date.
     */
    @Test
    public void job28_resultReachesServerAndIsMarkedSent() throws Exception {
        loggedIn("emp002", "pass2");
        QuizActivity quiz = chapterQuiz(13).get();
        answer(quiz, true);
        QuizSubmissionActivity done = submit(quiz);
        DatabaseHelper db = DatabaseHelper.getInstance(done);
        waitFor("the upload", () -> db.loadQuizResults(true).isEmpty());
        JSONObject row = serverResult("emp002", db.loadQuizResults(false).get(0).getLabel());
        assertEquals("Chapter", row.getString("Kind"));
        assertEquals("13", row.getString("QuizID"));
        assertEquals(2.0, row.getDouble("Score"), 0);
    }

    /**
     * Tile 7 opens the market popup. With no market selected, a choice starts the monthly quiz at
     * once. Later the selected market carries " (selected)", and choosing another asks first,
     * keeping the old choice until btnDelete confirms.
     */
    @Test
    public void job25_chooseAndChangeMarket() {
        loggedIn("emp001", "pass1");
        HomeActivity home = open(HomeActivity.class, null).get();
        tile(home, 7);
        assertEquals(Arrays.asList("DHAKA", "CTG"), marketButtons());
        click(marketButton("DHAKA"));
        assertEquals(MonthlyQuizActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("DHAKA", SharedPrefs.getSelectedMarket(home));
        tile(home, 7);
        assertEquals(Arrays.asList("DHAKA (selected)", "CTG"), marketButtons());
        click(marketButton("CTG"));
        assertEquals("Change your market?", ((TextView) popup(R.id.tvInfo)).getText().toString());
        assertEquals("DHAKA", SharedPrefs.getSelectedMarket(home));
        click(popup(R.id.btnDelete));
        assertEquals(MonthlyQuizActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("CTG", SharedPrefs.getSelectedMarket(home));
    }

    /**
     * Download stores the quiz locally and switches the button to waiting while a countdown runs
     * toward the start. The minutes may differ from the computed value by 1, because of rounding
     * and the time that passes between the two reads.
     */
    @Test
    public void job26_monthlyQuizStatusDownloadAndCountdown() throws Exception {
        ActivityController<MonthlyQuizActivity> c = monthlyQuiz("DHAKA");
        MonthlyQuizActivity mq = c.get();
        assertEquals("Download", text(mq, R.id.btnDownload));
        assertEquals("DHAKA: Monthly Quiz", text(mq, R.id.tvMQTitle));
        assertEquals("Duration: 30 min", text(mq, R.id.tvDuration));
        assertEquals("Marks: 4", text(mq, R.id.tvTotalMarks));
        click(mq.findViewById(R.id.btnDownload));
        waitForToast("Chapter saved successfully");
        assertEquals("downloaded", SharedPrefs.getQuizDownload(mq));
        assertEquals("DHAKA", DatabaseHelper.getInstance(mq).getMonthlyQuiz().getCode());
        waitFor("the countdown", () -> !text(mq, R.id.clockSec).equals("0"));
        assertEquals("Please wait for the quiz to start", text(mq, R.id.btnDownload));
        assertEquals(View.VISIBLE, mq.findViewById(R.id.tvMQDescription).getVisibility());
        long left = (quizStart() - System.currentTimeMillis()) / 60000;
        assertEquals("0", text(mq, R.id.clockHour));
        assertEquals(left, Long.parseLong(text(mq, R.id.clockMin)), 1);
    }

    /**
     * The server clock is put 3 seconds before the start, so the quiz opens right after download.
     */
    @Test
    public void job27_timedMonthlyQuizAndItsResult() throws Exception {
        serverClock(quizStart() - 3000);
        ActivityController<MonthlyQuizActivity> c = monthlyQuiz("DHAKA");
        click(c.get().findViewById(R.id.btnDownload));
        ActivityController<QuizActivity> qc = open(QuizActivity.class, started(c.get()));
        QuizActivity quiz = qc.get();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.llCountDownTimer).getVisibility());
        assertEquals("2", text(quiz, R.id.tvQuestionTotalNum));
        // 61 seconds of looper time from a 30-minute quiz leaves 28 min 59 s, which shows as "28".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("28", text(quiz, R.id.clockMin));
        for (int i = 0; i < 2; i++) {
            answer(quiz, true);
            click(quiz.findViewById(R.id.ivNextQuestion));
        }
        click(popup(R.id.btnResume));
        // While the quiz runs, the "mq_temp" pref is not "0".
        assertNotEquals("0", SharedPrefs.getStringPref(quiz, "mq_temp"));
        // 29 more minutes pass the 30-minute limit, so the quiz ends on its own and starts the
        // submission screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        QuizSubmissionActivity done = open(QuizSubmissionActivity.class, started(quiz)).get();
        assertEquals("Monthly quiz result", done.getSupportActionBar().getTitle());
        assertEquals("Market:DHAKA", text(done, R.id.tvUserMarket));
        assertEquals("4.0", text(done, R.id.tvMarkReceived));
        assertEquals("4.0", text(done, R.id.tvMarkTotal));
        // At this server time the details are not yet published, so the screen shows a refresh
        // button.
        waitForToast("Result detail not published yet!");
        assertEquals("Result detail will be available within short time.", text(done, R.id.tvScoreDescription));
        assertEquals(View.VISIBLE, done.findViewById(R.id.btnRefresh).getVisibility());
        DatabaseHelper db = DatabaseHelper.getInstance(done);
        waitFor("the upload", () -> db.loadQuizResults(true).isEmpty());
        JSONObject row = serverResult("emp001", db.loadQuizResults(false).get(0).getLabel());
        assertEquals("Market", row.getString("Kind"));
        assertEquals("42", row.getString("QuizID"));
        assertEquals("DHAKA", row.getString("Market"));
        assertEquals(4.0, row.getDouble("Score"), 0);
        online(false);
        click(done.findViewById(R.id.btnRefresh));
        assertEquals("Internet connection lost", toast());
        online(true);
        // At 41 minutes after the start the details are published; refresh then shows the
        // solutions and hides the button.
        serverClock(quizStart() + 41 * 60000);
        click(done.findViewById(R.id.btnRefresh));
        waitFor("the solutions", () -> text(done, R.id.tvScoreDescription).startsWith("Total 2 out of 2, 100.0 %"));
        assertEquals(View.GONE, done.findViewById(R.id.btnRefresh).getVisibility());
        assertFalse(SharedPrefs.isMqNdtChecked(done));
        // Reopening the market screen shows "Attended", and its button opens the result screen.
        MonthlyQuizActivity again = monthlyQuiz("DHAKA").get();
        assertEquals("Attended", text(again, R.id.btnDownload));
        click(again.findViewById(R.id.btnAttended));
        assertEquals(QuizSubmissionActivity.class.getName(), started(again).getComponent().getClassName());
    }

    /**
     * The results list has as many rows as the local cache after loading. Reopening offline shows
     * the same count, taken from the cache.
     */
    @Test
    public void job29_resultsHistoryFromServerAndOfflineCache() throws Exception {
        loggedIn("emp003", "pass3");
        QuizActivity quiz = chapterQuiz(14).get();
        answer(quiz, true);
        QuizSubmissionActivity done = submit(quiz);
        waitFor("the upload", () -> DatabaseHelper.getInstance(done).loadQuizResults(true).isEmpty());
        click(done.findViewById(R.id.btnGoToResults));
        ResultsActivity results = open(ResultsActivity.class, started(done)).get();
        ListView list = results.findViewById(R.id.lvResults);
        waitFor("the results", () -> list.getAdapter() != null);
        int rows = list.getAdapter().getCount();
        assertEquals(rows, DatabaseHelper.getInstance(results).loadQuizResults(false).size());
        View first = row(list, 0);
        assertEquals("Phone cameras", ((TextView) first.findViewById(R.id.tvChapterTitle)).getText().toString());
        assertEquals("1.0", ((TextView) first.findViewById(R.id.tvMarkReceived)).getText().toString());
        assertEquals("1.0", ((TextView) first.findViewById(R.id.tvMarkTotal)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tvBest)).getText().toString().matches("Best: [0-9.]+"));
        online(false);
        ResultsActivity cached = open(ResultsActivity.class, null).get();
        ListView list2 = cached.findViewById(R.id.lvResults);
        waitFor("the cached results", () -> list2.getAdapter() != null);
        assertEquals(rows, list2.getAdapter().getCount());
    }

    /**
     * Offline, the score is still worked out and shown, and the result stays in the unsent list.
     * The server has no row for it.
     */
    @Test
    public void rules_offlineSubmissionKeepsResultForLater() throws Exception {
        loggedIn("emp002", "pass2");
        QuizActivity quiz = chapterQuiz(13).get();
        answer(quiz, true);
        online(false);
        QuizSubmissionActivity done = submit(quiz);
        assertEquals("Your result will be sent when you'll be online", toast());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tvInternetStatus).getVisibility());
        assertEquals("2.0", text(done, R.id.tvMarkReceived));
        List<QuizResult> unsent = DatabaseHelper.getInstance(done).loadQuizResults(true);
        assertEquals(1, unsent.size());
        assertNull(serverResult("emp002", unsent.get(0).getLabel()));
    }

    /**
     * Offline, the market tile only shows a toast, and the results screen with nothing cached
     * shows another. A saved market with a leading '+', "+CTG", is shown as "CTG (selected)".
     */
    @Test
    public void rules_offlineMarketsAndResultsUseWhatIsSaved() {
        loggedIn("emp001", "pass1");
        online(false);
        HomeActivity home = open(HomeActivity.class, null).get();
        tile(home, 7);
        assertEquals("Please connect to internet", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        tile(home, 3);
        open(ResultsActivity.class, started(home));
        waitForToast("Nothing found, please attend some quizzes and come back");
        SharedPrefs.saveMarkets(home, new String[]{"DHAKA", "+CTG"});
        tile(home, 7);
        assertEquals(Arrays.asList("DHAKA", "CTG (selected)"), marketButtons());
    }

    /**
     * No storage permission is granted before the first screen opens, and that screen shows a
     * toast about it. CTG, selected through the '+', has no quiz: "Not Available", clock "OOPS"
     * and no download button.
     */
    @Test
    public void rules_monthlyQuizNotAvailableOrPast() throws Exception {
        loggedIn("emp001", "pass1");
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.saveMarkets(app, new String[]{"DHAKA", "+CTG"});
        MonthlyQuizActivity ctg = open(MonthlyQuizActivity.class, null).get();
        assertEquals("SD card access denied!", toast());
        waitFor("the status", () -> text(ctg, R.id.tvMQTitle).equals("CTG Not Available"));
        assertEquals("OOPS", clock(ctg));
        assertEquals(View.GONE, ctg.findViewById(R.id.btnDownload).getVisibility());
        // 45 minutes after the DHAKA start, the quiz is over: the button says "Not Attended" and
        // the clock reads "PAST".
        serverClock(quizStart() + 45 * 60000);
        HomeActivity home = open(HomeActivity.class, null).get();
        tile(home, 7);
        click(marketButton("DHAKA"));
        click(popup(R.id.btnDelete));
        MonthlyQuizActivity past = open(MonthlyQuizActivity.class, started(home)).get();
        waitFor("the status", () -> text(past, R.id.btnDownload).equals("Not Attended"));
        assertEquals("PAST", clock(past));
        // Offline, the screen cannot load the status and shows the internet notice.
        online(false);
        MonthlyQuizActivity cached = open(MonthlyQuizActivity.class, null).get();
        assertEquals("DHAKA Not Available", text(cached, R.id.tvMQTitle));
        assertEquals(View.VISIBLE, cached.findViewById(R.id.tvInternetStatus).getVisibility());
    }

    /** Downloads the chapter through ChapterDownloadTask, opens the reader it starts, and starts its quiz. */
    private ActivityController<QuizActivity> chapterQuiz(int chapter) {
        // Grants the storage write permission through the application shadow before the download
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain activity hosts the PopupWindow and ImageView that startChapterDownload takes.
        Activity host = open(Activity.class, null).get();
        PopupUtils.startChapterDownload(host, new PopupWindow(host), "Chapter " + chapter, chapter, 0, new ImageView(host));
        ChapterReadActivity reader = open(ChapterReadActivity.class, started(host)).get();
        click(reader.findViewById(R.id.toolbarLLQuiz));
        // btnStart is in the popup the reader's quiz button opens; the quiz is then built from the
        // intent the reader fired.
        click(popup(R.id.btnStart));
        return open(QuizActivity.class, started(reader));
    }

    /** Ticks the right options of the shown question, or the first wrong one. */
    private static void answer(Activity quiz, boolean right) {
        ViewGroup options = quiz.findViewById(R.id.llQuestionOptionsHolder);
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i);
            // For right it ticks every matching option. For wrong it ticks the first option not in
            // RIGHT and stops; with options "Two" and "Three", that is "Three".
            if (RIGHT.contains(box.getText().toString()) == right) {
                click(box);
                if (!right) return;
            }
        }
    }

    /** Past the last question: the options popup, Submit, and Submit again to confirm. */
    private QuizSubmissionActivity submit(QuizActivity quiz) {
        while (!text(quiz, R.id.tvQuestionCurrentNum).equals(text(quiz, R.id.tvQuestionTotalNum))) click(quiz.findViewById(R.id.ivNextQuestion));
        // Next on the last question opens the options popup. The first btnSubmit is in it, and the
        // second is in the confirming popup that follows, since popup() always takes the latest
        // one shown.
        click(quiz.findViewById(R.id.ivNextQuestion));
        click(popup(R.id.btnSubmit));
        click(popup(R.id.btnSubmit));
        return open(QuizSubmissionActivity.class, started(quiz)).get();
    }

    /**
     * A one-element array lets the lambda keep the popup it saw. The result is null if the id is
     * not in that popup.
     */
    private static View popup(int id) {
        PopupWindow[] p = new PopupWindow[1];
        waitFor("a popup", () -> (p[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && p[0].isShowing());
        return p[0].getContentView().findViewById(id);
    }

    /**
     * idle runs every task posted to the main looper that is due, so click handlers and their
     * posted work finish before the caller's next check.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The grid has no child views until populateItems, which performItemClick needs. Position 7
     * opens markets and 3 opens results.
     */
    private static void tile(HomeActivity home, int position) {
        GridView grid = home.findViewById(R.id.gvHome);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> marketButtons() {
        ViewGroup holder = (ViewGroup) popup(R.id.llButtonsHolder);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < holder.getChildCount(); i++) names.add(((TextView) holder.getChildAt(i)).getText().toString());
        return names;
    }

    /**
     * Prefix match, so "DHAKA" also finds "DHAKA (selected)". Throws AssertionError when no button
     * matches.
     */
    private static View marketButton(String name) {
        ViewGroup holder = (ViewGroup) popup(R.id.llButtonsHolder);
        for (int i = 0; i < holder.getChildCount(); i++) if (((TextView) holder.getChildAt(i)).getText().toString().startsWith(name)) return holder.getChildAt(i);
        throw new AssertionError("no button " + name);
    }

    /** The monthly-quiz screen for the market job 25 chose, once MonthlyQuizTask has shown the status. */
    private ActivityController<MonthlyQuizActivity> monthlyQuiz(String market) {
        loggedIn("emp001", "pass1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Saved without a '+' so that no market is preselected, then markMarketSelected picks the
        // given one.
        SharedPrefs.saveMarkets(app, new String[]{"DHAKA", "CTG"});
        SharedPrefs.markMarketSelected(app, market);
        ActivityController<MonthlyQuizActivity> c = open(MonthlyQuizActivity.class, null);
        // tvRequestStatus being hidden marks the end of the status load.
        waitFor("the quiz status", () -> c.get().findViewById(R.id.tvRequestStatus).getVisibility() == View.GONE);
        return c;
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row, whether or not the list has
     * laid it out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }


    /**
     * Joins day, hour, minute and second, so text split over the four fields, such as "OOPS" or
     * "PAST", reads as one word.
     */
    private static String clock(Activity a) {
        return text(a, R.id.clockDay) + text(a, R.id.clockHour) + text(a, R.id.clockMin) + text(a, R.id.clockSec);
    }

    /** The DHAKA quiz start on the server, in epoch milliseconds. */
    private long quizStart() throws Exception {
        // The DHAKA quiz is the first entry of Markets. "yyyy/MM/dd HH:mm" is parsed in the JVM's
        // default time zone.
        JSONObject q = serverState().getJSONArray("Markets").getJSONObject(0).getJSONObject("Quiz");
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).parse(q.getString("QuizMonth") + " " + q.getString("StartTime")).getTime();
    }

    /** Sets the server clock to the given time (ClockOffsetSeconds); the real time again after each test. */
    private void serverClock(long at) throws Exception {
        // The offset is (at - now) / 1000, cut to whole seconds; at = now - 3000 gives -3. A
        // negative at, as closeAll passes, gives 0.
        server.state().addProperty("ClockOffsetSeconds", at < 0 ? 0 : (at - new Date().getTime()) / 1000);
    }

    /** Builds and shows the activity; it is closed after the test, so that it leaves EventBus and stops its timers. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    @After
    public void closeAll() throws Exception {
        // Reverse order, and a RuntimeException from one controller is ignored, so the rest are
        // still torn down and the clock is still reset.
        for (int i = opened.size() - 1; i >= 0; i--) try { opened.get(i).pause().stop().destroy(); } catch (RuntimeException ignored) { }
        serverClock(-1);
    }

    /** The server state, as org.json. */
    private JSONObject serverState() throws Exception {
        // Parses the Gson state's string form, so the result is a copy and edits to it do not
        // reach the server.
        return new JSONObject(server.state().toString());
    }

    /** The result the server stored for the user with that date, or null. */
    private JSONObject serverResult(String user, String date) throws Exception {
        // optJSONArray gives null when there are no results yet; the loop then ends at once and
        // null is returned.
        JSONArray r = serverState().optJSONArray("Results");
        for (int i = 0; r != null && i < r.length(); i++)
            if (r.getJSONObject(i).getString("UserID").equals(user) && r.getJSONObject(i).getString("Date").equals(date)) return r.getJSONObject(i);
        return null;
    }
}
