/*
 * Downloads questions over HTTP in the background and saves them as a chapter record. It fetches
 * one chapter when a popup is given, or the selected market's quiz when the popup is null. The
 * constructor picks the mode and the JSON result key. onPreExecute shows a dialog. doInBackground
 * streams the response to the file named by AppState.downloadFileName, validates it, saves it with
 * checksums, parses it and stores it in the database. onPostExecute reports the outcome, deletes
 * that file and updates shared state. Each step records failures into errorCode through
 * ErrorUtils.firstErrorCode with its own code from 101 to 106.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.ChapterReadActivity;
import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.EnabledFlag;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppConstants;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChapterDownloadTask extends AsyncTask<String, String, Boolean> {
    Activity activity;
    int attempts;
    ContentDetail chapter;
    int chapterId;
    int errorCode;
    /**
     * True in chapter download mode. False when the constructor got a null popup, which selects
     * market quiz mode.
     */
    boolean isDownload;
    SaveMode mode;
    /**
     * Set by parseChapter, then overwritten with the database save result. doInBackground treats
     * false as failure.
     */
    boolean parsed;
    PopupWindow popup;
    String progressMessage;
    ProgressDialog progressDialog;
    JSONObject response;
    /**
     * Name of the top-level JSON object holding the payload. It differs between the two modes.
     */
    String resultKey;
    int position;
    ImageView statusIcon;
    String tag;

    Dialog dialog;

    public enum SaveMode {DOWNLOAD, UPDATE}

    public ChapterDownloadTask(Activity activity, SaveMode mode, PopupWindow popup, String chapterTitle, int chapterId, int position, ImageView statusIcon) {
        this.tag = "ChapterDownloadTask";
        this.parsed = false;
        this.isDownload = true;
        this.errorCode = 0;
        this.resultKey = "GetQustionOptResult";
        this.attempts = 0;
        this.activity = activity;
        this.chapterId = chapterId;
        this.position = position;
        this.statusIcon = statusIcon;
        // A null popup is the only switch between the two modes, so callers pass null to fetch the
        // market quiz.
        if (popup == null) {
            this.isDownload = false;
            this.resultKey = "GetQustionsForMarketResult";
        }
        if (this.isDownload) {
            this.progressMessage = mode == SaveMode.DOWNLOAD ? "Downloading: " + chapterTitle : "Updating: " + chapterTitle;
        } else {
            // In quiz mode a ServerTimeSaveTask is started from the constructor, ahead of this
            // task's own execute call.
            new ServerTimeSaveTask(activity).execute();
        }
        this.mode = mode;
        this.popup = popup;
        FileUtils.initStorage();
    }

    /**
     * Maps the payload JSON to a ContentDetail and sets parsed. On any exception it returns the
     * partly filled object with parsed false and records code 106. The file name and checksum from
     * saving become the first and second parts.
     */
    private ContentDetail parseChapter(JSONObject json, String fileName, String checksum) {
        ContentDetail chapter = new ContentDetail();
        try {
            String chapName;
            if (this.isDownload) {
                chapter.setChapterId(Integer.parseInt(json.getString("ChapterID")));
                chapter.setTitle(json.getString("ChapterTitle"));
                chapter.setCode(AppConstants.CONTENT_TYPE_CHAPTER);
                chapter.setCategory(json.getString("CategoryName"));
                chapter.setSubCategory(json.getString("SubCategoryName"));
                chapter.setStatus("0");
                chapter.setDate(json.getString("FromDate"));
            } else {
                // In quiz mode the ChapterID string becomes both the title prefix and the code,
                // while MSTSL supplies the numeric id. For example, ChapterID "Q5" with
                // QuestionTitle "Safety" gives the title "Q5: Safety".
                chapName = json.getString("ChapterID");
                String quizDate = json.getString("QuizMonth");
                chapter.setChapterId(Integer.parseInt(json.getString("MSTSL")));
                chapter.setTitle(chapName + ": " + json.getString("QuestionTitle"));
                chapter.setCode(chapName);
                chapter.setFlexibleTime(json.getInt("FlexibleTime"));
                chapter.setStatus("1");
                // Slashes in QuizMonth become dashes, and StartTime follows after one space.
                chapter.setDate(quizDate.replace('/', '-') + " " + json.getString("StartTime"));

                AppState.quizAvailableTime = DateUtils.parseDate(json.getString("QuizAvailableDate"), DateUtils.QUIZ_DATE_FORMAT);
                // TimeInSecond is read from AppState.jsonCache, not from this response, so that
                // cache must already hold it. A missing key throws and fails the parse with code
                // 106.
                long timeInSecond = AppState.jsonCache.getLong("TimeInSecond");
                SharedPrefs.setQuizStartTimeFromDownload(activity, timeInSecond);
                //Save device elapsed time in second
                SharedPrefs.setQuizDownloadTime(activity, SystemClock.elapsedRealtime() / 1000);
                SharedPrefs.setQuizShutDownFlag(activity, false);
            }
            chapter.setToDate(json.getString("ToDate"));
            chapter.setDuration(json.getInt("TimeDuration"));
            chapter.setFirstPart(fileName);
            chapter.setSecondPart(checksum);
            // Reached only when every required key was read without an exception.
            this.parsed = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.parsed = false;
            this.errorCode = ErrorUtils.firstErrorCode(106, this.errorCode);
            ErrorUtils.saveError(e);
        }
        return chapter;
    }

    /**
     * Returns true only when the download, validation, checksum save, parsing and database save
     * have not failed. The params are ignored.
     */
    protected Boolean doInBackground(String... params) {
        int fileLength;
        long total;
        boolean success = true;
        try {
            // Chapter mode asks for this chapter's questions. Quiz mode asks for the market stored
            // in preferences.
            String url = this.isDownload ? ApiUrls.getQuestionOptionUrl(this.chapterId) : ApiUrls.getQuestionsForMarketUrl(SharedPrefs.getSelectedMarket(this.activity));
            URL requestUrl = new URL(url);
            Log.i(this.tag, "HTTP Request: " + requestUrl.toString());
            URLConnection connection = requestUrl.openConnection();
            connection.connect();
            fileLength = connection.getContentLength();
            // The body is read through a second openStream call on the URL. The connection opened
            // above supplies only the content length.
            InputStream input = new BufferedInputStream(requestUrl.openStream(), 8);
            OutputStream output = new FileOutputStream(FileUtils.rootDirectory + AppState.downloadFileName);
            byte[] data = new byte[1024];
            total = 0;
            while (true) {
                int count = input.read(data);
                if (count != -1) {
                    total += count;
                    // Progress is published only in download mode and only when the server sent a
                    // length. For example, 512 of 2048 bytes gives 100*512/2048 = 25. The
                    // multiplication is done in long, so large files do not overflow.
                    if (this.isDownload && fileLength > 0) {
                        publishProgress("" + (int) ((100 * total) / fileLength));
                    }
                    output.write(data, 0, count);
                } else {
                    break;
                }
            }
            output.flush();
            output.close();
            input.close();
            // The whole saved file is read back and parsed as one JSON object.
            this.response = new JSONObject(FileUtils.readFile(AppState.downloadFileName, null));
            // Fails with code 101 when the payload asks for more questions per user than
            // QuestionList holds, for example QuestionForUser 10 with 8 listed. A missing key
            // makes org.json throw instead, and the catch records 103.
            if (this.response.getJSONObject(this.resultKey) == null || this.response.getJSONObject(this.resultKey).getInt("QuestionForUser") > this.response.getJSONObject(this.resultKey).getJSONArray("QuestionList").length()) {
                success = false;
                this.errorCode = ErrorUtils.firstErrorCode(101, this.errorCode);
            }
            if (success) {
                // The two returned strings are passed to parseChapter as its file name and
                // checksum.
                String[] checkSums = FileUtils.saveJsonWithChecksum(this.activity, this.response.getJSONObject(this.resultKey));
                this.chapter = parseChapter(this.response.getJSONObject(this.resultKey), checkSums[AppConstants.FIRST_INDEX], checkSums[AppConstants.SECOND_INDEX]);
                if (this.parsed) {
                    // parsed is reused to hold the database save result, so a failed save also
                    // ends in false.
                    this.parsed = DatabaseHelper.getInstance(this.activity).saveChapter(this.activity, this.chapter);
                } else {
                    this.errorCode = ErrorUtils.firstErrorCode(102, this.errorCode);
                }
            }
        } catch (Exception e) {
            // An exception leaves success as it was, so the check below decides the result from
            // parsed.
            this.errorCode = ErrorUtils.firstErrorCode(103, this.errorCode);
            ErrorUtils.saveError(e);
        }
        // Validation passed but parsing or saving did not.
        if (success && !this.parsed) {
            return false;
        }
        return success;
    }

    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            PopupUtils.showToast(this.activity, this.mode == SaveMode.DOWNLOAD ? "Chapter saved successfully" : "The chapter has been updated");
            // In quiz mode the quiz is marked as downloaded, and EnabledFlag(true) is posted on
            // the default EventBus for its subscribers.
            if (!this.isDownload) {
                SharedPrefs.setQuizDownload(this.activity, "downloaded");
                EventBus.getDefault().post(new EnabledFlag(true));
            }
        } else {
            String message;
            if (this.mode == SaveMode.DOWNLOAD) {
                message = "Chapter saving failed, please try again [";
            } else {
                message = "Cannot update the chapter, please try later [";
            }
            PopupUtils.showToast(this.activity, message + this.errorCode + "]");
            // Code 104 is recorded after the toast, so the toast shows the code that was set
            // before it.
            this.errorCode = ErrorUtils.firstErrorCode(104, this.errorCode);
        }
        try {
            // The downloaded file is deleted after both success and failure. A failure here
            // records code 105.
            FileUtils.deleteFile(AppState.downloadFileName, null);
        } catch (Exception e) {
            e.printStackTrace();
            this.errorCode = ErrorUtils.firstErrorCode(105, this.errorCode);
            ErrorUtils.saveError(e);
        }
        if (this.isDownload) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (this.popup != null && this.popup.isShowing()) {
                this.popup.dismiss();
            }
            // Created on first use so the add below has a list.
            if (AppState.downloadedChapterIds == null) {
                AppState.downloadedChapterIds = new ArrayList<>();
            }
            if (result) {
                AppState.downloadedChapterIds.add(this.chapterId);
                // statusIcon must be non-null in download mode, because it is shown on success.
                this.statusIcon.setVisibility(View.VISIBLE);
            }

            // The reader screen takes its chapter id and title from AppState, so they are set
            // before it starts.
            if (result && this.chapter != null) {
                AppState.chapterId = this.chapter.getChapterId();
                AppState.chapterTitle = this.chapter.getTitle();
                this.activity.startActivity(new Intent(this.activity, ChapterReadActivity.class));
            }
        } else {
            if (this.dialog != null && this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        }
        // Cleared last, after the delete above that still needs the name.
        AppState.downloadFileName = null;
    }

    /**
     * Only download mode has a progress dialog, so values are ignored otherwise. Above 95 percent
     * the message switches to "Processing...".
     */
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (this.isDownload) {
            int value = Integer.parseInt(values[0]);
            this.progressDialog.setProgress(value);
            if (value > 95) {
                this.progressDialog.setMessage("Processing...");
            }
        }
    }

    /**
     * Download mode gets a non-cancelable horizontal dialog with a range of 0 to 100, driven by
     * onProgressUpdate. Quiz mode gets the progress dialog from PopupUtils. onPostExecute
     * dismisses either one.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.isDownload) {
            this.progressDialog = new ProgressDialog(this.activity);
            this.progressDialog.setCancelable(false);
            this.progressDialog.setMessage(this.progressMessage);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setProgressDrawable(this.activity.getResources().getDrawable(R.drawable.bg_progress_bar));
            this.progressDialog.setProgress(0);
            this.progressDialog.setMax(100);
            this.progressDialog.show();
            return;
        }
        this.dialog = PopupUtils.createProgressDialog(this.activity);
        this.dialog.show();
    }
}
