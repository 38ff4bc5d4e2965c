/*
 * Covers the home grid, the unread-notice badge, the unsent-result reminder, and the chapter
 * catalogue and library, all run under Robolectric against the stub server's state. Each Home
 * built through home() is kept in homes so that leaveHome can pause it after the test. open and
 * download grant storage permission before building screens. download saves chapters through
 * ChapterDownloadTask, one id at a time, and rows reads the text of each laid-out list child after
 * idling the main looper. Tests that change the server's Chapters data put it back in a finally
 * block.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalroza.sple_learning.models.ContentItem;
import com.jalroza.sple_learning.models.QuizResult;
import com.jalroza.sple_learning.tasks.ChapterDownloadTask;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.ExamResultUtils;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-17: the home menu, the notice badge, the unsent-result reminder, and downloading, browsing, deleting and reading chapters. */
public class HomeAndChapterJobsTest extends AppTest {
    /**
     * Every controller built by home() is recorded here so that leaveHome can reach it.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    /** Leaves Home, which stops its notice-check timer. */
    @After
    public void leaveHome() {
        homes.forEach(ActivityController::pause);
    }

    private static Context app() { return RuntimeEnvironment.getApplication(); }

    private static <T extends Activity> T open(Class<T> screen) {
        // Granted before the activity is built, so a screen that checks storage access during
        // setup finds it allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Home; with recheck, left and resumed once laid out, as the first check (500 ms after onResume) can beat the grid's first layout here. */
    private HomeActivity home(boolean recheck) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Pausing and resuming after setup restarts the notice check once the grid exists, as the
        // comment on home explains.
        if (recheck) home.pause().resume();
        homes.add(home);
        return home.get();
    }

    /** Downloads chapters as the options popup does, through ChapterDownloadTask. */
    private static void download(int... ids) {
        // A plain Activity hosts the task, giving it a context for the popup and the icon.
        Activity a = open(Activity.class);
        for (int id : ids) {
            ImageView icon = new ImageView(a);
            // The icon starts INVISIBLE, so its turning VISIBLE marks the chapter as saved. Each
            // id is awaited before the next one starts.
            icon.setVisibility(View.INVISIBLE);
            new ChapterDownloadTask(a, ChapterDownloadTask.SaveMode.DOWNLOAD, new PopupWindow(a), "", id, 0, icon).execute();
            waitFor("chapter " + id + " saved", () -> icon.getVisibility() == View.VISIBLE);
        }
    }

