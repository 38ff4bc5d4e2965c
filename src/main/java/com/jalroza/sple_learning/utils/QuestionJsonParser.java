/*
 * Reads a quiz payload given as JSON text and turns it into question models, also copying the
 * quiz's question count and mark per question into AppState. parseQuestions reads the answer list
 * first, then each question with its options. An option is marked selected when its id appears
 * among the answers, and that answer's text is attached to it. Failures are passed to
 * ErrorUtils.saveError rather than thrown.
 */
package com.jalroza.sple_learning.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalroza.sple_learning.models.ChapterInfo;
import com.jalroza.sple_learning.models.ContentKey;
import com.jalroza.sple_learning.models.RatingItem;

public class QuestionJsonParser {
    JSONObject json;
    String TAG = "JSONUtils";

    public QuestionJsonParser(String json) {
        try {
            // If the text is not valid JSON, json stays null; later calls then fail inside their
            // own try blocks and fall back to empty or null results.
            this.json = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }
    }

    // set current index and mark per question and return html content
    public String getHtmlContent() {
        try {
            // If MarkPerQuestion is missing, questionsForUser is already updated but markPerQuestion
            // keeps its old value. HtmlContent is still returned.
            AppState.questionsForUser = this.json.getInt("QuestionForUser");
            AppState.markPerQuestion = this.json.getDouble("MarkPerQuestion");
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }

        return getStringOrEmpty(this.json, "HtmlContent");
    }

    /**
     * Returns the string at key, or "" when it is missing or cannot be read.
     */
    public String getStringOrEmpty(JSONObject source, String key) {
        String result = "";

        try {
            result = source.getString(key);
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);
        }

        return result;
    }

    public ArrayList<ChapterInfo> parseQuestions() {
        ArrayList<ChapterInfo> questions = new ArrayList<ChapterInfo>();
        ArrayList<ContentKey> answers = new ArrayList<ContentKey>();

        try {
            // QuestionList and OptAnsList are both required; if either is missing, parsing ends
            // with null.
            JSONArray jsonQuestionList = this.json.getJSONArray("QuestionList");
            JSONArray jsonAnswerList = this.json.getJSONArray("OptAnsList");

            // Quiz settings are copied only while a quiz is running; otherwise AppState keeps its
            // values.
            if (AppState.isQuizRunning) {
                AppState.questionsForUser = this.json.getInt("QuestionForUser");
                AppState.markPerQuestion = this.json.getDouble("MarkPerQuestion");
            }

            // Parse answer list
            for (int i = 0; i < jsonAnswerList.length(); i++) {
                // Answers are collected before the questions so that each option can be looked up
                // against the full list.
                ContentKey answer = new ContentKey();
                JSONObject answerObj;
                answerObj = jsonAnswerList.getJSONObject(i);

                answer.parse(answerObj.getString("AnsID"));
                answer.setNote(answerObj.getString("AnswerDescription"));
                answers.add(answer);
            }

            // Parse question list
            for (int i = 0; i < jsonQuestionList.length(); i++) {
                JSONObject questionObj = jsonQuestionList.getJSONObject(i);

                if (questionObj.getString("QuestionCode") != null) {
                    ChapterInfo question = new ChapterInfo();
                    ArrayList<RatingItem> options = new ArrayList<RatingItem>();

                    question.setTitle(questionObj.getString("QuestionCode"));
                    question.setPublished(true);
                    question.setBody(questionObj.getString("HtmlContent"));

                    // Add question options into list
                    JSONArray optionList = questionObj.getJSONArray("OptList");
                    for (int j = 0; j < optionList.length(); j++) {
                        JSONObject optionObj = optionList.getJSONObject(j);

                        RatingItem option = new RatingItem();

                        option.setKey(optionObj.getString("OptID"));
                        option.setDescription(optionObj.getString("OptValue"));

                        // An option counts as selected when its OptID matches an answer; the
                        // matched answer's text is then used, otherwise "".
                        boolean selected = AppConstants.hasAnswer(option.getKey(), answers);

                        option.setSelected(selected);
                        option.setText(
                                selected ?
                                AppConstants.findAnswer(option.getKey(), answers) :
                                        ""
                        );

                        options.add(option);
                    }

                    question.setItems(options);
                    questions.add(question);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            ErrorUtils.saveError(e);

            // Any failure discards the whole list, so callers get null rather than a partial set.
            questions = null;
        }

        return questions;
    }
}
