/*
 * Runs a content provider whose call() returns a Bundle holding a binder stub, which other
 * processes use to reach clients registered here. The stub keeps two registries: a list of clients
 * for each class name, in registration order, and one client for each positive callback id. The
 * stub's call routes by class name, to either the newest client or all of them, while callback
 * routes by id. A call or callback arriving before the matching register or registerCallback finds
 * no client and returns null. Each registry has its own lock, so work on one never waits on the
 * other.
 */
package com.ralsavex.remotecaller;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortefen.log.Logger;
import com.ralsavex.remotecaller.bean.SerializeMethod;
import com.ralsavex.remotecaller.bean.SerializeObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteContentProvider extends BaseContentProvider {

    /**
     * Each list keeps registration order without duplicates, so its last element is the newest
     * client; guarded by classLock.
     */
    private final Map<String, List<CallerClient>> clientsByClass = new HashMap<>();
    /**
     * Guarded by callbackLock; the first client registered for an id keeps it until
     * unregisterCallback removes it.
     */
    private final Map<Long, CallerClient> clientsById = new HashMap<>();
    private final Object classLock = new Object();
    private final Object callbackLock = new Object();

    private ICallerService.Stub serviceStub = new ICallerService.Stub() {

        @Override
        public byte[] call(String cls, SerializeMethod method,
                           SerializeObject[] params, boolean one) throws RemoteException {
            Logger.f("RemoteCaller: Service call, cls:%s, oneToOne:%b", cls, one);
            // getClients returns a copy, so clients are called outside classLock and a register or
            // unregister during dispatch does not change this loop.
            final List<CallerClient> clients = getClients(cls);
            if (clients == null || clients.isEmpty()) {
                Logger.v("RemoteCaller: Service call, clients empty");
                return null;
            } else {
                // one-to-one calls go to the most recently registered client only
                if (one) {
                    return clients.get(clients.size() - 1).call(cls, method, params, true);
                } else {
                    // Broadcast results are discarded; a RemoteException from one client
                    // propagates out of the loop and leaves the later clients uncalled.
                    for (CallerClient client : clients) {
                        client.call(cls, method, params, false);
                    }
                    return null;
                }

            }
        }

        @Override
        public byte[] callback(long callbackId, String cls,
                               SerializeMethod method, SerializeObject[] params) throws RemoteException {
            Logger.f("RemoteCaller: Service call, id:%d, cls:%s", callbackId, cls);
            // Ids of zero or below and empty class names are rejected before any lookup.
            if (callbackId > 0 && !TextUtils.isEmpty(cls)) {
                CallerClient client;
                synchronized (callbackLock) {
                    // Only the lookup holds callbackLock, so a slow client callback does not block
                    // registration of other ids.
                    client = clientsById.get(callbackId);
                }
                if (client == null) {
                    Logger.v("RemoteCaller: Service callback, client empty");
                    return null;
                } else {
                    return client.callback(callbackId, cls, method, params);
                }
            } else {
                Logger.v("RemoteCaller: Service callback, param invalid");
                return null;
            }
        }

        @Override
        public void unregisterCallback(long callbackId) throws RemoteException {
            Logger.f("RemoteCaller: Service, unregister callback id:%d", callbackId);
            if (callbackId <= 0) {
                return;
            }
            synchronized (callbackLock) {
                // The client is told to unregister only when the id was actually mapped, and this
                // happens while callbackLock is held.
                final CallerClient client = clientsById.remove(callbackId);
                if (client != null) {
                    Logger.d("RemoteCaller: Service, unregister callback, call client");
                    client.unregisterCallback(callbackId);
                }
            }
        }

        @Override
        public void registerCallback(long callbackId, String cls, CallerClient client) throws RemoteException {
            Logger.f("RemoteCaller: Service, register callback id:%d, cls:%s", callbackId, cls);
            if (callbackId > 0 && !TextUtils.isEmpty(cls) && client != null) {
                synchronized (callbackLock) {
                    // A second registration of an existing id is ignored silently, even with a
                    // different client.
                    if (!clientsById.containsKey(callbackId)) {
                        clientsById.put(callbackId, client);
                    }
                }
            } else {
                Logger.v("RemoteCaller: Service, register callback param invalid");
            }
        }

        @Override
        public void register(String cls, CallerClient client) throws RemoteException {
            Logger.f("RemoteCaller: Service, register cls:%s", cls);
            if (TextUtils.isEmpty(cls) || client == null) {
                Logger.v("RemoteCaller: Service, register param invalid");
            } else {
                synchronized (classLock) {
                    List<CallerClient> clients = clientsByClass.get(cls);
                    if (clients == null) {
                        clients = new ArrayList<>();
                        clientsByClass.put(cls, clients);
                    }
                    // contains uses equals, so registering the same client twice for one class
                    // stores it once.
                    if (!clients.contains(client)) {
                        clients.add(client);
                    }
                }
            }
        }

        @Override
        public void unregister(String cls, CallerClient client) throws RemoteException {
            Logger.f("RemoteCaller: Service, unregister cls:%s", cls);
            if (TextUtils.isEmpty(cls) || client == null) {
                Logger.v("RemoteCaller: Service, unregister param invalid");
            } else {
                synchronized (classLock) {
                    final List<CallerClient> clients = clientsByClass.get(cls);
                    if (clients == null) {
                        // An unknown class name needs no change to the registry.
                        return;
                    }
                    clients.remove(client);
                    // Dropping the empty list keeps the map from holding entries with no clients.
                    if (clients.isEmpty()) {
                        Logger.d("RemoteCaller: Service, unregister callerClient empty");
                        clientsByClass.remove(cls);
                    }
                }
            }
        }
    };

    /**
     * Returns null for an empty name or when no clients exist, otherwise a snapshot copied under
     * classLock that callers may iterate freely.
     */
    private List<CallerClient> getClients(String cls) {
        if (TextUtils.isEmpty(cls)) {
            return null;
        }
        synchronized (classLock) {
            List<CallerClient> clients = clientsByClass.get(cls);
            if (clients != null && !clients.isEmpty()) {
                clients = new ArrayList<>(clients);
                return clients;
            }
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        Logger.d("RemoteCaller: Provider onCreate");
        // Returning true reports that the provider was created; nothing is set up here because the
        // registries are initialized with the object.
        return true;
    }

    @SuppressLint("PrivateApi")
    @Nullable
    @Override
    public Bundle call(@NonNull String authority, @Nullable String method, @Nullable Bundle extras) {
        Logger.d("RemoteCaller: Provider call");
        final Bundle bundle = new Bundle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder("ICallerService", serviceStub);
        } else {
            // Bundle.putBinder is not available before API 18; use the hidden putIBinder instead
            try {
                final Method putIBinder = Bundle.class.getDeclaredMethod("putIBinder", String.class, IBinder.class);
                putIBinder.invoke(bundle, "ICallerService", serviceStub);
            } catch (Throwable tr) {
                // On failure the empty Bundle is still returned, so the caller finds no
                // "ICallerService" entry.
                Logger.w("RemoteCaller: Provider call error", tr);
            }
        }
        return bundle;
    }
}
