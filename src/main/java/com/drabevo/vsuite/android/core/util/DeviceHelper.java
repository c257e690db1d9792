package com.drabevo.vsuite.android.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Holds the terminal's device service (card reader, home key, printer).
 */
public class DeviceHelper {

    public static final String DEVICE_SERVICE = "com.usdk.apiservice";

    private static final DeviceHelper instance = new DeviceHelper();

    private Context context;
    protected IBinder deviceService;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            deviceService = service;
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
        this.context = context.getApplicationContext();
    }

    public void bindService() {
        Intent intent = new Intent(DEVICE_SERVICE).setPackage(DEVICE_SERVICE);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
