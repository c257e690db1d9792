package com.drabevo.ingenico.android.home.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.drabevo.ingenico.android.home.IPaymentCallback;
import com.drabevo.ingenico.android.home.IPaymentSDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: only this test's binder is bound
public class ZSSPaymentsAPITest {

    /** Test-side home-screen service: approves an amount above zero with an RRN made from it. */
    static class HomeScreenBinder extends IPaymentSDKManager.Stub {
        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return null; // as from another process: calls are marshalled through the Proxy
        }

        @Override
        public void processPayment(double amount, String currencyCode, List<String> types, IPaymentCallback callback) throws RemoteException {
            boolean approved = amount > 0;
            callback.onPaymentComplete(approved, approved ? "Approved" : "Declined",
                    approved ? "RRN" + Math.round(amount * 100) : "", String.valueOf(amount), currencyCode, null);
        }

        @Override
        public void processCashWithdrawal(double amount, String currencyCode, List<String> types, IPaymentCallback callback) {
        }
    }

    @Test
    public void paymentGoesToTheBoundServiceAndItsAnswerComesBack() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.drabevo.ingenico.android.home.HOMESCREEN_SERVICE")
                .setPackage("com.drabevo.ingenico.android.home");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.drabevo.ingenico.android.home", "HomeScreenService"), new HomeScreenBinder());

        ZSSPaymentsAPI api = ZSSPaymentsAPI.getInstance(application);
        api.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(api.isConnected());

        List<String> results = new ArrayList<>();
        api.processPayment(12.5, "USD", (success, message, rrn, amount, currencyCode) ->
                results.add(success + " " + message + " " + rrn + " " + amount + " " + currencyCode));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("true Approved RRN1250 12.5 USD"), results);
    }
}
