/*
 * Runs a quiz screen. On create it resets the shared quiz lists, picks questions at random from
 * AppState.questionList and shows the next question. In timed mode it also starts a countdown and
 * inserts an exam record. The navigation listeners call nextQuestion and previousQuestion, which
 * move AppState.questionNumber and call loadQuestion; moving past either end opens the quiz
 * options popup instead. Shared preferences keep start and end times and a started flag, which
 * onDestroy clears.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.RatingItem;
import com.jalroza.sple_learning.utils.AppConstants;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.DatabaseHelper;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.ExamResultUtils;
import com.jalroza.sple_learning.utils.MathUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.SystemUtils;

import java.util.ArrayList;

/**
 * Runs a quiz over AppState.quizQuestions. AppState.questionNumber holds the current question number,
 * starting at 1, and is shared with other screens through AppState. When AppState.isQuizRunning is
 * set, the quiz is timed and tracked.
 */
public class QuizActivity extends android.support.v7.app.AppCompatActivity {
    Activity activity;
    static String TAG = "QuizActivity";
    /**
     * Keys of every option of every chosen question, in shuffled order, rebuilt by
     * buildQuestionList.
     */
    ArrayList<String> optionTexts;
    ArrayList<Integer> optionOrder;
    /**
     * Running option index over the whole quiz. It starts at 0 for each activity instance and is
     * not reset between questions, so buildQuestionList gives every option a distinct position.
     */
    int optionCounter = 0;
    private CountDownTimer countDownTimer;
    LinearLayout thumbnailView;
    TextView tvQuestionCurrentNum, tvQuestionTotalNum, tvQuestionStatement;
    ImageView ivNextQuestion, ivPreviousQuestion;
    long resultRowId = 0;
    /**
     * Copied from AppState.isQuizRunning in setupQuiz. It selects the countdown, the second
     * statement view, exam tracking and what the options popup receives.
     */
    boolean isTimed = false;
    /**
     * This field and those through add_to_revise_list are set by ButterKnife.bind in onCreate, not
     * by findViewById.
     */
    TextView tvQuestionStatement2;
    LinearLayout qPlace2;
    LinearLayout llCountDownTimer;
    TextView clockMin;
    TextView clockSec;
    View divider;
    ImageView add_to_revise_list;
    int totalMinutes, totalSeconds;

