/*
 * Callbacks for a tap or a long press on a list item view, given with its adapter position.
 */
package com.jalroza.sple_learning.listeners;

import android.view.View;

/**
 * User click listener interface
 */

public interface OnItemClickListener {

    public void onItemClick(View view, int position);

    public void onItemLongClick(View view, int position);
}
