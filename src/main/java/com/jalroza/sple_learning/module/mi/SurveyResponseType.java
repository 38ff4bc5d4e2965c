package com.jalroza.sple_learning.module.mi;

import com.jalroza.sple_learning.module.survey.model.SurveyDetailResponse;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;

/**
 * Empty subclass. Its type argument SurveyDetailResponse<SurveyDetail> tells the parser in
 * onPostExecute the target type, since subclassing keeps that argument at runtime.
 */
class SurveyResponseType extends com.google.gson.reflect.TypeToken<SurveyDetailResponse<SurveyDetail>> {
}
