/*
 * Robolectric tests of the agent menu's pay-TV and bill-payment flows against the test back end,
 * through the shared terminal printer. One test checks that a printed receipt and a downloaded
 * receipt are both rendered from the menu's template with the product's price and the result's
 * reference. Another checks that choosing an upgrade option sets the amount and package in the
 * request, and a third that an amount below the minimum is refused with the amount error.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import static com.drabevo.vsuite.android.agency.nbs.TestApplication.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

public class PosbAgentMenuTest extends BackEndTest {

    @Override
    protected String menuClass() {
        return PosbAgentMenu.class.getName();
    }

    @Before
    public void logIn() {
        logInAgent();
        // The tests wait for the payments API connection before starting, so flows that depend on
        // it do not run ahead of it.
        await(() -> CoreApplication.getZssPaymentsAPI().isConnected());
    }

    @Test
    public void boxOfficeReceiptPrintsAndDownloadsFromTheMenusTemplateWithTheMoviesPrice() throws Exception {
        FlowActivity flow = open("DSTV", "Box Office");
        field(form(flow), "Smart Card/IUC number").setText("4131234567");
        field(form(flow), "Reference").setText("REF1");
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Final Amount") != null);
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Print Customer Receipt") != null);
        // The reference is read from the result form so that it can be matched on both receipts.
        String reference = field(form(flow), "Reference").getText().toString();
        press(flow, "Download Customer Receipt");
        // Downloading reports the saved file's path in a toast, and that path is read back below.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Receipt saved to "));
        press(flow, "Print Customer Receipt");
        // Printing finishes asynchronously, so the test waits until the terminal has recorded
        // output.
        await(() -> !terminal.getPrinted().isEmpty());

        // The first printed receipt and the text of the downloaded file are each checked for the
        // same lines.
        for (String receipt : new String[] {terminal.getPrinted().get(0),
                Files.readString(Path.of(toast.substring("Receipt saved to ".length())))}) {
            // One movie costs 19.5.
            assertTrue(receipt, receipt.contains("Smart card: 4131234567\nProduct:   BOXOFFICE\nAmount:     19.5\n"));
            // A non-empty reference is required, so an empty one cannot make the contains check
            // pass trivially.
            assertTrue(receipt, !reference.isEmpty() && receipt.contains("Reference: " + reference + "\n"));
        }
    }

    @Test
    public void bouquetUpgradePaysForTheChosenBouquet() {
        FlowActivity flow = open("DSTV", "Upgrade Bouquet");
        field(form(flow), "Smart Card/IUC number").setText("4131234567");
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Select Upgrade Option") != null);
        ((Spinner) ((View) find(form(flow), "Select Upgrade Option").getParent()).findViewById(R.id.spinner_formField)).setSelection(2);
        field(form(flow), "Reference").setText("REF2");
        press(flow, "Next");
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Successful") != null);
        Map request = flow.getViewModel().getRequest();
        // The chosen option puts 75 in the request amount and PREMIUM as
        // additionalData.primaryPackage.
        assertEquals("75", String.valueOf(request.get("amount")));
        assertEquals("PREMIUM", ((Map) request.get("additionalData")).get("primaryPackage"));
    }

    @Test
    public void zesaAmountBelowTheStatedMinimumIsRefused() {
        FlowActivity flow = open("Bill Payment", "Zesa Prepaid");
        field(form(flow), "Enter Amount To Pay (min $20.00)").setText("5");
        press(flow, "Next");
        // An amount of 5 under the stated minimum gives the at-least message, formatted with "20".
        assertEquals(flow.getString(R.string.validation_error_amount_at_least, "20"),
                field(form(flow), "Enter Amount To Pay (min $20.00)").getError().toString());
    }
}
