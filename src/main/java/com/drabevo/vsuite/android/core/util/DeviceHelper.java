/*
 * Process-wide holder for the terminal's bound device service. init must come before bindService,
 * which binds asynchronously: the service field is filled only when the connection callback
 * arrives and is cleared on disconnect. Until then every accessor throws IllegalStateException.
 * The card reader and printer getters also wrap RemoteException into that same exception, while
 * the home key methods let RemoteException through.
 */
package com.drabevo.vsuite.android.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.usdk.apiservice.aidl.UDeviceService;
import com.usdk.apiservice.aidl.magreader.UMagReader;
import com.usdk.apiservice.aidl.printer.UPrinter;

/**
 * Holds the terminal's device service (card reader, home key, printer).
 */
public class DeviceHelper {

    public static final String DEVICE_SERVICE = "com.usdk.apiservice";

    private static final DeviceHelper instance = new DeviceHelper();

    protected DeviceHelper() {
    }

    private Context context;
    private UDeviceService deviceService;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = UDeviceService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            deviceService = null;
        }
    };

    public static DeviceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context is kept, so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
    }

    public void bindService() {
        // The same name serves as both the intent action and the target package.
        Intent intent = new Intent(DEVICE_SERVICE).setPackage(DEVICE_SERVICE);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Throws IllegalStateException while the device service is not bound.
     */
    private UDeviceService deviceService() {
        if (deviceService == null) {
            throw new IllegalStateException("The device service is not bound");
        }
        return deviceService;
    }

    public UMagReader getMagReader() {
        try {
            return UMagReader.Stub.asInterface(deviceService().getMagReader());
        } catch (RemoteException e) {
            // Wrapped so callers handle no checked exception; the RemoteException is kept as the
            // cause.
            throw new IllegalStateException(e);
        }
    }

    public UPrinter getPrinter() {
        try {
            return UPrinter.Stub.asInterface(deviceService().getPrinter());
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isHomeKeyEnabled() throws RemoteException {
        return deviceService().isHomeKeyEnabled();
    }

    public void setHomeKeyEnabled(boolean enabled) throws RemoteException {
        deviceService().setHomeKeyEnabled(enabled);
    }
}
