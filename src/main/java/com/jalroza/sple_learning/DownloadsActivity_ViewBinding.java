/*
 * Fills DownloadsActivity's lvUpdates from the lvUpdate layout id. unbind clears it and throws if
 * the binding was already cleared.
 */
package com.jalroza.sple_learning;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity target;

  public DownloadsActivity_ViewBinding(DownloadsActivity target, View source) {
    this.target = target;

    target.lvUpdates = Utils.findRequiredViewAsType(source, R.id.lvUpdate, "field 'lvUpdates'", ListView.class);
  }

  @Override
  public void unbind() {
    DownloadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a second unbind fails at the check above.
    this.target = null;

    target.lvUpdates = null;
  }
}
