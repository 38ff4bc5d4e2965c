/*
 * Binds and releases MIListActivity's lvMi field: the constructor looks it up by id in the source
 * view, and unbind sets it back to null.
 */
package com.jalroza.sple_learning.module.mi;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class MIListActivity_ViewBinding implements Unbinder {
    private MIListActivity target;

    public MIListActivity_ViewBinding(MIListActivity target, View source) {
        this.target = target;


        target.lvMi = Utils.findRequiredViewAsType(source, R.id.lvMi, "field 'lvMi'", ListView.class);
    }

    @Override
    public void unbind() {
        MIListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw instead of running twice.
        this.target = null;


        target.lvMi = null;
    }
}
