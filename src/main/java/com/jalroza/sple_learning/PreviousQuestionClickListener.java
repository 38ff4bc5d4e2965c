/*
 * Forwards a click on the previous-question control to QuizActivity.previousQuestion, which steps
 * AppState.questionNumber back or opens the quiz options popup.
 */
package com.jalroza.sple_learning;

import android.view.View;

class PreviousQuestionClickListener implements View.OnClickListener {
    final QuizActivity quizActivity;

    PreviousQuestionClickListener(QuizActivity quizActivity) {
        this.quizActivity = quizActivity;
    }

    @Override
    public void onClick(View view) {
        quizActivity.previousQuestion();
    }
}
