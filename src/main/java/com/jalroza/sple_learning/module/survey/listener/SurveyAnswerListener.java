/*
 * Callbacks a survey screen uses to report answers: one method per question model type, each with
 * that question's list position, plus onSubmit, which carries the assembled answers as a JSON
 * string.
 */
package com.jalroza.sple_learning.module.survey.listener;

import com.jalroza.sple_learning.module.survey.model.InputQuestion;
import com.jalroza.sple_learning.module.survey.model.MultiChoiceQuestion;
import com.jalroza.sple_learning.module.survey.model.SpinnerQuestion;
import com.jalroza.sple_learning.module.survey.model.WebInputQuestion;

public interface SurveyAnswerListener {
    void onPlainTextAnswer(InputQuestion model, int position);

    void onCheckBoxAnswer(MultiChoiceQuestion model, int position);

    void onSpinnerAnswer(SpinnerQuestion model, int position);

    void onWebAnswer(WebInputQuestion model, int position);

    void onSubmit(String json);
}
