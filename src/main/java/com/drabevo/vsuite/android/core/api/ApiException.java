package com.drabevo.vsuite.android.core.api;

/**
 * A back-end call that failed: status is the HTTP status, or 0 when the back end was not
 * reached (the cause then says why).
 */
public class ApiException extends RuntimeException {

    private final int status;

    public ApiException(int status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