    /**
     * A question's revise mark is its isLoaded flag; true shows the added drawable.
     */
    private void updateReviseIcon(boolean isAddedToList) {
        if (isAddedToList) add_to_revise_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_added_to_revise));
        else add_to_revise_list.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_to_revise));
    }

    /**
     * Prepares one quiz run. onCreate calls it after ButterKnife.bind, because the timed branch
     * changes the bound views qPlace2, tvQuestionStatement2, divider and llCountDownTimer.
     */
    private void setupQuiz() {
        AppState.isSubmitted = true;

        activity = this;
        tvQuestionCurrentNum = (TextView) findViewById(R.id.tvQuestionCurrentNum);
        tvQuestionTotalNum = (TextView) findViewById(R.id.tvQuestionTotalNum);
        tvQuestionStatement = (TextView) findViewById(R.id.tvQuestionStatement);

        ivNextQuestion = (ImageView) findViewById(R.id.ivNextQuestion);
        ivPreviousQuestion = (ImageView) findViewById(R.id.ivPreviousQuestion);

        thumbnailView = (LinearLayout) findViewById(R.id.thumbnail_view);

        AppConstants.init(activity);

        // The lists are reset for each quiz. buildQuestionList adds every chosen question's
        // chapter number to quizQuestionNos.
        AppState.checkedQuestionNos = new ArrayList<>();
        AppState.quizQuestionNos = new ArrayList<>();
        AppState.quizQuestions = new ArrayList<>();
        
        DatabaseHelper.open(activity);

        totalMinutes = SharedPrefs.getMqDuration(this);
        // For example, 20 minutes gives 1200 seconds.
        totalSeconds = totalMinutes * 60;

        isTimed = AppState.isQuizRunning;

        if (isTimed) {
            // Duration in milliseconds with one tick per second. For example, 20 minutes gives
            // 1,200,000 ms, and QuizCountDownTimer updates the clock once a second until it opens
            // the submission screen.
            countDownTimer = new QuizCountDownTimer(this, totalMinutes * 60 * 1000, 1000);
            countDownTimer.start();
        }

        if (isTimed) {
            // Timed runs store today's date and append AppState.chapterId to the attended list in
            // shared preferences before any question is shown.
            SharedPrefs.setMqDate(activity, DateUtils.formatDate(DateUtils.DATE_FORMAT));
            SharedPrefs.appendMqAttended(activity, AppState.chapterId);
            qPlace2.setVisibility(View.VISIBLE);
            tvQuestionStatement.setVisibility(View.GONE);
            tvQuestionStatement2.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            llCountDownTimer.setVisibility(View.VISIBLE);
        } else {
            // Untimed runs write to tvQuestionStatement and hide the clock.
            qPlace2.setVisibility(View.GONE);
            tvQuestionStatement.setVisibility(View.VISIBLE);
            llCountDownTimer.setVisibility(View.GONE);
        }

        // Errors from building, showing or tracking are printed and saved; onCreate still attaches
        // the listeners afterwards.
        try {
            buildQuestionList();
            // buildQuestionList must run first, because nextQuestion reads AppState.quizQuestions.
            nextQuestion();

            // The exam record is inserted only for timed runs, after the first question is shown.
            if (isTimed)
                initTracking();

        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }
    }

    private void setupListeners() {
        // Stores the start time under qz_start_dt and sets qz_start_tag, which onDestroy sets back
        // to false; loadQuestion refreshes qz_end_dt on every question.
        String nowStr = DateUtils.formatDate(DateUtils.DATE_TIME_FORMAT);
        SharedPrefs.putString(activity, "qz_start_dt", nowStr);
        SharedPrefs.putBoolean(activity, "qz_start_tag", true);

        DebugLog.logDebug(TAG, "Quiz started:true");

        ivNextQuestion.setOnClickListener(new NextQuestionClickListener(this));
        ivPreviousQuestion.setOnClickListener(new PreviousQuestionClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);
        // Must run after setContentView and before setupQuiz, which uses the bound views.
        ButterKnife.bind(this);

        // The title gets the chapter only when one is set; a failure here is saved, and creation
        // continues.
        try {
            if (getSupportActionBar() != null) {
                if (AppState.chapterTitle != null)
                    getSupportActionBar().setTitle("Quiz: " + AppState.chapterTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // setupQuiz comes first, because setupListeners passes activity, which setupQuiz assigns,
        // to SharedPrefs.
        setupQuiz();
        setupListeners();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.quiz_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        SharedPrefs.putBoolean(activity, "qz_start_tag", false);

        DebugLog.logDebug(TAG, TAG + ":Quiz started:false");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events return true, so they never reach the superclass; a back press
        // therefore does not close the quiz this way.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
            case KeyEvent.KEYCODE_HOME: {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_options) {
            // Opens the same popup as running off either end of the list, passing isTimed and the
            // timer, which is null in untimed runs. Every item is reported as handled.
            PopupUtils.showQuizOptions(activity, isTimed, countDownTimer);
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        PopupUtils.dismissCurrentPopup();
    }

    @Override
    public void onResume() {
        super.onResume();

        DebugLog.logDebug(TAG, "onResume called");

        // When AppState.isFirstLaunch is set, the question at AppState.questionNumber is reloaded.
        // The flag is cleared on every resume, so one setting causes at most one reload.
        if (AppState.isFirstLaunch) {
            DebugLog.logDebug(TAG, "onResume called:CAME_BACK_FROM_UNANSWERED");
            loadQuestion(AppState.questionNumber);
        }

        AppState.isFirstLaunch = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        DebugLog.logDebug(TAG, "OnStop called");
    }

    /**
     * Renders question num, counted from 1, from AppState.quizQuestions. A num of 0 or above the
     * list size makes get throw IndexOutOfBoundsException. Each call stamps qz_end_dt, so that key
     * holds the time the last question was shown.
     */
    public void loadQuestion(int num) {
        String nowStr = DateUtils.formatDate(DateUtils.DATE_TIME_FORMAT);
        SharedPrefs.putString(activity, "qz_end_dt", nowStr);

        DebugLog.logDebug(TAG, "loadQuestion() called:");

        ArrayList<ChapterInfo> questionList = AppState.quizQuestions;

        // A null list skips rendering, but the end time above has already been stored.
        if (null == questionList) return;

        ChapterInfo chapterInfo = questionList.get(num - 1);
        updateReviseIcon(chapterInfo.isLoaded());

        tvQuestionCurrentNum.setText("" + num);
        tvQuestionTotalNum.setText("" + AppState.quizQuestions.size());

        String body = chapterInfo.getBody();

        TextView currentQuestion;
        // Matches the statement view that setupQuiz made visible for this mode.
        if (isTimed) {
            currentQuestion = tvQuestionStatement2;
        } else {
            currentQuestion = tvQuestionStatement;
        }
        currentQuestion.setText(body);

        // The holder is looked up on each call; if it is absent, the checkboxes are still created
        // but not added.
        LinearLayout llQuestionOptionsHolder = (LinearLayout) findViewById(R.id.llQuestionOptionsHolder);

        if (llQuestionOptionsHolder != null) {
            // Removes the previous question's checkboxes before adding the new ones.
            llQuestionOptionsHolder.removeAllViews();
        }

        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        CheckBox cbOption;
        int bodySize = chapterInfo.getItems().size();

        optionOrder = MathUtils.randomDistinctList(bodySize - 1, bodySize);

        for (int i = 0; i < bodySize; i++) {
            RatingItem ratingItem = chapterInfo.getItems().get(i);
            String option = ratingItem.getDescription();

            // Each checkbox gets the option text, the quiz-wide position set in buildQuestionList,
            // the visible flag and the RatingItem itself.
            cbOption = PopupUtils.createCheckBox(activity, option, chapterInfo.getItems().get(i).getPosition(), ratingItem.isVisible(), true, 0, ratingItem);

            cbOption.setOnClickListener(new OptionCheckListener(this, cbOption));

            if (llQuestionOptionsHolder != null) {
                llQuestionOptionsHolder.addView(cbOption, layoutParams);
            }
        }
    }

    /**
     * Copies the questions chosen by MathUtils.randomDistinctList from AppState.questionList into
     * AppState.quizQuestions, shuffling each question's options. The option items are the same
     * objects, not copies.
     */
    void buildQuestionList() {
        optionTexts = new ArrayList<>();

        ArrayList<ChapterInfo> chapterInfoList = new ArrayList<>();

        // Asks MathUtils.randomDistinctList for AppState.questionsForUser distinct values, with
        // AppState.questionCount - 1 as its first argument; each value is used directly as an
        // index into AppState.questionList.
        ArrayList<Integer> qRandomOrder = MathUtils.randomDistinctList(AppState.questionCount - 1, AppState.questionsForUser);

        for (int i : qRandomOrder) {
            ChapterInfo chapterInfo = AppState.questionList.get(i);

            int bodySize = chapterInfo.getItems().size();

            // Its values index this question's items, giving the order in which they are added to
            // the copy below.
            ArrayList<Integer> optionOrder = MathUtils.randomDistinctList(bodySize - 1, bodySize);

            // The copy keeps only the body, title and reordered items. The chapter number goes to
            // quizQuestionNos in the same order, so index k of both lists refers to the same
            // question.
            ChapterInfo ci = new ChapterInfo();
            ArrayList<RatingItem> optionItemList = new ArrayList<>();

            AppState.quizQuestionNos.add(chapterInfo.getChapterNo());

            ci.setBody(chapterInfo.getBody());
            ci.setTitle(chapterInfo.getTitle());

            for (int j : optionOrder) {
                optionItemList.add(chapterInfo.getItems().get(j));

                optionTexts.add(chapterInfo.getItems().get(j).getKey());
                // Each option takes the next counter value. With three options in the first
                // question and four in the second, positions run 0 to 2, then 3 to 6.
                chapterInfo.getItems().get(j).setPosition(optionCounter);
                optionCounter++;
            }

            ci.setItems(optionItemList);
            chapterInfoList.add(ci);
        }

        // With no questions, AppState.quizQuestions keeps the empty list set in setupQuiz.
        if (chapterInfoList.size() == 0) return;

        AppState.quizQuestions = chapterInfoList;
    }

    /**
     * At the last question (questionNumber equal to the list size), opens the options popup
     * instead of advancing. With 10 questions, 9 moves to 10 and 10 opens the popup; with an empty
     * list, the popup always opens.
     */
    void nextQuestion() {
        if (AppState.quizQuestions == null) return;

        if (AppState.questionNumber >= AppState.quizQuestions.size()) {
            PopupUtils.showQuizOptions(activity, isTimed, countDownTimer);
        } else {
            AppState.questionNumber += 1;
            loadQuestion(AppState.questionNumber);
        }
    }

    /**
     * At 1 or below, opens the options popup; for example, 2 moves back to 1 and 1 opens the
     * popup.
     */
    void previousQuestion() {
        if (AppState.questionNumber <= 1) {
            PopupUtils.showQuizOptions(activity, isTimed, countDownTimer);
        } else {
            AppState.questionNumber -= 1;
            loadQuestion(AppState.questionNumber);
        }
    }

    /**
     * Builds the exam record with the current battery level and status "1", then inserts it. The
     * returned row id replaces resultRowId, so later calls update that row.
     */
    public void initTracking() {
        double batteryPercent = SystemUtils.getBatteryPercent(activity);

        AppState.currentQuiz = ExamResultUtils.buildExamResult(batteryPercent);
        AppState.currentQuiz.setResultCode("1");
        resultRowId = ExamResultUtils.insertExamResult(activity, resultRowId);
    }

    /**
     * Flips the revise mark of the current question, at index questionNumber - 1, and updates the
     * icon. An empty or null list is ignored.
     */
    public void toggleRevision(View view) {
        ArrayList<ChapterInfo> noticeList = AppState.quizQuestions;
        if (noticeList != null && noticeList.size() > 0) {
            ChapterInfo chapterInfo = noticeList.get(AppState.questionNumber - 1);
            chapterInfo.setLoaded(!chapterInfo.isLoaded());
            updateReviseIcon(chapterInfo.isLoaded());
        }
    }
}
