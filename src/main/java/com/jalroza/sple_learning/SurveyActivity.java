/*
 * Shows one survey. onCreate sets the layout, binds the survey text, both option containers and
 * the submit button through ButterKnife, and then calls loadSurvey. loadSurvey passes those views
 * with AppState.surveyId to SurveyLoadTask when a network is available, and only shows a toast
 * when it is not.
 */
package com.jalroza.sple_learning;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.tasks.SurveyLoadTask;
import com.jalroza.sple_learning.utils.AppState;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

public class SurveyActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * This field and the three view fields below it are filled by SurveyActivity_ViewBinding and
     * handed unchanged to SurveyLoadTask.
     */
    TextView tvSurveyText;

    LinearLayout llOptionsMultiple;

    RadioGroup llOptionsSingle;

    Button btnSubmit;

    /**
     * Set in onCreate before loadSurvey uses it as the Context.
     */
    private Activity activity;

    private void loadSurvey() {
        if (HttpUtils.isNetworkAvailable(activity)) {
            // surveyId is read when the task is created. When offline there is no retry, only
            // the toast.
            new SurveyLoadTask(activity, tvSurveyText, llOptionsMultiple, llOptionsSingle, btnSubmit, AppState.surveyId).execute();
        }
        else
            PopupUtils.showToast(activity, "Please connect to internet");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        activity = this;

        // Must follow setContentView so the bound ids exist. Until this runs, the view fields are
        // null.
        ButterKnife.bind(this);

        try {
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.saveError(e);
        }

        // Called once per onCreate, so a recreated screen fetches the survey again.
        loadSurvey();
    }
}