    private static List<String> rows(ViewGroup list, int id) {
        // Idling first lets pending layout and filtering apply before the children are read. A
        // child without a view of that id throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    private static void tap(AdapterView<?> list, int position) {
        // position counts the list's children, so only rows currently laid out can be tapped.
        list.performItemClick(list.getChildAt(position), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    /**
     * The greedy pattern removes everything up to the last dot. For example,
     * "com.jalroza.sple_learning.HomeActivity" and ".HomeActivity" both give "HomeActivity".
     */
    private static String screen(Intent i) { return i.getComponent().getShortClassName().replaceAll(".*\\.", ""); }

    private static String badge(HomeActivity home) {
        // The counter sits on tile 1, the Notices tile. The wait ends once that tile has a
        // tvCounter view.
        View tile = ((AdapterView<?>) home.findViewById(R.id.gvHome)).getChildAt(1);
        waitFor("the badge", () -> tile.findViewById(R.id.tvCounter) != null);
        return ((TextView) tile.findViewById(R.id.tvCounter)).getText().toString();
    }

    private static ListView catalogue(DownloadsActivity d) {
        ListView list = d.findViewById(R.id.lvUpdate);
        // A set adapter marks the catalogue as loaded, whether it came from the server or from
        // local data.
        waitFor("the catalogue", () -> list.getAdapter() != null);
        return list;
    }

    /**
     * The eight tile labels come in order, and the first seven open their screens by index. The
     * eighth, Monthly Quiz, shows a market popup whose first button reads DHAKA, and the About
     * menu item opens AboutActivity.
     */
    @Test
    public void job10_homeTilesOpenTheirScreens() {
        loggedIn("emp001", "pass1");
        HomeActivity home = home(false);
        AdapterView<?> grid = home.findViewById(R.id.gvHome);
        assertEquals(Arrays.asList("Read", "Notices", "Downloads", "Results", "Surveys", "Feedback", "Update Info", "Monthly Quiz"), rows(grid, R.id.gvText));
        String[] screens = {"CategoriesActivity", "NoticesActivity", "DownloadsActivity", "ResultsActivity", "SurveyListActivity", "FeedbackActivity", "UpdateInfoActivity"};
        for (int i = 0; i < screens.length; i++) {
            tap(grid, i);
            // The intent is read right after each tap, so each index is matched with the screen
            // that tap opened.
            assertEquals(screens[i], screen(started(home)));
        }
        tap(grid, 7);
        waitFor("the market choice", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("DHAKA", ((TextView) ((ViewGroup) popup().findViewById(R.id.llButtonsHolder)).getChildAt(0)).getText().toString());
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_about));
        assertEquals("AboutActivity", screen(started(home)));
    }

    @Test
    public void homeOfflineBlocksOnlySurveys() {
        online(false);
        HomeActivity home = home(false);
        AdapterView<?> grid = home.findViewById(R.id.gvHome);
        tap(grid, 4);
        assertEquals("Please connect to internet", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(grid, 0);
        assertEquals("CategoriesActivity", screen(started(home)));
    }

    @Test
    public void job11_noticeTileAndLauncherShowUnreadCount() {
        // Notice 3 is marked read, and a launcher entry for the BADGE_COUNT_UPDATE action is
        // registered before Home opens.
        SharedPrefs.addNoticeRead(app(), 3);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "launcher";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        assertEquals("2", badge(home(true)));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must carry badge_count 2, the same figure as the tile. A -1 would
        // mean the extra is absent.
        assertEquals(2, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void noticeBadgeOfflineCountsCachedUnreadNotices() {
        NoticesActivity notices = open(NoticesActivity.class);
        waitFor("the notices", () -> ((ListView) notices.findViewById(R.id.lvNotices)).getAdapter() != null);
        SharedPrefs.addNoticeRead(app(), 5);
        online(false);
        assertEquals("2", badge(home(true)));
    }

    @Test
    public void job12_unsentMonthlyResultRemindsOffline() {
        QuizResult result = new QuizResult();
        result.setResultCode("1");
        assertTrue(ExamResultUtils.saveExamResult(app(), result));
        home(false);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        online(false);
        home(false);
        popup().findViewById(R.id.btnOk).performClick();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void job13_browseDownloadedChapters() {
        download(12, 14);
        CategoriesActivity cats = open(CategoriesActivity.class);
        ListView list = cats.findViewById(R.id.lvCat);
        assertEquals(Arrays.asList("Product", "Sales"), rows(list, R.id.tvName));
        ((EditText) cats.findViewById(R.id.catFilter)).setText("sal");
        assertEquals(Arrays.asList("Sales"), rows(list, R.id.tvName));
        tap(list, 0);
        SubCategoriesActivity subs = Robolectric.buildActivity(SubCategoriesActivity.class, started(cats)).setup().get();
        list = subs.findViewById(R.id.lvSubCat);
        assertEquals(Arrays.asList("Retail"), rows(list, R.id.tvName));
        tap(list, 0);
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class, started(subs)).setup().get();
        list = chapters.findViewById(R.id.lvChapters);
        assertEquals(Arrays.asList("Selling basics"), rows(list, R.id.tvName));
        tap(list, 0);
        assertEquals("ChapterReadActivity", screen(started(chapters)));
        assertEquals(12, AppState.chapterId);
        assertEquals("Selling basics", AppState.chapterTitle);
        // The up arrow goes on to default up navigation, to the parent screen (this host does not carry it out).
        assertFalse(subs.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // The parent of SubCategoriesActivity is CategoriesActivity, which is where default up
        // navigation would go.
        assertEquals("CategoriesActivity", screen(subs.getSupportParentActivityIntent()));
    }

    @Test
    public void emptyLibraryOffersDownloads() {
        CategoriesActivity cats = open(CategoriesActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        popup().findViewById(R.id.btnGoToDownload).performClick();
        assertEquals("DownloadsActivity", screen(started(cats)));
    }

    @Test
    public void job14_deleteSelectedChapters() {
        download(12);
        // A chapter whose file is already gone still leaves the list.
        assertTrue(new File(FileUtils.rootDirectory + DatabaseHelper.getInstance(app()).getFileNames().get(0)).delete());
        // ChaptersActivity is opened without an intent here, so the category and subcategory it
        // lists are set in AppState beforehand.
        AppState.categoryName = "Sales";
        AppState.subCategoryName = "Retail";
        ChaptersActivity chapters = open(ChaptersActivity.class);
        ListView list = chapters.findViewById(R.id.lvChapters);
        list.setItemChecked(0, true);
        // Idling lets the checked state bring up the delete action. That action is found through
        // the window's decor view and clicked directly.
        shadowOf(Looper.getMainLooper()).idle();
        chapters.getWindow().getDecorView().findViewById(R.id.menu_delete).performClick();
        View p = popup();
        // The confirmation message and the toast both carry the number of selected chapters, 1
        // here.
        assertEquals("Really want to delete those 1 selected chapters? This cannot be undone!", ((TextView) p.findViewById(R.id.tvInfo)).getText().toString());
        p.findViewById(R.id.btnDelete).performClick();
        assertEquals("1 chapters has been deleted successfully", toast());
        assertTrue(DatabaseHelper.getInstance(app()).getChapters(false).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void job15_catalogueFromServer() {
        download(13);
        DownloadsActivity d = open(DownloadsActivity.class);
        ListView list = catalogue(d);
        assertEquals(Arrays.asList("12", "13", "14"), rows(list, R.id.updateChapterID));
        assertEquals(Arrays.asList("Selling basics", "Upselling", "Phone cameras"), rows(list, R.id.tvName));
        assertEquals("Sales -> Wholesale", ((TextView) list.getChildAt(1).findViewById(R.id.tvUpdateCatSubCat)).getText().toString());
        assertEquals(Arrays.asList(View.INVISIBLE, View.VISIBLE, View.INVISIBLE), Arrays.asList(list.getChildAt(0).findViewById(R.id.ivIsLocallyAvailable).getVisibility(),
                list.getChildAt(1).findViewById(R.id.ivIsLocallyAvailable).getVisibility(), list.getChildAt(2).findViewById(R.id.ivIsLocallyAvailable).getVisibility()));
        ((EditText) d.findViewById(R.id.tvFilter)).setText("phone");
        assertEquals(Arrays.asList("Phone cameras"), rows(list, R.id.tvName));

        // The original array is kept so that it can be put back, since add replaces the Chapters
        // property with an empty array.
        JsonArray chapters = server.state().getAsJsonArray("Chapters");
        server.state().add("Chapters", new JsonArray());
        try {
            open(DownloadsActivity.class);
            waitForToast("List is empty");
        } finally {
            // Restores the chapters even if the toast wait fails.
            server.state().add("Chapters", chapters);
        }
    }

    @Test
    public void catalogueOfflineListsDownloadedChapters() {
        download(14);
        online(false);
        assertEquals(Arrays.asList("Phone cameras"), rows(catalogue(open(DownloadsActivity.class)), R.id.tvName));
    }

    @Test
    public void job16_downloadUpdateOpenAndDeleteFromOptionsPopup() {
        DownloadsActivity d = open(DownloadsActivity.class);
        ListView list = catalogue(d);
        tap(list, 1);
        View p = popup();
        assertEquals("Upselling", ((TextView) p.findViewById(R.id.popupTitle)).getText().toString());
        assertEquals(View.GONE, p.findViewById(R.id.btnRead).getVisibility());
        p.findViewById(R.id.btnDownload).performClick();
        waitForToast("Chapter saved successfully");
        assertEquals("ChapterReadActivity", screen(started(d)));
        assertEquals(13, AppState.chapterId);
        assertEquals("Upselling", AppState.chapterTitle);
        List<ContentItem> saved = DatabaseHelper.getInstance(app()).getChapters(false);
        assertEquals(1, saved.size());
        assertEquals("Upselling", saved.get(0).getName());
        // With one chapter saved, the first file name is this chapter's own, and it is kept to
        // compare after the update.
        String file = DatabaseHelper.getInstance(app()).getFileNames().get(0);
        assertTrue(new File(FileUtils.rootDirectory + file).exists());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ivIsLocallyAvailable).getVisibility());

        tap(list, 1);
        popup().findViewById(R.id.btnUpdate).performClick();
        waitForToast("The chapter has been updated");
        // The intent the update started is taken here and not checked, so the next read-back
        // belongs to the Read button.
        started(d);
        assertNotEquals(file, DatabaseHelper.getInstance(app()).getFileNames().get(0));
        assertFalse(new File(FileUtils.rootDirectory + file).exists());

        tap(list, 1);
        popup().findViewById(R.id.btnRead).performClick();
        assertEquals("ChapterReadActivity", screen(started(d)));
        assertEquals(13, AppState.chapterId);
        assertEquals("Upselling", AppState.chapterTitle);

        tap(list, 1);
        popup().findViewById(R.id.btnDelete).performClick();
        assertEquals("The chapter has been deleted", toast());
        assertTrue(DatabaseHelper.getInstance(app()).getChapters(false).isEmpty());
        assertEquals("DownloadsActivity", screen(started(d)));
        assertTrue(d.isFinishing());
    }

    @Test
    public void chapterOptionsRefuseWithoutPermissionOrNetwork() {
        download(12);
        ListView list = catalogue(open(DownloadsActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(list, 1);
        popup().findViewById(R.id.btnDownload).performClick();
        assertEquals("Permission required (reinstall and allow when asked)", toast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        online(false);
        tap(list, 0);
        popup().findViewById(R.id.btnUpdate).performClick();
        assertEquals("Please connect to internet", toast());
        assertEquals(1, DatabaseHelper.getInstance(app()).getChapters(false).size());
    }

    @Test
    public void failedDownloadSavesNothingAndStillOffersDownload() {
        JsonObject chapter = find("Chapters", "ChapterID", "14");
        // The row find returns is changed in place, so the server serves these altered values. A
        // QuestionForUser of 9 makes the download fail with [101].
        chapter.addProperty("QuestionForUser", 9);
        try {
            DownloadsActivity d = open(DownloadsActivity.class);
            ListView list = catalogue(d);
            tap(list, 2);
            popup().findViewById(R.id.btnDownload).performClick();
            waitForToast("Chapter saving failed, please try again [101]");
            assertTrue(DatabaseHelper.getInstance(app()).getChapters(false).isEmpty());
            assertNull(shadowOf(d).getNextStartedActivity());
            // Tapping again shows that a failed chapter is still offered for download.
            tap(list, 2);
            assertEquals(View.VISIBLE, popup().findViewById(R.id.btnDownload).getVisibility());

            // A chapter that cannot be read opens no reader either.
            chapter.addProperty("QuestionForUser", 1);
            chapter.addProperty("TimeDuration", "ten");
            // The popup from the last tap is still the latest, so Download is pressed again
            // without another tap. This time a non-numeric TimeDuration fails with [106].
            popup().findViewById(R.id.btnDownload).performClick();
            waitForToast("Chapter saving failed, please try again [106]");
            assertTrue(DatabaseHelper.getInstance(app()).getChapters(false).isEmpty());
            assertNull(shadowOf(d).getNextStartedActivity());
        } finally {
            // Puts back QuestionForUser 1 and TimeDuration 10 whether or not the assertions
            // passed.
            chapter.addProperty("QuestionForUser", 1);
            chapter.addProperty("TimeDuration", 10);
        }
    }

    @Test
    public void job17_readChapterAndSearchIt() {
        download(12);
        online(false);
        AppState.chapterId = 12;
        AppState.chapterTitle = "Selling basics";
        ChapterReadActivity r = open(ChapterReadActivity.class);
        assertEquals("Selling basics", r.getSupportActionBar().getTitle());
        WebView web = r.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Greet the customer, learn the need"));
        r.findViewById(R.id.toolbarLLSearch).performClick();
        EditText search = r.findViewById(R.id.etSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("customer");
        // What the WebView reports once it has searched the page.
        ReflectionHelpers.<WebView.FindListener>getField(web, "mFindListener").onFindResultReceived(0, 2, true);
        // The values (0, 2, true) report match index 0, two matches and a finished search, which
        // the screen shows as "2 matches found!" with the next-match control visible.
        assertEquals("2 matches found!", text(r, R.id.tvMatchCnt));
        assertEquals(View.VISIBLE, r.findViewById(R.id.tvNextMatched).getVisibility());
        search.setText("");
        assertEquals(View.GONE, r.findViewById(R.id.tvMatchCnt).getVisibility());
    }
}
