/*
 * Row holder for a plain text question: an HTML question in a WebView above a text field for the
 * answer. bind takes a row's InputQuestion and position, loads the question and shows the stored
 * answer. It then attaches a SurveyInpTextWatcher built from this holder, the model and the
 * position, and puts a SurveyInpClickListener on the row layout.
 */
package com.jalroza.sple_learning.module.survey;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.InputQuestion;

public class SurveyInpViewHolder extends RecyclerView.ViewHolder {
    WebView webView;
    TextView etSurvey;
    LinearLayout inputItemRowLayout;
    String defaultHtml = "<html><body>No questions found!</body></html>";
    SurveyAnswerListener listener;
    private Context context;
    /**
     * Watcher from the latest bind, kept so that the next bind can detach it.
     */
    private SurveyInpTextWatcher watcher;


    public SurveyInpViewHolder(Context context, View itemView, SurveyAnswerListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        // Fills webView, etSurvey and inputItemRowLayout from itemView by their ids.
        ButterKnife.bind(this, itemView);
    }

    /**
     * An empty question shows defaultHtml. The transparent background lets the row show through.
     * Each bind shows the model's answer and replaces the earlier bind's text watcher.
     */
    public void bind(final InputQuestion model, final int position) {


        if (!TextUtils.isEmpty(model.getQuestion())) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            // No base URL is given, so the question HTML is loaded as UTF-8 data.
            webView.loadDataWithBaseURL(null, model.getQuestion(), "text/html", "UTF-8", null);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        } else {
            webView.loadDataWithBaseURL(null, defaultHtml, "text/html", "UTF-8", null);
        }
        inputItemRowLayout.setOnClickListener(new SurveyInpClickListener(this));
        // Removing the old watcher first keeps setText below from feeding this model's answer into
        // the earlier row's model when the holder is reused.
        etSurvey.removeTextChangedListener(watcher);
        etSurvey.setText(model.getAnswer());
        watcher = new SurveyInpTextWatcher(this, model, position);
        etSurvey.addTextChangedListener(watcher);
    }
}
