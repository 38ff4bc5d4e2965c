/*
 * Copies each text change of an input row into its InputQuestion, then reports the question and
 * the row position captured at construction to the holder's listener.
 */
package com.jalroza.sple_learning.module.survey;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalroza.sple_learning.module.survey.model.InputQuestion;

class SurveyInpTextWatcher implements TextWatcher {
    final SurveyInpViewHolder holder;
    final InputQuestion question;
    final int position;

    SurveyInpTextWatcher(SurveyInpViewHolder holder, InputQuestion question, int position) {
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
        // An empty edit stores an empty string, so clearing the field resets the answer instead of
        // keeping the last text; the listener is called in both cases.
        if (!TextUtils.isEmpty(text)) {
            question.setAnswer(text);
        } else {
            question.setAnswer("");
        }
        holder.listener.onPlainTextAnswer(question, position);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
