/*
 * Renders one comment row: a cleaned user name, a reformatted entry date, the comment text with
 * clickable web links, and an edit icon shown only for the viewer's own unapproved comments. The
 * constructor reads the logged-in user id once and lets ButterKnife fill the view fields. The
 * adapter then calls bind for each comment shown in this row.
 */
package com.jalroza.sple_learning.module.comments;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalroza.sple_learning.utils.DateUtils;
import com.jalroza.sple_learning.utils.SharedPrefs;
import com.jalroza.sple_learning.utils.fonts.FontManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentsViewHolder extends RecyclerView.ViewHolder {

    TextView tvName, tvComment, tvDateTime;
    LinearLayout commentsItemRowLayout;
    ImageView ivEditDelete;
    private final String tag = CommentsViewHolder.class.getSimpleName();
    CommentActionListener listener;
    private Context context;
    private String currentUserId;

    public CommentsViewHolder(Context context, View itemView, CommentActionListener commentActionListener) {
        super(itemView);
        this.listener = commentActionListener;
        this.context = context;
        currentUserId = SharedPrefs.getUserLoginId(context);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Comment comment) {

        // Each pass removes every innermost parenthesised group, and the loop repeats until none
        // remain, so nested groups go too. For example, "Ann (Dept (X))" becomes "Ann (Dept )" and
        // then "Ann ".
        if (!TextUtils.isEmpty(comment.getUserName())) {
            String name = comment.getUserName();
            String parenthesesRegex = "\\([^()]*\\)";
            Pattern pattern = Pattern.compile(parenthesesRegex);
            Matcher matcher;

            // Strip parenthesised parts from the name until none are left
            while (true) {
                matcher = pattern.matcher(name);

                if (!matcher.find())
                    break;

                name = matcher.replaceAll("");
            }

            tvName.setText(name);
        }

        if (!TextUtils.isEmpty(comment.getEntryDate())) {
            String dateTime = comment.getEntryDate();
            // If the date cannot be reformatted, the exception is swallowed and the raw EntryDate
            // string is shown instead.
            try {
                dateTime = DateUtils.formatDate(comment.getEntryDate(), DateUtils.sourceFormat, DateUtils.displayFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvDateTime.setText(dateTime);
        }

        if (!TextUtils.isEmpty(comment.getEvaluationValue())) {
            tvComment.setText(comment.getEvaluationValue());
            Typeface typeface = FontManager.getInstance(context).getTypeface("RobotoCondensed-Regular.ttf");
            tvComment.setTypeface(typeface);
        }

        // The icon appears only when IsApproved equals "No" and the comment's UserID matches the
        // logged-in user, both ignoring case. Otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(comment.getApproved()) && comment.getApproved().equalsIgnoreCase("No") && comment.getUserId().equalsIgnoreCase(currentUserId)) {
            ivEditDelete.setVisibility(View.VISIBLE);
        } else {
            ivEditDelete.setVisibility(View.GONE);
        }

        ivEditDelete.setOnClickListener(new EditClickListener(this, comment));

        // Linkify turns web URLs in the text into link spans, and LinkMovementMethod makes those
        // spans respond to taps.
        Linkify.addLinks(tvComment, Linkify.WEB_URLS);
        tvComment.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
