/*
 * Click listener holding a SurveySpinViewHolder; its onClick body is empty, so a click changes no
 * answer.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;

class SurveySpinClickListener implements View.OnClickListener {
    final SurveySpinViewHolder holder;

    SurveySpinClickListener(SurveySpinViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
