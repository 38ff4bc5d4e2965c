/*
 * Click handler for one quiz option checkbox. It copies the box's checked state onto the tagged
 * RatingItem's visible flag and adds or removes that item's index in the shared
 * AppState.checkedQuestionNos list.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.CheckBox;

import com.jalroza.sple_learning.models.RatingItem;
import com.jalroza.sple_learning.utils.AppState;

/**
 * Keeps AppState.checkedQuestionNos in step with one option checkbox. The clicked view's tag must be a
 * RatingItem and checkedQuestionNos must be non-null.
 */
class OptionCheckListener implements View.OnClickListener {
    final QuizActivity quizActivity;
    final CheckBox checkBox;

    OptionCheckListener(QuizActivity quizActivity, CheckBox checkBox) {
        this.quizActivity = quizActivity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        RatingItem selectedAnswer = (RatingItem)v.getTag();

        selectedAnswer.setVisible(checkBox.isChecked());

        // Checking adds the index even when it is already listed. Unchecking removes only its
        // first occurrence, by the position indexOf returns.
        if (checkBox.isChecked())
            AppState.checkedQuestionNos.add( selectedAnswer.getIndex() );
        else {
            if (AppState.checkedQuestionNos.contains(selectedAnswer.getIndex()))
                AppState.checkedQuestionNos.remove( AppState.checkedQuestionNos.indexOf(selectedAnswer.getIndex() ));
        }

        if (quizActivity.isTimed)
            quizActivity.initTracking();
    }
}
