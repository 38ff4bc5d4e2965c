/*
 * Binds the three views of SurveyWebInpViewHolder from a row view and clears them. The constructor
 * requires webView, etSurvey and inputItemRowLayout by id, with etSurvey taken as an EditText.
 * unbind nulls all three and throws IllegalStateException if it is called again.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class SurveyWebInpViewHolder_ViewBinding implements Unbinder {
  private SurveyWebInpViewHolder target;

  public SurveyWebInpViewHolder_ViewBinding(SurveyWebInpViewHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.etSurvey = Utils.findRequiredViewAsType(source, R.id.etSurvey, "field 'etSurvey'", EditText.class);
    target.inputItemRowLayout = Utils.findRequiredViewAsType(source, R.id.inputItemRowLayout, "field 'inputItemRowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SurveyWebInpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.etSurvey = null;
    target.inputItemRowLayout = null;
  }
}
