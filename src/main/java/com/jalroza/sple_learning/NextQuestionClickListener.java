/*
 * Click listener that forwards each tap to nextQuestion on the QuizActivity given at construction.
 */
package com.jalroza.sple_learning;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {
	final QuizActivity quizActivity;

	NextQuestionClickListener(QuizActivity activity) {
		quizActivity=activity;
	}

	@Override
	public void onClick(View v) {
		quizActivity.nextQuestion();
	}
}
