/*
 * Drives the app's chapter screens under Robolectric and checks them against the stub server's
 * JSON state, which the tests both read and seed. The download helper runs ChapterDownloadTask on
 * a GlobalSearchActivity host. readChapter then builds ChapterReadActivity from the intent that
 * download starts, so the reader gets the same extras the app would give it. The row and tap
 * helpers find and press list rows by the text they show. writeComment and options play the
 * comment screens and dialogs. searchFor runs a global search and waits for its results. Each test
 * logs in, or switches online(false), before it builds the screens it checks, since those screens
 * act on that state as they open.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalroza.sple_learning.module.comments.NewCommentsActivity;
import com.jalroza.sple_learning.tasks.ChapterDownloadTask;
import com.jalroza.sple_learning.utils.AppState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-22: a chapter's read count, rating, comments and queries, and the global search. */
public class ChapterExtrasJobsTest extends AppTest {

    /** Downloads the chapter through the app's download task; returns the reader intent the task starts. */
    private static Intent download(Activity host, int id, String title) {
        // The popup and icon are throwaway views built on the host. The intent the task starts is
        // then read back from the host and returned.
        new ChapterDownloadTask(host, ChapterDownloadTask.SaveMode.DOWNLOAD, new PopupWindow(host), title, id, 0, new ImageView(host)).execute();
        return started(host);
    }

    /**
     * The reader is built from the very intent the download started, so it opens chapter id with
     * the title passed here.
     */
    private static ChapterReadActivity readChapter(int id, String title) {
        Activity host = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        return Robolectric.buildActivity(ChapterReadActivity.class, download(host, id, title)).setup().get();
    }

    /** Adds a row to the server's state, as its staff would (the app cannot answer a query). */
    private void serverAdd(String key, String json) {
        // Without this step, getAsJsonArray would return null for a key the state lacks, and the
        // add below would throw.
        if (!server.state().has(key)) server.state().add(key, new JsonArray());
        server.state().getAsJsonArray(key).add(JsonParser.parseString(json));
    }

    /**
     * Counts the rows under key whose field, read as a string, equals value. For example, Reads
     * rows for chapters 12, 12 and 13 give 2 for "12". A row lacking the field throws
     * NullPointerException instead of being skipped.
     */
    private int count(String key, String field, String value) throws Exception {
        int n = 0;
        for (JsonElement e : rows(key)) if (e.getAsJsonObject().get(field).getAsString().equals(value)) n++;
        return n;
    }

