/*
 * Sets seven QuizActivity view fields from the inflated layout by id at construction and sets them
 * back to null on unbind. Each lookup fails if its view is absent; all but divider also fail on
 * the wrong type, and the string names the field in that failure. QuizActivity's other views come
 * from findViewById in setupQuiz.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuizActivity_ViewBinding implements Unbinder {
    private QuizActivity target;

    public QuizActivity_ViewBinding(QuizActivity target, View source) {
        this.target = target;

        target.tvQuestionStatement2 = Utils.findRequiredViewAsType(source, R.id.tvQuestionStatement2, "field 'tvQuestionStatement2'", TextView.class);
        target.qPlace2 = Utils.findRequiredViewAsType(source, R.id.qPlace2, "field 'qPlace2'", LinearLayout.class);
        target.llCountDownTimer = Utils.findRequiredViewAsType(source, R.id.llCountDownTimer, "field 'llCountDownTimer'", LinearLayout.class);
        target.clockMin = Utils.findRequiredViewAsType(source, R.id.clockMin, "field 'clockMin'", TextView.class);
        target.clockSec = Utils.findRequiredViewAsType(source, R.id.clockSec, "field 'clockSec'", TextView.class);
        // divider is looked up as a plain View, so any view type with that id is accepted.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.add_to_revise_list = Utils.findRequiredViewAsType(source, R.id.add_to_revise_list, "field 'add_to_revise_list'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuizActivity target = this.target;
        // Unbind works only once: target is set to null before the fields, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestionStatement2 = null;
        target.qPlace2 = null;
        target.llCountDownTimer = null;
        target.clockMin = null;
        target.clockSec = null;
        target.divider = null;
        target.add_to_revise_list = null;
    }
}
