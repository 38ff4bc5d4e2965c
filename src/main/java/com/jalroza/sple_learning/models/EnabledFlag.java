/*
 * Holds one boolean passed to the constructor; no method changes it afterwards.
 */
package com.jalroza.sple_learning.models;

public class EnabledFlag {
    private boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
