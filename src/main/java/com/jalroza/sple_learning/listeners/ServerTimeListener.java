package com.jalroza.sple_learning.listeners;

/**
 * Server time listener
 */

public interface ServerTimeListener {
    /**
     * The server time arrives as a long, in milliseconds.
     */
    public void onServerTime(long serverTime);
}
