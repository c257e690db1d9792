/*
 * Holds the payment app's reply to an external transaction. Fields are filled through the setters
 * and read back in this class only through toString. toString prints every field, so an unset
 * field shows as false or null.
 */
package com.drabevo.vsuite.android.core.externaltran;

/**
 * The payment app's answer to an external transaction.
 */
public class TranResult {

    private boolean success;
    private String message;
    private String rrn;
    private String amount;
    private String currencyCode;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    @Override
    public String toString() {
        return "TranResult{success=" + success + ", message=" + message + ", rrn=" + rrn + ", amount=" + amount
                + ", currencyCode=" + currencyCode + "}";
    }
}
