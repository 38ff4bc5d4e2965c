/*
 * Row holder for a drop-down question: the HTML question in a WebView and a Spinner of option
 * labels headed by a prompt. bind loads the question and builds a new spinner adapter on each
 * call. It restores the chosen answer, attaches a SurveySpinSelectListener with the model and
 * position, and puts a SurveySpinClickListener on the row.
 */
package com.jalroza.sple_learning.module.survey;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.SpinnerQuestion;

import java.util.ArrayList;
import java.util.List;

public class SurveySpinViewHolder extends RecyclerView.ViewHolder {
    private final String tag = SurveySpinViewHolder.class.getSimpleName();
    LinearLayout SpinItemRowLayout;
    Spinner spAnswers;
    WebView webView;
    String defaultHtml = "<html><body>No questions found!</body></html>";
    SurveyAnswerListener listener;
    private Context context;


    public SurveySpinViewHolder(Context context, View itemView, SurveyAnswerListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * An empty question shows defaultHtml instead of the question HTML.
     */
    public void bind(final SpinnerQuestion model, final int position) {


        if (!TextUtils.isEmpty(model.getQuestion())) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, model.getQuestion(), "text/html", "UTF-8", null);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        } else {
            webView.loadDataWithBaseURL(null, defaultHtml, "text/html", "UTF-8", null);
        }


        // The prompt goes into a copy of the model's option list, so in the spinner real options
        // shift down by one. Example: [Yes, No] shows as [Please select, Yes, No], with "Yes" at
        // index 1.
        List<String> spinList = new ArrayList<>(model.getOptions());
        spinList.add(0, "Please select");
        // A new adapter is made on every bind, using the platform's simple spinner layouts for the
        // closed view and for the drop-down rows.
        ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, spinList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spAnswers.setAdapter(adapter);
        // A reused row shows the answer already chosen.
        spAnswers.setSelection(Math.max(0, spinList.indexOf(model.getAnswer())));
        // When the answer is empty or not among the labels, indexOf gives -1 and Math.max turns it
        // into 0, the prompt. Example: answer "Maybe" with [Please select, Yes, No] selects index
        // 0.
        spAnswers.setOnItemSelectedListener(new SurveySpinSelectListener(this, model, position));

        SpinItemRowLayout.setOnClickListener(new SurveySpinClickListener(this));


    }
}
