/*
 * Checks the transaction log screen. Before each test an agent logs in and two transactions go to
 * the back end: an approved payment with a receipt template, and a large cash-in that comes back
 * as Insufficient funds. open waits until both rows show, result reads a row's outcome after
 * checking that its timestamp is filled, and tap opens a row's detail flow. The tests cover order
 * and colours, row reuse, the search filter, the kept log once the back end stops, and reprinting
 * where a template was stored.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import static com.drabevo.vsuite.android.agency.nbs.TestApplication.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.agency.nbs.R;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.drabevo.vsuite.flow.util.ObjectBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TransactionLogActivityTest extends BackEndTest {

    @Before
    public void twoTransactions() {
        // The payment is sent first, so with newest-first order the cash-in lands at row 0 and the
        // payment at row 1.
        logInAgent();
        BackEndApi api = IocUtil.inject(BackEndApi.class);
        // Only this transaction carries RECEIPT_TEMPLATE_NAME, which is what later lets its detail
        // offer a reprint.
        api.send("transaction", ObjectBuilder.object(ObjectBuilder.value("messageType", "REQUEST"), ObjectBuilder.value("type", "PAYMENT"),
                ObjectBuilder.value("extendedType", "PREPAID"), ObjectBuilder.value("payee", "ECONET"), ObjectBuilder.value("amount", 5),
                ObjectBuilder.value("creditAccount", ObjectBuilder.object(ObjectBuilder.value("id", "0771234567"))),
                ObjectBuilder.value("additionalData", ObjectBuilder.object(ObjectBuilder.value("RECEIPT_TEMPLATE_NAME", "posb_airtime")))));
        // An amount of 999999 is the one the back end turns down with Insufficient funds; no
        // template is given.
        api.send("transaction", ObjectBuilder.object(ObjectBuilder.value("messageType", "REQUEST"), ObjectBuilder.value("type", "ADMINISTRATIVE"),
                ObjectBuilder.value("extendedType", "CASH_IN"), ObjectBuilder.value("amount", 999999),
                ObjectBuilder.value("creditAccount", ObjectBuilder.object(ObjectBuilder.value("id", "2000000001")))));
    }

    private static ListView list(TransactionLogActivity log) {
        return log.findViewById(R.id.transactions_list_view);
    }

    private static TransactionLogActivity open() {
        TransactionLogActivity log = Robolectric.buildActivity(TransactionLogActivity.class).setup().get();
        // The rows arrive after the activity loads them, so this waits until the count is exactly
        // two before any test reads them.
        await(() -> list(log).getAdapter().getCount() == 2);
        return log;
    }

    private static TextView result(TransactionLogActivity log, int position) {
        // Builds a fresh row view on each call and fails on an empty timestamp, so every result
        // read also checks that field.
        View row = list(log).getAdapter().getView(position, null, list(log));
        assertFalse(((TextView) row.findViewById(R.id.transaction_timestamp_text)).getText().toString().isEmpty());
        return row.findViewById(R.id.transaction_result);
    }

    @Test
    public void logListsBothNewestFirstInRedAndGreenAndTheSearchNarrows() {
        TransactionLogActivity log = open();
        assertEquals("Insufficient funds", result(log, 0).getText().toString());
        // A refused transaction is shown in red and an approved one in green.
        assertEquals(Color.RED, result(log, 0).getCurrentTextColor());
        assertEquals("Approved", result(log, 1).getText().toString());
        assertEquals(Color.GREEN, result(log, 1).getCurrentTextColor());
        // A recycled row shows its own transaction's amount and description.
        View row = list(log).getAdapter().getView(0, null, list(log));
        assertEquals("999999", ((TextView) row.findViewById(R.id.transaction_amount_text)).getText().toString());
        // Passing row 0's view back as the recycled view for row 1 proves that the adapter
        // rewrites the amount and description instead of keeping row 0's values.
        row = list(log).getAdapter().getView(1, row, list(log));
        assertEquals("5", ((TextView) row.findViewById(R.id.transaction_amount_text)).getText().toString());
        assertEquals("PAYMENT PREPAID ECONET", ((TextView) row.findViewById(R.id.transaction_description_text)).getText().toString());

        ((EditText) log.findViewById(R.id.search_edit_text)).setText("econet");
        // The lower-case search finds the payment, whose description holds the payee in upper
        // case, so the match ignores case and leaves one row.
        assertEquals(1, list(log).getAdapter().getCount());
        assertEquals("Approved", result(log, 0).getText().toString());
    }

    @Test
    public void keptTransactionsShowWhenTheBackEndIsGone() {
        open();
        // The first open lets the log be fetched and kept; once the server stops, a second open
        // must still list both rows and show no warning.
        server.stop();
        TransactionLogActivity offline = open();
        assertEquals("Approved", result(offline, 1).getText().toString());
        assertNull(dialog(offline, "DIALOG_WARN"));
    }

    private static FlowActivity tap(TransactionLogActivity log, int position) {
        // A row click starts a flow activity; the test replays that intent into NbsFlowActivity so
        // it can drive the form.
        list(log).performItemClick(null, position, position);
        Intent intent = shadowOf(log).getNextStartedActivity();
        return Robolectric.buildActivity(NbsFlowActivity.class, intent).setup().get();
    }

    @Test
    public void transactionWithATemplateReprintsItsReceipt() {
        // Row 1 is the approved payment, the one that has a receipt template.
        FlowActivity flow = tap(open(), 1);
        assertTrue(findOrNull(form(flow), "Successful") != null);
        find(form(flow), "Back");
        press(flow, "Print Customer Receipt");
        await(() -> !terminal.getPrinted().isEmpty());
        // The first printed item is the customer copy, which opens with the template's title.
        String receipt = terminal.getPrinted().get(0);
        assertTrue(receipt, receipt.startsWith("AIRTIME PURCHASE\nCUSTOMER COPY"));
        assertTrue(receipt, receipt.contains("Reference: REF000001"));
        // The request's own values come back with the transaction, as the first print showed them.
        assertTrue(receipt, receipt.contains("Provider:  ECONET"));
        assertTrue(receipt, receipt.contains("Recipient: 0771234567"));
    }

    @Test
    public void transactionWithoutATemplateOffersOnlyBack() {
        // Row 0 is the refused cash-in, sent without a template, so its form offers Back and no
        // print button.
        FlowActivity flow = tap(open(), 0);
        assertTrue(findOrNull(form(flow), "Not successful") != null);
        find(form(flow), "Back");
        assertNull(findOrNull(form(flow), "Print"));
    }
}
