/*
 * Fans out connectivity broadcasts to registered listeners. The first addListener call creates a
 * single receiver and registers it with the application context for CONNECTIVITY_ACTION. On each
 * such broadcast, onReceive reads the active NetworkInfo through PrivacyManager and passes it to
 * every listener. Each method first calls PatchProxy and returns early with the proxy's result
 * when it reports isSupported.
 */
package com.ralsavex.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.UiThread;

import app.common.util.ServiceLocator;
import app.privacy.PrivacyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkChangedReceiver extends BroadcastReceiver {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * A CopyOnWriteArrayList lets onReceive walk a snapshot, so a listener that adds or removes
	 * listeners during dispatch causes no ConcurrentModificationException.
	 */
	private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<NetworkChangeListener>();
	/**
	 * Guarded by the synchronized static methods. Once created, it stays registered, even after
	 * the last listener is removed.
	 */
	private static NetworkChangedReceiver instance;

	/**
	 * 获取当前网络信息
	 * @param context 上下文
	 * @return 当前网络信息
	 */
	@Nullable
	private NetworkInfo getNetworkInfo(final Context context) {
		PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1268, new Class[]{Context.class}, NetworkInfo.class);
		if (patchProxyResult.isSupported) {
			return (NetworkInfo) patchProxyResult.result;
		}
		// May be null, for example when no network is active. Listeners receive that null as is.
		return PrivacyManager.getInformation().getNetworkStateReader().getActiveNetworkInfo(context);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1267, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) return;
		// Broadcasts with any other action are ignored. Calling equals on the constant gives false
		// for a null action instead of throwing.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Read once per broadcast, so every listener sees the same NetworkInfo object.
			final NetworkInfo info = getNetworkInfo(context);
			for (final NetworkChangeListener listener : listeners) {
				try {
					listener.onNetworkChanged(context, info);
				} catch (final Throwable e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Callers need ACCESS_NETWORK_STATE, because listeners are only useful if the active network
	 * can be read.
	 */
	@RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
	public static synchronized void addListener(final NetworkChangeListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 1270, new Class[]{NetworkChangeListener.class}, Void.TYPE).isSupported) {
			return;
		}

		// The first add creates the receiver and registers it for connectivity broadcasts. A null
		// listener is ignored. Duplicates are skipped, so a listener is called once per broadcast.
		if (instance == null) {
			instance = new NetworkChangedReceiver();
			ServiceLocator.getAppUtil().getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		if (instance != null && listener != null) {
			if (!instance.listeners.contains(listener)) {
				instance.listeners.add(listener);
			}
		}
	}

	public static synchronized void removeListener(final NetworkChangeListener listener) {
		if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 1273, new Class[]{NetworkChangeListener.class}, Void.TYPE).isSupported) {
			return;
		}

		// A remove before any add, or with null, does nothing.
		if (instance != null && listener != null) {
			if (instance.listeners.contains(listener)) {
				instance.listeners.remove(listener);
			}
		}
	}

	public interface NetworkChangeListener {

		/**
		 * Called from onReceive, which runs on the main thread because the receiver is registered
		 * without a Handler.
		 */
		@UiThread
		void onNetworkChanged(Context context, @Nullable NetworkInfo networkInfo);
	}


}
