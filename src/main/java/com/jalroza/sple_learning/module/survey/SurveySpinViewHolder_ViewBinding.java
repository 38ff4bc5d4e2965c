/*
 * Binds the three views of SurveySpinViewHolder from a row view and clears them. The constructor
 * requires SpinItemRowLayout, spAnswers and webView by id, casting them to LinearLayout, Spinner
 * and WebView. unbind nulls all three and throws IllegalStateException if it is called again.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class SurveySpinViewHolder_ViewBinding implements Unbinder {
  private SurveySpinViewHolder target;

  public SurveySpinViewHolder_ViewBinding(SurveySpinViewHolder target, View source) {
    this.target = target;

    target.SpinItemRowLayout = Utils.findRequiredViewAsType(source, R.id.SpinItemRowLayout, "field 'SpinItemRowLayout'", LinearLayout.class);
    target.spAnswers = Utils.findRequiredViewAsType(source, R.id.spAnswers, "field 'spAnswers'", Spinner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SurveySpinViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SpinItemRowLayout = null;
    target.spAnswers = null;
    target.webView = null;
  }
}
