package com.jalroza.sple_learning.module.mi;

import com.jalroza.sple_learning.module.survey.model.ApiResponse2;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;

/**
 * Empty subclass. Its type argument ApiResponse2<SurveyDetail> tells the parser in onPostExecute
 * the target type, since subclassing keeps that argument at runtime.
 */
class SurveyResponseType extends com.google.gson.reflect.TypeToken<ApiResponse2<SurveyDetail>> {
    final MiFormActivity.SurveyLoadTask task;

    SurveyResponseType(MiFormActivity.SurveyLoadTask task) {
        this.task = task;
    }
}
