/*
 * Prints the current step's receipt, formatted as text by the view model, on the terminal's
 * printer and returns that text.
 */
package com.drabevo.vsuite.android.agency.nbs.activity;

import com.drabevo.vsuite.android.agency.nbs.pos.DeviceHelper;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;

/**
 * The app's flows: receipts print on the terminal's printer.
 */
public class NbsFlowActivity extends FlowActivity {

    @Override
    protected Object printReceipt() {
        String text = getViewModel().receiptText(getViewModel().getCurrentStep().getReceipt());
        try {
            DeviceHelper.getInstance().getPrinter().printText(text);
        } catch (android.os.RemoteException e) {
            // A printer RemoteException is wrapped as unchecked, because printReceipt declares no
            // checked exceptions.
            throw new IllegalStateException(e);
        }
        return text;
    }
}
