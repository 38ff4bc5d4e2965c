/*
 * Fetches the user's survey list from the remote API with RxJava and shows it in a list view.
 * onCreate binds the list, reads the login id, and creates the disposables container and the API
 * service. setupListeners then attaches item clicks and, when online, calls loadSurveys.
 * loadSurveys shows a loading dialog, runs getSurveyList on the io scheduler and delivers the
 * result on the main thread to SurveyListSubscriber, which is also given the dialog. onDestroy
 * clears the disposables so any pending request ends with the screen.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.api.ServiceFactory;
import com.jalroza.sple_learning.api.SpleApi;
import com.jalroza.sple_learning.dialogs.LoadingDialog;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;

public class SurveyListActivity extends android.support.v7.app.AppCompatActivity {

    ListView surveysListView;

    com.jalroza.sple_learning.module.survey.SurveyListAdapter surveyAdapter;

    /**
     * Assigned at construction, but usable as a Context only once onCreate runs.
     */
    Activity activity = this;

    final String tag = SurveyListActivity.class.getSimpleName();

    private String userId;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private SpleApi apiService;

    private void setupListeners() {
        surveysListView.setOnItemClickListener(new SurveyItemClickListener(this));

        if (HttpUtils.isNetworkAvailable(activity)) {
            loadSurveys();
        }
        else
            PopupUtils.showToast(activity, "Please connect to internet");
    }

    /**
     * Each call adds a new subscriber to disposables, so every request started here is disposed in
     * onDestroy.
     */
    public void loadSurveys() {
        LoadingDialog loadingDialog = LoadingDialog.create(activity, "Please wait...", false);
        loadingDialog.show();

        SurveyListSubscriber subscriber = new SurveyListSubscriber(this, loadingDialog);
        apiService.getSurveyList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);
        // subscribeWith returns the subscriber itself, which is the Disposable tracked here.
        disposables.add(subscriber);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);

        ButterKnife.bind(this);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        userId = SharedPrefs.getUserLoginId(activity);

        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Both disposables and apiService must exist before setupListeners, which may call
        // loadSurveys at once.
        apiService = ServiceFactory.getService().create(SpleApi.class);

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // clear disposes every tracked subscription; the container itself stays usable.
        if(disposables != null)
            disposables.clear();
    }
}
