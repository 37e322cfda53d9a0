package com.ralsavex.remotecaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsavex.remotecaller.bean.SerializeMethod;
import com.ralsavex.remotecaller.bean.SerializeObject;

/**
 * The remote caller service that RemoteContentProvider hands out: clients register per class
 * name, and calls and callbacks are routed to them.
 */
public interface ICallerService extends IInterface {

    byte[] call(String cls, SerializeMethod method, SerializeObject[] params, boolean oneToOne) throws RemoteException;

    byte[] callback(long callbackId, String cls, SerializeMethod method, SerializeObject[] params) throws RemoteException;

    void unregisterCallback(long callbackId) throws RemoteException;

    void registerCallback(long callbackId, String cls, CallerClient client) throws RemoteException;

    void register(String cls, CallerClient client) throws RemoteException;

    void unregister(String cls, CallerClient client) throws RemoteException;

    /** Binder side of the service, implemented by the provider's process. */
    abstract class Stub extends Binder implements ICallerService {
        static final String DESCRIPTOR = "com.ralsavex.remotecaller.ICallerService";
        static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_UNREGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_REGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 5;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind binder: this process's own object, or a proxy to the provider's process. */
        public static ICallerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICallerService) {
                return (ICallerService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_CALL || code > TRANSACTION_UNREGISTER) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_CALL: {
                    String cls = data.readString();
                    SerializeMethod method = readMethod(data);
                    SerializeObject[] params = data.createTypedArray(SerializeObject.CREATOR);
                    boolean oneToOne = data.readInt() != 0;
                    byte[] result = call(cls, method, params, oneToOne);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    break;
                }
                case TRANSACTION_CALLBACK: {
                    long callbackId = data.readLong();
                    String cls = data.readString();
                    SerializeMethod method = readMethod(data);
                    SerializeObject[] params = data.createTypedArray(SerializeObject.CREATOR);
                    byte[] result = callback(callbackId, cls, method, params);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    break;
                }
                case TRANSACTION_UNREGISTER_CALLBACK:
                    unregisterCallback(data.readLong());
                    reply.writeNoException();
                    break;
                case TRANSACTION_REGISTER_CALLBACK: {
                    long callbackId = data.readLong();
                    String cls = data.readString();
                    registerCallback(callbackId, cls, CallerClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_REGISTER: {
                    String cls = data.readString();
                    register(cls, CallerClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                default: {
                    String cls = data.readString();
                    unregister(cls, CallerClient.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
            }
            return true;
        }

        private static SerializeMethod readMethod(Parcel data) {
            return data.readInt() != 0 ? SerializeMethod.CREATOR.createFromParcel(data) : null;
        }

        /** The service in the provider's process, reached through its binder. */
        static class Proxy implements ICallerService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] call(String cls, SerializeMethod method, SerializeObject[] params, boolean oneToOne) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cls);
                    CallerClient.Stub.writeMethod(data, method);
                    data.writeTypedArray(params, 0);
                    data.writeInt(oneToOne ? 1 : 0);
                    remote.transact(TRANSACTION_CALL, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] callback(long callbackId, String cls, SerializeMethod method, SerializeObject[] params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(callbackId);
                    data.writeString(cls);
                    CallerClient.Stub.writeMethod(data, method);
                    data.writeTypedArray(params, 0);
                    remote.transact(TRANSACTION_CALLBACK, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(long callbackId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(callbackId);
                    remote.transact(TRANSACTION_UNREGISTER_CALLBACK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(long callbackId, String cls, CallerClient client) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(callbackId);
                    data.writeString(cls);
                    data.writeStrongBinder(client == null ? null : client.asBinder());
                    remote.transact(TRANSACTION_REGISTER_CALLBACK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void register(String cls, CallerClient client) throws RemoteException {
                transactClient(TRANSACTION_REGISTER, cls, client);
            }

            @Override
            public void unregister(String cls, CallerClient client) throws RemoteException {
                transactClient(TRANSACTION_UNREGISTER, cls, client);
            }

            private void transactClient(int code, String cls, CallerClient client) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cls);
                    data.writeStrongBinder(client == null ? null : client.asBinder());
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
