/*
 * Shows a finished quiz's score and, when allowed, every question with its options and the text of
 * the first selected answer. onCreate binds the views, then loadResultView takes the result and
 * questions from stored temporary data or builds a new result, and only after that are the
 * per-quiz AppState fields cleared. setScore fills the marks and sends loaded results with
 * ResultSendTask when online. It then either draws the solutions directly or asks ServerTimeTask
 * for the server time, which comes back through onServerTime. Refresh clicks and EventBus
 * connection events, registered from onStart to onDestroy, drive the offline banner and the retry.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.listeners.ServerTimeListener;
import com.jalroza.sple_learning.models.SuccessFlag;
import com.jalroza.sple_learning.tasks.ResultSendTask;
import com.jalroza.sple_learning.tasks.ServerTimeTask;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.ExamResultUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.SystemUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuizSubmissionActivity extends android.support.v7.app.AppCompatActivity implements ServerTimeListener {

    /**
     * Filled through QuizSubmissionActivity_ViewBinding when bindViews calls ButterKnife.bind.
     * setScore, onResume and onConnectionEvent all need it set.
     */
    TextView tvInternetStatus;
    /**
     * Also bound by the ViewBinding, whose RefreshClickListener routes clicks to
     * onClickBtnRefresh.
     */
    Button btnRefresh;

    /**
     * Stays null if the stored data is missing or empty, and then setScore is never called.
     */
    com.jalroza.sple_learning.models.QuizResult quizResult;
    /**
     * Set in bindViews and used as the Context for every helper call.
     */
    Activity activity;
    String tag = QuizSubmissionActivity.class.getSimpleName();
    TextView markReceivedView, markTotalView, scoreDescriptionView;
    private LinearLayout questionsLayout;
    private Button goToResultsButton;
    /**
     * The same object as this; onServerTime uses it to read the stored end time.
     */
    private QuizSubmissionActivity selfRef = this;
    /**
     * Loaded in setScore; a non-empty list starts ResultSendTask when the network is up.
     */
    private ArrayList<com.jalroza.sple_learning.models.QuizResult> results;
    private ArrayList<com.jalroza.sple_learning.models.ChapterInfo> questions;
    /**
     * Scratch text reused for both mark fields and then for the score description.
     */
    private String resultText = "";
    TextView userIdView, marketView;
    TextView startDateTimeView, endDateTimeView;

    /**
     * Must run after setContentView so the ids exist. ButterKnife.bind fills tvInternetStatus and
     * btnRefresh; the remaining views are looked up here.
     */
    private void bindViews() {
        ButterKnife.bind(this);
        activity = this;
        markReceivedView = (TextView) findViewById(R.id.tvMarkReceived);
        markTotalView = (TextView) findViewById(R.id.tvMarkTotal);
        scoreDescriptionView = (TextView) findViewById(R.id.tvScoreDescription);
        questionsLayout = (LinearLayout) findViewById(R.id.llQuestions);
        goToResultsButton = (Button) findViewById(R.id.btnGoToResults);
        startDateTimeView = (TextView) findViewById(R.id.tvQuizStartDateTime);
        endDateTimeView = (TextView) findViewById(R.id.tvQuizEndDateTime);
        userIdView = (TextView) findViewById(R.id.tvUserID);
        marketView = (TextView) findViewById(R.id.tvUserMarket);
    }

    private void loadResultView() {
        // getUserLoginId must not return null, since toUpperCase is called on its result.
        String userIdString = "User ID: " + SharedPrefs.getUserLoginId(this.activity).toUpperCase();
        String startDateTime = "Exam Start: " +SharedPrefs.getStringPref(this.activity, "qz_start_dt");
        String endDateTime = "Exam End: " + SharedPrefs.getStringPref(this.activity, "qz_end_dt");
        String marketString = "Market:" + SharedPrefs.getSelectedMarket(this.activity);

        userIdView.setText(userIdString);
        startDateTimeView.setText(startDateTime);
        endDateTimeView.setText(endDateTime);

        if (AppState.isQuizRunning) {
            marketView.setVisibility(View.VISIBLE);
            marketView.setText(marketString);

        } else
            marketView.setVisibility(View.GONE);


        // For a running quiz, the result and questions come from stored data and the result code
        // is "1". Otherwise the result is built now from the battery percent, saved with code "0",
        // and the questions come from AppState.quizQuestions.
        if (AppState.isQuizRunning) {
            // The QuizResult is expected at index 0 and the question list at index 1. With a
            // single element, reading index 1 throws, the catch absorbs it, questions stays null,
            // and setScore is skipped.
            Object[] retrievableData = SharedPrefs.getMqTempData(this.activity);

            // On null or empty data quizResult keeps its earlier value, which is null on first
            // load, so nothing is rendered.
            if (retrievableData != null && retrievableData.length > 0) {

                quizResult = (com.jalroza.sple_learning.models.QuizResult) retrievableData[0];
                quizResult.setResultCode("1");
                try {
                    questions = (ArrayList<com.jalroza.sple_learning.models.ChapterInfo>) retrievableData[1];
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }

            try {
                if (this.getSupportActionBar() != null) {
                    this.getSupportActionBar().setTitle(R.string.monthly_quiz_result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else {
            DebugLog.logDebug(tag, "Result not saved . so calculate now");
            double batteryPercent = SystemUtils.getBatteryPercent(this.activity);
            quizResult = ExamResultUtils.buildExamResult(batteryPercent);
            quizResult.setResultCode("0");
            // This keeps a reference to the list. onCreate nulls AppState.quizQuestions only after
            // this method returns.
            questions = AppState.quizQuestions;

            // The result is saved after its code is set, so the saved object already carries "0".
            ExamResultUtils.saveExamResult(this.activity, quizResult);

            try {
                if (this.getSupportActionBar() != null) {
                    this.getSupportActionBar().setTitle(R.string.chapter_quiz_result);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Drawing needs a result and at least one question. Otherwise only the header texts and
        // the results button are shown.
        if (quizResult != null && questions != null && questions.size() > 0) {
            DebugLog.logDebug(tag, "setScore called()");
            setScore();
        }

        // The button opens ResultsActivity and finishes this screen, whatever the rendering
        // outcome.
        goToResultsButton.setOnClickListener(new ResultsButtonListener(this));

    }

    /**
     * Fills in the score and sends the results from loadQuizResults(true) when online. It then either
     * shows the solutions now or waits for the server time.
     */
    private void setScore() {
        if (quizResult != null) {
            resultText = "" + quizResult.getWeightedScore();
            markReceivedView.setText(resultText);

            // For example, 20 questions at weight 2 show a total of 40 beside the weighted score.
            resultText = "" + (quizResult.getTotalQuestions() * quizResult.getWeight());
            markTotalView.setText(resultText);
        }

        // Loaded on every setScore call, independent of the quiz branch chosen above.
        results = DatabaseHelper.getInstance(activity).loadQuizResults(true);

        if (results != null && results.size() > 0) {
            if (HttpUtils.isNetworkAvailable(activity)) {
                // The send starts before the solution check below, so it goes out even while the
                // solutions wait for the server.
                new ResultSendTask(activity).execute();
            } else
                PopupUtils.showToast(activity, "Your result will be sent when you'll be online");
        }

        // For a running quiz with the check flag set, the solutions wait for ServerTimeTask. That
        // task is given this activity as its ServerTimeListener.
        if (SharedPrefs.isMqNdtChecked(activity) && AppState.isQuizRunning) {

            // When offline, the banner is shown and no solutions are drawn until onClickBtnRefresh
            // gets a server time.
            if (HttpUtils.isNetworkAvailable(activity) && AppState.isQuizRunning ) {
                tvInternetStatus.setVisibility(View.GONE);
                new ServerTimeTask(activity, this).execute();
            }
            else
                tvInternetStatus.setVisibility(View.VISIBLE);


        } else {
            // With no check needed, Refresh is hidden and the solutions appear at once.
            btnRefresh.setVisibility(View.GONE);
            showSolutions();

        }
    }

    @Override
    public void onServerTime(long serverTime) {
        DebugLog.logDebug("onServerTime", "serverTime:" + serverTime);
        // The solutions are published only once the server time is past the stored quiz end time
        if (serverTime > SharedPrefs.getMqEndTime(selfRef)) {
            btnRefresh.setVisibility(View.GONE);
            btnRefresh.setText("Refresh");
            DebugLog.logDebug("time","I can publish result");
            // With the flag cleared, a later setScore draws directly instead of asking the server
            // again.
            SharedPrefs.setMqNdtChecked(activity, false);
            // For example, 15 correct of 20 reads "Total 15 out of 20, " followed by the percent
            // as quizResult reports it.
            resultText = "Total " + quizResult.getCorrectCount() + " out of " + quizResult.getTotalQuestions()
                    + ", " + quizResult.getCorrectPercent() + " % answers were correct. Here is the solution :";


            // Earlier question views are removed so repeated refreshes do not stack copies.
            questionsLayout.removeAllViews();
            int q = 1;
            for (com.jalroza.sple_learning.models.ChapterInfo question : questions) {

                LayoutInflater inflater = getLayoutInflater();
                // The view is inflated with a null parent, so the root layout params of
                // part_quiz_answer are not resolved against questionsLayout.
                View questionView = inflater.inflate(R.layout.part_quiz_answer, null);

                TextView question_view = (TextView) questionView.findViewById(R.id.tvQuestion);
                TextView description_view = (TextView) questionView.findViewById(R.id.tvDescription);

                question_view.setText(q++ + ". " + question.getBody());


                int cnt = 0;

                String desc = "";

                for (com.jalroza.sple_learning.models.RatingItem answer : question.getItems()) {

                    LinearLayout ll_holder = (LinearLayout) questionView.findViewById(R.id.llQuestionOptionsHolder);
                    // Unselected answers pass 0 as the color; selected ones pass lightGreen.
                    int textColor = 0;
                    if (answer.isSelected())
                        textColor = getResources().getColor(R.color.lightGreen);

                    // answer.isVisible() is the flag OptionCheckListener set from the user's tick.
                    CheckBox oneCheck = PopupUtils.createCheckBox(this.activity, answer.getDescription(), 0,
                            answer.isVisible(),false,
                            textColor, null);

                    ll_holder.addView(oneCheck);

                    if (answer.isSelected()) {

                        String answerText = answer.getText();

                        // Only the first selected answer with non-blank text is kept. For example,
                        // selected answers with texts "", "A" and "B" give "A\n".
                        if (!answerText.trim().equals("") && cnt == 0) {
                            desc = answerText + "\n";
                            cnt = 1;
                        }
                    }
                }

                description_view.setText(desc);

                questionsLayout.addView(questionView);
            }
        } else {
            DebugLog.logDebug("time","I can't publish result");
            // The description then says the details are pending, and Refresh is shown so the
            // server can be asked again.
            resultText = "Result detail will be available within short time.";
            PopupUtils.showToast(activity, "Result detail not published yet!");
            btnRefresh.setVisibility(View.VISIBLE);
            btnRefresh.setText("Refresh");
        }

        // Set in both branches, so the text always matches this call's outcome.
        scoreDescriptionView.setText(resultText);


    }

    /**
     * Renders the same way as the published branch of onServerTime, for the case where no
     * server-time check is needed. quizResult and questions must be non-null.
     */
    public void showSolutions() {


        resultText = "Total " + quizResult.getCorrectCount() + " out of " + quizResult.getTotalQuestions() +
                ", " + quizResult.getCorrectPercent() + " % answers were correct. Here is the solution :";


        // Clearing first lets this method be called more than once without duplicating rows.
        questionsLayout.removeAllViews();
        int q = 1;

        for (com.jalroza.sple_learning.models.ChapterInfo question : questions) {

            LayoutInflater inflater = getLayoutInflater();
            View questionView = inflater.inflate(R.layout.part_quiz_answer, null);

            TextView question_view = (TextView) questionView.findViewById(R.id.tvQuestion);
            TextView description_view = (TextView) questionView.findViewById(R.id.tvDescription);

            question_view.setText(q++ + ". " + question.getBody());


            int cnt = 0;

            String desc = "";

            for (com.jalroza.sple_learning.models.RatingItem answer : question.getItems()) {

                LinearLayout ll_holder = (LinearLayout) questionView.findViewById(R.id.llQuestionOptionsHolder);
                int textColor = 0;
                if (answer.isSelected())
                    textColor = getResources().getColor(R.color.lightGreen);

                CheckBox oneCheck = PopupUtils.createCheckBox(this.activity, answer.getDescription(), 0,
                        answer.isVisible(), false,
                        textColor, null);

                ll_holder.addView(oneCheck);

                if (answer.isSelected()) {

                    String answerText = answer.getText();

                    // Same rule as in onServerTime: cnt locks in the first non-blank selected
                    // answer text.
                    if (!answerText.trim().equals("") && cnt == 0) {
                        desc = answerText + "\n";
                        cnt = 1;
                    }
                }
            }

            description_view.setText(desc);

            questionsLayout.addView(questionView);
        }


        scoreDescriptionView.setText(resultText);
    }


    /**
     * Reached through RefreshClickListener. The label stays "Please wait..." until onServerTime
     * sets it back to "Refresh" in either branch.
     */
    void onClickBtnRefresh() {
        if (HttpUtils.isNetworkAvailable(activity) && AppState.isQuizRunning) {
            btnRefresh.setText("Please wait...");
            new ServerTimeTask(activity, this).execute();
        } else {
            btnRefresh.setText("Refresh");
            PopupUtils.showToast(activity, getString(R.string.connection_lost));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Delivered on the main thread while this screen is registered. The SuccessFlag decides
     * whether the offline banner shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(SuccessFlag successFlag) {

        if (successFlag.isSuccess())
            tvInternetStatus.setVisibility(View.GONE);
        else {
            tvInternetStatus.setVisibility(View.VISIBLE);
            tvInternetStatus.setText(getString(R.string.connection_lost));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_submission);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // Order matters: views are bound before loading, and AppState is cleared only after
        // loadResultView has read quizQuestions.
        bindViews();
        loadResultView();

        // Resets per-quiz state so the next quiz starts empty. checkedQuestionNos becomes null, so
        // OptionCheckListener needs it set again before use.
        AppState.quizQuestionNos = null;
        AppState.checkedQuestionNos = null;
        AppState.quizQuestions = null;
        AppState.questionList = null;
        AppState.answeredIds = null;
        AppState.currentQuiz = null;
        AppState.questionNumber = 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here rather than in onStop keeps events arriving while the screen is
        // stopped but still alive.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connectivity is checked again on each resume, since it may have changed while paused.
        if (!HttpUtils.isNetworkAvailable(this)) {
            tvInternetStatus.setVisibility(View.VISIBLE);
            tvInternetStatus.setText(getString(R.string.connection_lost));
        } else
            tvInternetStatus.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The check prevents a second registration when onStart runs again, which EventBus would
        // reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
