/*
 * Runs the app's utility classes under Robolectric against the stub server's seeded data:
 * questions come through HttpUtils, are parsed into the static AppState, ticked, scored by
 * ExamResultUtils and stored by DatabaseHelper. Tests pass data through AppState's static fields,
 * so each test sets the fields it reads before calling the helpers.
 */
package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Context;

import com.jalroza.sple_learning.AppTest;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.QuizResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The rules of the app's quiz results, saved files, scoring and server URLs that the jobs rest on. */
public class StoreRulesTest extends AppTest {
    private Context c;
    private DatabaseHelper db;

    @Before
    public void store() {
        c = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(c);
    }

    /**
     * Parses the raw reply and returns its object under key; a missing key throws JSONException
     * and fails the test.
     */
    private JSONObject fromServer(String url, String key) throws Exception {
        return new JSONObject(HttpUtils.getInstance(c).getJsonResponse(url, c)).getJSONObject(key);
    }

    private void saveChapter(int id, String title, String category, String sub, String status, String file) {
        ContentDetail cd = new ContentDetail();
        cd.setChapterId(id);
        cd.setTitle(title);
        cd.setCategory(category);
        cd.setSubCategory(sub);
        cd.setStatus(status);
        cd.setFirstPart(file);
        // The assertion fails the test at setup if the row cannot be saved, rather than at a later
        // read.
        assertTrue(db.saveChapter(c, cd));
    }

    /** Ticks the given options (0 = A) of question q, as OptionCheckListener does. */
    private static void tick(int q, int... options) {
        for (int o : options) AppState.quizQuestions.get(q).getItems().get(o).setVisible(true);
    }

    // --- quiz results: utils.DatabaseHelper with ExamResultUtils ---

    @Test
    public void timedQuizKeepsOneResultRowUntilSentAndServerCacheSparesUnsentOnes() throws Exception {
        AppState.quizQuestions = new QuestionJsonParser(fromServer(ApiUrls.getQuestionOptionUrl(12), "GetQustionOptResult").toString()).parseQuestions();
        AppState.currentQuiz = ExamResultUtils.buildExamResult(80);
        AppState.currentQuiz.setResultCode("1");
        // An id of 0 makes a new row; passing the returned id back below rewrites that row, so
        // only one unsent row exists.
        long id = ExamResultUtils.insertExamResult(c, 0);
        assertTrue(id > 0);
        tick(0, 1);
        AppState.currentQuiz = ExamResultUtils.buildExamResult(80);
        AppState.currentQuiz.setResultCode("1");
        assertEquals(id, ExamResultUtils.insertExamResult(c, id));

        List<QuizResult> unsent = db.loadQuizResults(true);
        assertEquals(1, unsent.size());
        // getCorrectAnswers carries the row id here, which markResultSent then takes.
        assertEquals(id, unsent.get(0).getCorrectAnswers());
        assertEquals(1, unsent.get(0).getCorrectCount());
        assertEquals("1", unsent.get(0).getResultCode());
        assertTrue(db.markResultSent(unsent.get(0).getCorrectAnswers()));
        assertTrue(db.loadQuizResults(true).isEmpty());

        assertTrue(ExamResultUtils.saveExamResult(c, ExamResultUtils.buildExamResult(50)));
        int local = db.loadQuizResults(true).get(0).getCorrectAnswers();
        QuizResult fromServer = new QuizResult();
        fromServer.setRawData("Sales<~>Retail<~>Selling basics");
        fromServer.setLabel("2019-07-01 10:00:00");
        fromServer.setPassed(true);
        // The same server row is given twice; afterwards all rows number three while the unsent
        // list still holds only the local row.
        db.saveQuizResults(new ArrayList<>(Arrays.asList(fromServer, fromServer)));
        unsent = db.loadQuizResults(true);
        assertEquals(1, unsent.size());
        assertEquals(local, unsent.get(0).getCorrectAnswers());
        assertEquals(3, db.loadQuizResults(false).size());
    }

    @Test
    public void aQuestionScoresOnlyWhenEveryBoxMatchesAndMarksWeighTheScore() throws Exception {
        // chapter 12: question 1 has answer B, question 2 A and C, question 3 B
        AppState.quizQuestions = new QuestionJsonParser(fromServer(ApiUrls.getQuestionOptionUrl(12), "GetQustionOptResult").toString()).parseQuestions();
        AppState.markPerQuestion = 2.5;
        tick(0, 1);
        tick(1, 0);
        // Question 1 has the right B; question 2 has A but lacks C; question 3 has B plus a wrong
        // C, so only one of three scores.
        tick(2, 1, 2);
        QuizResult r = ExamResultUtils.buildExamResult(0);
        assertEquals(1, r.getCorrectCount());
        assertEquals(3, r.getTotalQuestions());
        // Now all three match: 3 correct × 2.5 marks gives 7.5, and 3 of 3 gives 100 percent.
        tick(1, 2);
        AppState.quizQuestions.get(2).getItems().get(2).setVisible(false);
        r = ExamResultUtils.buildExamResult(0);
        assertEquals(3, r.getCorrectCount());
        assertEquals(7.5, r.getWeightedScore(), 0);
        assertEquals(100.0, r.getCorrectPercent(), 0);
    }

    // --- saved chapter files: utils.ContentEncryptor, FileUtils and AppConstants ---

    @Test
    public void savedChapterReadsBackAndADamagedFileReadsEmpty() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        JSONObject json = fromServer(ApiUrls.getQuestionOptionUrl(13), "GetQustionOptResult");
        String[] saved = FileUtils.saveJsonWithChecksum(a, json);
        saveChapter(13, "Upselling", "Sales", "Wholesale", "0", saved[0]);
        // getChapterContent reads the chapter chosen by AppState.chapterId and, as the next
        // assertion shows, also sets markPerQuestion.
        AppState.chapterId = 13;
        assertEquals(json.getString("HtmlContent"), AppConstants.getChapterContent(a));
        assertEquals(2.0, AppState.markPerQuestion, 0);

        // Plain text in the saved file makes getChapterContent return an empty string rather than
        // throw.
        assertTrue(FileUtils.writeFile("not a chapter", saved[0], null));
        assertEquals("", AppConstants.getChapterContent(a));
    }

    // --- server URLs: utils.ApiUrls ---

    @Test
    public void feedbackUrlCarriesItsDateTimeAndTextToTheServer() {
        // The stub server turns '+' into a space, decodes %xx and splits on '&', so this text
        // arriving unchanged shows that getFeedbackUrl encodes it.
        String text = "Clear + short, 100% & kind";
        String reply = HttpUtils.getInstance(c).getJsonResponse(ApiUrls.getFeedbackUrl(text, "2024-01-02 10:11:12", "emp001"), c);
        assertEquals("true", reply);
        String state = server.state().toString();
        // The stub stores DateTime, UserID and Text in that order, which this substring relies on.
        assertTrue(state.contains("\"DateTime\":\"2024-01-02 10:11:12\",\"UserID\":\"emp001\",\"Text\":\"" + text));
    }
}
