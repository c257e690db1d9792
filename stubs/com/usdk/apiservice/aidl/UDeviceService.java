package com.usdk.apiservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in (stubs/) for the terminal vendor's device service interface, with only what the app's
 * DeviceHelper calls: the card reader and printer binders and the Home key lock. The vendor's
 * SDK is not served; its service is stood in for in-process, so Stub has no Proxy.
 */
public interface UDeviceService extends IInterface {

    IBinder getMagReader() throws RemoteException;

    IBinder getPrinter() throws RemoteException;

    boolean isHomeKeyEnabled() throws RemoteException;

    void setHomeKeyEnabled(boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements UDeviceService {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.UDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceService asInterface(IBinder binder) {
            return binder == null ? null : (UDeviceService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
