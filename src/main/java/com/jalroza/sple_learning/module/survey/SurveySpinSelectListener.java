/*
 * Records the chosen spinner entry as the answer of its SpinnerQuestion, then reports the question
 * and the row position to the holder's listener.
 */
package com.jalroza.sple_learning.module.survey;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalroza.sple_learning.module.survey.model.SpinnerQuestion;

class SurveySpinSelectListener implements AdapterView.OnItemSelectedListener {
    final SurveySpinViewHolder holder;
    final SpinnerQuestion question;
    final int position;

    SurveySpinSelectListener(SurveySpinViewHolder holder, SpinnerQuestion question, int position) {
        this.holder = holder;
        this.question = question;
        this.position = position;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int itemPosition, long id) {
        String selectedText = holder.spAnswers.getSelectedItem().toString();
        // The text is read from the spinner's current selection, not from itemPosition. An empty
        // entry, or the "Please select" prompt in any letter case, stores an empty answer, so the
        // prompt is never saved as an answer.
        if (!TextUtils.isEmpty(selectedText) && !selectedText.equalsIgnoreCase("Please select")) {
            question.setAnswer(selectedText);
        } else {
            question.setAnswer("");
        }
        holder.listener.onSpinnerAnswer(question, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
