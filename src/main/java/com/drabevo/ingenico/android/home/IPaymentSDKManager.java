/*
 * Defines a Binder IPC contract for asking another component to process a payment or a cash
 * withdrawal, given an amount, a currency code, a list of payment types and a callback. Callers
 * get an implementation through Stub.asInterface. In the same process this returns the local
 * object; otherwise it returns a Proxy that writes the arguments into a Parcel and sends them to
 * the remote binder. On the receiving side Stub.onTransact reads the arguments back in the same
 * order, calls the implementing method and writes an empty reply. Default supplies no-op methods
 * and a null binder.
 */
package com.drabevo.ingenico.android.home;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPaymentSDKManager extends IInterface {
    /**
     * Both sides must use this same string: Stub registers itself under it, Proxy writes it as the
     * interface token, and onTransact checks that token with enforceInterface.
     */
    String DESCRIPTOR = "com.drabevo.ingenico.android.home.IPaymentSDKManager";

    public static abstract class Stub extends Binder implements IPaymentSDKManager {
        /**
         * Proxy and onTransact must agree on these codes. Both 1 and 2 fall in the call range that
         * starts at FIRST_CALL_TRANSACTION (1), so both calls have their interface token checked.
         */
        static final int TRANSACTION_processCashWithdrawal = 2;
        static final int TRANSACTION_processPayment = 1;

        public Stub() {
            // Registering here lets queryLocalInterface find this instance, so callers in the same
            // process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaymentSDKManager asInterface(IBinder binder) {
            // A null binder yields null rather than a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // The local object is returned as is, so its calls are direct; any other binder is
            // wrapped so that each call goes through transact.
            return (localInterface == null || !(localInterface instanceof IPaymentSDKManager)) ? new Proxy(binder) : (IPaymentSDKManager) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call codes, from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION, carry the
            // interface token; other codes are not checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION lies outside the call range, so it is answered without a token
            // check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == TRANSACTION_processPayment) {
                // The reads must match the Proxy's write order: double, string, string list, then
                // the callback binder, which is turned back into an IPaymentCallback.
                processPayment(data.readDouble(), data.readString(), data.createStringArrayList(), IPaymentCallback.Stub.asInterface(data.readStrongBinder()));
                // This writes the reply header that the Proxy's readException consumes.
                reply.writeNoException();
                return true;
            } else if (code != TRANSACTION_processCashWithdrawal) {
                // Any code other than the two calls goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                processCashWithdrawal(data.readDouble(), data.readString(), data.createStringArrayList(), IPaymentCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IPaymentSDKManager {
            /**
             * Every call is sent through this binder, and asBinder returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void processPayment(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
                // Pooled parcels are taken here and recycled in finally, even if transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first so that the receiving enforceInterface check passes.
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeDouble(amount);
                    data.writeString(currencyCode);
                    data.writeStringList(paymentTypes);
                    data.writeStrongInterface(callback);
                    // Flags 0 make this a blocking two-way call that waits for the remote
                    // onTransact to finish.
                    this.mRemote.transact(Stub.TRANSACTION_processPayment, data, reply, 0);
                    // This rethrows any exception the remote side wrote into the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void processCashWithdrawal(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeDouble(amount);
                    data.writeString(currencyCode);
                    data.writeStringList(paymentTypes);
                    data.writeStrongInterface(callback);
                    // The withdrawal uses the same layout as the payment and differs only in its
                    // transaction code, 2.
                    this.mRemote.transact(Stub.TRANSACTION_processCashWithdrawal, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class Default implements IPaymentSDKManager {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void processCashWithdrawal(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
        }

        @Override
        public void processPayment(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException {
        }
    }

    void processCashWithdrawal(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException;

    void processPayment(double amount, String currencyCode, List<String> paymentTypes, IPaymentCallback callback) throws RemoteException;
}
