/*
 * Carries a payment's result across processes through one Binder callback, onPaymentComplete.
 * asInterface gives the caller the Stub implementation when the binder lives in the same process,
 * and otherwise a Proxy. The Proxy writes the arguments into a Parcel and calls transact with code
 * 1. On the receiving side, Stub.onTransact checks the interface token, reads the arguments back
 * and calls the implementation, then writes an empty reply that carries no exception. Proxy and
 * Stub must write and read the same arguments in the same order, including the presence flag
 * before the bundle.
 */
package com.drabevo.ingenico.android.home;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPaymentCallback extends IInterface {
    /**
     * Interface token that Proxy writes and onTransact enforces; both sides must use the identical
     * string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.drabevo.ingenico.android.home.IPaymentCallback";

    public static abstract class Stub extends Binder implements IPaymentCallback {
        /**
         * Equals FIRST_CALL_TRANSACTION (1), so this code falls in the range where onTransact
         * enforces the interface token.
         */
        static final int TRANSACTION_onPaymentComplete = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly and no proxy is built.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder whose local interface is an IPaymentCallback gives
         * that object; any other binder is wrapped in a Proxy.
         */
        public static IPaymentCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof IPaymentCallback)) ? new Proxy(binder) : (IPaymentCallback) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes carry the token; system codes such as INTERFACE_TRANSACTION
            // carry none, so enforcing it for them would fail.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Answers the interface query with the descriptor, so the other side can learn which
            // interface this binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code != TRANSACTION_onPaymentComplete) {
                // Any code other than the callback's goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // Read in the order Proxy writes: success flag, message, rrn, amount, currency
                // code, then the transaction data bundle behind a presence flag.
                onPaymentComplete(data.readInt() != 0, data.readString(), data.readString(), data.readString(), data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                // An empty reply with no exception lets Proxy's reply.readException return
                // normally.
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IPaymentCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onPaymentComplete(boolean success, String message, String rrn, String amount, String currencyCode, Bundle transactionData) throws RemoteException {
                // Both parcels come from a pool and are recycled in the finally block, even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must come first, because onTransact enforces it before it reads
                    // any argument.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(message);
                    data.writeString(rrn);
                    data.writeString(amount);
                    data.writeString(currencyCode);
                    // A flag of 1 followed by the bundle, or 0 alone for null; onTransact reads
                    // the flag to decide whether to create a Bundle.
                    if (transactionData != null) {
                        data.writeInt(1);
                        transactionData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes a two-way call that waits for the reply.
                    this.mRemote.transact(Stub.TRANSACTION_onPaymentComplete, data, reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onPaymentComplete(boolean success, String message, String rrn, String amount, String currencyCode, Bundle transactionData) throws RemoteException;
}
