/*
 * Runs an external payment or cash withdrawal through the ZSS payments API and publishes the
 * outcome as an ExternalTranResponse on LiveData. performExternalTran checks the transaction name,
 * then the API connection, and only then dispatches to processPayment or processCashWithdrawal
 * with a completion callback. Validation failures, a missing connection and exceptions thrown by
 * the start call become error responses via onErrorResult. Callback results become non-error
 * responses carrying a TranResult via onTranResult. ExternalTranActivity observes the LiveData and
 * closes on the first non-null value.
 */
package com.drabevo.vsuite.android.core.externaltran;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.drabevo.ingenico.android.home.sdk.ZSSPaymentsAPI;
import com.drabevo.vsuite.android.core.CoreApplication;

public class ExternalTranViewModel extends ViewModel {
    private static final String TAG = "ExternalTranViewModel";

    /**
     * Fetched once from CoreApplication in the constructor and reused for every transaction.
     */
    private ZSSPaymentsAPI zssPaymentsAPI;

    /**
     * Written only with postValue, which may be called from any thread and delivers on the main
     * thread. If several posts happen before delivery, observers see only the last.
     */
    private MutableLiveData<ExternalTranResponse> externalTranRspLiveData;

    public ExternalTranViewModel() {
        zssPaymentsAPI = CoreApplication.getZssPaymentsAPI();

        externalTranRspLiveData = new MutableLiveData<>();
    }

    public LiveData<ExternalTranResponse> getExternalTranRspLiveData() {
        return externalTranRspLiveData;
    }

    /**
     * The only two names performExternalTran accepts; matching is exact and case-sensitive.
     */
    public static class TranName {
        public static final String PSA_PAYMENT = "psaPayment";
        public static final String PSA_CASH_WITHDRAWAL = "psaCashWithdrawal";
    }

    public void performExternalTran(String tranName, String currencyCode, double amount) {
        Log.d(TAG, "performExternalTran() called");

        if (!isValidTranName(tranName)) {
            Log.e(TAG, "Transaction name is invalid: " + tranName);
            onErrorResult("Transaction name is invalid:\n" + tranName);
            return;
        }

        // When disconnected, this starts a connection and fails the current request straight away
        // instead of waiting. Nothing here retries the transaction once the connection comes up.
        if (!zssPaymentsAPI.isConnected()) {
            Log.e(TAG, "ZSS Payment API is not connected, connecting...");
            zssPaymentsAPI.connect();
            onErrorResult("ZSS Payment Service not connected");
            return;
        }

        // No further else branch is needed, because isValidTranName has already limited tranName
        // to these two values.
        if (tranName.equals(TranName.PSA_PAYMENT)) {
            try {
                Log.d(TAG, "processPayment() called on ZSS Payments API");
                // The callback reports amount and currency code back as strings, and these are
                // passed to the result as received, not the double that was sent.
                zssPaymentsAPI.processPayment(amount, currencyCode, new ZSSPaymentsAPI.PaymentCallback() {
                    @Override
                    public void onPaymentComplete(boolean success, String message, String rrn, String amount, String currencyCode) {
                        Log.d(TAG, "onPaymentComplete() called for Payment tran with success = [" + success + "], message = [" + message + "], rrn = [" + rrn + "], amount = [" + amount + "], currencyCode = [" + currencyCode + "]");
                        onTranResult(success, message, rrn, amount, currencyCode);
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while starting the call land here; failures reported
                // later arrive through the callback.
                Log.e(TAG, "Error processing Payment tran", e);
                onErrorResult("Error processing transaction:\n" + e.getMessage());
            }
        } else if (tranName.equals(TranName.PSA_CASH_WITHDRAWAL)) {
            try {
                Log.d(TAG, "processCashWithdrawal() called on ZSS Payments API");
                zssPaymentsAPI.processCashWithdrawal(amount, currencyCode, new ZSSPaymentsAPI.PaymentCallback() {
                    @Override
                    public void onPaymentComplete(boolean success, String message, String rrn, String amount, String currencyCode) {
                        Log.d(TAG, "onPaymentComplete() called for Cash Withdrawal tran with success = [" + success + "], message = [" + message + "], rrn = [" + rrn + "], amount = [" + amount + "], currencyCode = [" + currencyCode + "]");
                        onTranResult(success, message, rrn, amount, currencyCode);
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "Error processing Cash Withdrawal tran", e);
                onErrorResult("Error processing transaction:\n" + e.getMessage());
            }
        }
    }

    /**
     * Null-safe: a null or unknown name yields false.
     */
    private boolean isValidTranName(String tranName) {
        return tranName != null && (tranName.equals(TranName.PSA_PAYMENT) || tranName.equals(TranName.PSA_CASH_WITHDRAWAL));
    }

    /**
     * The response carries no TranResult; the activity shows this message in its error dialog.
     */
    private void onErrorResult(String errorMessage) {
        ExternalTranResponse externalTranRsp = new ExternalTranResponse();
        externalTranRsp.setError(true);
        externalTranRsp.setErrorMessage(errorMessage);

        externalTranRspLiveData.postValue(externalTranRsp);
    }

    /**
     * success is stored only in the TranResult, and the response itself is always marked
     * non-error. For example, a declined transaction with success false still reaches the activity
     * as a non-error response.
     */
    private void onTranResult(boolean success, String message, String rrn, String amount, String currencyCode) {
        TranResult tranResult = new TranResult();
        tranResult.setSuccess(success);
        tranResult.setMessage(message);
        tranResult.setRrn(rrn);
        tranResult.setAmount(amount);
        tranResult.setCurrencyCode(currencyCode);

        ExternalTranResponse externalTranRsp = new ExternalTranResponse();
        externalTranRsp.setError(false);
        externalTranRsp.setTranResult(tranResult);

        externalTranRspLiveData.postValue(externalTranRsp);
    }
}
