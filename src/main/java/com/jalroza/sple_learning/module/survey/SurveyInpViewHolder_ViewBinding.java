/*
 * Binds the three views of SurveyInpViewHolder from a row view and clears them. The constructor
 * requires webView, etSurvey and inputItemRowLayout by id and casts each to its field type, with
 * etSurvey taken as a TextView. unbind nulls all three.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class SurveyInpViewHolder_ViewBinding implements Unbinder {
  private SurveyInpViewHolder target;

  public SurveyInpViewHolder_ViewBinding(SurveyInpViewHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.etSurvey = Utils.findRequiredViewAsType(source, R.id.etSurvey, "field 'etSurvey'", TextView.class);
    target.inputItemRowLayout = Utils.findRequiredViewAsType(source, R.id.inputItemRowLayout, "field 'inputItemRowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SurveyInpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are nulled, so a second call fails at the check above.
    this.target = null;

    target.webView = null;
    target.etSurvey = null;
    target.inputItemRowLayout = null;
  }
}
