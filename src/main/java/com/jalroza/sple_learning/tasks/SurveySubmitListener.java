/*
 * Builds the survey answer from the selected options and starts a SurveySendTask with it. Each
 * selected ScoreEntry's score is turned into an option letter, and the letters are joined with "-"
 * in list order. When offline, or when nothing is selected, a toast is shown instead.
 */
package com.jalroza.sple_learning.tasks;

import android.view.View;

import com.jalroza.sple_learning.models.ScoreEntry;
import com.jalroza.sple_learning.utils.AppUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

class SurveySubmitListener implements View.OnClickListener {

    final SurveyLoadTask surveyLoadTask;

    SurveySubmitListener(SurveyLoadTask surveyLoadTask) {
        this.surveyLoadTask = surveyLoadTask;
    }

    public void onClick(View view) {

        if (HttpUtils.isNetworkAvailable(surveyLoadTask.activity)) {
            String res = "";
            for (ScoreEntry entry : surveyLoadTask.options) {
                // Every selected entry appends its letter followed by "-", so with at least one
                // selection the string always ends in a separator.
                res += entry.isSelected() ? AppUtils.getOptionLetter(entry.getScore()) + "-" : "";
            }

            // Nothing is sent when no option is selected; the user is asked to select one.
            if (res.length() > 1) {
                // Drops the trailing separator; for example, two selections giving "x-y-" become
                // "x-y".
                res = res.substring(0, res.length() - 1);

                new SurveySendTask(surveyLoadTask.activity, surveyLoadTask.surveyId, res).execute();


            } else {
                PopupUtils.showToast(surveyLoadTask.activity, "Please select your option(s)");
            }
        } else {
            PopupUtils.showToast(surveyLoadTask.activity, "Please connect to internet");
        }
    }
}
