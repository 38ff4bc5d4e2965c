/*
 * Binds UnansweredActivity.unansweredList to R.id.unansweredList, failing if the view is missing
 * or not a ListView. unbind nulls the field and throws IllegalStateException if called a second
 * time.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UnansweredActivity_ViewBinding implements Unbinder {
  private UnansweredActivity target;

  public UnansweredActivity_ViewBinding(UnansweredActivity target, View source) {
    this.target = target;

    target.unansweredList = Utils.findRequiredViewAsType(source, R.id.unansweredList, "field 'unansweredList'", ListView.class);
  }

  @Override
  public void unbind() {
    UnansweredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unansweredList = null;
  }
}
