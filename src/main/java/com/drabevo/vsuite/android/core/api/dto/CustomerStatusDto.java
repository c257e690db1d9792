/*
 * Holds getCustomerStatus's answer; registered stays false when the answer omits it.
 */
package com.drabevo.vsuite.android.core.api.dto;

public class CustomerStatusDto {

    private boolean registered;

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
}
