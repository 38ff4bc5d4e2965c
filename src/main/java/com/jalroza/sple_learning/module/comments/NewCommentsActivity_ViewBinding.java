package com.jalroza.sple_learning.module.comments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.jalroza.sple_learning.R;

public class NewCommentsActivity_ViewBinding implements Unbinder {
    private NewCommentsActivity target;
    private View btnSubmitView;

    public NewCommentsActivity_ViewBinding(final NewCommentsActivity target, View source) {
        this.target = target;

        View view;
        target.etNewComments = butterknife.a.c_2.b(source, R.id.etNewComments, "field 'etNewComments'", EditText.class);
        view = butterknife.a.c_2.a(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmitClicked'");
        target.btnSubmit = butterknife.a.c_2.a(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        btnSubmitView.setOnClickListener(new SubmitClickListener(this, target));
    }
}
