/*
 * Calls must come in order: startBluetoothConnectionProcess creates the DeviceManager that
 * showConnectableDevices and pay use, and closeService disconnects it afterwards. The reader is
 * chosen on the main thread from a dialog. Connecting and paying then run on an AsyncRunner
 * worker. The result and exception handlers come back to the main thread to update the
 * FlowActivity.
 */
package com.drabevo.vsuite.android.core.mpos;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;

import android.app.AlertDialog;

import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.util.AsyncRunner;
import com.drabevo.vsuite.android.core.view.activity.FlowActivity;
import com.drabevo.vsuite.android.mpos.managers.DeviceManager;
import com.drabevo.vsuite.android.mpos.utils.TRACE;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Captures a card payment on the mPOS reader for a flow: the agent picks the paired reader, the
 * request's amount is paid on it, and its results go to the flow's externalResults before the
 * flow moves on.
 */
public class DeviceHelperImplementation {

    private final FlowActivity activity;
    private DeviceManager deviceManager;

    public DeviceHelperImplementation(Activity activity, DeviceManager.ConnectionType connectionType) {
        // Callers must pass a FlowActivity, or this cast throws ClassCastException.
        this.activity = (FlowActivity) activity;
    }

    public void startBluetoothConnectionProcess() {
        deviceManager = new DeviceManager();
    }

    /**
     * Lists the paired readers to choose from; throws when there is none.
     */
    public void showConnectableDevices() {
        final List<BluetoothDevice> devices = deviceManager.getPairedDevices();
        if (devices.isEmpty()) {
            throw new IllegalStateException("No paired card reader");
        }
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            // A reader with no Bluetooth name is listed by its hardware address, so every entry
            // has a label.
            names[i] = devices.get(i).getName() != null ? devices.get(i).getName() : devices.get(i).getAddress();
        }
        new AlertDialog.Builder(activity).setTitle(R.string.please_select_app).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index; it matches devices because names was built in
                // the same order.
                pay(devices.get(which));
            }
        }).show();
    }

    private void pay(final BluetoothDevice device) {
        // The request is read on the main thread. amount must be a BigDecimal and currencyCode a
        // String, or the casts throw on the worker and end in the declined warning.
        final Map request = activity.getViewModel().getRequest();
        activity.showWaitDialog();
        AsyncRunner.builder().method(new AsyncRunner.RunHandler() {
            @Override
            public Object run() {
                deviceManager.connect(device);
                return deviceManager.pay((BigDecimal) request.get("amount"), (String) request.get("currencyCode"));
            }
        }).onResult(new AsyncRunner.ResultHandler() {
            @Override
            public void handle(Object results) {
                // pay's return value must be a Map; its entries overwrite keys of the same name
                // already in externalResults.
                activity.getViewModel().getExternalResults().putAll((Map) results);
                activity.onCaptureExternalComplete();
            }
        }).onException(new AsyncRunner.ExceptionHandler() {
            @Override
            public void handle(Exception e) {
                // Any failure, whether in connecting or paying, is logged and shown as a declined
                // transaction with the wait dialog closed.
                TRACE.e(e);
                activity.hideWaitDialog();
                activity.showWarnDialog(activity.getString(R.string.transaction_declined));
            }
        }).run();
    }

    public void closeService() {
        // Guards against closeService being called before startBluetoothConnectionProcess, when no
        // DeviceManager exists.
        if (deviceManager != null) {
            deviceManager.disconnect();
        }
    }
}
