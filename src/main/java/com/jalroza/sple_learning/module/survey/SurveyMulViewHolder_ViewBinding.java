/*
 * Binds the three views of SurveyMulViewHolder from a row view and clears them. The constructor
 * requires webView, multipleItemRowLayout and mulOptionsLayout by id and casts each to its field
 * type. unbind nulls all three and throws IllegalStateException if it is called again.
 */
package com.jalroza.sple_learning.module.survey;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class SurveyMulViewHolder_ViewBinding implements Unbinder {
  private SurveyMulViewHolder target;

  public SurveyMulViewHolder_ViewBinding(SurveyMulViewHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.multipleItemRowLayout = Utils.findRequiredViewAsType(source, R.id.multipleItemRowLayout, "field 'multipleItemRowLayout'", LinearLayout.class);
    target.mulOptionsLayout = Utils.findRequiredViewAsType(source, R.id.mulOptionsLayout, "field 'mulOptionsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SurveyMulViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.multipleItemRowLayout = null;
    target.mulOptionsLayout = null;
  }
}
