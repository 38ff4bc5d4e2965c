package com.jalroza.sple_learning.utils;

import android.app.Activity;
import android.content.Context;

import com.jalroza.sple_learning.AppTest;
import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.GlobalSearchModel;
import com.jalroza.sple_learning.models.ItemInfo;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.tasks.ServerTimeTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The rules of the app's local store, saved files, dates, scoring and server URLs that the jobs rest on. */
public class StoreRulesTest extends AppTest {
    private Context c;
    private DatabaseHelper db;

    @Before
    public void store() {
        c = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getInstance(c);
    }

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
        assertTrue(db.saveChapter(c, cd));
    }

    private static NoticeInfo notice(int id, String title, String text) {
        NoticeInfo n = new NoticeInfo();
        n.setSequence(id);
        n.setWriter(title);
        n.setBody(text);
        n.setHeading("2019-07-01 10:00:00");
        return n;
    }

    /** Ticks the given options (0 = A) of question q, as OptionCheckListener does. */
    private static void tick(int q, int... options) {
        for (int o : options) AppState.noticeList.get(q).getItems().get(o).setVisible(true);
    }

    // --- quiz results: utils.DatabaseHelper with ExamResultUtils ---

    @Test
    public void timedQuizKeepsOneResultRowUntilSentAndServerCacheSparesUnsentOnes() throws Exception {
        AppState.noticeList = new QuestionJsonParser(fromServer(ApiUrls.getQuestionOptionUrl(12), "GetQustionOptResult").toString()).parseQuestions();
        AppState.currentQuiz = ExamResultUtils.buildExamResult(80);
        AppState.currentQuiz.setResultCode("1");
        long id = ExamResultUtils.insertExamResult(c, 0);
        assertTrue(id > 0);
        tick(0, 1);
        AppState.currentQuiz = ExamResultUtils.buildExamResult(80);
        AppState.currentQuiz.setResultCode("1");
        assertEquals(id, ExamResultUtils.insertExamResult(c, id));

        List<QuizResult> unsent = db.loadQuizResults(true);
        assertEquals(1, unsent.size());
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
        db.saveQuizResults(new ArrayList<>(Arrays.asList(fromServer, fromServer)));
        unsent = db.loadQuizResults(true);
        assertEquals(1, unsent.size());
        assertEquals(local, unsent.get(0).getCorrectAnswers());
        assertEquals(3, db.loadQuizResults(false).size());
    }

    @Test
    public void aQuestionScoresOnlyWhenEveryBoxMatchesAndMarksWeighTheScore() throws Exception {
        // chapter 12: question 1 has answer B, question 2 A and C, question 3 B
        AppState.noticeList = new QuestionJsonParser(fromServer(ApiUrls.getQuestionOptionUrl(12), "GetQustionOptResult").toString()).parseQuestions();
        AppState.percentage = 2.5;
        tick(0, 1);
        tick(1, 0);
        tick(2, 1, 2);
        QuizResult r = ExamResultUtils.buildExamResult(0);
        assertEquals(1, r.getCorrectCount());
        assertEquals(3, r.getTotalQuestions());
        tick(1, 2);
        AppState.noticeList.get(2).getItems().get(2).setVisible(false);
        r = ExamResultUtils.buildExamResult(0);
        assertEquals(3, r.getCorrectCount());
        assertEquals(7.5, r.getWeightedScore(), 0);
        assertEquals(100.0, r.getCorrectPercent(), 0);
    }

    // --- stored chapters and notices: utils.DatabaseHelper ---

    @Test
    public void storedChaptersAreFoundByTheNamesTheListsShowAndBySearch() {
        saveChapter(12, "Selling basics", "sales", "retail", "0", "aaaa.square");
        saveChapter(13, "Upselling", "Sales", "wholesale", "0", "bbbb.square");
        saveChapter(14, "Phone cameras", "product", "phones", "0", "cccc.square");
        saveChapter(42, "DHAKA: Monthly Quiz", null, null, "1", "dddd.square");

        ArrayList<String> shown = new ArrayList<>();
        for (String s : db.getCategories()) shown.add(AppUtils.capitalize(s));
        assertEquals(2, shown.size());
        assertTrue(shown.containsAll(Arrays.asList("Sales", "Product")));
        assertEquals(2, db.getChapterTitles("Sales").size());
        assertEquals(Arrays.asList("12<~>Selling basics"), db.getChapters("Sales", AppUtils.capitalize("retail")));
        assertEquals(Arrays.asList(12, 13, 14), db.getCorrectIds());
        assertEquals(3, db.getChapters(false).size());

        assertFalse(db.isFileNameUnique("aaaa"));
        assertFalse(db.isFileNameUnique("dddd"));
        assertTrue(db.isFileNameUnique("eeee"));

        db.saveNotices(new ArrayList<>(Arrays.asList(notice(5, "New chapter", "Read the new chapter on phone cameras."))));
        List<GlobalSearchModel> hits = db.searchGlobal("  CAMERA ");
        assertEquals(2, hits.size());
        assertEquals(ItemType.CHAPTER, hits.get(0).getContentType());
        assertEquals(14, hits.get(0).getContentId());
        assertEquals(ItemType.NOTICE, hits.get(1).getContentType());
        assertEquals(5, hits.get(1).getContentId());
        assertTrue(db.searchGlobal("monthly").isEmpty());
        assertTrue(db.searchGlobal("%").isEmpty());
    }

    @Test
    public void pendingFeedbackGoesByRowIdAndNoticesKeepTheirReadFlags() {
        for (String t : new String[]{"First note", "Second note"}) {
            ItemInfo info = new ItemInfo();
            info.setName(t);
            info.setCategory("2024-01-02 10:11:12");
            db.saveFeedback(info);
        }
        List<ItemInfo> pending = db.getPendingFeedback();
        assertEquals(2, pending.size());
        db.deleteFeedback(new int[]{pending.get(0).getLevel(), 0});
        pending = db.getPendingFeedback();
        assertEquals(1, pending.size());
        assertEquals("Second note", pending.get(0).getName());
        assertEquals("2024-01-02 10:11:12", pending.get(0).getCategory());

        db.saveNotices(new ArrayList<>(Arrays.asList(notice(3, "Office closed", "Closed."), notice(5, "New chapter", "Read."), notice(6, "Quiz", "Soon."))));
        SharedPrefs.addNoticeRead(c, 5);
        List<NoticeInfo> notices = db.getNoticesByIds(SharedPrefs.getNoticesRead(c).split("-"));
        assertEquals(3, notices.size());
        assertEquals(3, notices.get(0).getSequence());
        assertFalse(notices.get(0).isRead());
        assertTrue(notices.get(1).isRead());
        assertFalse(notices.get(2).isRead());
        assertEquals(2, db.getUnreadNoticeCount(c));
        db.saveNotices(new ArrayList<>(Arrays.asList(notice(6, "Quiz", "Soon."))));
        assertEquals(1, db.getNoticesByIds(new String[]{"0"}).size());
    }

    // --- saved chapter files: utils.ContentEncryptor, FileUtils and AppConstants ---

    @Test
    public void savedChapterReadsBackAndADamagedFileReadsEmpty() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).create().get();
        JSONObject json = fromServer(ApiUrls.getQuestionOptionUrl(13), "GetQustionOptResult");
        String[] saved = FileUtils.saveJsonWithChecksum(a, json);
        saveChapter(13, "Upselling", "Sales", "Wholesale", "0", saved[0]);
        AppState.totalQuestions = 13;
        assertEquals(json.getString("HtmlContent"), AppConstants.getChapterContent(a));
        assertEquals(2.0, AppState.percentage, 0);
        assertFalse(saved[1].isEmpty());
        assertEquals(saved[1], ContentEncryptor.fileChecksum(FileUtils.rootDirectory + saved[0]));

        assertTrue(FileUtils.writeFile("not a chapter", saved[0], null));
        assertNotEquals(saved[1], ContentEncryptor.fileChecksum(FileUtils.rootDirectory + saved[0]));
        assertEquals("", AppConstants.getChapterContent(a));
    }

    // --- dates the server and the app share: utils.DateUtils ---

    @Test
    public void serverTimesParseWithTheAppsPatternsAndBadInputThrows() throws Exception {
        long[] serverTime = {-1};
        new ServerTimeTask(c, t -> serverTime[0] = t).execute();
        waitFor("the server time", () -> serverTime[0] >= 0);
        assertEquals(server.now(), serverTime[0], 60000);

        JSONObject quiz = fromServer(ApiUrls.getQuestionsForMarketUrl("dhaka"), "GetQustionsForMarketResult");
        long start = DateUtils.parseDate(quiz.getString("QuizMonth").replace('/', '-') + " " + quiz.getString("StartTime"), DateUtils.START_TIME_FORMAT);
        assertEquals(server.now() + quiz.getLong("TimeInSecond") * 1000, start, 5000);
        assertTrue(DateUtils.parseDate(quiz.getString("QuizAvailableDate"), DateUtils.AVAILABLE_DATE_FORMAT) < start);
        try {
            DateUtils.parseDate(quiz.getString("QuizMonth"), DateUtils.DATE_FORMAT);
            fail("a date without its time parsed");
        } catch (IllegalArgumentException expected) {
        }
    }

    // --- server URLs: utils.ApiUrls ---

    @Test
    public void feedbackUrlCarriesItsDateTimeAndTextToTheServer() {
        String text = "Clear + short, 100% & kind";
        String reply = HttpUtils.getInstance(c).getJsonResponse(ApiUrls.getFeedbackUrl(text, "2024-01-02 10:11:12", "emp001"), c);
        assertEquals("true", reply);
        String state = server.state().toString();
        assertTrue(state.contains("\"DateTime\":\"2024-01-02 10:11:12\",\"UserID\":\"emp001\",\"Text\":\"" + text));
    }
}
