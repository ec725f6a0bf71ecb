/*
 * Defines the game bar service's binder interface: five calls that each send a bundle, where
 * onResume also sends the game's IMzGameBarResponse so the service can call back. Every Proxy
 * method goes through one call helper that writes the token, the bundle and a binder slot,
 * transacting codes 1 to 5 in declaration order. The Stub reads that same layout and dispatches on
 * the code. Keeping the binder slot in every transaction lets both sides share one parcel layout.
 */
package com.meizu.gamebar;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the Meizu game bar service; onResume hands it the response it asks the game through.
 */
public interface IMzGameBarService extends IInterface {

    void init(Bundle params) throws RemoteException;

    void onResume(Bundle params, IMzGameBarResponse response) throws RemoteException;

    void onPause(Bundle params) throws RemoteException;

    void showGameBar(Bundle params) throws RemoteException;

    void hideGameBar(Bundle params) throws RemoteException;

    abstract class Stub extends Binder implements IMzGameBarService {
        static final String DESCRIPTOR = "com.meizu.gamebar.IMzGameBarService";

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process and says so, and otherwise a proxy that marshals every call through transact.
         */
        public static IMzGameBarService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IMzGameBarService) {
                return (IMzGameBarService) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 5 are the methods in their order; each carries a bundle and a response binder (null but for onResume).
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 5 are left to Binder before any read, so code 0 or 6 never
            // touches the parcel here.
            if (code < 1 || code > 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            Bundle params = data.readBundle(getClass().getClassLoader());
            // Read for every code so the reads match the proxy's layout, though only onResume uses
            // it; an empty slot gives a null response.
            IMzGameBarResponse response = IMzGameBarResponse.Stub.asInterface(data.readStrongBinder());
            switch (code) {
                case 1:
                    init(params);
                    break;
                case 2:
                    onResume(params, response);
                    break;
                case 3:
                    onPause(params);
                    break;
                case 4:
                    showGameBar(params);
                    break;
                // Only code 5 lands here after the range check.
                default:
                    hideGameBar(params);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IMzGameBarService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Bundle params, IMzGameBarResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    // Methods other than onResume pass null, which writes an empty binder slot
                    // instead of dropping it.
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the service recorded in its reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void init(Bundle params) throws RemoteException {
                // Code 1; each code must match the stub's switch, and the null keeps the parcel
                // layout intact.
                call(1, params, null);
            }

            @Override
            public void onResume(Bundle params, IMzGameBarResponse response) throws RemoteException {
                // The only method that sends a response, so the service's calls to the game reach
                // this response's stub.
                call(2, params, response);
            }

            @Override
            public void onPause(Bundle params) throws RemoteException {
                call(3, params, null);
            }

            @Override
            public void showGameBar(Bundle params) throws RemoteException {
                call(4, params, null);
            }

            @Override
            public void hideGameBar(Bundle params) throws RemoteException {
                call(5, params, null);
            }
        }
    }
}
