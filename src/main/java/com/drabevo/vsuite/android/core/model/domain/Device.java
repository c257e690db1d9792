package com.drabevo.vsuite.android.core.model.domain;

/**
 * This terminal as the back end knows it: its id, and the reference of the OTP sent to verify it.
 */
public class Device {

    private String deviceId;
    private String verificationOtpReference;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getVerificationOtpReference() {
        return verificationOtpReference;
    }

    public void setVerificationOtpReference(String verificationOtpReference) {
        this.verificationOtpReference = verificationOtpReference;
    }
}
