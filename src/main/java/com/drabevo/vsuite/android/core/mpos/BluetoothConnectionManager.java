package com.drabevo.vsuite.android.core.mpos;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

/**
 * Whether Bluetooth is on for the card reader, and the system prompt to turn it on.
 */
public class BluetoothConnectionManager {

    private final Context context;

    public BluetoothConnectionManager(Context context) {
        this.context = context;
    }

    public boolean isBluetoothOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void showBluetoothAlert() {
        context.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }
}
