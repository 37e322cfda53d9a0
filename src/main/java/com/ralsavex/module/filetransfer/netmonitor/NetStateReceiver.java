/*
 * Tracks device connectivity in static state and passes changes on to registered listeners.
 * register attaches a single, lazily created receiver to the application context for connectivity
 * broadcasts. Each broadcast updates the connected flag, and also the network type when the device
 * is connected. Listeners added through addListener hear about a change only while the transfer
 * manager holds at least one task. isConnected reports the last state seen, which is false until
 * the first broadcast arrives.
 */
package com.ralsavex.module.filetransfer.netmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.filetransfer.db.TransferManager;

import java.util.ArrayList;

/**
 * Desc: 网络状态变化监听接收器
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is only set while connected, so after a disconnect it still holds the type of the last
     * connected network.
     */
    private static NetUtils.NetType netType;

    private static BroadcastReceiver instance;

    private static boolean connected = false;

    private static ArrayList<NetStateListener> listeners = new ArrayList<NetStateListener>();

    /**
     * Uses double-checked lazy creation. The outer null test skips the lock once the instance
     * exists. The inner test stops two threads that both passed the outer test from each building
     * a receiver.
     */
    private static BroadcastReceiver getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 21691, new Class[]{}, BroadcastReceiver.class);
        if (result.isSupported) {
            return (BroadcastReceiver) result.result;
        }
        if (instance == null) {
            synchronized (NetStateReceiver.class) {
                if (instance == null) {
                    instance = new NetStateReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 21692, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        //如果相等的话就说明网络状态发生了变化
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The NetworkInfo comes from the broadcast extras. If the entry is missing or not
            // connected, the state is treated as disconnected.
            NetworkInfo info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info != null && info.isConnected()) {
                connected = true;
                netType = NetUtils.getNetType(context, info);
            } else {
                connected = false;
            }

            // With no transfer tasks the state is still updated, but listeners are not notified.
            if (TransferManager.getInstance().getTasks() == null || TransferManager.getInstance().getTasks().isEmpty()) {
                return;
            }

            notifyListeners();
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    private void notifyListeners() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21696, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }

        // Loops over a copy, so a listener that adds or removes listeners inside its callback does
        // not change the list being iterated. Such changes take effect from the next broadcast.
        ArrayList<NetStateListener> snapshot = new ArrayList<NetStateListener>(listeners);
        int size = snapshot.size();
        for (int i = 0; i < size; i++) {
            NetStateListener listener = snapshot.get(i);
            // addListener accepts null, so null entries can be in the list and are skipped here.
            if (listener == null) {
                continue;
            }
            // Each listener entry gets exactly one callback per broadcast: the current network
            // type when connected, otherwise the disconnect call.
            if (isConnected()) {
                listener.onNetStateChanged(netType);
            } else {
                listener.onNetDisconnected();
            }
        }
    }

    public static void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 21693, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the shared singleton against the application context, so the registration is
        // not tied to the caller's lifecycle.
        context.getApplicationContext().registerReceiver(getInstance(), intentFilter);
    }

    public static void addListener(NetStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 21697, new Class[]{NetStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // There is no duplicate check, so adding the same listener twice makes it receive two
        // callbacks for every change.
        listeners.add(listener);
    }

    public static void removeListener(NetStateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 21698, new Class[]{NetStateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // ArrayList.remove drops only the first match, so a listener added twice needs two
        // removals. A listener that is not in the list is simply ignored.
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
