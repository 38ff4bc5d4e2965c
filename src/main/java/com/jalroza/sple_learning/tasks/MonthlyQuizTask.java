/*
 * Downloads the current monthly quiz details for the selected market when the device is online. It
 * caches the server result in AppState.jsonCache and stores timing and scoring values in AppState
 * and SharedPrefs. The quiz already stored in the database is read in the constructor, and
 * onPostExecute compares its date with the downloaded quizMonth. Depending on that, it posts an
 * EnabledFlag or a ContentTypeHolder status on the default EventBus, resetting app data first when
 * the month changed. The listener is told when loading starts and finishes. postQuizStatus reads
 * the serverTime, quizStartMillis and flexibleMillis fields that doInBackground sets.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Button;

import com.jalroza.sple_learning.enums.ItemStatus;
import com.jalroza.sple_learning.listeners.LoadStateListener;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.ContentTypeHolder;
import com.jalroza.sple_learning.models.EnabledFlag;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppDataUtils;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MonthlyQuizTask extends AsyncTask<String, Void, Boolean>
{
    String tag = "GetMonthlyQuizTask";
    private LoadStateListener listener;
    ContentDetail quiz;
    String quizMonth;
    private boolean online = false;
    long serverTime, quizStartMillis, flexibleMillis;
    private Button button;
    Activity activity;

    public MonthlyQuizTask(Activity activity, Button button, LoadStateListener listener)
    {
        this.activity = activity;
        this.button = button;
        this.online = HttpUtils.isNetworkAvailable(activity);

        DatabaseHelper db = DatabaseHelper.getInstance(activity);
        // Read on the constructing thread before the task runs; null means no monthly quiz is
        // stored, which changes every branch in onPostExecute.
        quiz = db.getMonthlyQuiz();
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.onLoadStarted();
    }

    @Override
    protected Boolean doInBackground(String... strings)
    {
        try
        {
            // Offline returns false without touching the cache, so onPostExecute decides only from
            // the stored quiz.
            if (online)
            {
                String marketCode = SharedPrefs.getSelectedMarket(activity);
                HttpUtils httpUtils = HttpUtils.getInstance(activity);
                String  jsonResponse = httpUtils.getJsonResponse(ApiUrls.getQuestionsForMarketUrl(marketCode), activity);

                DebugLog.logDebug(tag, "Download res:" + jsonResponse);
                JSONObject jsonObject = new JSONObject(jsonResponse);

                // getJSONObject throws when GetQustionsForMarketResult is absent or not an object.
                // That ends the task with false through the catch.
                if (!jsonObject.getJSONObject("GetQustionsForMarketResult").toString().equals(""))
                {
                    AppState.jsonCache = jsonObject.getJSONObject("GetQustionsForMarketResult");
                }

                // A QuizMonth whose text is null means no quiz is scheduled, and the task returns
                // false. Slashes become dashes before both the check and the stored value.
                if (!AppState.jsonCache.getString("QuizMonth").replace('/', '-').equals("null"))
                {
                    // The date and StartTime are joined with a space and then parsed with
                    // START_TIME_FORMAT. quizMonth is also the string later compared with the
                    // stored quiz's date.
                    quizMonth = AppState.jsonCache.getString("QuizMonth").replace('/', '-') + " " +
                            AppState.jsonCache.getString("StartTime");
                    AppState.chapterTitle = marketCode +": " + AppState.jsonCache.getString("QuestionTitle");

                    serverTime = DateUtils.getServerTime(activity);
                    quizStartMillis = DateUtils.parseDate(quizMonth, DateUtils.START_TIME_FORMAT);
                    // FlexibleTime is in minutes. For example, 15 gives 15 * 60 * 1000 = 900000
                    // ms.
                    flexibleMillis = AppState.jsonCache.getInt("FlexibleTime") * 60 * 1000;
                    AppState.quizMonth = quizMonth;

                    // Packs the values as duration*questions*marks. For example, 30, 20 and 100
                    // give "30*20*100".
                    String status = AppState.jsonCache.getInt("TimeDuration") + "*" +
                            AppState.jsonCache.getInt("QuestionForUser") + "*" + AppState.jsonCache.getInt("TotalMark");
                    AppState.quizAvailableTime = DateUtils.parseDate(AppState.jsonCache.getString("QuizAvailableDate"), DateUtils.AVAILABLE_DATE_FORMAT);
                    SharedPrefs.setQuizStatus(activity, status);
                    SharedPrefs.setMqDuration(activity, AppState.jsonCache.getInt("TimeDuration"));
                    SharedPrefs.setQuizStartTimeFromDownload(activity, AppState.jsonCache.getLong("TimeInSecond"));
                    // Stored in seconds since boot, so it is unaffected by changes to the wall
                    // clock.
                    SharedPrefs.setQuizDownloadTime(activity, SystemClock.elapsedRealtime()/1000);
                    SharedPrefs.setQuizShutDownFlag(activity, false);

                    long duration = AppState.jsonCache.getInt("TimeDuration") * 60 * 1000;
                    long alternateFixedTime = AppState.jsonCache.getInt("FlexibleTime") * 60 * 1000;
                    // For example, a duration of 30 and a flexible time of 15 give quizStartMillis
                    // + 1800000 + 900000, that is, start plus 2700000 ms.
                    long endTime = quizStartMillis + duration + alternateFixedTime;
                    SharedPrefs.setMqEndTime(activity, endTime);
                    SharedPrefs.setMqNdtChecked(activity, true);

                    return true;
                }

                return false;

            }

            return false;
        }
        catch (Exception e)
        {
            DebugLog.logDebug(tag, "Download quiz exception");
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        listener.onLoadFinished();

        DebugLog.logDebug(tag, "onPostExecute: result:" + success);

        if (success)
        {
            // On success there are three cases: with no stored quiz, the status is computed; with
            // the same month stored, the quiz is simply re-enabled; with a different month, app
            // data is reset before the status is computed.
            if (quiz == null || quiz.getDate().equals(quizMonth))
            {
                if (quiz == null)
                {
                    DebugLog.logDebug(tag, "3 set method called:else");
                    postQuizStatus();
                }
                else
                {
                    DebugLog.logDebug(tag, "2 set method not called:else");
                    EventBus.getDefault().post(new EnabledFlag(true));
                }
            }
            else
            {
                // Clears data tied to the previous month's quiz before the new status is posted.
                AppDataUtils.resetAppData(activity);
                DebugLog.logDebug(tag, "1 set method called");
                postQuizStatus();
            }
        }
        else
        {
            // On failure, an existing stored quiz stays usable, while a missing one is reported as
            // not available.
            if (quiz == null)
            {
                EventBus.getDefault().post(new ContentTypeHolder(ItemStatus.NOT_AVAILABLE));
            }
            else
            {
                EventBus.getDefault().post(new EnabledFlag(true));
            }
        }
    }

    /**
     * Called only after a successful download, so the three time fields hold current values. The
     * checks run in order. For example, with start 1000000, flexible 900000 and server time
     * 2000000, the window has closed (1900000 < 2000000) and the result is NOT_ATTENDED. With
     * server time 1500000 and available time 1200000, the result is DOWNLOADABLE. Otherwise the
     * result is NOT_AVAILABLE.
     */
    private void postQuizStatus()
    {
        if (quizStartMillis + flexibleMillis < serverTime)
        {
            EventBus.getDefault().post(new ContentTypeHolder(ItemStatus.NOT_ATTENDED)); //not attended

            DebugLog.logDebug(tag,"3 set method called:else:NOT_ATTENDED");
        }
        else if (AppState.quizAvailableTime < serverTime)
        {
            EventBus.getDefault().post(new ContentTypeHolder(ItemStatus.DOWNLOADABLE));
            DebugLog.logDebug(tag,"3 set method called:else:DOWNLOADABLE");
        }
        else
        {
            EventBus.getDefault().post(new ContentTypeHolder(ItemStatus.NOT_AVAILABLE));
            DebugLog.logDebug(tag,"3 set method called:else:NOT_AVAILABLE");

        }
    }
}
