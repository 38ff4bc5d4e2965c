/*
 * Shows the selected market's monthly quiz in one of five states: downloadable, downloaded with a
 * countdown, attended, not attended or not available. On resume and on each SuccessFlag event, an
 * online device starts MonthlyQuizTask, which reports through the LoadStateListener callbacks. An
 * offline device derives the status from the database and SharedPrefs in refreshQuizStatus, which,
 * like ContentTypeHolder events, ends in setUiByStatus. The DOWNLOADED state starts a one-second
 * Timer running MonthlyQuizTimerTask, and pause, stop and destroy cancel it. Static flags keep
 * timer state beyond one activity instance.
 */
package com.jalroza.sple_learning;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.enums.ItemStatus;
import com.jalroza.sple_learning.listeners.LoadStateListener;
import com.jalroza.sple_learning.models.ContentDetail;
import com.jalroza.sple_learning.models.ContentTypeHolder;
import com.jalroza.sple_learning.models.EnabledFlag;
import com.jalroza.sple_learning.models.SuccessFlag;
import com.jalroza.sple_learning.tasks.MonthlyQuizTask;
import com.jalroza.sple_learning.utils.AppDataUtils;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.FileUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PermissionUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Answering test
 * Download test, show days remaining or attended
 * @see Activity
 */
public class MonthlyQuizActivity extends AppCompatActivity implements LoadStateListener {
    
    Activity activity;
    
    /**
     * View fields are filled by MonthlyQuizActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate.
     */
    TextView tvMQTitle, tvMQDescription;
    Button btnDownload;
    TextView clockDay;
    TextView clockHour;
    TextView clockMin;
    TextView clockSec;
    Button btnAttended;
    LinearLayout llStatus;
    TextView tvTotalQuestion;
    TextView tvTotalMarks;
    TextView tvDuration;
    TextView tvInternetStatus;
    TextView tvRequestStatus;

    /**
     * Reloaded from SharedPrefs.getQuizStartTimeFromDownload every time startCountdown runs, even
     * when no task is then scheduled.
     */
    public long remainingSeconds;
    /**
     * Static, so these outlive a single activity instance. timerRunning blocks a second countdown
     * and is reset only by stopCountdown once a timer exists.
     */
    static boolean timerRunning;
    public static long startElapsedSeconds, timeOffsetSeconds;
    Timer countdownTimer;
    
    ContentDetail quizRecord;

    /**
     * quizOpen starts true. It is cleared by stopCountdown, by going online in onConnectionChanged
     * and by the ATTENDED and NOT_ATTENDED states; only DOWNLOADED sets it again.
     */
    static boolean quizOpen = true, downloaded;
    
