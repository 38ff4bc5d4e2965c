/*
 * Replaces the owning NoticesAdapter's selectedMap with a new empty SparseBooleanArray on every
 * checked change, whether the button was checked or unchecked.
 */
package com.jalroza.sple_learning.adapters;

import android.util.SparseBooleanArray;
import android.widget.CompoundButton;

class NoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final NoticesAdapter adapter;

    NoticeCheckedListener(NoticesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.selectedMap = new SparseBooleanArray();
    }
}
