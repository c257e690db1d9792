package com.drabevo.ingenico.android.home;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IPaymentSDKManager extends IInterface {
    String DESCRIPTOR = "com.drabevo.ingenico.android.home.IPaymentSDKManager";

    public static abstract class Stub extends Binder implements IPaymentSDKManager {
        /**
         * These codes must match the values Proxy passes to transact and the branches in
         * onTransact, on both sides of the call.
         */
        static final int TRANSACTION_processCashWithdrawal = 2;
        static final int TRANSACTION_processPayment = 1;

        public Stub() {
            // Registering here lets queryLocalInterface return this object, so same-process
            // callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPaymentSDKManager asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A null binder gives null. A local match is used directly, and anything else is
            // wrapped in a Proxy that marshals each call.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IPaymentSDKManager)) ? new IPaymentSDKManager.Stub.Proxy(iBinder) : (IPaymentSDKManager) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only codes from 1 to 16777215 carry the interface token; other codes are not
            // checked.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // This code is answered with the descriptor alone, and no arguments are read.
            if (i == 1598968902) {
                parcel2.writeString(DESCRIPTOR);
                return true;
            } else if (i == 1) {
                // Arguments are read in the order Proxy writes them: double, string, string list,
                // callback binder. Any reordering must be made on both sides.
                processPayment(parcel.readDouble(), parcel.readString(), parcel.createStringArrayList(), IPaymentCallback.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            } else if (i != 2) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                processCashWithdrawal(parcel.readDouble(), parcel.readString(), parcel.createStringArrayList(), IPaymentCallback.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IPaymentSDKManager {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // com.drabevo.ingenico.android.home.IPaymentSDKManager, android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.drabevo.ingenico.android.home.IPaymentSDKManager
            public void processPayment(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token goes first because the stub checks it before reading arguments.
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeDouble(d);
                    obtain.writeString(str);
                    obtain.writeStringList(list);
                    obtain.writeStrongInterface(iPaymentCallback);
                    // Flag 0 makes a blocking two-way call, and readException rethrows an
                    // exception reported by the remote side.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // com.drabevo.ingenico.android.home.IPaymentSDKManager
            public void processCashWithdrawal(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeDouble(d);
                    obtain.writeString(str);
                    obtain.writeStringList(list);
                    obtain.writeStrongInterface(iPaymentCallback);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: both calls do nothing, and asBinder returns null.
     */
    public static class Default implements IPaymentSDKManager {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.drabevo.ingenico.android.home.IPaymentSDKManager
        public void processCashWithdrawal(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException {
        }

        @Override // com.drabevo.ingenico.android.home.IPaymentSDKManager
        public void processPayment(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException {
        }
    }

    void processCashWithdrawal(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException;

    void processPayment(double d, String str, List<String> list, IPaymentCallback iPaymentCallback) throws RemoteException;
}
