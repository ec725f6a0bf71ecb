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

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    IAccountAuthResponse _arg1 = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
                    requestLogin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    IAccountAuthResponse _arg1 = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
                    requestPay(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    IAccountAuthResponse _arg1 = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
                    requestLogout(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    IAccountAuthResponse _arg1 = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
                    requestExit(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0 = data.readBundle(getClass().getClassLoader());
                    IAccountAuthResponse _arg1 = IAccountAuthResponse.Stub.asInterface(data.readStrongBinder());
                    requestAuthenticateID(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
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

            @Override
            public void requestLogin(Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestPay(Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestLogout(Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestExit(Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void requestAuthenticateID(Bundle params, IAccountAuthResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(params);
                    data.writeStrongBinder(response != null ? response.asBinder() : null);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
