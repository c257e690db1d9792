/*
 * Robolectric tests of FlowActivity against the test back end, covering a full cash-in from form
 * through confirm and send to result with the balances it moves, the messages for a required field
 * and a field that fails its pattern, a declined lookup, back navigation, and prompt and QR code
 * display. Balances are read from the server fake through balance(). SimulatingApplication
 * replaces the app's resources so that the simulate setting reads true, and one test uses it to
 * finish a flow while the back end is stopped.
 */
package com.drabevo.vsuite.android.core.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import android.content.Intent;
import android.content.res.Resources;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.agency.nbs.TestApplication;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.android.core.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

public class FlowActivityTest extends BackEndTest {

    @Before
    public void logIn() {
        logInAgent();
    }

    /**
     * Turns the server's balance value into a BigDecimal through its string form, so the tests
     * compare amounts with compareTo and the scale does not matter.
     */
    private static BigDecimal balance(String account) {
        return new BigDecimal(String.valueOf(server.getAccount(account).get("balance")));
    }

    @Test
    public void cashInGoesFromFormThroughConfirmAndSendToTheResultAndMovesTheBalances() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Account Number").setText("2000000001");
        field(form(flow), "Amount").setText("50");
        press(flow, "Next");
        // The confirm form shows the chosen account masked down to its last four digits, followed
        // by its currency.
        assertEquals("****0001 - USD", field(form(flow), "Select account").getText().toString());
        assertEquals("Amount", find(form(flow), "Amount").getText().toString());
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Successful") != null);
        // Back on the result leaves the flow, as Done does; the send is not reached again.
        flow.onBackPressed();
        assertTrue(flow.isFinishing());

        // Cashing in 50 takes it from the agent's 1000000001 (5000 down to 4950) and adds it to
        // the customer's 2000000001, which ends at 200.
        assertEquals(0, balance("2000000001").compareTo(new BigDecimal("200")));
        assertEquals(0, balance("1000000001").compareTo(new BigDecimal("4950")));
    }

    @Test
    public void requiredFieldLeftEmptyBlocksNextWithItsMessage() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Amount").setText("50");
        press(flow, "Next");
        // Leaving Account Number empty puts the empty-field error on that field, and the flow
        // stays on the Enter Details form.
        assertEquals(flow.getString(R.string.validation_error_string_empty), field(form(flow), "Account Number").getError().toString());
        assertEquals("Enter Details", find(form(flow), "Enter Details").getText().toString());
    }

    @Test
    public void fieldFailingItsPatternShowsTheFlowsErrorText() {
        FlowActivity flow = open("Airtime", "ECONET");
        field(form(flow), "Recipient Mobile Number").setText("0731234567");
        press(flow, "Next");
        // The number does not match the field's pattern, so the error shown is the text defined by
        // the flow rather than a shared resource string.
        assertEquals("Invalid Econet Number", field(form(flow), "Recipient Mobile Number").getError().toString());
    }

    @Test
    public void declinedLookupEndsOnTheFailForm() {
        FlowActivity flow = open("Bill Payment", "Zesa Prepaid");
        field(form(flow), "Enter Meter Number").setText("99999999999");
        field(form(flow), "Enter Recipient Mobile Number").setText("0771234567");
        field(form(flow), "Enter Amount").setText("25");
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Not successful") != null);
        // The Result field may hold more than one line; only the first line, the back end's
        // reason, is compared.
        assertEquals("Invalid account", field(form(flow), "Result").getText().toString().split("\n")[0]);
        // The agent balance stays at 5000, so the declined lookup moved no money.
        assertEquals(0, balance("1000000001").compareTo(new BigDecimal("5000")));
    }

    /** The app built with the simulate setting on. */
    public static class SimulatingApplication extends TestApplication {
        /**
         * Built on the first call and reused afterwards, so every caller gets the same wrapper.
         */
        private Resources simulating;

        @Override
        public Resources getResources() {
            final Resources real = super.getResources();
            if (simulating == null) {
                simulating = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.simulate ? "true" : real.getString(id);
                    }
                };
            }
            return simulating;
        }
    }

    @Test
    @Config(application = SimulatingApplication.class)
    public void simulationRunsAFlowToItsResultWithTheBackEndStopped() {
        // The server is stopped before the flow opens, so reaching Successful shows the flow got
        // there without calling the back end.
        server.stop();
        FlowActivity flow = open("Cash In");
        field(form(flow), "Account Number").setText("2000000001");
        field(form(flow), "Amount").setText("50");
        press(flow, "Next");
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Successful") != null);
    }

    @Test
    public void promptsShowTheFlowsValuesAndAnEmptyQrCodeShowsNone() {
        // The BOOLEAN field's prompt includes the name binding, so it shows the entered name, and
        // the QR code is bound to the optional Reference field, which is left empty.
        Flow flow = new FlowBuilder().title("Terms").steps(
                FlowBuilder.form("Details").fields(FlowBuilder.field("Name").binding(FlowBuilder.requestBinding("name")),
                                FlowBuilder.field("Reference").required(false).binding(FlowBuilder.requestBinding("reference")))
                        .buttons(FlowBuilder.nextButton()),
                FlowBuilder.form("Accept").fields(
                        FlowBuilder.field("I" + FlowBuilder.requestBinding("name") + "I agree").type("BOOLEAN").binding(FlowBuilder.requestBinding("agreed")),
                        FlowBuilder.field("Reference code").type("QR_CODE").binding(FlowBuilder.requestBinding("reference")))).create();
        // The flow is passed to the activity as JSON in the PARAM extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowActivity.class).putExtra("PARAM", JsonUtil.toJson(flow));
        FlowActivity activity = Robolectric.buildActivity(FlowActivity.class, intent).setup().get();
        field(form(activity), "Name").setText("Rudo Chikwanha");
        press(activity, "Next");
        // The prompt becomes the entered name placed between the two I's, with " *" added at the
        // end because fields are required unless set otherwise.
        assertEquals("IRudo ChikwanhaI agree *", find(form(activity), "IRudo").getText().toString());
        assertNull(((ImageView) form(activity).findViewById(R.id.imageview_formfield_qrcode)).getDrawable());
    }

    @Test
    public void backFromConfirmReturnsToTheFilledForm() {
        FlowActivity flow = open("Cash In");
        field(form(flow), "Account Number").setText("2000000001");
        field(form(flow), "Amount").setText("75");
        press(flow, "Next");
        flow.onBackPressed();
        // After Back from the confirm form the test waits once, then expects the earlier form with
        // both entries kept and no Confirm button.
        await(() -> true);
        assertEquals("2000000001", field(form(flow), "Account Number").getText().toString());
        assertEquals("75", field(form(flow), "Amount").getText().toString());
        assertNull(findOrNull(form(flow), "Confirm"));
    }
}
