package com.jalroza.sple_learning;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.a.c_2;

public class ChaptersActivity_ViewBinding implements Unbinder {
  private ChaptersActivity target;

  public ChaptersActivity_ViewBinding(ChaptersActivity target, View source) {
    this.target = target;

    // The filter comes from id chapterFilter and the list from lvChapters; the field names differ
    // from the ids.
    target.etFilter = c_2.b(source, R.id.chapterFilter, "field 'etFilter'", EditText.class);
    target.listView = c_2.b(source, R.id.lvChapters, "field 'listView'", ListView.class);
  }
}
