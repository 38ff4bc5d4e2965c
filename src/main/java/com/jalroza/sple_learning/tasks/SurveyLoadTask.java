/*
 * Loads one survey by id and builds its answer controls. doInBackground only fetches and parses
 * the JSON. onPostExecute, on the UI thread, shows the survey text, reveals either the checkbox
 * container (when IsMultiple is "yes") or the radio group, and adds one control per option, each
 * tied to a ScoreEntry that is also kept in options. The click listeners and SurveySubmitListener
 * read this task's options, activity and surveyId, so the submit button is wired and shown only
 * after the list is complete.
 */
package com.jalroza.sple_learning.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalroza.sple_learning.models.ScoreEntry;
import com.jalroza.sple_learning.utils.ApiUrls;
import com.jalroza.sple_learning.utils.ErrorUtils;
import com.jalroza.sple_learning.utils.HttpUtils;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyLoadTask extends AsyncTask<String, Void, Boolean> {
    Dialog progressDialog;
    Activity activity;
    TextView surveyText;
    Button submitButton;
    RadioGroup radioGroup;
    LinearLayout checkBoxContainer;
    int surveyId;

    JSONObject survey;
    /**
     * Shared with the listeners: null until onPostExecute runs, then one entry per option in the
     * order the server sent them.
     */
    ArrayList<ScoreEntry> options;


    public SurveyLoadTask(Activity activity, TextView surveyText, LinearLayout checkBoxContainer, RadioGroup radioGroup, Button submitButton, int surveyId) {
        this.activity = activity;
        this.surveyText = surveyText;
        this.checkBoxContainer = checkBoxContainer;
        this.radioGroup = radioGroup;
        this.submitButton = submitButton;
        this.surveyId = surveyId;
    }


    protected Boolean doInBackground(String... params) {
        try {
            String jsonResponse = HttpUtils.getInstance(activity).getJsonResponse(ApiUrls.getSurveyByIdUrl(surveyId), activity);

            survey = new JSONObject(jsonResponse);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorUtils.saveError(ex);
            return false;
        }
    }


    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        if (success) {
            try {
                String text = survey.getString("SurveyText");
                surveyText.setText(text);

                // Lower-cased before the comparison, so any casing of "yes" selects multiple
                // choice and every other value selects single choice.
                boolean isMultiple = survey.getString("IsMultiple").toLowerCase().equals("yes");

                JSONArray surveyList = survey.getJSONArray("SurveyList");

                options = new ArrayList<>();

                if (isMultiple)
                    checkBoxContainer.setVisibility(View.VISIBLE);
                else
                    radioGroup.setVisibility(View.VISIBLE);

                for (int i = 0; i < surveyList.length(); i++) {
                    JSONObject item = surveyList.getJSONObject(i);
                    ScoreEntry entry = new ScoreEntry();

                    // OptID is kept as the entry's score; the submit listener later turns it into
                    // an option letter.
                    entry.setScore(item.getString("OptID"));
                    entry.setLabel(item.getString("OptValue"));
                    if (isMultiple) {
                        // The listeners read the clicked view's tag as a ScoreEntry, so the entry
                        // passed here is the one their clicks update.
                        CheckBox checkText = PopupUtils.createCheckBox(activity, entry.getLabel(), entry.getScore(), false, true, 0, entry);
                        checkText.setOnClickListener(new CheckBoxClickListener(this, checkText));
                        checkBoxContainer.addView(checkText);
                    } else {
                        RadioButton optionText = PopupUtils.createRadioButton(activity, entry.getLabel(), entry.getScore(), false, true, 0, entry);
                        optionText.setOnClickListener(new RadioClickListener(this, optionText));
                        radioGroup.addView(optionText);
                    }
                    options.add(entry);
                }

                // Wired after every option has been added, so a submit never sees a partly built
                // list.
                submitButton.setOnClickListener(new SurveySubmitListener(this));
                submitButton.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorUtils.saveError(ex);
            }
        } else {
            // Only a failed fetch or JSON parse reaches here. Errors while building the views are
            // caught above and logged, and whatever was already added stays on screen.
            PopupUtils.showToast(activity, "Something went wrong, please try again");
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = PopupUtils.createProgressDialog(activity);
        progressDialog.show();
    }


}
