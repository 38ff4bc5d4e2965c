/*
 * Row holder for a multiple-choice question: the HTML question in a WebView and one checkbox per
 * option in mulOptionsLayout. bind loads the question and rebuilds the checkboxes from the model's
 * ScoreEntry list. Each box gets a SurveyMulCheckListener holding this holder, the box, the model
 * and the position, and the row layout gets a SurveyMulEmptyListener.
 */
package com.jalroza.sple_learning.module.survey;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.models.ScoreEntry;
import com.jalroza.sple_learning.module.survey.listener.SurveyAnswerListener;
import com.jalroza.sple_learning.module.survey.model.MultiChoiceQuestion;
import com.jalroza.sple_learning.utils.PopupUtils;

import java.util.List;

public class SurveyMulViewHolder extends RecyclerView.ViewHolder {

    private final String tag = SurveyMulViewHolder.class.getSimpleName();
    WebView webView;
    LinearLayout multipleItemRowLayout;
    LinearLayout mulOptionsLayout;
    String defaultHtml = "<html><body>No questions found!</body></html>";
    SurveyAnswerListener listener;
    /**
     * Kept as an Activity because PopupUtils.createCheckBox is given it when each box is built.
     */
    private Activity activity;


    public SurveyMulViewHolder(Activity activity, View itemView, SurveyAnswerListener listener) {
        super(itemView);
        this.listener = listener;
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    /**
     * An empty question shows defaultHtml. mulOptionsLayout is cleared first, so binding the same
     * holder again replaces its checkboxes, each ticked as its entry is selected.
     */
    public void bind(final MultiChoiceQuestion model, final int position) {


        if (!TextUtils.isEmpty(model.getQuestion())) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            // No base URL is given, so the question HTML is loaded as UTF-8 data.
            webView.loadDataWithBaseURL(null, model.getQuestion(), "text/html", "UTF-8", null);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        } else {
            webView.loadDataWithBaseURL(null, defaultHtml, "text/html", "UTF-8", null);
        }

        List<ScoreEntry> entryList = model.getOptions();

        mulOptionsLayout.removeAllViews();

        for (ScoreEntry entry : entryList) {

            // Each box is made from the entry's label, score and selected state, and the entry
            // itself is passed along as well.
            final CheckBox checkBox = PopupUtils.createCheckBox(activity, entry.getLabel(), entry.getScore(), entry.isSelected(), true, 0, entry);
            checkBox.setOnClickListener(new SurveyMulCheckListener(this, checkBox, model, position));
            mulOptionsLayout.addView(checkBox);
        }

        // Row taps go to a SurveyMulEmptyListener that holds only this holder.
        multipleItemRowLayout.setOnClickListener(new SurveyMulEmptyListener(this));


    }
}
