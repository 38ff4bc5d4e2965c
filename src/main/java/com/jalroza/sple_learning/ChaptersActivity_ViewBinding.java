/*
 * Fills ChaptersActivity's etFilter and listView from the chapterFilter and lvChapters ids. unbind
 * nulls both fields and throws if it is called a second time.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChaptersActivity_ViewBinding implements Unbinder {
  private ChaptersActivity target;

  public ChaptersActivity_ViewBinding(ChaptersActivity target, View source) {
    this.target = target;

    target.etFilter = Utils.findRequiredViewAsType(source, R.id.chapterFilter, "field 'etFilter'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lvChapters, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChaptersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind stops at the check above.
    this.target = null;

    target.etFilter = null;
    target.listView = null;
  }
}
