/*
 * Wires the comment screen's text box and submit button into the activity's fields, and routes
 * button taps to btnSubmitClicked through SubmitClickListener. Each lookup throws if the id is
 * missing from the layout or has another widget type. unbind clears both fields and the click
 * listener, and throws IllegalStateException if called twice.
 */
package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class NewCommentsActivity_ViewBinding implements Unbinder {
    private NewCommentsActivity target;
    private View btnSubmitView;

    public NewCommentsActivity_ViewBinding(final NewCommentsActivity target, View source) {
        this.target = target;

        View view;
        target.etNewComments = Utils.findRequiredViewAsType(source, R.id.etNewComments, "field 'etNewComments'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmitClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        // Kept so unbind can detach the click listener from the button view.
        btnSubmitView = view;
        btnSubmitView.setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override
    public void unbind() {
        NewCommentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNewComments = null;
        target.btnSubmit = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
