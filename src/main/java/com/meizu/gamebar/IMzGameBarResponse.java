/*
 * Defines the callback the game bar service uses to reach the game, with its Binder stub and proxy
 * written out by hand. The Proxy sends code 1 with the bundle for onStartIntent and code 2 with
 * only the interface token for onTakeSnapshot. The Stub verifies the token, reads any arguments in
 * the order written, calls the local method and replies with no exception. The service receives
 * this object as the response argument of IMzGameBarService.onResume.
 */
package com.meizu.gamebar;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the game's side of the game bar: the service asks it to start an intent or exit, and for a snapshot.
 */
public interface IMzGameBarResponse extends IInterface {

    void onStartIntent(Bundle bundle) throws RemoteException;

    void onTakeSnapshot() throws RemoteException;

    abstract class Stub extends Binder implements IMzGameBarResponse {
        static final String DESCRIPTOR = "com.meizu.gamebar.IMzGameBarResponse";

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process and says so, and otherwise a proxy that marshals every call through transact.
         */
        public static IMzGameBarResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IMzGameBarResponse) {
                return (IMzGameBarResponse) iInterface;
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
                    // A null bundle sent by the proxy reads back as null, so onStartIntent must
                    // accept null.
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    onStartIntent(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    // The token is checked even with no arguments, so a caller of another
                    // interface using code 2 fails here instead of triggering a snapshot.
                    data.enforceInterface(DESCRIPTOR);
                    onTakeSnapshot();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Other codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMzGameBarResponse {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder so this proxy can be passed on as the same remote
                // object.
                return remote;
            }

            @Override
            public void onStartIntent(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(bundle);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels return even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onTakeSnapshot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is sent; the stub reads nothing further for code 2.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0: a two-way call that waits for the stub to return; readException
                    // rethrows any error it reports.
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
