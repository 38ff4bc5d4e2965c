/*
 * Looks up the header row's hint text and header layout by id and stores them in the holder. It
 * also attaches a HeaderClickListener to the layout, so taps reach onClickHeaderLayout. unbind
 * nulls the fields and detaches the click listener, and a second call throws
 * IllegalStateException.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;
    private View headerLayoutView;

    public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
        this.target = target;

        View view;
        target.tvCommentHint = Utils.findRequiredViewAsType(source, R.id.tvCommentHint, "field 'tvCommentHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.headerLayout, "field 'headerLayout' and method 'onClickHeaderLayout'");
        target.headerLayout = Utils.castView(view, R.id.headerLayout, "field 'headerLayout'", LinearLayout.class);
        // The layout view is kept here as well, so unbind can remove its click listener after the
        // holder's field has been cleared.
        headerLayoutView = view;
        headerLayoutView.setOnClickListener(new HeaderClickListener(this, target));
    }

    @Override
    public void unbind() {
        HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommentHint = null;
        target.headerLayout = null;

        headerLayoutView.setOnClickListener(null);
        headerLayoutView = null;
    }
}
