/*
 * Declares the GET endpoints of the learning service as a Retrofit interface. Each path is
 * resolved against the base URL set in ServiceFactory, and each parameter becomes a URL query
 * parameter. Every call returns an RxJava Observable, so no request is sent until something
 * subscribes, and Gson parses the body into the declared response type. Surveys, chapter comments,
 * ratings, comment edits and market intelligence lists all go through here.
 */
package com.jalroza.sple_learning.api;

import io.reactivex.Observable;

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
import com.jalroza.sple_learning.module.survey.model.SurveyDetailResponse;
import com.jalroza.sple_learning.module.survey.model.SubmitResponse;
import com.jalroza.sple_learning.module.survey.model.SurveyDetail;
import com.jalroza.sple_learning.module.survey.model.SurveyItem;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SpleApi {

    @GET("GetNewSurveyList")
    Observable<ApiResponse<SurveyItem>> getSurveyList(
            @Query("UserID") String userId
    );

    @GET("GetNewSurvey")
    Observable<SurveyDetailResponse<SurveyDetail>> getNewSurvey(
            @Query("UserID") String userId,
            @Query("SurveyHeadID") int surveyHeadId
    );

    @GET("GetComment")
    Observable<CommentList<Comment>> getComments(
            @Query("UserID") String userId,
            @Query("ChapterID") int chapterId,
            @Query("EvaluationType") String evaluationType
    );

    /**
     * The three PostReadRatingComment methods call the same path. They differ only in the type of
     * EvaluationValue and in the response model. The value is sent in its string form, so 4.5f
     * becomes EvaluationValue=4.5.
     */
    @GET("PostReadRatingComment")
    Observable<RatingCommentResponse> postReadRatingFloat(
            @Query("UserID") String userId,
            @Query("ChapterID") int chapterId,
            @Query("EvaluationType") String evaluationTag,
            @Query("EvaluationValue") float evaluationValue
    );

    @GET("PostReadRatingComment")
    Observable<RatingCommentReply> postReadRatingInt(
            @Query("UserID") String userId,
            @Query("ChapterID") int chapterId,
            @Query("EvaluationType") String evaluationTag,
            @Query("EvaluationValue") int evaluationValue
    );

    @GET("PostReadRatingComment")
    Observable<GenericRatingResponse> postReadRatingText(
            @Query("UserID") String userId,
            @Query("ChapterID") int chapterId,
            @Query("EvaluationType") String evaluationTag,
            @Query("EvaluationValue") String evaluationValue
    );

    @GET("EditDeleteComment")
    Observable<EditDeleteResponse> editDeleteComment(
            @Query("UserID") String userId,
            @Query("MasterSL") String masterSl,
            @Query("OperationType") String operationType,
            @Query("EvaluationValue") String evaluationValue
    );

    @GET("GetMarketIntelligenceList")
    Observable<ListResponse<IntelligenceHead>> getMarketIntelligenceList(@Query("UserID") String userId);

    /**
     * These query names are spelled UserId and ChapterId, unlike UserID and ChapterID elsewhere,
     * and Retrofit sends them exactly as written.
     */
    @GET("GetReadRating")
    Observable<GetRatingResponse> getReadRating(
            @Query("UserId") String userId,
            @Query("ChapterId") int chapterId,
            @Query("EvaluationType") String evaluationType
    );

    /**
     * The survey answers travel as a JSON string in a query parameter, which Retrofit URL-encodes,
     * so braces and quotes are escaped in the request URL.
     */
    @GET("PostNewSurvey")
    Observable<SubmitResponse> postNewSurvey(
            @Query("UserID") String userId,
            @Query("SurveyHeadID") int surveyHeadId,
            @Query("JsonString") String submissionJson
    );

}