    /** The row of a list whose view with the given id shows the text; null when none. */
    private static View row(ViewGroup list, int id, String value) {
        // Only the child views the list currently holds are searched, and the first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            // A child without a view of that id gives null, which the check below passes over.
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && t.getText().toString().equals(value)) return list.getChildAt(i);
        }
        return null;
    }

    /** A finger tap on a row of a RecyclerView, a second after anything before (no double tap). */
    private static void tap(RecyclerView rv, View child) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The centre of the child in the RecyclerView's coordinates, since child bounds are
        // relative to the parent. For example, left 0, right 100, top 50 and bottom 150 give (50,
        // 100).
        float x = (child.getLeft() + child.getRight()) / 2f, y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP share down time t, with the UP 20 ms later, so the gesture reads as a short
        // tap rather than a long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // The condition holds at once, so the wait only gives the tap's posted work its turn
        // before the caller looks for a popup.
        waitFor("the tap", () -> true);
    }

    private static View popup() {
        // The latest popup window created anywhere in the application is taken. The assertion
        // fails if there is none or if it has been dismissed.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p != null && p.isShowing());
        return p.getContentView();
    }

    /** Writes a comment on the screen the reader opened for a result, and hands the result back. */
    private static void writeComment(ChapterReadActivity reader, String tag, String old, String text) {
        // Takes the reader's pending startActivityForResult. The "tntprmtag" extra tells ADD from
        // EDIT.
        ShadowActivity.IntentForResult next = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(tag, next.intent.getStringExtra("tntprmtag"));
        // The comment screen is built from that same intent, so it sees the extras the reader set,
        // including the old text.
        NewCommentsActivity screen = Robolectric.buildActivity(NewCommentsActivity.class, next.intent).setup().get();
        EditText field = screen.findViewById(R.id.etNewComments);
        // The field starts with the old text: empty for ADD, the current comment for EDIT.
        assertEquals(old, field.getText().toString());
        field.setText(text);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Submitting must finish the screen. Its result code and intent are then delivered to the
        // reader through receiveResult, as a real return would deliver them.
        assertTrue(screen.isFinishing());
        shadowOf(reader).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The options dialog a comment row's edit icon opens. */
    private static Dialog options(View row) {
        // The wait checks for btnEdit so that an earlier dialog still showing is not taken for the
        // options dialog.
        row.findViewById(R.id.ivEditDelete).performClick();
        waitFor("the options", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btnEdit) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static RecyclerView searchFor(GlobalSearchActivity search, String text) {
        RecyclerView rv = search.rvSearchResults;
        // Clearing the adapter first means the wait below can only end on the adapter this search
        // sets, not on the previous one.
        rv.setAdapter(null);
        // The search button is taken as the second child of the search bar's parent.
        search.etSearchBar.setText(text);
        ((ViewGroup) search.etSearchBar.getParent()).getChildAt(1).performClick();
        // Done once an adapter is set and it is either empty or has laid out rows. Checking the
        // item count alone would return before any row can be found.
        waitFor("the search", () -> rv.getAdapter() != null && (rv.getAdapter().getItemCount() == 0 || rv.getChildCount() > 0));
        return rv;
    }

    /**
     * The read count shown must equal the server's Reads rows for chapter 12, for example "Total
     * read: 3 times". After a 4-star rating, the rater count and the user's own Ratings row are
     * checked.
     */
    @Test
    public void job18_readCountAndRating() throws Exception {
        loggedIn("emp001", "pass1");
        ChapterReadActivity reader = readChapter(12, "Selling basics");
        waitFor("read count", () -> reader.readCountView.getText().toString().startsWith("Total read: "));
        waitFor("average", () -> reader.ratingsTitle.getText().toString().startsWith("Avg. rating: "));
        assertEquals("Total read: " + count("Reads", "ChapterID", "12") + " times", reader.readCountView.getText().toString());
        reader.ratingBar.setRating(4);
        reader.postRatingButton.performClick();
        waitForToast("Rating done!");
        // Counted after the toast, so the rating the app has just posted is included in raters.
        int raters = count("Ratings", "ChapterID", "12");
        assertTrue(reader.ratingsTitle.getText().toString().endsWith("| Total rated:" + raters + " user"));
        JsonObject mine = null;
        // The last row for emp001 and chapter 12 wins. With no such row, mine stays null and the
        // next line throws.
        for (JsonElement e : rows("Ratings"))
            if (e.getAsJsonObject().get("UserID").getAsString().equals("emp001") && e.getAsJsonObject().get("ChapterID").getAsString().equals("12")) mine = e.getAsJsonObject();
        assertEquals(4.0, mine.get("Value").getAsDouble(), 0);
    }

    /**
     * The chapter is downloaded while online, then the reader opens offline. The floating button
     * is hidden, zero stars is refused, three stars is refused for lack of a connection, and no
     * Reads or Ratings row is added.
     */
    @Test
    public void ratingNeedsOneStarAndAConnection_offlineReaderSendsNothing() throws Exception {
        loggedIn("emp001", "pass1");
        Intent open = download(Robolectric.buildActivity(GlobalSearchActivity.class).setup().get(), 13, "Upselling");
        // Snapshots taken after the download but before the reader opens. Any read or rating the
        // offline reader sent would show as a difference.
        int reads = count("Reads", "ChapterID", "13"), ratings = rows("Ratings").size();
        online(false);
        ChapterReadActivity reader = Robolectric.buildActivity(ChapterReadActivity.class, open).setup().get();
        assertEquals(View.GONE, reader.btnFloat.getVisibility());
        reader.ratingBar.setRating(0);
        reader.postRatingButton.performClick();
        assertEquals("Please select rating level first!", toast());
        reader.ratingBar.setRating(3);
        reader.postRatingButton.performClick();
        assertEquals("Internet connection lost", toast());
        settle();
        assertEquals(reads, count("Reads", "ChapterID", "13"));
        assertEquals(ratings, rows("Ratings").size());
    }

    /**
     * Logged in without being remembered, the user adds a comment, edits it and deletes it. Each
     * step is checked both in the comment list and in the server's Comments rows.
     */
    @Test
    public void job19_chapterComments() throws Exception {
        loggedInNotRemembered("emp001", "pass1");
        ChapterReadActivity reader = readChapter(12, "Selling basics");
        RecyclerView list = reader.commentsRecycler;
        // Needs more than one item, because the first child is clicked below to start an ADD and
        // so is not itself a comment.
        waitFor("comments", () -> reader.commentsAdapter.getItemCount() > 1);
        reader.btnFloat.performClick();
        waitFor("the sheet", () -> list.getChildCount() > 1);
        // Another user's comment ("Very useful") shows no edit icon, while the user's own comment
        // added below does.
        assertEquals(View.GONE, row(list, R.id.tvComment, "Very useful").findViewById(R.id.ivEditDelete).getVisibility());

        list.getChildAt(0).performClick();
        writeComment(reader, "ADD", "", "Clear steps, thanks");
        waitFor("the new comment", () -> row(list, R.id.tvComment, "Clear steps, thanks") != null);
        assertEquals(View.VISIBLE, row(list, R.id.tvComment, "Clear steps, thanks").findViewById(R.id.ivEditDelete).getVisibility());
        JsonObject sent = find("Comments", "EvaluationValue", "Clear steps, thanks");
        assertEquals("emp001", sent.get("UserID").getAsString());
        assertEquals("No", sent.get("IsApproved").getAsString());

        options(row(list, R.id.tvComment, "Clear steps, thanks")).findViewById(R.id.btnEdit).performClick();
        writeComment(reader, "EDIT", "Clear steps, thanks", "Clear steps, thank you");
        waitFor("the edit", () -> row(list, R.id.tvComment, "Clear steps, thank you") != null);
        // The edit is looked up by the added row's MasterSL. This proves the row was changed in
        // place and no second row was added.
        assertEquals("Clear steps, thank you", find("Comments", "MasterSL", sent.get("MasterSL").getAsString()).get("EvaluationValue").getAsString());

        options(row(list, R.id.tvComment, "Clear steps, thank you")).findViewById(R.id.btnDelete).performClick();
        // Delete first asks in an AlertDialog. Only its positive button removes the row from the
        // list and from the server.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you really want to delete?", text(ask.getWindow().getDecorView(), android.R.id.message));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> row(list, R.id.tvComment, "Clear steps, thank you") == null);
        assertNull(find("Comments", "MasterSL", sent.get("MasterSL").getAsString()));
    }

    @Test
    public void emptyCommentIsRefused() {
        // Built by hand with the same two extras the reader sends, so the screen opens in ADD mode
        // with an empty field.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("tntprmtag", "ADD").putExtra("intpcomstr", "");
        NewCommentsActivity screen = Robolectric.buildActivity(NewCommentsActivity.class, add).setup().get();
        EditText field = screen.findViewById(R.id.etNewComments);
        field.setText("   ");
        screen.findViewById(R.id.btnSubmit).performClick();
        // A comment of spaces only sets an error on the field, and the screen stays open.
        assertEquals("Please enter a comment", String.valueOf(field.getError()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void job20_chapterQueriesAndAnswers() throws Exception {
        // Two queries for chapter 14 are seeded before login: one answered, and one with an empty
        // answer that must show as not answered.
        serverAdd("Queries", "{QueryID:901,ChapterID:'14',UserID:'emp002',QueryText:'Which lens for portraits?',QueryAnswer:'The tele lens.'}");
        serverAdd("Queries", "{QueryID:902,ChapterID:'14',UserID:'emp001',QueryText:'Does night mode need a tripod?',QueryAnswer:''}");
        loggedIn("emp001", "pass1");
        ChapterReadActivity reader = readChapter(14, "Phone cameras");
        reader.toolbarLLQuery.performClick();
        QueryListActivity queries = Robolectric.buildActivity(QueryListActivity.class, started(reader)).setup().get();
        ListView list = queries.queryListView;
        waitFor("the queries", () -> list.getChildCount() >= 2);
        View answered = row(list, R.id.tvQuery, "Which lens for portraits?"), open = row(list, R.id.tvQuery, "Does night mode need a tripod?");
        assertEquals("Answered", text(answered, R.id.tvStatus));
        assertEquals("Not answered", text(open, R.id.tvStatus));
        // The position is the row's index among the list's children, and the id is passed as 0.
        list.performItemClick(answered, list.indexOfChild(answered), 0);
        waitFor("the details", () -> true);
        // The answered query's details popup prefixes the answer with "Answer: ". The open query
        // shows "Answer: not provided yet" instead.
        assertEquals("Answer: The tele lens.", text(popup(), R.id.tvQueryAns));
        list.performItemClick(open, list.indexOfChild(open), 0);
        waitFor("the details", () -> true);
        assertEquals("Does night mode need a tripod?", text(popup(), R.id.tvQueryText));
        assertEquals("Answer: not provided yet", text(popup(), R.id.tvQueryAns));
        ((EditText) queries.findViewById(R.id.tvFilter)).setText("LENS");
        // The filter "LENS" keeps only the query containing "lens", so matching ignores case. The
        // count is read from the adapter, which the filter narrows.
        assertEquals(1, list.getAdapter().getCount());

        online(false);
        // Built offline and without an intent, the list must still show both queries, with their
        // answered state, from the earlier online visit.
        ListView saved = Robolectric.buildActivity(QueryListActivity.class).setup().get().queryListView;
        waitFor("the saved queries", () -> saved.getChildCount() >= 2);
        assertEquals("Answered", text(row(saved, R.id.tvQuery, "Which lens for portraits?"), R.id.tvStatus));
    }

    /**
     * Asking from chapter 13's reader sends the text unchanged, with &, # and + intact. The row on
     * the server carries ChapterID 13 and the user.
     */
    @Test
    public void job21_askAQuery() throws Exception {
        loggedIn("emp001", "pass1");
        ChapterReadActivity reader = readChapter(13, "Upselling");
        reader.toolbarLLQuery.performClick();
        QueryListActivity queries = Robolectric.buildActivity(QueryListActivity.class, started(reader)).setup().get();
        shadowOf(queries).clickMenuItem(R.id.action_ask);
        QueryAskActivity ask = Robolectric.buildActivity(QueryAskActivity.class, started(queries)).setup().get();
        ask.queryEditText.setText("Is upselling & cross-selling ever wrong? #1 + tips");
        ask.sendButton.performClick();
        waitForToast("Sent successfully");
        assertTrue(ask.isFinishing());
        JsonObject sent = find("Queries", "QueryText", "Is upselling & cross-selling ever wrong? #1 + tips");
        assertEquals("13", sent.get("ChapterID").getAsString());
        assertEquals("emp001", sent.get("UserID").getAsString());
    }

    @Test
    public void shortQueryIgnored_askingNeedsAConnection() throws Exception {
        loggedIn("emp001", "pass1");
        int before = rows("Queries").size();
        // Built without an intent. The short, padded query "  Why?   " is dropped with no toast,
        // the screen stays open and no row is added.
        QueryAskActivity ask = Robolectric.buildActivity(QueryAskActivity.class).setup().get();
        ask.queryEditText.setText("  Why?   ");
        ask.sendButton.performClick();
        settle();
        assertEquals("", toast());
        assertFalse(ask.isFinishing());
        assertEquals(before, rows("Queries").size());

        online(false);
        // Offline, the ask menu item shows a toast and starts no screen.
        QueryListActivity queries = Robolectric.buildActivity(QueryListActivity.class).setup().get();
        shadowOf(queries).clickMenuItem(R.id.action_ask);
        assertEquals("Please connect to internet", toast());
        assertNull(shadowOf(queries).getNextStartedActivity());
    }

    @Test
    public void job22_globalSearch() {
        // The search "Selling" lists the chapter described as "Chapter". Its options popup offers
        // Download but hides Read, as chapter 12 is not downloaded here.
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        RecyclerView results = searchFor(search, "Selling");
        View chapter = row(results, R.id.tvTitle, "Selling basics");
        assertEquals("Chapter", text(chapter, R.id.tvDescription));
        tap(results, chapter);
        View options = popup();
        assertEquals("Selling basics", text(options, R.id.popupTitle));
        assertEquals(View.VISIBLE, options.findViewById(R.id.btnDownload).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.btnRead).getVisibility());

        // The search "office" finds the notice "Office closed", and tapping it shows the notice
        // text in a popup.
        results = searchFor(search, "office");
        View notice = row(results, R.id.tvTitle, "Office closed");
        assertEquals("Notice", text(notice, R.id.tvDescription));
        tap(results, notice);
        // Waits until the latest popup holds tvNoticeText, so the earlier chapter options popup is
        // not read by mistake.
        waitFor("the notice", () -> popup().findViewById(R.id.tvNoticeText) != null);
        assertEquals("The office is closed on Friday.", text(popup(), R.id.tvNoticeText));
    }

    @Test
    public void blankSearchClearsTheField_noMatchShowsEmptyView_offlineSearchesDownloads() {
        GlobalSearchActivity search = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        // A search of spaces only empties the field and sets no adapter.
        search.etSearchBar.setText("   ");
        ((ViewGroup) search.etSearchBar.getParent()).getChildAt(1).performClick();
        waitFor("nothing", () -> true);
        assertEquals("", search.etSearchBar.getText().toString());
        assertNull(search.rvSearchResults.getAdapter());
        // A term with no match gives an empty adapter and shows the empty view.
        searchFor(search, "zebra crossing");
        assertEquals(0, search.rvSearchResults.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.emptyRv.getVisibility());

        // The download happens while still online, and the intent it starts is not used.
        download(search, 13, "Upselling");
        online(false);
        // Offline, the search "upsell" finds exactly the downloaded chapter 13, marked as locally
        // available. Tapping it opens the reader directly and sets AppState.chapterId.
        RecyclerView results = searchFor(search, "upsell");
        assertEquals(1, results.getAdapter().getItemCount());
        View chapter = row(results, R.id.tvTitle, "Upselling");
        assertEquals(View.VISIBLE, chapter.findViewById(R.id.ivIsLocallyAvailable).getVisibility());
        tap(results, chapter);
        assertEquals(ChapterReadActivity.class.getName(), started(search).getComponent().getClassName());
        assertEquals(13, AppState.chapterId);
    }
}
