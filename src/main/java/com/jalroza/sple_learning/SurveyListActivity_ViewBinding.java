/*
 * Binds SurveyListActivity.surveysListView to R.id.lvSurveys, failing if the view is missing or
 * not a ListView. unbind nulls the field and throws IllegalStateException on a second call.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SurveyListActivity_ViewBinding implements Unbinder {
  private SurveyListActivity target;

  public SurveyListActivity_ViewBinding(SurveyListActivity target, View source) {
    this.target = target;

    target.surveysListView = Utils.findRequiredViewAsType(source, R.id.lvSurveys, "field 'surveysListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SurveyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surveysListView = null;
  }
}
