/*
 * Defines the account service's binder interface: five requests, each taking a bundle of
 * parameters and a response callback through which the answer comes back. The Proxy sends every
 * request through one call helper that writes the token, the bundle and the callback's binder,
 * then transacts a code from 1 to 5 in declaration order. The Stub's onTransact reads the same
 * fields in the same order and dispatches on the code. Because the answer travels through the
 * callback, the transaction's own reply carries no result.
 */
package com.meizu.account;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the Meizu game center's account service: each request answers through the response.
 */
public interface IAccountAuthService extends IInterface {

    void requestLogin(Bundle params, IAccountAuthResponse response) throws RemoteException;

    void requestPay(Bundle params, IAccountAuthResponse response) throws RemoteException;

    void requestLogout(Bundle params, IAccountAuthResponse response) throws RemoteException;

    void requestExit(Bundle params, IAccountAuthResponse response) throws RemoteException;

    void requestAuthenticateID(Bundle params, IAccountAuthResponse response) throws RemoteException;

    abstract class Stub extends Binder implements IAccountAuthService {
        static final String DESCRIPTOR = "com.meizu.account.IAccountAuthService";

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process and says so, and otherwise a proxy that marshals every call through transact.
         */
        public static IAccountAuthService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface instanceof IAccountAuthService) {
                return (IAccountAuthService) iInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 5 are the methods in their order; each carries a bundle and the response.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // IBinder.INTERFACE_TRANSACTION
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Rejecting other codes before reading anything leaves their parcel untouched for
            // Binder; code 6, for example, reaches super.onTransact and returns false unless
            // Binder knows it.
            if (code < 1 || code > 5) {
                return super.onTransact(code, data, reply, flags);
            }
            // The token must be checked before any read, and the reads must follow the proxy's
            // write order, bundle then binder; reordering either side misreads the parcel.
            data.enforceInterface(DESCRIPTOR);
            Bundle params = data.readBundle(getClass().getClassLoader());
            // A null binder written by the proxy comes back as a null response; a binder from
            // another process becomes an IAccountAuthResponse proxy, so the implementation's
            // answer crosses back through transact.
            IAccountAuthResponse response = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
            switch (code) {
                case 1:
                    requestLogin(params, response);
                    break;
                case 2:
                    requestPay(params, response);
                    break;
                case 3:
                    requestLogout(params, response);
                    break;
                case 4:
                    requestExit(params, response);
                    break;
                // Only code 5 reaches here, since the range check above lets through 1 to 5 alone.
                default:
                    requestAuthenticateID(params, response);
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAccountAuthService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    // A null response is written as a null binder rather than dereferenced, and
                    // the stub then hands the request a null response.
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    // Two-way call: blocks until the remote onTransact finishes, and readException
                    // rethrows any exception it recorded.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestLogin(Bundle params, IAccountAuthResponse response) throws RemoteException {
                call(1, params, response);
            }

            @Override
            public void requestPay(Bundle params, IAccountAuthResponse response) throws RemoteException {
                call(2, params, response);
            }

            @Override
            public void requestLogout(Bundle params, IAccountAuthResponse response) throws RemoteException {
                call(3, params, response);
            }

            @Override
            public void requestExit(Bundle params, IAccountAuthResponse response) throws RemoteException {
                call(4, params, response);
            }

            @Override
            public void requestAuthenticateID(Bundle params, IAccountAuthResponse response) throws RemoteException {
                call(5, params, response);
            }
        }
    }
}
