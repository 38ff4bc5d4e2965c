package com.jalroza.sple_learning.listeners;

/**
 * Item selection listener
 */

public interface ServerTimeListener {
    /**
     * The position arrives as a long, not an int.
     */
    public void onServerTime(long serverTime);
}
