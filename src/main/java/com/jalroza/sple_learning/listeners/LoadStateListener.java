/*
 * A pair of callbacks that a loader invokes when loading starts and when it finishes.
 */
package com.jalroza.sple_learning.listeners;

/**
 * Load state callback
 */

public interface LoadStateListener {
    public void onLoadStarted();


    public void onLoadFinished();
}
