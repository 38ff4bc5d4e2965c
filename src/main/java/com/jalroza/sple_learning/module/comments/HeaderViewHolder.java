/*
 * Holds the header row's widgets and turns a tap on the header layout into onHeaderClick on the
 * listener. ButterKnife fills the fields and attaches the click handler in the constructor.
 */
package com.jalroza.sple_learning.module.comments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView tvCommentHint;
    LinearLayout headerLayout;
    private CommentActionListener listener;

    public HeaderViewHolder(View itemView, CommentActionListener commentActionListener) {
        super(itemView);
        this.listener = commentActionListener;
        ButterKnife.bind(this, itemView);
    }

    public void bind(HeaderItem headerItem) {

    }

    void onClickHeaderLayout() {
        listener.onHeaderClick();
    }
}
