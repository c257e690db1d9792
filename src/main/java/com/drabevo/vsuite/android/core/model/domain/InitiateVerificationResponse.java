package com.drabevo.vsuite.android.core.model.domain;

/**
 * Answer to starting device verification: "000" means an OTP was sent under this reference.
 */
public class InitiateVerificationResponse {

    private String responseCode;
    private String verificationOtpReference;
    private String responseDescription;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getVerificationOtpReference() {
        return verificationOtpReference;
    }

    public void setVerificationOtpReference(String verificationOtpReference) {
        this.verificationOtpReference = verificationOtpReference;
    }

    /**
     * The bank's reason when it refuses, as the back end sends it.
     */
    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }
}
