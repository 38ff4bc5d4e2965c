/*
 * Click listener tied to a SurveyInpViewHolder; its onClick body is empty, so clicks change no
 * state.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;

class SurveyInpClickListener implements View.OnClickListener {
    final SurveyInpViewHolder holder;

    SurveyInpClickListener(SurveyInpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
