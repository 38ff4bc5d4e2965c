/*
 * Click handler for a survey popup option. It closes the popup and then passes its fixed answer
 * text to the listener's onSubmit.
 */
package com.jalroza.sple_learning.utils;

import android.view.View;
import android.widget.PopupWindow;

import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;

final class SurveyOptionClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final SurveyAnswerListener listener;
    final String answer;

    SurveyOptionClickListener(PopupWindow pw, SurveyAnswerListener contextListener, String text) {
        popup = pw;
        listener = contextListener;
        answer = text;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        this.listener.onSubmit(answer);
    }
}
