package com.jalroza.sple_learning.api;

import c.b.h_2;

import com.jalroza.sple_learning.models.CommentList;
import com.jalroza.sple_learning.models.EditDeleteResponse;
import com.jalroza.sple_learning.models.GenericRatingResponse;
import com.jalroza.sple_learning.models.GetRatingResponse;
import com.jalroza.sple_learning.models.RatingCommentReply;
import com.jalroza.sple_learning.models.RatingCommentResponse;
import com.jalroza.sple_learning.module.comments.Comment;
import com.jalroza.sple_learning.module.mi.model.ListResponse;
import com.jalroza.sple_learning.module.mi.model.IntelligenceHead;
import com.jalroza.sple_learning.module.survey.model.ApiResponse;
import com.jalroza.sple_learning.module.survey.model.ApiResponse2;
import com.jalroza.sple_learning.module.survey.model.SubmitResponse;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;
import com.jalroza.sple_learning.module.survey.model.SurveyItem;

import i.c.d_2;
import i.c.p;

public interface SpleApi {

    @d_2("GetNewSurveyList")
    h_2<ApiResponse<SurveyItem>> getSurveyList(
            @p("UserID") String userId
    );

    @d_2("GetNewSurvey")
    h_2<ApiResponse2<SurveyDetail>> getNewSurvey(
            @p("UserID") String userId,
            @p("SurveyHeadID") int surveyHeadId
    );

    @d_2("GetComment")
    h_2<CommentList<Comment>> getComments(
            @p("UserID") String userId,
            @p("ChapterID") int chapterId,
            @p("EvaluationType") String EvaluationType
    );

    @d_2("PostReadRatingComment")
    h_2<RatingCommentResponse> postReadRatingFloat(
            @p("UserID") String userId,
            @p("ChapterID") int chapterId,
            @p("EvaluationType") String evaluationTag,
            @p("EvaluationValue") float evaluationValue
    );

    @d_2("PostReadRatingComment")
    h_2<RatingCommentReply> postReadRatingInt(
            @p("UserID") String userId,
            @p("ChapterID") int chapterId,
            @p("EvaluationType") String evaluationTag,
            @p("EvaluationValue") int evaluationValue
    );

    @d_2("PostReadRatingComment")
    h_2<GenericRatingResponse> postReadRatingText(
            @p("UserID") String userId,
            @p("ChapterID") int chapterId,
            @p("EvaluationType") String evaluationTag,
            @p("EvaluationValue") String evaluationValue
    );

    @d_2("EditDeleteComment")
    h_2<EditDeleteResponse> editDeleteComment(
            @p("UserID") String userId,
            @p("MasterSL") String masterSl,
            @p("OperationType") String operationType,
            @p("EvaluationValue") String evaluationValue
    );

    @d_2("GetMarketIntelligenceList")
    h_2<ListResponse<IntelligenceHead>> getMarketIntelligenceList(@p("UserID") String userId);

    @d_2("GetReadRating")
    h_2<GetRatingResponse> getReadRating(
            @p("UserId") String userId,
            @p("ChapterId") int chapterId,
            @p("EvaluationType") String evaluationType
    );

    @d_2("PostNewSurvey")
    h_2<SubmitResponse> postNewSurvey(
            @p("UserID") String userId,
            @p("SurveyHeadID") int surveyHeadId,
            @p("JsonString") String submissionJson
    );

}
