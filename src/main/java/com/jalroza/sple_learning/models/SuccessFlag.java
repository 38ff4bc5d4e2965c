/*
 * Holds one boolean outcome passed to the constructor; no method changes it afterwards.
 */
package com.jalroza.sple_learning.models;

public class SuccessFlag {
    private boolean success;

    public SuccessFlag(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
