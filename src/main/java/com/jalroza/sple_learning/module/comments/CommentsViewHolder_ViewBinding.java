/*
 * Connects a CommentsViewHolder's view fields to the widgets in its row layout, and disconnects
 * them again. The constructor looks up each widget by id and casts it. findRequiredViewAsType
 * throws if the id is absent or the widget has another type, naming the field in the message.
 * unbind clears the fields once and throws IllegalStateException on a second call.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class CommentsViewHolder_ViewBinding implements Unbinder {
    private CommentsViewHolder target;

    public CommentsViewHolder_ViewBinding(CommentsViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.commentsItemRowLayout = Utils.findRequiredViewAsType(source, R.id.commentsItemRowLayout, "field 'commentsItemRowLayout'", LinearLayout.class);
        target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", TextView.class);
        target.ivEditDelete = Utils.findRequiredViewAsType(source, R.id.ivEditDelete, "field 'ivEditDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        CommentsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail fast.
        this.target = null;

        target.tvName = null;
        target.tvComment = null;
        target.commentsItemRowLayout = null;
        target.tvDateTime = null;
        target.ivEditDelete = null;
    }
}
