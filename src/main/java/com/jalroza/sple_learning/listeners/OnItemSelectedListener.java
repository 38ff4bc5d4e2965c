package com.jalroza.sple_learning.listeners;

/**
 * Item selection listener
 */

public interface OnItemSelectedListener {
    /**
     * The position arrives as a long, not an int.
     */
    public void onItemSelected(long itemPos);
}
