/*
 * Binds SurveyActivity's survey text, the LinearLayout at llSurveyOptionsMultiple, the RadioGroup
 * at llSurveyOptionsSingle and the submit button from source. Each lookup fails if the id is
 * missing or the view has another type.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SurveyActivity_ViewBinding implements Unbinder {
  private SurveyActivity target;

  public SurveyActivity_ViewBinding(SurveyActivity target, View source) {
    this.target = target;

    target.tvSurveyText = Utils.findRequiredViewAsType(source, R.id.tvSurveyText, "field 'tvSurveyText'", TextView.class);
    target.llOptionsMultiple = Utils.findRequiredViewAsType(source, R.id.llSurveyOptionsMultiple, "field 'llOptionsMultiple'", LinearLayout.class);
    target.llOptionsSingle = Utils.findRequiredViewAsType(source, R.id.llSurveyOptionsSingle, "field 'llOptionsSingle'", RadioGroup.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException instead of nulling
    // the fields again.
    this.target = null;

    target.tvSurveyText = null;
    target.llOptionsMultiple = null;
    target.llOptionsSingle = null;
    target.btnSubmit = null;
  }
}
