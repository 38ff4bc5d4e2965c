/*
 * Shows one MiDoubleInputQuestion: its HTML description goes into a web view, and each Option
 * becomes a row built by PopupUtils.createDoubleSurveyOption inside mulOptionsLayout.
 * ButterKnife.bind fills the three view fields in the constructor through
 * MiDoubleInpViewHolder_ViewBinding. No text watchers are attached here, so edits in these rows
 * never reach the AnswerChangeListener.
 */
package com.jalroza.sple_learning.module.mi.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.module.mi.listener.AnswerChangeListener;
import com.jalroza.sple_learning.module.mi.model.MiDoubleInputQuestion;
import com.jalroza.sple_learning.module.mi.model.Option;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

public class MiDoubleInpViewHolder extends RecyclerView.ViewHolder {
    WebView webView;

    LinearLayout multipleItemRowLayout;

    LinearLayout mulOptionsLayout;

    private final String tag = MiDoubleInpViewHolder.class.getSimpleName();

    String noQuestionsHtml = "<html><body>No questions found!</body></html>";
    private AnswerChangeListener listener;
    private Activity activity;


    public MiDoubleInpViewHolder(Activity activity, View view, AnswerChangeListener listener) {
        super(view);
        this.listener = listener;
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    public void bind(MiDoubleInputQuestion item, int position) {
        // With an empty description, the web view shows the no-questions page.
        if (!TextUtils.isEmpty(item.getDescription())) {
            // The row background shows through behind the HTML.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadData(item.getDescription(), "text/html", "UTF-8");
        } else {
            webView.loadData(noQuestionsHtml, "text/html", "UTF-8");
        }
        // A reused holder drops the option rows of its earlier bind.
        mulOptionsLayout.removeAllViews();
        // An empty options list leaves the row with no option rows under the question.
        for (Option option : item.getOptions()) {
            LinearLayout optionsLinearLayout = PopupUtils.createDoubleSurveyOption(activity, option.getLabel(), option.getScore(), option);

            // The child count is only logged.
            int len = optionsLinearLayout.getChildCount();

            DebugLog.logDebug(tag, "Child count:" + len);

            mulOptionsLayout.addView(optionsLinearLayout);
        }
        // Each bind sets a new listener, replacing the one from the holder's earlier item.
        multipleItemRowLayout.setOnClickListener(new DoubleInputClickListener(this));
    }
}
