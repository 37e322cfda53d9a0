package com.ralsavex.remotecaller;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralsavex.remotecaller.bean.SerializeMethod;
import com.ralsavex.remotecaller.bean.SerializeObject;

/**
 * A process that registered with the remote caller service. The service forwards calls and
 * callbacks to it across processes.
 */
public interface CallerClient extends IInterface {

    /** Invokes method of cls with params; the result is the serialized return value, or null. */
    byte[] call(String cls, SerializeMethod method, SerializeObject[] params, boolean oneToOne) throws RemoteException;

    /** Invokes method on the callback registered under callbackId. */
    byte[] callback(long callbackId, String cls, SerializeMethod method, SerializeObject[] params) throws RemoteException;

    void unregisterCallback(long callbackId) throws RemoteException;

    /** Binder side of a client living in this process. */
    abstract class Stub extends Binder implements CallerClient {
        static final String DESCRIPTOR = "com.ralsavex.remotecaller.CallerClient";
        static final int TRANSACTION_CALL = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_UNREGISTER_CALLBACK = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The client behind binder: this process's own object, or a proxy to another process. */
        public static CallerClient asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CallerClient) {
                return (CallerClient) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_CALL: {
                    data.enforceInterface(DESCRIPTOR);
                    String cls = data.readString();
                    SerializeMethod method = data.readInt() != 0 ? SerializeMethod.CREATOR.createFromParcel(data) : null;
                    SerializeObject[] params = data.createTypedArray(SerializeObject.CREATOR);
                    boolean oneToOne = data.readInt() != 0;
                    byte[] result = call(cls, method, params, oneToOne);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_CALLBACK: {
                    data.enforceInterface(DESCRIPTOR);
                    long callbackId = data.readLong();
                    String cls = data.readString();
                    SerializeMethod method = data.readInt() != 0 ? SerializeMethod.CREATOR.createFromParcel(data) : null;
                    SerializeObject[] params = data.createTypedArray(SerializeObject.CREATOR);
                    byte[] result = callback(callbackId, cls, method, params);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_UNREGISTER_CALLBACK:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(data.readLong());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Client in another process, reached through its binder. */
        static class Proxy implements CallerClient {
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
                    writeMethod(data, method);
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
                    writeMethod(data, method);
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
        }

        /** Writes a presence flag, then the method when present. */
        static void writeMethod(Parcel data, SerializeMethod method) {
            if (method != null) {
                data.writeInt(1);
                method.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }
    }
}
