/*
 * Binds NewSurveyActivity's list view from its layout and clears it again. The constructor looks
 * up R.id.mRecyclerView as a RecyclerView, and unbind nulls that field; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.jalroza.sple_learning.module.survey;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class NewSurveyActivity_ViewBinding implements Unbinder {
  private NewSurveyActivity target;

  public NewSurveyActivity_ViewBinding(NewSurveyActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewSurveyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
