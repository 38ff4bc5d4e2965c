package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalroza.sple_learning.R;

public class CommentsViewHolder_ViewBinding implements Unbinder {
    private CommentsViewHolder target;

    public CommentsViewHolder_ViewBinding(CommentsViewHolder target, View source) {
        this.target = target;

        target.tvName = butterknife.a.c_2.b(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvComment = butterknife.a.c_2.b(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.commentsItemRowLayout = butterknife.a.c_2.b(source, R.id.commentsItemRowLayout, "field 'commentsItemRowLayout'", LinearLayout.class);
        target.tvDateTime = butterknife.a.c_2.b(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
        target.ivEditDelete = butterknife.a.c_2.b(source, R.id.ivEditDelete, "field 'ivEditDelete'", ImageView.class);
    }
}
