/*
 * Keeps the app's local data in one SQLite file behind a single shared helper. Each method opens
 * the database itself; those that catch an exception save it and fall back to an empty list, null,
 * false or -1. Writes that replace a set of rows run between begin() and end(), deleting old rows
 * and inserting new ones in one transaction, so an exception partway rolls back to the old rows.
 * Readers map columns by position and so depend on the column order in onCreate.
 */
package com.jalroza.sple_learning.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalroza.sple_learning.enums.ItemType;
import com.jalroza.sple_learning.models.ChapterProgress;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.ContentItem;
import com.jalroza.sple_learning.models.GlobalSearchModel;
import com.jalroza.sple_learning.models.ItemInfo;
import com.jalroza.sple_learning.models.NoticeInfo;
import com.jalroza.sple_learning.models.QuizResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local store: downloaded content (status "0" chapter, "1" the monthly quiz), quiz results (sent 0
 * until uploaded), cached notices and queries, and feedback waiting for a network. Errors are saved,
 * not thrown: lists come back empty.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Created once from the application context, so every caller shares one helper and it holds no
     * activity.
     */
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        // Version 1 with an empty onUpgrade: table changes in onCreate take effect only where the
        // database file does not exist yet.
        super(context, "sple_learning.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // Synchronized so two threads cannot each build a helper; later calls ignore the context
        // they pass.
        if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    public static void open(Context context) {
        try {
            // Opening the writable database creates the file and runs onCreate on first use. A
            // failure here is only saved.
            getInstance(context).getWritableDatabase();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No constraint makes chapter_id unique, so saveChapter deletes the old row before
        // inserting. getMonthlyQuiz reads these columns by index, with 0 being _id.
        db.execSQL("CREATE TABLE content (_id INTEGER PRIMARY KEY, chapter_id INTEGER, status TEXT, title TEXT, code TEXT, category TEXT, sub_category TEXT, date TEXT, to_date TEXT, duration INTEGER, flexible_time INTEGER, file_name TEXT, checksum TEXT)");
        // sent defaults to 0, so a row added by insert() counts as unsent until markResultSent
        // sets it to 1.
        db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY AUTOINCREMENT, attempts INTEGER, raw_data TEXT, result_code TEXT, correct_count INTEGER, total_questions INTEGER, weight REAL, ratio REAL, average REAL, total REAL, label TEXT, passed INTEGER, sent INTEGER DEFAULT 0)");
        // notices has no key: saveNotices replaces the whole table, and readers order by rowid to
        // keep the saved order.
        db.execSQL("CREATE TABLE notices (sequence INTEGER, writer TEXT, body TEXT, heading TEXT)");
        db.execSQL("CREATE TABLE feedback (_id INTEGER PRIMARY KEY, text TEXT, date_time TEXT)");
        db.execSQL("CREATE TABLE queries (chapter_id INTEGER, query_id INTEGER, text TEXT, answer TEXT, answered INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void close(Cursor c) {
        if (c != null) c.close();
    }

    /** The writable database with a transaction begun; end() closes the transaction. */
    private SQLiteDatabase begin() {
        SQLiteDatabase db = getWritableDatabase();
        // The transaction stays open on return, so each caller must mark it successful and call
        // end() from finally.
        db.beginTransaction();
        return db;
    }

    /** Commits what was marked successful, else rolls back; a null db began nothing. */
    private static void end(SQLiteDatabase db) {
        if (db != null) db.endTransaction();
    }

    /** The first column of each row, as text. */
    private ArrayList<String> strings(String sql, String... args) {
        ArrayList<String> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Arguments are bound as text, yet an INTEGER column still matches them because SQLite
            // converts the text for the comparison, so '12' finds 12.
            c = getReadableDatabase().rawQuery(sql, args);
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } catch (Exception e) {
            // Rows read before an error stay in the list, so a caller can get a partial list.
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    /** Replaces the stored row for the same chapter id, or any stored monthly quiz. */
    public boolean saveChapter(Context context, ContentDetail cd) {
        ContentValues v = new ContentValues();
        v.put("chapter_id", cd.getChapterId());
        v.put("status", cd.getStatus());
        v.put("title", cd.getTitle());
        v.put("code", cd.getCode());
        v.put("category", cd.getCategory());
        v.put("sub_category", cd.getSubCategory());
        v.put("date", cd.getDate());
        v.put("to_date", cd.getToDate());
        v.put("duration", cd.getDuration());
        v.put("flexible_time", cd.getFlexibleTime());
        // The detail's first part is stored as the file name and its second part as the checksum.
        v.put("file_name", cd.getFirstPart());
        v.put("checksum", cd.getSecondPart());
        SQLiteDatabase db = null;
        try {
            db = begin();
            // Status "0" with chapter 12 deletes only the status '0' row for chapter 12. Status
            // "1" matches every status '1' row whatever its id, so at most one monthly quiz stays
            // stored.
            db.delete("content", "status=? AND (status='1' OR chapter_id=?)", new String[]{cd.getStatus(), "" + cd.getChapterId()});
            // insertOrThrow makes a failed insert throw, which skips setTransactionSuccessful and
            // rolls back the delete, keeping the previous row.
            db.insertOrThrow("content", null, v);
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return false;
        } finally {
            end(db);
        }
    }

    /** The stored chapters, plus the monthly quiz when withQuiz. */
    public ArrayList<ContentItem> getChapters(boolean withQuiz) {
        ArrayList<ContentItem> list = new ArrayList<>();
        Cursor c = null;
        try {
            // ifnull turns missing text into "", but date is not wrapped and may come back null.
            // Rows are ordered by chapter_id, and with withQuiz the quiz row sits among the
            // chapters by its id.
            c = getReadableDatabase().rawQuery("SELECT chapter_id, ifnull(title,''), date, ifnull(category,''), ifnull(sub_category,'') FROM content" + (withQuiz ? "" : " WHERE status='0'") + " ORDER BY chapter_id", null);
            while (c.moveToNext()) {
                ContentItem item = new ContentItem();
                // Columns go into ContentItem fields as they stand: chapter_id into sortOrder,
                // date into thumbnailUrl, category into description and sub_category into
                // imageUrl.
                item.setSortOrder(c.getInt(0));
                item.setName(c.getString(1));
                item.setThumbnailUrl(c.getString(2));
                item.setDescription(c.getString(3));
                item.setImageUrl(c.getString(4));
                item.setEnabled(true);
                list.add(item);
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    /** "chapterId<~>title" of the chapters in that category and sub-category, any letter case. */
    public ArrayList<String> getChapters(String category, String subCategory) {
        // Chapter 7 titled Intro comes back as "7<~>Intro"; a null title makes the concatenation
        // null, so that entry is null.
        return strings("SELECT chapter_id||'<~>'||title FROM content WHERE status='0' AND category=? COLLATE NOCASE AND sub_category=? COLLATE NOCASE ORDER BY chapter_id", category, subCategory);
    }

    public ArrayList<String> getCategories() {
        // category<>'' drops both empty and null categories, because a comparison with null is not
        // true. Grouping with NOCASE merges spellings such as Math and math into one entry.
        return strings("SELECT category FROM content WHERE status='0' AND category<>'' GROUP BY category COLLATE NOCASE ORDER BY 1");
    }

    /** The sub-category names of the stored chapters in category. */
    public ArrayList<String> getSubCategoryNames(String category) {
        // The same rules as getCategories, limited to one category matched in any letter case.
        return strings("SELECT sub_category FROM content WHERE status='0' AND sub_category<>'' AND category=? COLLATE NOCASE GROUP BY sub_category COLLATE NOCASE ORDER BY 1", category);
    }

    public ArrayList<Integer> getDownloadedChapterIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (String id : strings("SELECT chapter_id FROM content WHERE status='0'")) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /** The stored monthly quiz, or null. */
    public ContentDetail getMonthlyQuiz() {
        Cursor c = null;
        try {
            // SELECT * is read by position: 1 chapter_id, 2 status, 3 title (also used as the
            // name), 4 code, 7 date, 8 to_date, 9 duration, 10 flexible_time, 11 file_name and 12
            // checksum. Category and sub_category at 5 and 6 are not read.
            c = getReadableDatabase().rawQuery("SELECT * FROM content WHERE status='1'", null);
            // Only the first status '1' row is read; saveChapter keeps at most one.
            if (!c.moveToFirst()) return null;
            ContentDetail cd = new ContentDetail();
            cd.setChapterId(c.getInt(1));
            cd.setStatus(c.getString(2));
            cd.setTitle(c.getString(3));
            cd.setName(c.getString(3));
            cd.setCode(c.getString(4));
            cd.setDate(c.getString(7));
            cd.setToDate(c.getString(8));
            cd.setDuration(c.getInt(9));
            cd.setFlexibleTime(c.getInt(10));
            cd.setFirstPart(c.getString(11));
            cd.setSecondPart(c.getString(12));
            return cd;
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return null;
        } finally {
            close(c);
        }
    }

    /** Drops the monthly quiz (a new quiz month, or a quiz cut short); chapters, results and feedback stay. */
    public void clearAll() {
        try {
            // Only the table row is removed; the file named in file_name is not touched here.
            getWritableDatabase().delete("content", "status='1'", null);
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        }
    }

    public ArrayList<String> getFileNames() {
        // NOT NULL is SQLite's postfix test, the same as IS NOT NULL, so file names of both
        // chapters and the quiz come back.
        return strings("SELECT file_name FROM content WHERE file_name NOT NULL");
    }

    /** The file of a content row (status "0" chapter, "1" monthly quiz), or null. */
    public String getFileName(String status, int chapterId) {
        ArrayList<String> names = strings("SELECT file_name FROM content WHERE status=? AND chapter_id=?", status, "" + chapterId);
        // Returns the first match when several rows exist.
        return names.isEmpty() ? null : names.get(0);
    }

    /** Deletes a downloaded chapter's row; false when there was none. */
    public boolean deleteChapter(int chapterId) {
        // This is not wrapped in try, so a database error reaches the caller instead of being
        // saved here.
        return getWritableDatabase().delete("content", "status='0' AND chapter_id=?", new String[]{"" + chapterId}) > 0;
    }

    /** name comes without the ".square" that the stored names carry. */
    public boolean isFileNameUnique(String name) {
        // For name abc, a stored abc or abc.square makes it not unique; it is unique only when
        // neither form is stored.
        return strings("SELECT 1 FROM content WHERE file_name IN (?,?)", name, name + ".square").isEmpty();
    }

    private static ContentValues values(QuizResult r) {
        ContentValues v = new ContentValues();
        v.put("attempts", r.getAttempts());
        v.put("raw_data", r.getRawData());
        v.put("result_code", r.getResultCode());
        v.put("correct_count", r.getCorrectCount());
        v.put("total_questions", r.getTotalQuestions());
        v.put("weight", r.getWeight());
        v.put("ratio", r.getRatio());
        v.put("average", r.getAverage());
        v.put("total", r.getTotal());
        v.put("label", r.getLabel());
        // passed is stored as 1 or 0. sent is not put, so an insert gets the default 0 and an
        // update leaves the row's flag as it was.
        v.put("passed", r.isPassed());
        return v;
    }

    /** Updates row id when it exists, else inserts; returns the row id, or -1. */
    public long insert(QuizResult result, String nullColumnHack, long id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // With id 5 and an existing row 5, the row is updated and 5 is returned. An id of 0 or
            // less, or of a deleted row, falls through to insert and returns the new row id, or
            // -1, since insert reports failure without throwing.
            if (id > 0 && db.update("results", values(result), "_id=?", new String[]{"" + id}) > 0) return id;
            return db.insert("results", nullColumnHack, values(result));
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return -1;
        }
    }

    /** The results not yet sent when unsentOnly, else all; correctAnswers holds the row id. */
    public ArrayList<QuizResult> loadQuizResults(boolean unsentOnly) {
        ArrayList<QuizResult> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Rows come in _id order. Indexes 0 to 11 follow the CREATE TABLE order, and column
            // 12, sent, is not read.
            c = getReadableDatabase().rawQuery("SELECT * FROM results" + (unsentOnly ? " WHERE sent=0" : "") + " ORDER BY _id", null);
            while (c.moveToNext()) {
                QuizResult r = new QuizResult();
                r.setCorrectAnswers(c.getInt(0));
                r.setAttempts(c.getInt(1));
                r.setRawData(c.getString(2));
                r.setResultCode(c.getString(3));
                r.setCorrectCount(c.getInt(4));
                r.setTotalQuestions(c.getInt(5));
                r.setWeight(c.getDouble(6));
                r.setRatio(c.getDouble(7));
                r.setAverage(c.getDouble(8));
                r.setTotal(c.getDouble(9));
                r.setLabel(c.getString(10));
                r.setPassed(c.getInt(11) != 0);
                list.add(r);
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    public boolean markResultSent(int id) {
        ContentValues v = new ContentValues();
        v.put("sent", 1);
        try {
            // True whenever the row exists, including a row already marked sent, because the
            // update still matches it.
            return getWritableDatabase().update("results", v, "_id=?", new String[]{"" + id}) > 0;
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return false;
        }
    }

    /** Replaces the sent results with the server's list; unsent local results stay. */
    public void saveQuizResults(ArrayList<QuizResult> results) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            db.delete("results", "sent=1", null);
            for (QuizResult r : results) {
                ContentValues v = values(r);
                // Server rows are stored as sent, so the next call deletes and replaces them as
                // well.
                v.put("sent", 1);
                // insert does not throw on a failed row, so that row is skipped while the rest
                // still commit.
                db.insert("results", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            end(db);
        }
    }

    public void saveNotices(ArrayList<NoticeInfo> notices) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            // The cache is replaced whole, so an empty list leaves it empty.
            db.delete("notices", null, null);
            for (NoticeInfo n : notices) {
                ContentValues v = new ContentValues();
                v.put("sequence", n.getSequence());
                v.put("writer", n.getWriter());
                v.put("body", n.getBody());
                v.put("heading", n.getHeading());
                db.insert("notices", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            end(db);
        }
    }

    /** Every cached notice in saved order; those whose sequence is in readIds come back read. */
    public ArrayList<NoticeInfo> getNoticesByIds(String[] readIds) {
        // The match is on text: readIds {"3","7"} marks notices 3 and 7 as read, and a read id of
        // "" matches none.
        List<String> read = Arrays.asList(readIds);
        ArrayList<NoticeInfo> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT sequence, writer, body, heading FROM notices ORDER BY rowid", null);
            while (c.moveToNext()) {
                NoticeInfo n = new NoticeInfo();
                n.setSequence(c.getInt(0));
                n.setWriter(c.getString(1));
                n.setBody(c.getString(2));
                n.setHeading(c.getString(3));
                n.setRead(read.contains("" + n.getSequence()));
                list.add(n);
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    public int getUnreadNoticeCount(Context context) {
        int count = 0;
        // The read sequences are stored as one string joined by '-'. With five cached notices and
        // "1-2" stored, the count is 3.
        for (NoticeInfo n : getNoticesByIds(SharedPrefs.getNoticesRead(context).split("-"))) {
            if (!n.isRead()) count++;
        }
        return count;
    }

    /** name is the feedback text, category its date-time. */
    public void saveFeedback(ItemInfo info) {
        ContentValues v = new ContentValues();
        v.put("text", info.getName());
        v.put("date_time", info.getCategory());
        try {
            getWritableDatabase().insert("feedback", null, v);
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        }
    }

    /** level holds the row id that deleteFeedback takes. */
    public ArrayList<ItemInfo> getPendingFeedback() {
        ArrayList<ItemInfo> list = new ArrayList<>();
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT _id, text, date_time FROM feedback ORDER BY _id", null);
            while (c.moveToNext()) {
                ItemInfo info = new ItemInfo();
                info.setLevel(c.getInt(0));
                info.setName(c.getString(1));
                info.setCategory(c.getString(2));
                list.add(info);
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    public void deleteFeedback(int[] ids) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            // Each id is deleted separately inside one transaction. Ids without a row are ignored,
            // and an empty array deletes nothing.
            for (int id : ids) {
                db.delete("feedback", "_id=?", new String[]{"" + id});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            end(db);
        }
    }

    public ArrayList<ChapterProgress> getQueries(int chapterId) {
        ArrayList<ChapterProgress> list = new ArrayList<>();
        Cursor c = null;
        try {
            // Rows come in insertion order. Fields hold the columns as they stand: score gets the
            // query id, label the text, summary the answer and finished the answered flag.
            c = getReadableDatabase().rawQuery("SELECT query_id, text, answer, answered FROM queries WHERE chapter_id=? ORDER BY rowid", new String[]{"" + chapterId});
            while (c.moveToNext()) {
                ChapterProgress p = new ChapterProgress();
                p.setScore(c.getInt(0));
                p.setLabel(c.getString(1));
                p.setSummary(c.getString(2));
                p.setFinished(c.getInt(3) != 0);
                list.add(p);
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    public void saveQueries(ArrayList<ChapterProgress> queries, int chapterId) {
        SQLiteDatabase db = null;
        try {
            db = begin();
            // The chapter's old queries are removed first, so the list passed in becomes that
            // chapter's complete set; an empty list clears it.
            db.delete("queries", "chapter_id=?", new String[]{"" + chapterId});
            for (ChapterProgress p : queries) {
                ContentValues v = new ContentValues();
                v.put("chapter_id", chapterId);
                v.put("query_id", p.getScore());
                v.put("text", p.getLabel());
                v.put("answer", p.getSummary());
                v.put("answered", p.isFinished());
                db.insert("queries", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            end(db);
        }
    }

    /** Stored chapters and cached notices containing text, any letter case. */
    public List<GlobalSearchModel> searchGlobal(String text) {
        // trim runs outside the try, so a null text throws to the caller. The trimmed text is
        // bound once as ?1 and reused by every instr.
        String[] args = {text.trim()};
        ArrayList<GlobalSearchModel> list = new ArrayList<>();
        Cursor c = null;
        try {
            // instr(...)>0 is a substring test. An empty search text matches every row whose field
            // is non-null, and a null field does not match. SQLite's built-in lower() folds only
            // ASCII letters.
            c = getReadableDatabase().rawQuery("SELECT chapter_id, title, category, sub_category FROM content WHERE status='0' AND (instr(lower(title),lower(?1))>0 OR instr(lower(category),lower(?1))>0 OR instr(lower(sub_category),lower(?1))>0)", args);
            while (c.moveToNext()) {
                GlobalSearchModel m = model(ItemType.CHAPTER, c);
                m.setCategoryName(c.getString(2));
                m.setSubCategory(c.getString(3));
                list.add(m);
            }
            // The first cursor is closed before c is reused; the finally block closes only the
            // second.
            c.close();
            // Notices give their sequence as the id and their writer as the name, in the positions
            // model() reads.
            c = getReadableDatabase().rawQuery("SELECT sequence, writer FROM notices WHERE instr(lower(writer),lower(?1))>0 OR instr(lower(body),lower(?1))>0", args);
            while (c.moveToNext()) {
                list.add(model(ItemType.NOTICE, c));
            }
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        } finally {
            close(c);
        }
        return list;
    }

    /**
     * Both search queries put the id in column 0 and the name in column 1, which is all this
     * method reads.
     */
    private static GlobalSearchModel model(ItemType type, Cursor c) {
        GlobalSearchModel m = new GlobalSearchModel();
        m.setContentType(type);
        m.setContentId(c.getInt(0));
        m.setName(c.getString(1));
        return m;
    }
}
