/*
 * Shows one survey as a list of question rows and posts the user's answers. init reads the user id
 * and the surveyHead extra, and when the network is up, loadSurvey fetches the survey through
 * SpleApi. showSurvey turns each SurveyQuestion into a row model in items and hands that list to
 * the adapter. Rows report edits through the SurveyAnswerListener callbacks, which replace the
 * entry at the given position in items. The done action runs submitAnswers, which serializes items
 * into a MasterList JSON object and shows a confirmation popup; onSubmit posts that JSON, and
 * pending requests are held in subscriptions until onDestroy clears them.
 */
package com.jalroza.sple_learning.module.survey;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.models.ScoreEntry;
import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.AnswerInput;
import com.jalroza.sple_learning.module.survey.model.AnswerModel;
import com.jalroza.sple_learning.module.survey.model.InputQuestion;
import com.jalroza.sple_learning.module.survey.model.MultiChoiceQuestion;
import com.jalroza.sple_learning.module.survey.model.QuestionOption;
import com.jalroza.sple_learning.module.survey.model.SpinnerQuestion;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;
import com.jalroza.sple_learning.module.survey.model.SurveyQuestion;
import com.jalroza.sple_learning.module.survey.model.WebInputQuestion;
import com.jalroza.sple_learning.api.ServiceFactory;
import com.jalroza.sple_learning.api.SpleApi;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewSurveyActivity extends AppCompatActivity implements SurveyAnswerListener {

    /**
     * Self reference, passed wherever a dialog, toast, subscriber or helper needs the activity or
     * a Context.
     */
    NewSurveyActivity activity = NewSurveyActivity.this;
    final String tag = NewSurveyActivity.class.getSimpleName();
    RecyclerView mRecyclerView;
    SurveyAdapter adapter;
    String userId;
    private SpleApi apiService;
    private CompositeDisposable subscriptions;
    /**
     * Row models in display order, one per question: InputQuestion, MultiChoiceQuestion,
     * SpinnerQuestion or WebInputQuestion. The answer callbacks write back by index, so a position
     * must point at the same question here as in the list shown.
     */
    private List<Object> items = new ArrayList<>();
    //FOR ANIMATION
    private Animator animator;
    /**
     * Turned false once startAnimation has run.
     */
    boolean animationPending = true;
    /**
     * Survey id from the launching intent, sent with both the load request and the submit request;
     * it is 0 when the extra is absent.
     */
    private int surveyHead;
    /**
     * Filled by each submitAnswers run with one flag per item, where true marks a question left
     * unanswered.
     */
    List<Boolean> answerFlags = new ArrayList<>();

    /**
     * Launches this screen for a survey id, stored as the surveyHead extra that init reads back.
     */
    public static void start(Context context, int id) {
        Intent starter = new Intent(context, NewSurveyActivity.class);
        starter.putExtra("surveyHead", id);

        context.startActivity(starter);

    }

    /**
     * Fades the list in while sliding it from one list width to the left into place, both over 800
     * ms after a 100 ms delay. The width is read at call time, so a list that has not been laid
     * out yet has width 0 and only fades.
     */
    final void startAnimation() {
        AnimatorSet animationBuilder = new AnimatorSet();
        animationBuilder.setStartDelay(100L);
        Animator[] animators = new Animator[2];
        animators[0] = ObjectAnimator.ofFloat(mRecyclerView, "alpha", 0f, 1f).setDuration(800);
        animators[1] = ObjectAnimator.ofFloat(mRecyclerView, "translationX", -mRecyclerView.getWidth(), 0).setDuration(800);
        animationBuilder.playTogether(animators);
        animationBuilder.start();
        animator = animationBuilder;
        animationPending = false;
    }

    /**
     * Rebuilds items from the fetched survey and then attaches the adapter. Type names are
     * compared ignoring case: CheckBox, DropDown and PlainText map to their own row models, and
     * any other type becomes a WebInputQuestion. For example, types [dropdown, Essay] give
     * [SpinnerQuestion, WebInputQuestion]. Each question id is turned into a String for the row
     * model.
     */
    public void showSurvey(SurveyDetail surveyDetail) {
        items.clear();
        List<SurveyQuestion> surveyQst = surveyDetail.getQuestions();
        for (SurveyQuestion surveyQuestion : surveyQst) {
            if (surveyQuestion.getType().equalsIgnoreCase("CheckBox")) {
                // Each option becomes a ScoreEntry with the option value as its score and its
                // label. The model starts with a null answer.
                List<ScoreEntry> entryList = new ArrayList<>();
                List<QuestionOption> inputOptions = surveyQuestion.getOptions();
                for (QuestionOption input : inputOptions) {
                    ScoreEntry entry = new ScoreEntry();
                    entry.setScore(input.getValue());
                    entry.setLabel(input.getLabel());
                    entryList.add(entry);

                }
                MultiChoiceQuestion surveyMultipleModel = new MultiChoiceQuestion(String.valueOf(surveyQuestion.getId()), surveyQuestion.getQuestion(), null, entryList);
                items.add(surveyMultipleModel);

            }
            else if (surveyQuestion.getType().equalsIgnoreCase("DropDown")) {
                // Only the labels are kept, so a spinner answer is compared and sent as a label,
                // not an option value.
                List<String> itemList = new ArrayList<>();
                List<QuestionOption> inputOptions = surveyQuestion.getOptions();
                for (QuestionOption input : inputOptions) {
                    itemList.add(input.getLabel());

                }
                SpinnerQuestion surveySpinModel = new SpinnerQuestion(String.valueOf(surveyQuestion.getId()), surveyQuestion.getQuestion(), "", itemList);
                items.add(surveySpinModel);
            }

           else if(surveyQuestion.getType().equalsIgnoreCase("PlainText")) {
                InputQuestion surveyInputModel = new InputQuestion(String.valueOf(surveyQuestion.getId()), surveyQuestion.getQuestion(), "");
                items.add(surveyInputModel);
            }
            else {
                WebInputQuestion surveyWebInputModel = new WebInputQuestion(String.valueOf(surveyQuestion.getId()), surveyQuestion.getQuestion(), "");
                items.add(surveyWebInputModel);
                }
        }

        // Layout manager, cache size, adapter and animator are set again on every call, and items
        // goes to the adapter only after it is attached.
        SurveyLayoutManager mLayoutManager = new SurveyLayoutManager(this, activity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Keeps up to 100 off-screen row views.
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setAdapter(adapter);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(animator);
        // Passes items itself, the same list the answer callbacks below write into.
        adapter.setItems(items);


    }

    /**
     * Each answer callback stores the row's model at its position in items, where submitAnswers
     * later reads it. The position must lie inside items, or List.set throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void onPlainTextAnswer(InputQuestion model, int position) {
        items.set(position, model);
    }

    @Override
    public void onCheckBoxAnswer(MultiChoiceQuestion model, int position) {
        items.set(position, model);
    }

    @Override
    public void onSpinnerAnswer(SpinnerQuestion model, int position) {
        items.set(position, model);
    }

    @Override
    public void onWebAnswer(WebInputQuestion model, int position) {
        items.set(position, model);
    }

    @Override
    public void onSubmit(String json) {
        submitSurvey(json);
    }

    /**
     * Posts the answers JSON for the current user and surveyHead. The request runs on the io
     * scheduler and its result comes back on the main thread to a SurveyPostSubscriber, which also
     * gets the progress dialog. The subscriber is added to subscriptions so onDestroy can dispose
     * it.
     */
    public void submitSurvey(String jsonString) {


        DebugLog.logDebug(tag, "UserID:" + userId + " Survey Id:" + surveyHead + " JsonString:" + jsonString);
        LoadingDialog progress = LoadingDialog.create(activity, "Please wait...", true);
        progress.show();
        SurveyPostSubscriber subscriber = new SurveyPostSubscriber(activity, progress);
        apiService.postNewSurvey(userId, surveyHead, jsonString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        subscriptions.add(subscriber);
    }

    /**
     * Fetches the survey for userId and surveyHead with the same threading as submitSurvey. The
     * result goes to a SurveyDetailLoadSubscriber, which also gets the progress dialog.
     */
    public void loadSurvey() {
        LoadingDialog progress = LoadingDialog.create(activity, "Please wait...", false);
        progress.show();
        DebugLog.logDebug(tag, "Load New survey detail::User Id:" + userId + "; Survey head ID:" + surveyHead);
        SurveyDetailLoadSubscriber subscriber = new SurveyDetailLoadSubscriber(activity, progress);
        apiService.getNewSurvey(userId, surveyHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        subscriptions.add(subscriber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_survey);
        ButterKnife.bind(this);
        SystemUtils.hideKeyboard(activity);
        //Screen title on the action bar
        try {
            // A failure while setting the title is only printed, so init still runs.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_activity_survey);
            }

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs after ButterKnife.bind, because the rows shown later go into mRecyclerView, which
        // that bind call sets.
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any load or submit still running, so its result is not delivered after
        // the activity is destroyed.
        if (subscriptions != null) subscriptions.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up button closes the screen.
            case android.R.id.home:
                finish();
                break;

            // Answers are collected only when a network is available; otherwise a toast asks the
            // user to connect.
            case R.id.action_done:
                if (HttpUtils.isNetworkAvailable(activity)) {
                    submitAnswers();
                }
                else {
                    PopupUtils.showToast(activity, "Please connect to internet");
                }
                break;

        }
        // Reports every item as handled, including ids that match no case above.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Sets the user id, the disposable container and the API service before loadSurvey reads them.
     * The adapter is also created before the load starts, so showSurvey always has one to attach.
     */
    public void init() {
        userId = SharedPrefs.getUserLoginId(activity);
        subscriptions = new CompositeDisposable();
        apiService = ServiceFactory.getService().create(SpleApi.class);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();

            surveyHead = extras.getInt("surveyHead", 0);


        }
        adapter = new SurveyAdapter(activity, this);

        if (HttpUtils.isNetworkAvailable(activity)) {

            loadSurvey();
        }
        else {
            PopupUtils.showToast(activity, "Please connect to internet");
        }

    }

    /**
     * Builds one AnswerModel and one answerFlags entry per item, in items order. Text, spinner and
     * web answers that are null or empty count as unanswered, but are still sent as one input.
     * Checkbox rows send only the selected labels, and none selected sends an empty input list.
     * Example: three questions with no box ticked in the second give flags [false, true, false].
     */
    public void submitAnswers() {
        // Cleared first, so flags from an earlier submit attempt are not counted again.
        answerFlags.clear();

        List<AnswerModel> list = new ArrayList<>();
        for (Object model : items) {

            AnswerModel submitAnswerModel = new AnswerModel();

            if (model instanceof InputQuestion) {
                InputQuestion surveyInpModel = (InputQuestion) model;
                List<AnswerInput> submitInputs = new ArrayList<>();
                AnswerInput input = new AnswerInput();
                input.setAnswer(surveyInpModel.getAnswer());
                submitInputs.add(input);
                if (!TextUtils.isEmpty(surveyInpModel.getAnswer())) {
                    answerFlags.add(false);
                }
                else {
                    answerFlags.add(true);
                }
                DebugLog.logDebug(tag, "Input:" + submitInputs.size() + " surveyInpModel.getAnswer():" + surveyInpModel.getAnswer());

                submitAnswerModel.setQuestionId(surveyInpModel.getId());
                submitAnswerModel.setInputs(submitInputs);


            }
            else if (model instanceof MultiChoiceQuestion) {
                MultiChoiceQuestion surveyMulModel = (MultiChoiceQuestion) model;
                List<AnswerInput> submitInputs = new ArrayList<>();

                List<ScoreEntry> entryList = surveyMulModel.getOptions();

                for (ScoreEntry entry : entryList) {
                    AnswerInput input = new AnswerInput();
                    if (entry.isSelected()) {
                        input.setAnswer(entry.getLabel());
                        submitInputs.add(input);
                    }
                }
                if (submitInputs.size() > 0) {
                    answerFlags.add(false);
                }
                else {
                    answerFlags.add(true);
                }
                DebugLog.logDebug(tag, "Multiple:" + submitInputs.size());

                submitAnswerModel.setQuestionId(surveyMulModel.getId());
                submitAnswerModel.setInputs(submitInputs);

            }
            else if (model instanceof SpinnerQuestion) {
                SpinnerQuestion surveySpinModel = (SpinnerQuestion) model;
                List<AnswerInput> submitInputs = new ArrayList<>();
                AnswerInput input = new AnswerInput();
                input.setAnswer(surveySpinModel.getAnswer());
                submitInputs.add(input);
                if (!TextUtils.isEmpty(surveySpinModel.getAnswer())) {
                    answerFlags.add(false);
                }
                else {
                    answerFlags.add(true);
                }
                DebugLog.logDebug(tag, "Spin:surveySpinModel.getAnswer():" + surveySpinModel.getAnswer());

                submitAnswerModel.setQuestionId(surveySpinModel.getId());
                submitAnswerModel.setInputs(submitInputs);

            }
            else if (model instanceof WebInputQuestion) {
                WebInputQuestion surveyWebInputModel = (WebInputQuestion) model;
                List<AnswerInput> submitInputs = new ArrayList<>();
                AnswerInput input = new AnswerInput();
                input.setAnswer(surveyWebInputModel.getAnswer());
                submitInputs.add(input);
                if (!TextUtils.isEmpty(surveyWebInputModel.getAnswer())) {
                    answerFlags.add(false);
                }
                else {
                    answerFlags.add(true);
                }
                DebugLog.logDebug(tag, "Web:" + submitInputs.size());

                submitAnswerModel.setQuestionId(surveyWebInputModel.getId());
                submitAnswerModel.setInputs(submitInputs);

            }

            list.add(submitAnswerModel);
        }
        //MASTER LIST JSON
        JsonArray masterItem = new GsonBuilder().create().toJsonTree(list).getAsJsonArray();

        JsonObject jsonMaster = new JsonObject();
        jsonMaster.add("MasterList", masterItem);
        DebugLog.logDebug(tag, "MasterList json:" + jsonMaster.toString());

        //NEED TO CHECK ALL ANSWER
        boolean flagAll = false;

        // Stops at the first question flagged unanswered. Example: flags [false, true, false] set
        // flagAll at index 1.
        for (int i = 0; i < answerFlags.size(); i++) {
            if (answerFlags.get(i)) {
                flagAll = true;
                break;
            }

        }
        // Both branches offer submission; the only difference is the warning text shown when some
        // question is unanswered.
        if (flagAll) {
            //All is not answered
            PopupUtils.showSurveySubmit(activity, "All of the questions of survey are not answered! Do you want to submit now?", this, jsonMaster.toString());

        }
        else {

            PopupUtils.showSurveySubmit(activity, "Do you want to submit now?", this, jsonMaster.toString());

        }

    }
}
