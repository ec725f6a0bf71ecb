/*
 * Marshals the two identifier queries over Binder. A caller turns an IBinder into this interface
 * through Stub.asInterface, and the resulting Proxy writes the interface token, sends transaction
 * code 1 or 2 and reads the reply. On the serving side, a Stub subclass decodes the same codes in
 * onTransact and calls its own implementation. Both sides must agree on the descriptor string and
 * the codes, and each reply starts with the exception header that readException consumes.
 */
package com.bytedance.base_bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the open device identifier service: getOaid() returns the OAID and
 * isOaidTrackLimited() whether tracking is limited. Both calls can throw RemoteException when
 * the remote process dies.
 */
public interface OpenDeviceIdentifierService extends IInterface {

    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    /**
     * Serving side: a subclass supplies getOaid and isOaidTrackLimited, and Binder hands incoming
     * calls to onTransact.
     */
    abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        /**
         * A null binder yields null. A local object of this interface is returned directly, so
         * in-process calls skip marshalling; any other binder is wrapped in a new Proxy.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface iInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                if (iInterface == null || !(iInterface instanceof OpenDeviceIdentifierService)) {
                    return new Proxy(binder);
                }
                return (OpenDeviceIdentifierService) iInterface;
            }
            return null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface-descriptor query is answered with the descriptor string. Codes 1 and 2
            // must match the transact codes the proxy uses.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    return true;
                default:
                    switch (code) {
                        case 1:
                            // Rejects the call unless the caller wrote the same interface token,
                            // as Proxy does before transacting.
                            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            String result = getOaid();
                            // The no-exception header must come before the result, because Proxy
                            // calls readException before reading the value.
                            reply.writeNoException();
                            reply.writeString(result);
                            return true;
                        case 2:
                            data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            boolean flag = isOaidTrackLimited();
                            reply.writeNoException();
                            // A boolean travels as an int: true becomes 1 and false becomes 0.
                            reply.writeInt(flag ? 1 : 0);
                            return true;
                        default:
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        private static class Proxy implements OpenDeviceIdentifierService {

            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getOaid() throws RemoteException {
                // Both parcels come from the pool and are returned in the finally block, so they
                // are recycled even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the serving side wrote into the reply; otherwise it
                    // skips the header so readString gets the value.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isOaidTrackLimited() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true, which matches the 1/0 encoding in onTransact.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
