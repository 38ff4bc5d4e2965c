/*
 * Click listener holding a SurveyWebInpViewHolder; its onClick body is empty, so a click changes
 * no answer.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;

class SurveyWebInpClickListener implements View.OnClickListener {
    final SurveyWebInpViewHolder holder;

    SurveyWebInpClickListener(SurveyWebInpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
