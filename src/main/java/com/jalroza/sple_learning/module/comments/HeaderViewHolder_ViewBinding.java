package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalroza.sple_learning.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;
    private View headerLayoutView;

    public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvCommentHint = butterknife.a.c_2.b(source, R.id.tvCommentHint, "field 'tvCommentHint'", TextView.class);
        view = butterknife.a.c_2.a(source, R.id.headerLayout, "field 'headerLayout' and method 'onClickHeaderLayout'");
        target.headerLayout = butterknife.a.c_2.a(view, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
        headerLayoutView = view;
        headerLayoutView.setOnClickListener(new HeaderClickListener(this, target));
    }
}
