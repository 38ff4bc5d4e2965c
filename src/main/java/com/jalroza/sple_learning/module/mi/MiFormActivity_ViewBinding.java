/*
 * Binds and releases MiFormActivity's mRecyclerView: the constructor finds it by id in the source
 * view, and unbind sets it back to null.
 */
package com.jalroza.sple_learning.module.mi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalroza.sple_learning.R;

public class MiFormActivity_ViewBinding implements Unbinder {
    private MiFormActivity target;

    public MiFormActivity_ViewBinding(MiFormActivity target, View source) {
        this.target = target;


        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MiFormActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the field makes any second unbind call throw rather than
        // repeat.
        this.target = null;


        target.mRecyclerView = null;
    }
}
