package com.jalroza.sple_learning;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

public class GlobalSearchActivity_ViewBinding implements Unbinder {
  private GlobalSearchActivity target;

  /**
   * Each id must exist in the bound layout; the fields stay non-private because they are assigned
   * directly here.
   */
  public GlobalSearchActivity_ViewBinding(GlobalSearchActivity target, View source) {
    this.target = target;

    target.etSearchBar = c_2.b(source, R.id.etSearchBar, "field 'etSearchBar'", EditText.class);
    target.rvSearchResults = c_2.b(source, R.id.rvSearchResults, "field 'rvSearchResults'", RecyclerView.class);
    target.emptyRv = c_2.b(source, R.id.emptyRv, "field 'emptyRv'", TextView.class);
  }
}
