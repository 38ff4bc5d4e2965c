package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

/**
 * ButterKnife binding for SurveySpinViewHolder. Its three fields must stay non-private so this
 * class can assign them by view id.
 */
public class SurveySpinViewHolder_ViewBinding implements Unbinder {
  private SurveySpinViewHolder target;

  public SurveySpinViewHolder_ViewBinding(SurveySpinViewHolder target, View source) {
    this.target = target;

    target.SpinItemRowLayout = Utils.b(source, R.id.SpinItemRowLayout, "field 'SpinItemRowLayout'", LinearLayout.class);
    target.spAnswers = Utils.b(source, R.id.spAnswers, "field 'spAnswers'", Spinner.class);
    target.webView = Utils.b(source, R.id.webView, "field 'webView'", WebView.class);
  }
}
