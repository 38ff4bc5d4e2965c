/*
 * Copies each text change of a web input row into its WebInputQuestion, then reports the question
 * and the row position fixed at construction to the holder's listener.
 */
package com.jalroza.sple_learning.module.survey;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalroza.sple_learning.module.survey.model.WebInputQuestion;

class SurveyWebInpTextWatcher implements TextWatcher {
    final SurveyWebInpViewHolder holder;
    final WebInputQuestion question;
    final int position;

    SurveyWebInpTextWatcher(SurveyWebInpViewHolder holder, WebInputQuestion question, int position) {
        this.holder = holder;
        this.question = question;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // The text is stored as typed, with no empty check, so a cleared field stores an empty
        // string and still notifies the listener.
        question.setAnswer(text);
        holder.listener.onWebAnswer(question, position);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
