/*
 * Copies a checkbox's checked state into the ScoreEntry held as the clicked view's tag. The
 * survey's options list therefore matches the boxes ticked on screen when the answer is submitted.
 */
package com.jalroza.sple_learning.tasks;

import android.view.View;
import android.widget.CheckBox;

import com.jalroza.sple_learning.models.ScoreEntry;

class CheckBoxClickListener implements View.OnClickListener {

    final SurveyLoadTask surveyLoadTask;
    final CheckBox checkBox;

    CheckBoxClickListener(SurveyLoadTask surveyLoadTask, CheckBox checkBox) {
        this.surveyLoadTask = surveyLoadTask;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        ((ScoreEntry) view.getTag()).setSelected(checkBox.isChecked());
    }

}
