package com.jalroza.sple_learning.utils;

/**
 * Posted after the send-result popup; it holds no references, so there is nothing for it to do.
 */
final class NotifyRestartRunnable implements Runnable {

    @Override
    public void run() {
    }
}
