/*
 * Click listener holding a SurveyMulViewHolder; its onClick body is empty, so a click changes no
 * answer.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;

class SurveyMulEmptyListener implements View.OnClickListener {
    final SurveyMulViewHolder holder;

    SurveyMulEmptyListener(SurveyMulViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
