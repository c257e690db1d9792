package com.usdk.apiservice.aidl.magreader;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in (stubs/) for the vendor's swipe listener: onSuccess gets the card as TRACK2, PAN,
 * EXPIRED_DATE and SERVICE_CODE.
 */
public interface OnSwipeListener extends IInterface {

    void onSuccess(Bundle card) throws RemoteException;

    void onError(int error) throws RemoteException;

    void onTimeout() throws RemoteException;

    abstract class Stub extends Binder implements OnSwipeListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