    /**
     * quizInfoParts holds the '*'-separated pieces of the quiz status preference, split in
     * setUiByStatus.
     */
    String selectedMarket, quizInfoParts[];
    String logTag = "MonthlyQuizActivity";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_quiz);
        ButterKnife.bind(this);
        try {
            // Marks the quiz screen as active in the shared AppState.
            AppState.isQuizRunning = true;
            activity = this;

            // Request code 1 must match the check in onRequestPermissionsResult. A false result
            // only shows a toast; the screen keeps loading.
            if(!PermissionUtils.checkOrRequestPermission(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                PopupUtils.showToast(activity, "SD card access denied!");
            }
            
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    
        // btnAttended gets its listener here rather than through the binding class.
        btnAttended.setOnClickListener(new MonthlyQuizSubmitClickListener(this));
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only for request code 1 once the grant is confirmed. When the database holds no
        // chapters, storage is wiped through FileUtils.deleteRecursively and the directory is
        // recreated.
        if(requestCode == 1 && PermissionUtils.isGranted(grantResults)){
            DatabaseHelper databaseHelper = DatabaseHelper.getInstance(activity);
            
            if (databaseHelper.getChapters(true).size() < 1) {
                FileUtils.deleteRecursively(null);
                FileUtils.ensureStorageDir(activity);
            }
        }
    }
    
    /**
     * Decision order: no quiz, or a quiz for another market, gives NOT_AVAILABLE; an expired quiz
     * gives ATTENDED; no recorded download gives DOWNLOADABLE; a download that is not shut down
     * gives DOWNLOADED; a shut-down quiz resets app data and gives NOT_AVAILABLE.
     */
    public void refreshQuizStatus() {
        quizRecord = DatabaseHelper.getInstance(this).getMonthlyQuiz();

        ItemStatus status;
        selectedMarket = SharedPrefs.getSelectedMarket(this);

        // The quiz must belong to the selected market.
        if (quizRecord != null && quizRecord.getCode().equals(selectedMarket)) {
            // Title and chapter id are stored in AppState, and setUiByStatus reads the title back
            // for every state except NOT_AVAILABLE.
            AppState.chapterTitle = quizRecord.getName();
            AppState.chapterId = quizRecord.getChapterId();
            if (AppDataUtils.isExpired(activity)) {
                status = ItemStatus.ATTENDED;
            } else {
                String downloadedFile = SharedPrefs.getQuizDownload(getApplicationContext());

                // An empty stored download name means nothing has been downloaded yet.
                if (downloadedFile.equals("")) {
                    status = ItemStatus.DOWNLOADABLE;
                } else {
                    if (!SharedPrefs.isQuizShutDown(activity)) {
                        status = ItemStatus.DOWNLOADED;
                    } else {
                        // The quiz was shut down after download, so local app data is reset before
                        // the quiz is reported as unavailable.
                        AppDataUtils.resetAppData(activity);
                        status = ItemStatus.NOT_AVAILABLE;
                    }
                }
            }
        } else {
            status = ItemStatus.NOT_AVAILABLE;
        }
        setUiByStatus(status);
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling here, as well as in onPause and onStop, keeps the Timer thread from outliving
        // the activity.
        stopCountdown();
    }
    
    
    @Override
    protected void onStop() {
        super.onStop();
        stopCountdown();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        stopCountdown();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
    
        // One network check drives both the quiz reload in onConnectionChanged and the
        // connection-lost banner below.
        selectedMarket = SharedPrefs.getSelectedMarket(this);
        onConnectionChanged(HttpUtils.isNetworkAvailable(this));

        if (!HttpUtils.isNetworkAvailable(this)) {
            tvInternetStatus.setVisibility(View.VISIBLE);
            tvInternetStatus.setText(getString(R.string.connection_lost));
        } else {
            tvInternetStatus.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Does nothing if no timer exists. Otherwise it cancels and purges the timer and clears
     * quizOpen and timerRunning, so a later DOWNLOADED state can start a fresh countdown.
     */
    public void stopCountdown() {
        if (countdownTimer != null) {
            quizOpen = false;
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
            timerRunning = false;
        }
    }
    
    /**
     * Schedules MonthlyQuizTimerTask immediately and then every 1000 ms, only while quizOpen is
     * set and a quiz record is loaded. startElapsedSeconds is time since boot in seconds minus the
     * stored download time: 500000 ms since boot and a stored 200 give 500 - 200 = 300.
     */
    private void startCountdown() {
        remainingSeconds = SharedPrefs.getQuizStartTimeFromDownload(activity);
        
        if (quizOpen && quizRecord != null) {
            // A new Timer and base time are made only when none exists; an existing timer keeps
            // its base and just receives another task.
            if (countdownTimer == null) {
                startElapsedSeconds = SystemClock.elapsedRealtime() / 1000 - SharedPrefs.getQuizDownloadTime(activity);
                countdownTimer = new Timer();
            }
            TimerTask countdownTimerTask = new MonthlyQuizTimerTask(this);
            countdownTimer.scheduleAtFixedRate(countdownTimerTask, 0, 1000);
            
        }
    }
    
    /**
     * Called when connection status changes<br>
     * reloads the quiz status from the server when online, from local data otherwise
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(SuccessFlag event) {

        // selectedMarket is refreshed first because the NOT_AVAILABLE title in setUiByStatus reads
        // this field.
        selectedMarket = SharedPrefs.getSelectedMarket(this);
        if (event.isSuccess()) {
            onConnectionChanged(true);
            tvInternetStatus.setVisibility(View.GONE);
        } else {
            onConnectionChanged(false);
            tvInternetStatus.setVisibility(View.VISIBLE);
            tvInternetStatus.setText(getString(R.string.connection_lost));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    /**
     * Online, quizOpen is cleared and MonthlyQuizTask fetches the quiz with this activity as load
     * listener. Offline, the status is worked out locally in refreshQuizStatus.
     */
    public void onConnectionChanged(boolean isConnected) {

        if (isConnected) {
            quizOpen = false;
            new MonthlyQuizTask(activity, btnDownload, this).execute();
        } else
            refreshQuizStatus();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or home finishes the activity, and the key is still passed on to the default
        // handling.
        if (keyCode== KeyEvent.KEYCODE_BACK || keyCode== KeyEvent.KEYCODE_HOME){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
     * While a load runs, a "please wait" line is shown; onLoadFinished hides it again.
     */
    @Override
    public void onLoadStarted() {
        tvRequestStatus.setVisibility(View.VISIBLE);
        tvRequestStatus.setText(getString(R.string.please_wait));
    }
    
    @Override
    public void onLoadFinished() {
        tvRequestStatus.setVisibility(View.GONE);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNameIconEvent(EnabledFlag enabledFlag) {
        // Only an enabled flag triggers a local status refresh; a disabled one is ignored.
        if(enabledFlag.isEnabled()){
            refreshQuizStatus();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMQStatusEvent(ContentTypeHolder statusEvent) {
        // The null check matters because switching on a null status in setUiByStatus would throw a
        // NullPointerException.
        if(statusEvent.getType() != null)
            setUiByStatus(statusEvent.getType());
    }
    
    public void downloadMQ(View view) {
        try {
            // Starts the chapter download popup with null and zero arguments; any exception is
            // only printed.
            PopupUtils.startChapterDownload(activity, null, null, 0, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * For every status except NOT_AVAILABLE, the quiz status preference is split on '*' as
     * duration*questions*marks. For example, "30*20*50" shows 30 min, 20 questions and 50 marks.
     * With fewer than three parts, the labels keep their previous text.
     */
    public void setUiByStatus(ItemStatus monthlyQuizStatus) {
        if (monthlyQuizStatus != ItemStatus.NOT_AVAILABLE) {
            quizInfoParts = SharedPrefs.getQuizStatus(this).split("\\*");
            
            if (quizInfoParts.length > 2) {
                tvTotalQuestion.setText("Questions: " + quizInfoParts[1]);
                tvDuration.setText("Duration: " + quizInfoParts[0] + " min");
                tvTotalMarks.setText("Marks: " + quizInfoParts[2]);
            }

        }
    
        DebugLog.logDebug(logTag, "setUIByStatus:" + monthlyQuizStatus);
        switch (monthlyQuizStatus) {
            
            case DOWNLOADABLE:
                downloaded = false;
                btnDownload.setEnabled(true);
                btnDownload.setText("Download");
                tvMQTitle.setText(AppState.chapterTitle);
                tvMQDescription.setVisibility(View.GONE);
                btnDownload.setVisibility(View.VISIBLE);
                btnAttended.setVisibility(View.GONE);
                llStatus.setVisibility(View.VISIBLE);
                clockDay.setText("0");
                clockHour.setText("0");
                clockMin.setText("0");
                clockSec.setText("0");
                break;
            case DOWNLOADED:
                downloaded = true;
                // quizOpen is set before startCountdown because stopCountdown clears it on every
                // pause. timerRunning keeps a second countdown from being scheduled while one is
                // already counted as running.
                quizOpen = true;

                btnDownload.setEnabled(false);
                try {
                    btnDownload.setBackgroundColor(getResources().getColor(R.color.green));
                    btnDownload.setTextColor(getResources().getColor(R.color.white));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnDownload.setText(getString(R.string.please_wait_quiz_start));
                tvMQDescription.setVisibility(View.VISIBLE);
                tvMQTitle.setText(AppState.chapterTitle);
                btnAttended.setVisibility(View.GONE);
                llStatus.setVisibility(View.VISIBLE);
                if (!timerRunning) {
                    timerRunning = true;
                    startCountdown();
                }
                return;

            case ATTENDED:
                // ATTENDED and DOWNLOADABLE reset the clock to zeros, while NOT_ATTENDED and
                // NOT_AVAILABLE put letters in the four clock fields instead.
                quizOpen = false;
                btnDownload.setEnabled(false);
                btnDownload.setText("Attended");
                tvMQTitle.setText(AppState.chapterTitle);
                tvMQDescription.setVisibility(View.GONE);
                btnAttended.setVisibility(View.VISIBLE);
                llStatus.setVisibility(View.VISIBLE);
                clockDay.setText("0");
                clockHour.setText("0");
                clockMin.setText("0");
                clockSec.setText("0");
                break;

            case NOT_ATTENDED:
                quizOpen = false;
                btnDownload.setEnabled(false);
                btnDownload.setText("Not Attended");
                tvMQTitle.setText(AppState.chapterTitle);
                tvMQDescription.setVisibility(View.GONE);
                btnAttended.setVisibility(View.GONE);
                llStatus.setVisibility(View.VISIBLE);
                btnDownload.setVisibility(View.VISIBLE);
                clockDay.setText("P");
                clockHour.setText("A");
                clockMin.setText("S");
                clockSec.setText("T");
                return;

            case NOT_AVAILABLE:
                // NOT_AVAILABLE hides the download button, the attended button and the status
                // panel, and uses the market name in the title.
                tvMQTitle.setText(selectedMarket + " Not Available");
                tvMQDescription.setVisibility(View.GONE);
                btnDownload.setVisibility(View.GONE);
                btnAttended.setVisibility(View.GONE);
                llStatus.setVisibility(View.GONE);
                clockDay.setText("O");
                clockHour.setText("O");
                clockMin.setText("P");
                clockSec.setText("S");
                return;
            default:
                break;
        }
        
    }
    
}
