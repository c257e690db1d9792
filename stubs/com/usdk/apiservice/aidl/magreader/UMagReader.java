package com.usdk.apiservice.aidl.magreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in (stubs/) for the vendor's magnetic-stripe reader interface: a search answers once
 * through the listener, with the card, an error code or a timeout.
 */
public interface UMagReader extends IInterface {

    void searchCard(int timeoutSeconds, OnSwipeListener listener) throws RemoteException;

    void stopSearch() throws RemoteException;

    abstract class Stub extends Binder implements UMagReader {
        public static final String DESCRIPTOR = "com.usdk.apiservice.aidl.magreader.UMagReader";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UMagReader asInterface(IBinder binder) {
            return binder == null ? null : (UMagReader) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
