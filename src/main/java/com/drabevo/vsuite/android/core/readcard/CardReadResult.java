/*
 * Carries one card search outcome: on success the track 2 data, PAN, expiry and service code,
 * otherwise the reader's errorCode or the timeout flag. errorCode defaults to 0 and timeout to
 * false, so a result left unset reads as a failed search that did not time out.
 */
package com.drabevo.vsuite.android.core.readcard;

/**
 * What a card search gave: the card read, or the reader's error or a timeout.
 */
public class CardReadResult {

    private boolean success;
    private String track2;
    private String pan;
    private String expiryDate;
    private String serviceCode;
    private int errorCode;
    private boolean timeout;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }
}
