/*
 * Keeps one process-wide receiver for connectivity-change broadcasts and passes each broadcast to
 * a list of listeners. The receiver is created and registered on the first addListener,
 * addStickyListener or registerReceiver call; the add methods register it with the application.
 * Each broadcast reads the active network info through the privacy layer, keeps a weak reference
 * to it, and hands it to every listener. A sticky listener also gets an immediate main-thread
 * callback with the info still held, or with a freshly read one.
 */
package com.ralsavex.hunter.common.receiver;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.UiThread;

import com.ralsavex.hunter.AppInitializer;

import app.privacy.PrivacyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * 网络改变广播接收器
 */
@Keep
public final class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write, so onReceive can iterate while listeners are added or removed on other
     * threads without a ConcurrentModificationException.
     */
    private final List<NetworkChangeListener> mReceiverList = new CopyOnWriteArrayList<>();
    /**
     * Created lazily, so every static method checks it for null before use.
     */
    private static NetworkChangedReceiver receiver;

    /**
     * The last info that was read, held weakly so the sticky path can reuse it without keeping it
     * alive; it is replaced on each successful read.
     */
    private WeakReference<NetworkInfo> reference;

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static synchronized void addListener(NetworkChangeListener listener) {
        // The first add creates and registers the singleton through registerReceiver. A listener
        // already in the list is not added again.
        registerReceiver(AppInitializer.getApp());
        if (receiver != null && listener != null && !receiver.mReceiverList.contains(listener)) {
            receiver.mReceiverList.add(listener);
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    public static synchronized void addStickyListener(NetworkChangeListener listener) {
        registerReceiver(AppInitializer.getApp());
        if (receiver != null && listener != null && !receiver.mReceiverList.contains(listener)) {
            receiver.mReceiverList.add(listener);
            // Only a newly added listener gets this first delivery; a duplicate gets neither
            // registration nor a callback.
            stickyNotify(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = getNetworkInfo(context);
            for (NetworkChangeListener listener : mReceiverList) {
                try {
                    listener.onNetworkChanged(context, networkInfo);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    private NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo info = null;
        try {
            // If this throws, info stays null and reference keeps its previous value, so listeners
            // receive null.
            info = PrivacyManager.getInformation().getNetworkStateReader().getActiveNetworkInfo(context);
            reference = new WeakReference<>(info);
        } catch (Exception e) {
            //ignore
        }
        return info;
    }

    public static void registerReceiver(@NonNull Context context) {
        // The outer check skips locking once the receiver exists; the inner check under the class
        // lock stops two threads from each creating and registering a receiver.
        if (receiver == null) {
            synchronized (NetworkChangedReceiver.class) {
                if (receiver == null) {
                    receiver = new NetworkChangedReceiver();
                    context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            }
        }
    }

    public static synchronized void removeListener(NetworkChangeListener listener) {
        if (receiver != null && listener != null && receiver.mReceiverList.contains(listener)) {
            receiver.mReceiverList.remove(listener);
        }
    }

    private static void stickyNotify(@NonNull NetworkChangeListener listener) {
        Observable.create(subscriber -> {
            // Runs on the io scheduler and reuses the weakly held info if it is still reachable,
            // otherwise reads it again; the result is delivered on the main thread, as @UiThread
            // requires.
            subscriber.onNext(receiver.reference != null && receiver.reference.get() != null ? receiver.reference.get() : receiver.getNetworkInfo(AppInitializer.getApp()));
            subscriber.onCompleted();
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the chain still reaches the listener, as a callback with
                        // null info.
                        listener.onNetworkChanged(AppInitializer.getApp(), null);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleInfo((NetworkInfo) o);
                    }

                    void handleInfo(NetworkInfo info) {
                        listener.onNetworkChanged(AppInitializer.getApp(), info);
                    }

                });
    }


    public interface NetworkChangeListener {
        @UiThread
        void onNetworkChanged(Context context, @Nullable NetworkInfo info);
    }

}
