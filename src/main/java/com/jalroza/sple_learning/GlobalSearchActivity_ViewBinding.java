/*
 * Fills GlobalSearchActivity's search field, result recycler and empty-state text from
 * etSearchBar, rvSearchResults and emptyRv. unbind nulls all three and throws
 * IllegalStateException when called after the bindings are already cleared.
 */
package com.jalroza.sple_learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  private GlobalSearchActivity target;

  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target, View source) {
    this.target = target;

    target.etSearchBar = Utils.findRequiredViewAsType(source, R.id.etSearchBar, "field 'etSearchBar'", EditText.class);
    target.rvSearchResults = Utils.findRequiredViewAsType(source, R.id.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
    target.emptyRv = Utils.findRequiredViewAsType(source, R.id.emptyRv, "field 'emptyRv'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.etSearchBar = null;
    target.rvSearchResults = null;
    target.emptyRv = null;
  }
}
