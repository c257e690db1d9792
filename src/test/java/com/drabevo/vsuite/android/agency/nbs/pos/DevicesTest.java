/*
 * Exercises the terminal's devices through flows run as NbsFlowActivity: the card reader, the
 * home-screen payment service, a paired Bluetooth device and the printer. The terminal and
 * homeScreen services that TestApplication binds record what reaches them. Before each test an
 * agent logs in and the payment API must be connected. start builds the intent as the home screen
 * does, readCard walks ReplaceCardFlow up to its reader, and payExternally leaves the payment
 * activity only created so each test can pick the lifecycle steps. Results that started activities
 * return are handed back through receiveResult.
 */
package com.drabevo.vsuite.android.agency.nbs.pos;

import static com.drabevo.vsuite.android.agency.nbs.TestApplication.homeScreen;
import static com.drabevo.vsuite.android.agency.nbs.TestApplication.terminal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.drabevo.vsuite.android.BackEndTest;
import com.drabevo.vsuite.android.agency.nbs.activity.NbsFlowActivity;
import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.externaltran.ExternalTranActivity;
import com.drabevo.vsuite.android.core.readcard.ReadCardActivity;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.drabevo.vsuite.flow.model.flow.Flow;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.repo.customer.vas.VasZesaFlow;
import com.drabevo.vsuite.flow.repo.flows.ReplaceCardFlow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DevicesTest extends BackEndTest {

    @Before
    public void logIn() {
        logInAgent();
        // The external-payment tests need the payment API bound, so setup waits for it to connect
        // before any flow starts.
        await(() -> CoreApplication.getZssPaymentsAPI().isConnected());
    }

    /** Starts a flow as the home screen does. */
    private static FlowActivity start(Flow flow) {
        // The flow travels as JSON under PARAM, and getManifestActivity must resolve FlowActivity
        // to this app's NbsFlowActivity, which the assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoreApplication.getManifestActivity(FlowActivity.class))
                .putExtra("PARAM", JsonUtil.toJson(flow));
        assertEquals(NbsFlowActivity.class.getName(), intent.getComponent().getClassName());
        return (FlowActivity) Robolectric.buildActivity(NbsFlowActivity.class, intent).setup().get();
    }

    /** Goes through ReplaceCardFlow up to its card reader and presses it; gives the reader screen. */
    private static ReadCardActivity readCard(FlowActivity flow) {
        field(form(flow), "Mobile Number").setText("263772000001");
        press(flow, "Next");
        // The customer-name field appears only after the back end looks up the number, so the test
        // waits for it before confirming.
        await(() -> findOrNull(form(flow), "Customer Name") != null);
        press(flow, "Confirm");
        press(flow, "Read card");
        Intent read = shadowOf(flow).getNextStartedActivity();
        return Robolectric.buildActivity(ReadCardActivity.class, read).setup().get();
    }

    @Test
    public void swipedCardFillsTheCardField() {
        // The card is presented before the flow starts, so the reader finds it as soon as it
        // opens.
        terminal.presentCard("6280000000001234", "2812", "201");
        FlowActivity flow = start(new ReplaceCardFlow().create());
        ReadCardActivity reader = readCard(flow);
        await(reader::isFinishing);
        // The reader has finished with a result, and Robolectric does not route it back by itself,
        // so it is handed to the flow here.
        shadowOf(flow).receiveResult(new Intent(flow, ReadCardActivity.class), shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        await(() -> true);

        // Only the last four digits of 6280000000001234 show, behind four stars, while the request
        // keeps the full number and the expiry.
        assertEquals("**** 1234", find(form(flow), "**** ").getText().toString());
        Map card = (Map) flow.getViewModel().getRequest().get("card");
        assertEquals("6280000000001234", card.get("pan"));
        assertEquals("2812", card.get("expiry"));
        // With the card set, Next carries the replacement through to a successful result.
        press(flow, "Next");
        await(() -> findOrNull(form(flow), "Successful") != null);
    }

    @Test
    public void readerTimeoutAndErrorAreTold() {
        // With no card presented, the reader times out and shows the timeout warning.
        FlowActivity flow = start(new ReplaceCardFlow().create());
        ReadCardActivity reader = readCard(flow);
        await(() -> dialog(reader, "DIALOG_WARN") != null);
        assertEquals(reader.getString(R.string.timeout_card_swipe), dialogMessage(reader, "DIALOG_WARN"));

        // Makes the terminal fail its reads; a second reader, built with no intent, then shows the
        // read-error text instead of the timeout text.
        terminal.failReading(3);
        ReadCardActivity failed = Robolectric.buildActivity(ReadCardActivity.class).setup().get();
        await(() -> dialog(failed, "DIALOG_WARN") != null);
        assertEquals(failed.getString(R.string.error_card_read), dialogMessage(failed, "DIALOG_WARN"));
    }

    private static ActivityController<ExternalTranActivity> payExternally(String amount) {
        // A one-form flow: an Amount field bound to the request's amount, followed by an external
        // transaction step. Pressing Next leaves the form and finishes the flow activity.
        FlowActivity flow = start(new FlowBuilder().title("Card payment").steps(
                FlowBuilder.form("Card payment").fields(FlowBuilder.field("Amount").type("AMOUNT").binding(FlowBuilder.requestBinding("amount")))
                        .buttons(FlowBuilder.nextButton()),
                FlowBuilder.externalTran("psaPayment")).create());
        field(form(flow), "Amount").setText(amount);
        press(flow, "Next");
        Intent external = shadowOf(flow).getNextStartedActivity();
        assertTrue(flow.isFinishing());
        // Created only: the payment's answer is still queued for the main thread.
        return Robolectric.buildActivity(ExternalTranActivity.class, external).create();
    }

    @Test
    public void externalPaymentRunsOnTheHomeScreenServiceWithTheHomeKeyLocked() {
        ActivityController<ExternalTranActivity> external = payExternally("12.50");
        // The home key is already locked while the payment activity is only created and has not
        // yet resumed.
        assertFalse(terminal.isHomeKeyEnabled());
        // A rotation during the payment sends it no second time.
        external.recreate();
        external.start().resume();
        await(external.get()::isFinishing);
        assertTrue(terminal.isHomeKeyEnabled());
        // The 12.50 typed in arrives as 12.5, with USD as the currency.
        assertEquals(List.of("PAYMENT 12.5 USD"), homeScreen.getRequests());
    }

    @Test
    public void declinedExternalPaymentStillUnlocksTheHomeKey() {
        // An amount of 0 is declined, yet the home key is enabled again, so the unlock runs on the
        // declined path too.
        ActivityController<ExternalTranActivity> external = payExternally("0");
        external.start().resume();
        await(external.get()::isFinishing);
        assertTrue(terminal.isHomeKeyEnabled());
        assertEquals(List.of("PAYMENT 0.0 USD"), homeScreen.getRequests());
    }

    private static void declare(String permission, int protectionLevel) {
        // Registers a permission with the given protection level in Robolectric's package manager.
        PermissionInfo info = new PermissionInfo();
        info.name = permission;
        info.protectionLevel = protectionLevel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    @Test
    public void bluetoothReaderCaptureFillsTheRequest() {
        // The platform's protection levels, which Robolectric's package manager lacks.
        declare(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL | PermissionInfo.PROTECTION_FLAG_INSTANT);
        declare(Manifest.permission.BLUETOOTH_CONNECT, PermissionInfo.PROTECTION_DANGEROUS);
        declare(Manifest.permission.POST_NOTIFICATIONS, PermissionInfo.PROTECTION_DANGEROUS | PermissionInfo.PROTECTION_FLAG_INSTANT);
        // Bluetooth connect is granted up front, so notifications are the one dangerous permission
        // left to request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // One enabled adapter with one bonded device, 00:11:22:33:44:55, whose address later ends
        // the captured systemName.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        FlowActivity flow = start(new VasZesaFlow(true).create());
        field(form(flow), "Enter Meter Number").setText("37140000001");
        field(form(flow), "Enter Recipient Mobile Number").setText("0771234567");
        // The form states a minimum of 20.
        field(form(flow), "Enter Amount").setText("5");
        press(flow, "Next");
        // 5 is below the stated minimum, so Next stays on the form and puts the error on the
        // amount field; 40 then passes.
        assertEquals(flow.getString(R.string.validation_error_amount_at_least, "20"), field(form(flow), "Enter Amount").getError().toString());
        field(form(flow), "Enter Amount").setText("40");
        press(flow, "Next");
        // The mobile money field appears after the back end answers, hence the wait.
        await(() -> findOrNull(form(flow), "Mobile Money Number") != null);
        field(form(flow), "Mobile Money Number").setText("0771234567");
        press(flow, "Next");
        // Notifications are dangerous too, with a further flag: asked for before the scan.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(flow).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        flow.onRequestPermissionsResult(shadowOf(flow).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {PackageManager.PERMISSION_GRANTED});
        // Once notifications are granted, an alert dialog opens for the capture.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The form still shown acts no more: its Next cannot pass the capture.
        press(flow, "Next");
        assertTrue(flow.getViewModel().getCurrentStep().is("CAPTURE_EXTERNAL"));
        // Picks item 0, the one bonded device; the flow then reaches its Confirm form.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> findOrNull(form(flow), "Confirm") != null);

        Map additionalData = (Map) flow.getViewModel().getRequest().get("additionalData");
        // The capture fills additionalData: a paymentId starting with PAY, a systemName ending in
        // the device address, and a receiptNumber ending in -40, the amount entered.
        assertEquals("PAY00000001".substring(0, 3), String.valueOf(additionalData.get("paymentId")).substring(0, 3));
        assertTrue(String.valueOf(additionalData.get("systemName")).endsWith("00:11:22:33:44:55"));
        assertTrue(String.valueOf(additionalData.get("receiptNumber")).endsWith("-40"));
    }

    @Test
    public void printButtonPrintsTheFilledReceipt() {
        FlowActivity flow = open("Airtime", "ECONET");
        field(form(flow), "Recipient Mobile Number").setText("0771234567");
        field(form(flow), "Customer Mobile Number").setText("0772000001");
        field(form(flow), "Reference").setText("INV-7");
        field(form(flow), "Amount").setText("5");
        press(flow, "Next");
        // After Next and Confirm, the receipt form shows the provider and the recipient again
        // before printing.
        press(flow, "Confirm");
        await(() -> findOrNull(form(flow), "Print Customer Receipt") != null);
        assertEquals("ECONET", field(form(flow), "Provider").getText().toString());
        assertEquals("0771234567", field(form(flow), "Recipient Mobile Number").getText().toString());
        press(flow, "Print Customer Receipt");
        await(() -> !terminal.getPrinted().isEmpty());

        // The printed customer copy carries the recipient and the customer's own reference, INV-7.
        String receipt = terminal.getPrinted().get(0);
        assertTrue(receipt, receipt.contains("CUSTOMER COPY"));
        assertTrue(receipt, receipt.contains("Recipient: 0771234567"));
        assertTrue(receipt, receipt.contains("Your ref:  INV-7"));
        // The print button is still on the form after printing.
        await(() -> findOrNull(form(flow), "Print Customer Receipt") != null);
    }
}
