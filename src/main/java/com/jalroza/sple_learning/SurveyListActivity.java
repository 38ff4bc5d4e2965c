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

/**
 * Lists the surveys for the stored user id, fetched through SpleApi.
 */
public class SurveyListActivity extends android.support.v7.app.m {

    ListView surveysListView;

    com.jalroza.sple_learning.module.survey.SurveyListAdapter surveyRepository;

    Activity activity = this;

    final String tag = SurveyListActivity.class.getSimpleName();

    private String userId;
    /**
     * Created in onCreate; loadSurveys adds each subscriber to it.
     */
    private c.b.b.a_2 disposables;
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
     * Needs apiService, userId and disposables from onCreate. Each call shows a new loading dialog
     * and hands it to the subscriber.
     */
    public void loadSurveys() {
        LoadingDialog loadingDialog = LoadingDialog.create(activity, "Please wait...", false);
        loadingDialog.show();

        SurveyListSubscriber subscriber = new SurveyListSubscriber(this, loadingDialog);
        apiService.getSurveyList(userId)
                .b(c.b.h.a_2.a())
                .a(c.b.a.b.b_2.a())
                .c(subscriber);
        disposables.b(subscriber);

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
            if (this.l() != null) {
                this.l().d(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // These three must be set before setupListeners, which may call loadSurveys straight away.
        userId = SharedPrefs.getUserId(activity);

        disposables = new c.b.b.a_2();
        apiService = ServiceFactory.getService().a(SpleApi.class);

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate never reached its assignment.
        if(disposables != null)
            disposables.a();
    }
}
