/*
 * Holds an external transaction's outcome: error and errorMessage have getters, while tranResult
 * can only be set and appears only through toString, which prints it with TranResult's own
 * toString.
 */
package com.drabevo.vsuite.android.core.externaltran;

/**
 * An external transaction's outcome: an error that stopped it, or the payment app's result.
 */
public class ExternalTranResponse {

    /**
     * Stays false unless setError is called.
     */
    private boolean error;
    private String errorMessage;
    private TranResult tranResult;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setTranResult(TranResult tranResult) {
        this.tranResult = tranResult;
    }

    @Override
    public String toString() {
        return "ExternalTranResponse{error=" + error + ", errorMessage=" + errorMessage + ", tranResult=" + tranResult + "}";
    }
}
