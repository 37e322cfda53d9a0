package com.ralsavex.router.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.ralsavex.router.api.bean.ApiReq;
import com.ralsavex.router.api.bean.ApiResp;
import com.ralsavex.router.api.bean.ControllerBean;

/**
 * Binder interface of the API router and of the API services in other processes.
 */
public interface IApiService extends IInterface {

    void registerService(ControllerBean bean) throws RemoteException;

    void request(ApiReq req) throws RemoteException;

    void notify(ApiReq req) throws RemoteException;

    void unregisterService(ControllerBean bean) throws RemoteException;

    void response(ApiResp resp) throws RemoteException;

    /** Local side: a service implements the calls; remote calls arrive through onTransact. */
    abstract class ApiServiceStub extends Binder implements IApiService {

        static final String DESCRIPTOR = "com.ralsavex.router.api.IApiService";
        static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_REQUEST = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_NOTIFY = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_RESPONSE = IBinder.FIRST_CALL_TRANSACTION + 4;

        public ApiServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service itself in the same process, else a proxy that calls it through the binder. */
        public static IApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IApiService) {
                return (IApiService) local;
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
            if (code < TRANSACTION_REGISTER || code > TRANSACTION_RESPONSE) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            if (code == TRANSACTION_REGISTER) {
                registerService(read(data, ControllerBean.CREATOR));
            } else if (code == TRANSACTION_REQUEST) {
                request(read(data, ApiReq.CREATOR));
            } else if (code == TRANSACTION_NOTIFY) {
                notify(read(data, ApiReq.CREATOR));
            } else if (code == TRANSACTION_UNREGISTER) {
                unregisterService(read(data, ControllerBean.CREATOR));
            } else {
                response(read(data, ApiResp.CREATOR));
            }
            reply.writeNoException();
            return true;
        }

        private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        private static final class Proxy implements IApiService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcelable value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerService(ControllerBean bean) throws RemoteException {
                call(TRANSACTION_REGISTER, bean);
            }

            @Override
            public void request(ApiReq req) throws RemoteException {
                call(TRANSACTION_REQUEST, req);
            }

            @Override
            public void notify(ApiReq req) throws RemoteException {
                call(TRANSACTION_NOTIFY, req);
            }

            @Override
            public void unregisterService(ControllerBean bean) throws RemoteException {
                call(TRANSACTION_UNREGISTER, bean);
            }

            @Override
            public void response(ApiResp resp) throws RemoteException {
                call(TRANSACTION_RESPONSE, resp);
            }
        }
    }
}
