/*
 * Shows one MiQuestion: the HTML description loads into a web view, and each Option becomes a row
 * made by PopupUtils.createSurveyOption inside mulOptionsLayout. For each EditText among a row's
 * first two children, bind fills in the stored answer and attaches a MulInputTextWatcher, which
 * writes edits back to the Option and notifies the AnswerChangeListener. ButterKnife.bind sets the
 * view fields through MiMulInpViewHolder_ViewBinding.
 */
package com.jalroza.sple_learning.module.mi.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.module.mi.listener.AnswerChangeListener;
import com.jalroza.sple_learning.module.mi.model.MiQuestion;
import com.jalroza.sple_learning.module.mi.model.Option;
import com.jalroza.sple_learning.utils.DebugLog;
import com.jalroza.sple_learning.utils.PopupUtils;

public class MiMulInpViewHolder extends RecyclerView.ViewHolder {
    WebView webView;

    LinearLayout multipleItemRowLayout;

    LinearLayout mulOptionsLayout;

    private final String tag = MiMulInpViewHolder.class.getSimpleName();

    String noQuestionsHtml = "<html><body>No questions found!</body></html>";
    /**
     * Package-private so that MulInputTextWatcher can call it through the holder.
     */
    AnswerChangeListener listener;
    private Activity activity;


    public MiMulInpViewHolder(Activity activity, View view, AnswerChangeListener listener) {
        super(view);
        this.listener = listener;
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    public void bind(MiQuestion item, int position) {
        // With an empty description, the web view shows the no-questions page.
        if (!TextUtils.isEmpty(item.getDescription())) {
            // The transparent background lets the row's own background show behind the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadData(item.getDescription(), "text/html", "UTF-8");
        } else {
            webView.loadData(noQuestionsHtml, "text/html", "UTF-8");
        }
        // A reused holder drops the option rows of its earlier bind.
        mulOptionsLayout.removeAllViews();

        for (Option option : item.getOptions()) {
            LinearLayout optionsLinearLayout = PopupUtils.createSurveyOption(activity, option.getLabel(), option.getScore(), option);

            int len = optionsLinearLayout.getChildCount();

            DebugLog.logDebug(tag, "Child count:" + len);
            for (int i = 0; i < 2; i++) { // only the first two children are checked for input fields
                if (optionsLinearLayout.getChildAt(i) instanceof EditText) {

                    EditText editText = (EditText) optionsLinearLayout.getChildAt(i);
                    // The saved answer is set before the watcher is added, so restoring it does
                    // not fire onAnswerChanged.
                    editText.setText(option.getAnswer());
                    editText.addTextChangedListener(new MulInputTextWatcher(this, editText, item, position));
                }
            }

            mulOptionsLayout.addView(optionsLinearLayout);
        }

        // Each bind sets a new listener, replacing the one from the holder's earlier item.
        multipleItemRowLayout.setOnClickListener(new MulInputClickListener(this));
    }
}
