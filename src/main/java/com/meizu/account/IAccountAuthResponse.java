/*
 * Defines the callback through which the account service answers one request, with its Binder stub
 * and proxy written out by hand. A caller in another process holds a Proxy, which writes the
 * interface token and arguments into a Parcel and transacts code 1 for onResult or 2 for onError.
 * The Stub on the receiving side checks the token, reads the arguments in the same order, calls
 * the local implementation and writes an empty success reply.
 */
package com.meizu.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of an account-service request's answer.
 */
public interface IAccountAuthResponse extends IInterface {

    void onResult(Bundle result) throws RemoteException;

    void onError(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IAccountAuthResponse {
        static final String DESCRIPTOR = "com.meizu.account.IAccountAuthResponse";

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process and says so, and otherwise a proxy that marshals every call through transact.
         */
        public static IAccountAuthResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAccountAuthResponse) {
                return (IAccountAuthResponse) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads with this class's loader so parcelable values inside the bundle can be
                    // rebuilt; a null bundle written by the proxy reads back as null.
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    onResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    onError(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes other than 1 and 2 go to Binder's own handling, which returns false
                    // for codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAccountAuthResponse {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on writes the original remote
                // object rather than a new one.
                return remote;
            }

            @Override
            public void onResult(Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(result);
                    // Flags 0 make this a two-way call: the thread waits for the stub to return,
                    // and readException then rethrows any exception the remote side recorded.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool whether or not transact threw, and must not
                    // be used after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
