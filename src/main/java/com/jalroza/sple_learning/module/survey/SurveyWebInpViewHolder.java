/*
 * Row holder for a free-text answer typed into an EditText under an HTML question in a WebView.
 * NewSurveyActivity uses this row's model for every question type other than CheckBox, DropDown
 * and PlainText. bind loads the question and shows the stored answer. It then attaches a
 * SurveyWebInpTextWatcher for the model and position, and puts a SurveyWebInpClickListener on the
 * row.
 */
package com.jalroza.sple_learning.module.survey;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.WebInputQuestion;

public class SurveyWebInpViewHolder extends RecyclerView.ViewHolder {
    WebView webView;
    EditText etSurvey;
    LinearLayout inputItemRowLayout;
    String defaultHtml = "<html><body>No questions found!</body></html>";
    SurveyAnswerListener listener;
    private Context context;
    /**
     * Watcher from the latest bind, kept so that the next bind can detach it.
     */
    private SurveyWebInpTextWatcher watcher;


    public SurveyWebInpViewHolder(Context context, View itemView, SurveyAnswerListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(final WebInputQuestion model, final int position) {

        // The question is loaded only when the model's answer is non-null. Inside that branch, an
        // empty question shows defaultHtml.
        if (model.getAnswer() != null) {
            if (!TextUtils.isEmpty(model.getQuestion())) {
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadDataWithBaseURL(null, model.getQuestion(), "text/html", "UTF-8", null);
                webView.setLayerType(View.LAYER_TYPE_NONE, null);

            } else {
                webView.loadDataWithBaseURL(null, defaultHtml, "text/html", "UTF-8", null);
            }
        }
        inputItemRowLayout.setOnClickListener(new SurveyWebInpClickListener(this));
        // A reused row shows this model's answer, and only this bind's watcher reports typing.
        etSurvey.removeTextChangedListener(watcher);
        etSurvey.setText(model.getAnswer());
        watcher = new SurveyWebInpTextWatcher(this, model, position);
        etSurvey.addTextChangedListener(watcher);
    }


}
