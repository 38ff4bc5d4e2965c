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
    private static DatabaseHelper instance;

    private interface Row<T> { T get(Cursor c); }

    private interface Work { void run(SQLiteDatabase db); }

    private DatabaseHelper(Context context) {
        super(context, "sple_learning.db", null, 1);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    public static void open(Context context) {
        getInstance(context).write(db -> { });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE content (_id INTEGER PRIMARY KEY, chapter_id INTEGER, status TEXT, title TEXT, code TEXT, category TEXT, sub_category TEXT, date TEXT, to_date TEXT, duration INTEGER, flexible_time INTEGER, file_name TEXT, checksum TEXT)");
        db.execSQL("CREATE TABLE results (_id INTEGER PRIMARY KEY AUTOINCREMENT, attempts INTEGER, raw_data TEXT, result_code TEXT, correct_count INTEGER, total_questions INTEGER, weight REAL, ratio REAL, average REAL, total REAL, label TEXT, passed INTEGER, sent INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE notices (sequence INTEGER, writer TEXT, body TEXT, heading TEXT)");
        db.execSQL("CREATE TABLE feedback (_id INTEGER PRIMARY KEY, text TEXT, date_time TEXT)");
        db.execSQL("CREATE TABLE queries (chapter_id INTEGER, query_id INTEGER, text TEXT, answer TEXT, answered INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private <T> ArrayList<T> query(String sql, Row<T> row, String... args) {
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            while (c.moveToNext()) list.add(row.get(c));
        } catch (Exception e) {
            ErrorUtils.saveError(e);
        }
        return list;
    }

    private boolean write(Work work) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                work.run(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return true;
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return false;
        }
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
        v.put("file_name", cd.getFirstPart());
        v.put("checksum", cd.getSecondPart());
        return write(db -> {
            db.delete("content", "status=? AND (status='1' OR chapter_id=?)", new String[]{cd.getStatus(), "" + cd.getChapterId()});
            db.insertOrThrow("content", null, v);
        });
    }

    /** The stored chapters, plus the monthly quiz when withQuiz. */
    public ArrayList<ContentItem> getChapters(boolean withQuiz) {
        return query("SELECT chapter_id, ifnull(title,''), date, ifnull(category,''), ifnull(sub_category,'') FROM content" + (withQuiz ? "" : " WHERE status='0'") + " ORDER BY chapter_id", c -> {
            ContentItem item = new ContentItem();
            item.setSortOrder(c.getInt(0));
            item.setName(c.getString(1));
            item.setThumbnailUrl(c.getString(2));
            item.setDescription(c.getString(3));
            item.setImageUrl(c.getString(4));
            item.setEnabled(true);
            return item;
        });
    }

    /** "chapterId<~>title" of the chapters in that category and sub-category, any letter case. */
    public ArrayList<String> getChapters(String category, String subCategory) {
        return query("SELECT chapter_id||'<~>'||title FROM content WHERE status='0' AND category=? COLLATE NOCASE AND sub_category=? COLLATE NOCASE ORDER BY chapter_id", c -> c.getString(0), category, subCategory);
    }

    public ArrayList<String> getCategories() {
        return query("SELECT category FROM content WHERE status='0' AND category<>'' GROUP BY category COLLATE NOCASE ORDER BY 1", c -> c.getString(0));
    }

    /** The sub-category names of the stored chapters in category. */
    public ArrayList<String> getChapterTitles(String category) {
        return query("SELECT sub_category FROM content WHERE status='0' AND sub_category<>'' AND category=? COLLATE NOCASE GROUP BY sub_category COLLATE NOCASE ORDER BY 1", c -> c.getString(0), category);
    }

    public ArrayList<Integer> getCorrectIds() {
        return query("SELECT chapter_id FROM content WHERE status='0'", c -> c.getInt(0));
    }

    /** The stored monthly quiz, or null. */
    public ContentDetail getMonthlyQuiz() {
        ArrayList<ContentDetail> quiz = query("SELECT * FROM content WHERE status='1'", c -> {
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
        });
        return quiz.isEmpty() ? null : quiz.get(0);
    }

    /** Drops the monthly quiz (a new quiz month, or a quiz cut short); chapters, results and feedback stay. */
    public void clearAll() {
        write(db -> db.delete("content", "status='1'", null));
    }

    public ArrayList<String> getFileNames() {
        return query("SELECT file_name FROM content WHERE file_name NOT NULL", c -> c.getString(0));
    }

    /** The file of a content row (status "0" chapter, "1" monthly quiz), or null. */
    public String getFileName(String status, int chapterId) {
        ArrayList<String> names = query("SELECT file_name FROM content WHERE status=? AND chapter_id=?", c -> c.getString(0), status, "" + chapterId);
        return names.isEmpty() ? null : names.get(0);
    }

    /** Deletes a downloaded chapter's row; false when there was none. */
    public boolean deleteChapter(int chapterId) {
        return getWritableDatabase().delete("content", "status='0' AND chapter_id=?", new String[]{"" + chapterId}) > 0;
    }

    /** name comes without the ".square" that the stored names carry. */
    public boolean isFileNameUnique(String name) {
        return query("SELECT 1 FROM content WHERE file_name IN (?,?)", c -> 1, name, name + ".square").isEmpty();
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
        v.put("passed", r.isPassed());
        return v;
    }

    /** Updates row id when it exists, else inserts; returns the row id, or -1. */
    public long insert(QuizResult result, String nullColumnHack, long id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (id > 0 && db.update("results", values(result), "_id=?", new String[]{"" + id}) > 0) return id;
            return db.insert("results", nullColumnHack, values(result));
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return -1;
        }
    }

    /** The results not yet sent when unsentOnly, else all; correctAnswers holds the row id. */
    public ArrayList<QuizResult> loadQuizResults(boolean unsentOnly) {
        return query("SELECT * FROM results" + (unsentOnly ? " WHERE sent=0" : "") + " ORDER BY _id", c -> {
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
            return r;
        });
    }

    public boolean markResultSent(int id) {
        ContentValues v = new ContentValues();
        v.put("sent", 1);
        try {
            return getWritableDatabase().update("results", v, "_id=?", new String[]{"" + id}) > 0;
        } catch (Exception e) {
            ErrorUtils.saveError(e);
            return false;
        }
    }

    /** Replaces the sent results with the server's list; unsent local results stay. */
    public void saveQuizResults(ArrayList<QuizResult> results) {
        write(db -> {
            db.delete("results", "sent=1", null);
            for (QuizResult r : results) {
                ContentValues v = values(r);
                v.put("sent", 1);
                db.insert("results", null, v);
            }
        });
    }

    public void saveNotices(ArrayList<NoticeInfo> notices) {
        write(db -> {
            db.delete("notices", null, null);
            for (NoticeInfo n : notices) {
                ContentValues v = new ContentValues();
                v.put("sequence", n.getSequence());
                v.put("writer", n.getWriter());
                v.put("body", n.getBody());
                v.put("heading", n.getHeading());
                db.insert("notices", null, v);
            }
        });
    }

    /** Every cached notice in saved order; those whose sequence is in readIds come back read. */
    public ArrayList<NoticeInfo> getNoticesByIds(String[] readIds) {
        List<String> read = Arrays.asList(readIds);
        return query("SELECT sequence, writer, body, heading FROM notices ORDER BY rowid", c -> {
            NoticeInfo n = new NoticeInfo();
            n.setSequence(c.getInt(0));
            n.setWriter(c.getString(1));
            n.setBody(c.getString(2));
            n.setHeading(c.getString(3));
            n.setRead(read.contains("" + n.getSequence()));
            return n;
        });
    }

    public int getUnreadNoticeCount(Context context) {
        int count = 0;
        for (NoticeInfo n : getNoticesByIds(SharedPrefs.getNoticesRead(context).split("-"))) if (!n.isRead()) count++;
        return count;
    }

    /** name is the feedback text, category its date-time. */
    public void saveFeedback(ItemInfo info) {
        ContentValues v = new ContentValues();
        v.put("text", info.getName());
        v.put("date_time", info.getCategory());
        write(db -> db.insert("feedback", null, v));
    }

    /** level holds the row id that deleteFeedback takes. */
    public ArrayList<ItemInfo> getPendingFeedback() {
        return query("SELECT _id, text, date_time FROM feedback ORDER BY _id", c -> {
            ItemInfo info = new ItemInfo();
            info.setLevel(c.getInt(0));
            info.setName(c.getString(1));
            info.setCategory(c.getString(2));
            return info;
        });
    }

    public void deleteFeedback(int[] ids) {
        write(db -> {
            for (int id : ids) db.delete("feedback", "_id=?", new String[]{"" + id});
        });
    }

    public ArrayList<ChapterProgress> getQueries(int chapterId) {
        return query("SELECT query_id, text, answer, answered FROM queries WHERE chapter_id=? ORDER BY rowid", c -> {
            ChapterProgress p = new ChapterProgress();
            p.setScore(c.getInt(0));
            p.setLabel(c.getString(1));
            p.setSummary(c.getString(2));
            p.setFinished(c.getInt(3) != 0);
            return p;
        }, "" + chapterId);
    }

    public void saveQueries(ArrayList<ChapterProgress> queries, int chapterId) {
        write(db -> {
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
        });
    }

    /** Stored chapters and cached notices containing text, any letter case. */
    public List<GlobalSearchModel> searchGlobal(String text) {
        String t = text.trim();
        ArrayList<GlobalSearchModel> list = query("SELECT chapter_id, title, category, sub_category FROM content WHERE status='0' AND (instr(lower(title),lower(?1))>0 OR instr(lower(category),lower(?1))>0 OR instr(lower(sub_category),lower(?1))>0)", c -> {
            GlobalSearchModel m = model(ItemType.CHAPTER, c);
            m.setCategoryName(c.getString(2));
            m.setSubCategory(c.getString(3));
            return m;
        }, t);
        list.addAll(query("SELECT sequence, writer FROM notices WHERE instr(lower(writer),lower(?1))>0 OR instr(lower(body),lower(?1))>0", c -> model(ItemType.NOTICE, c), t));
        return list;
    }

    private static GlobalSearchModel model(ItemType type, Cursor c) {
        GlobalSearchModel m = new GlobalSearchModel();
        m.setContentType(type);
        m.setContentId(c.getInt(0));
        m.setName(c.getString(1));
        return m;
    }
}
