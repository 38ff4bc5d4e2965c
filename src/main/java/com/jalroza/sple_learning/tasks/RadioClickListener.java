/*
 * Keeps the survey's single-choice state in step with the radio buttons. On each click it clears
 * the selected flag on every option in the task's list, then sets the clicked button's tagged
 * ScoreEntry from the button's checked state.
 */
package com.jalroza.sple_learning.tasks;

import android.view.View;
import android.widget.RadioButton;

import com.jalroza.sple_learning.models.ScoreEntry;

import java.util.ArrayList;

class RadioClickListener implements View.OnClickListener {

    final SurveyLoadTask surveyLoadTask;
    final RadioButton radioButton;

    RadioClickListener(SurveyLoadTask surveyLoadTask, RadioButton radioButton) {
        this.surveyLoadTask = surveyLoadTask;
        this.radioButton = radioButton;
    }

    public void onClick(View view) {
        ArrayList<ScoreEntry> options = surveyLoadTask.options;
        if (options != null) {
            // Clearing every entry first leaves at most one selected; while options is still null,
            // before the survey has loaded, a click changes nothing.
            for (ScoreEntry entry : options) {
                entry.setSelected(false);
            }

            ((ScoreEntry) view.getTag()).setSelected(radioButton.isChecked());
        }
    }

}
