package com.usdk.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in (stubs/) for the vendor's receipt printer interface: prints text.
 */
public interface UPrinter extends IInterface {

    void printText(String text) throws RemoteException;

    abstract class Stub extends Binder implements UPrinter {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.printer.UPrinter";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder binder) {
            // A remote binder gives null here, unlike generated AIDL code, which returns a proxy.
            return binder == null ? null : (UPrinter) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
