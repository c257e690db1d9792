package com.drabevo.vsuite.android.core.model.entity;

/**
 * Whether the number is registered with the back end.
 */
public class CustomerStatus extends Entity {

    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
