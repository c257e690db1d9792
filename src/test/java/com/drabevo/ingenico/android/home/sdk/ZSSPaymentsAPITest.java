/*
 * Checks ZSSPaymentsAPI end to end under Robolectric: the shadow application answers the
 * HOMESCREEN_SERVICE bind with a stub HomeScreenService, the test connects, pays and reads the
 * callback, then checks that disconnect undoes a bind still in progress.
 */
package com.drabevo.ingenico.android.home.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.drabevo.vsuite.stubs.homescreen.HomeScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: only this test's binding is made
public class ZSSPaymentsAPITest {

    @Test
    public void paymentGoesToTheBoundServiceAndItsAnswerComesBack() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.drabevo.ingenico.android.home.HOMESCREEN_SERVICE")
                .setPackage("com.drabevo.ingenico.android.home");
        // Binding an intent with this action and package hands back this component and binder.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.drabevo.ingenico.android.home", "HomeScreenService"), new HomeScreenService() {
                    @Override
                    public IInterface queryLocalInterface(String descriptor) {
                        return null; // as from another process: calls are marshalled through the Proxy
                    }
                });

        ZSSPaymentsAPI api = ZSSPaymentsAPI.getInstance(application);
        api.connect();
        // The shadowed bind delivers onServiceConnected through the main looper, so isConnected is
        // true only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(api.isConnected());

        List<String> results = new ArrayList<>();
        // The callback adds one line per answer, its fields joined by spaces, so the list shows
        // both what came back and how often.
        api.processPayment(12.5, "USD", (success, message, rrn, amount, currencyCode) ->
                results.add(success + " " + message + " " + rrn + " " + amount + " " + currencyCode));
        shadowOf(Looper.getMainLooper()).idle();

        // 12.5 comes back formatted as 12.50, with the currency unchanged.
        assertEquals(List.of("true Approved 000001001250 12.50 USD"), results);

        // Leaving before the service answers a new bind still releases that binding.
        api.disconnect();
        api.connect();
        api.disconnect();
        // Idling lets any late connection callback run before the final check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(api.isConnected());
    }
}
