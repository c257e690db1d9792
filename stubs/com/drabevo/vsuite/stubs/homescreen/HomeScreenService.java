package com.drabevo.vsuite.stubs.homescreen;

import android.os.Bundle;
import android.os.RemoteException;

import com.drabevo.ingenico.android.home.IPaymentCallback;
import com.drabevo.ingenico.android.home.IPaymentSDKManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in (stubs/) for the terminal home-screen app's payment service, which only the terminal
 * has: a payment or cash withdrawal for an amount above zero is approved with an RRN made from a
 * running number and the amount; any other amount is declined. It keeps what it was asked.
 */
public class HomeScreenService extends IPaymentSDKManager.Stub {

    private final List<String> requests = new ArrayList<>();

    @Override
    public void processPayment(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
        answer("PAYMENT", amount, currencyCode, callback);
    }

    @Override
    public void processCashWithdrawal(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
        answer("CASH_WITHDRAWAL", amount, currencyCode, callback);
    }

    private void answer(String kind, double amount, String currencyCode, IPaymentCallback callback) throws RemoteException {
        int number;
        synchronized (requests) {
            requests.add(kind + " " + amount + " " + currencyCode);
            number = requests.size();
        }
        String shown = BigDecimal.valueOf(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        boolean approved = amount > 0;
        Bundle data = new Bundle();
        data.putString("kind", kind);
        callback.onPaymentComplete(approved, approved ? "Approved" : "Declined: invalid amount",
                approved ? String.format(Locale.US, "%06d%06d", number, Math.round(amount * 100) % 1000000) : "",
                shown, currencyCode, data);
    }

    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }
}
