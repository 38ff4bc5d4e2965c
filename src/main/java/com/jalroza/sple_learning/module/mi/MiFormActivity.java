/*
 * Shows a survey form in a RecyclerView and turns the answers into a JSON payload. start passes a
 * head id in the miHeadId extra, and onCreate calls loadSurvey, which builds the adapter and, when
 * online, runs SurveyLoadTask to fetch survey JSON off the main thread. onPostExecute parses that
 * JSON and calls showSurveys, which converts each supported question into an entry in the shared
 * items list and installs FormLayoutManager, whose layout triggers animateList. The adapter
 * reports edits through onAnswerChanged, which replaces entries in items, and the done menu action
 * calls submitSurvey, which reads items back into answer models.
 */
package com.jalroza.sple_learning.module.mi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.R;
import com.jalroza.sple_learning.api.ServiceFactory;
import com.jalroza.sple_learning.api.SpleApi;
import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.module.mi.adapter.MiSurveyAdapter;
import com.jalroza.sple_learning.module.mi.listener.AnswerChangeListener;
import com.jalroza.sple_learning.module.mi.model.MiDoubleInputQuestion;
import com.jalroza.sple_learning.module.mi.model.MiQuestion;
import com.jalroza.sple_learning.module.mi.model.Option;
import com.jalroza.sple_learning.module.survey.model.AnswerInput;
import com.jalroza.sple_learning.module.survey.model.AnswerModel;
import com.jalroza.sple_learning.module.survey.model.SurveyDetailResponse;
import com.jalroza.sple_learning.module.survey.model.QuestionOption;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;
import com.jalroza.sple_learning.module.survey.model.SurveyQuestion;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class MiFormActivity extends AppCompatActivity implements AnswerChangeListener {
    private final String TAG = MiFormActivity.class.getSimpleName();
    private MiFormActivity activity = MiFormActivity.this;
    RecyclerView mRecyclerView;
    MiSurveyAdapter adapter;
    String userId;
    String headId;
    /**
     * Stays true until animateList runs once; FormLayoutManager checks it after every layout, so
     * later layouts do not replay the entry animation.
     */
    boolean shouldAnimate = true;
    private SpleApi apiService;
    private io.reactivex.disposables.CompositeDisposable subscriptions;
    /**
     * Form entries in display order: showSurveys builds them, onAnswerChanged updates them and
     * submitSurvey reads them, and this same list object is passed to adapter.setItems.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Holds the most recently started entry animation.
     */
    private Animator animator;

    /**
     * The head id travels under the miHeadId key, which loadSurvey reads back.
     */
    public static void start(Activity activity, String headId) {
        Intent intent = new Intent(activity, MiFormActivity.class);
        intent.putExtra("miHeadId", headId);
        activity.startActivity(intent);
    }

    /**
     * Fades the list in and slides it from one full width off the left edge. With a width of 1080 px,
     * translationX goes from -1080 to 0 over 800 ms. getWidth is 0 before layout, which is why
     * FormLayoutManager calls this after a layout pass.
     */
    final void animateList() {
        AnimatorSet mAnimatorBuilder = new AnimatorSet();

        // With the 100 ms delay and the 800 ms duration, the list is fully in place about 900 ms
        // after the animation is started.
        mAnimatorBuilder.setStartDelay(100L);
        mAnimatorBuilder.playTogether(ObjectAnimator.ofFloat(mRecyclerView, "alpha", 0f, 1f).setDuration(800L),
                ObjectAnimator.ofFloat(mRecyclerView, "translationX", -mRecyclerView.getWidth(), 0).setDuration(800L));
        mAnimatorBuilder.start();
        animator = mAnimatorBuilder;

        shouldAnimate = false;
    }

    @Override
    public void onAnswerChanged(MiQuestion mainQuestion, int position) {
        // position must be a valid index into items, or IndexOutOfBoundsException is thrown;
        // because showSurveys adds only supported questions, it counts form entries, not server
        // questions.
        items.set(position, mainQuestion);
    }

    public void showSurveys(SurveyDetail surveyDetail) {
        // Clearing first means a repeated call replaces the form instead of appending a second
        // copy.
        items.clear();

        for (SurveyQuestion question : surveyDetail.getQuestions()) {

            Object item;

            if (question.getType().equalsIgnoreCase("MultipleInput")) {

                List<Option> optionList = new ArrayList<>();
                // Each server option becomes an Option whose score is the option's value and whose
                // label is copied over.
                for (QuestionOption q : question.getOptions()) {
                    Option newOption = new Option();
                    newOption.setScore(q.getValue());
                    newOption.setLabel(q.getLabel());
                    optionList.add(newOption);
                }

                item = new MiQuestion(String.valueOf(question.getId()),
                        question.getQuestion(), null, optionList);
            } else if (question.getType().equalsIgnoreCase("DoubleInput")) {
                List<Option> optionList = new ArrayList<>();
                for (QuestionOption q : question.getOptions()) {
                    Option newOption = new Option();
                    newOption.setScore(q.getValue());
                    newOption.setLabel(q.getLabel());
                    optionList.add(newOption);
                }

                item = new MiDoubleInputQuestion(String.valueOf(question.getId()),
                        question.getQuestion(), null, optionList);
            } else {
                // Questions of any other type are skipped, case-insensitively matched, so for the
                // types MultipleInput, Text and DoubleInput the form holds two entries and the
                // DoubleInput one sits at index 1, not 2.
                continue;
            }

            items.add(item);
        }

        // Attaching FormLayoutManager here makes the first layout of the new list run animateList
        // while shouldAnimate is still set.
        FormLayoutManager layoutManager = new FormLayoutManager(this, activity);

        mRecyclerView.setLayoutManager(layoutManager);

        // Keeps up to 100 off-screen item views in the RecyclerView's own cache instead of
        // returning them to the shared pool.
        mRecyclerView.setItemViewCacheSize(100);
        mRecyclerView.setAdapter(adapter);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);

        // The entries are handed over last, after the layout manager, adapter and item animator
        // are attached.
        adapter.setItems(items);
    }

    public void loadSurvey() {

        // The user id, disposables, API service and adapter are all created before the load task
        // starts, since showSurveys later uses the adapter.
        userId = SharedPrefs.getUserLoginId(activity);

        subscriptions = new io.reactivex.disposables.CompositeDisposable();

        apiService = ServiceFactory.getService().create(SpleApi.class);

        adapter = new MiSurveyAdapter(activity, this);

        Intent intent = getIntent();
        if (intent != null) {
            headId = intent.getExtras().getString("miHeadId");
        }

        if (HttpUtils.isNetworkAvailable(activity)) {
            // Offline, no task runs and the form stays empty apart from the toast.
            new SurveyLoadTask(activity).execute();
        } else {
            PopupUtils.showToast(activity, "Please connect to internet");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_survey);
        ButterKnife.bind(this);

        SystemUtils.hideKeyboard(activity);

        // Failures while setting the action bar title are printed and ignored, so loadSurvey still
        // runs.
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.title_activity_mi);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loadSurvey();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            if (HttpUtils.isNetworkAvailable(activity)) {
                submitSurvey();
            } else {
                PopupUtils.showToast(activity, "Please connect to internet");
            }
        }

        // Returns true for every item, so each selection is treated as handled here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void submitSurvey() {

        LoadingDialog.create(activity, "Please wait...", true).show();

        List<AnswerModel> answerList = new ArrayList<>();

        // Each entry in items yields one AnswerModel, in order; an entry that is not a MiQuestion
        // adds a model whose fields this loop leaves unset.
        for (Object item : items) {
            AnswerModel answerModel = new AnswerModel();

            if (item instanceof MiQuestion) {
                MiQuestion miQuestion = (MiQuestion) item;

                List<AnswerInput> inputList = new ArrayList<>();

                // One AnswerInput per option, in option order, carrying only the answer text.
                for (Option option : miQuestion.getOptions()) {
                    AnswerInput input = new AnswerInput();

                    // Empty answers are sent as "na"
                    input.setAnswer(!TextUtils.isEmpty(option.getAnswer()) ? option.getAnswer() : "na");

                    inputList.add(input);
                }

                answerModel.setQuestionId(miQuestion.getId());
                answerModel.setInputs(inputList);
            }

            answerList.add(answerModel);
        }

        // The list is serialized with default Gson settings and wrapped under MasterList; for one
        // question whose two options hold 5 and a blank, MasterList has one entry whose inputs
        // carry 5 and na.
        JsonArray jsonList = new GsonBuilder().create().toJsonTree(answerList).getAsJsonArray();

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("MasterList", jsonList);

        // The payload is written to the debug log together with the user id and AppState.surveyId.
        DebugLog.logDebug(TAG, "UserID:" + userId + " Survey Id:" + AppState.surveyId + " JsonString:" + jsonObject.toString());
    }

    class SurveyLoadTask extends AsyncTask<String, Void, String> {

        /**
         * The dialog is created along with the task, shown in onPreExecute on the main thread and
         * dismissed in onPostExecute.
         */
        final LoadingDialog progressDialog = LoadingDialog.create(activity, "Please wait...", false);
        private Context context;

        public SurveyLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Runs on a background thread and fetches the survey JSON from
                // ApiUrls.getJsonBlobUrl through HttpUtils, not through apiService; any exception
                // is printed and the method returns null.
                return HttpUtils.getInstance(context).getJsonResponse(ApiUrls.getJsonBlobUrl(), context);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String responseString) {
            super.onPostExecute(responseString);
            // The dialog is dismissed before parsing, so it closes whether or not a survey is
            // shown.
            progressDialog.dismiss();
            // SurveyResponseType supplies the full generic type
            // SurveyDetailResponse<SurveyDetail>, which a plain class literal cannot express.
            SurveyDetailResponse<SurveyDetail> response = new Gson()
                    .fromJson(responseString, new SurveyResponseType().getType());

            // A failed request gives an empty body, which parses to no response: nothing is shown.
            if (response != null) {
                showSurveys(response.getData());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }
}
