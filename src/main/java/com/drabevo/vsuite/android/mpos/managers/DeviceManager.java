package com.drabevo.vsuite.android.mpos.managers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.drabevo.vsuite.stubs.mpos.MposReader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mPOS card reader: chosen among the paired Bluetooth devices, then asked to take a payment.
 */
public class DeviceManager {

    public enum ConnectionType {
        BLUETOOTH
    }

    private MposReader reader;

    public List<BluetoothDevice> getPairedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? new ArrayList<BluetoothDevice>() : new ArrayList<>(adapter.getBondedDevices());
    }

    public void connect(BluetoothDevice device) {
        reader = MposReader.connect(device.getAddress());
    }

    /**
     * The card is swiped and paid on the reader; its results (paymentId, rrn, systemName, rn,
     * receiptNumber) come back.
     */
    public Map<String, String> pay(BigDecimal amount, String currencyCode) {
        return reader.pay(amount, currencyCode);
    }

    public void disconnect() {
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
