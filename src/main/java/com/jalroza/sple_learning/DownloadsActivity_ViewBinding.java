package com.jalroza.sple_learning;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.c_2;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  public DownloadsActivity_ViewBinding(DownloadsActivity target, View source) {
    this.target = target;

    // The layout id is lvUpdate, without the trailing s of the field name.
    target.lvUpdates = c_2.b(source, R.id.lvUpdate, "field 'lvUpdates'", ListView.class);
  }
}
