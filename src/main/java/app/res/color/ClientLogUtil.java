/*
 * Attaches the current imStatus and network type to events before handing them to LegoLog.
 * getNetworkType turns the NetState from ServiceLocator into a label. logEvent and reportEvent run
 * identical bodies that append the four shared entries after the caller's extras. Every method is
 * static and first defers to PatchProxy, returning its result when it reports a supported
 * replacement.
 */
package app.res.color;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.im.sdk.core.model.LoginInfo;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.webview.common.util.NetState;

import app.common.util.ServiceLocator;

/*
 * 日志服务辅助类
 */
public class ClientLogUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String getNetworkType() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21842, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		NetState netType = ServiceLocator.network().getNetState();
		// A null state maps to "getNetworkFailed", and any NetState constant not listed below
		// falls through to "none".
		if (netType == null) {
			return "getNetworkFailed";
		}
		switch (netType) {
			case NET_2G:
				return "2G";
			case NET_3G:
				return "3G";
			case NET_4G:
				return "4G";
			case NET_WIFI:
				return "WIFI";
			case NET_NO:
				return "disconnected";
			case NET_UNKNOWN:
				return "unknown";
			default:
				return "none";
		}
	}

	public static long getElapsedRealtime() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21839, new Class[0], Long.TYPE);
		if (proxy.isSupported) {
			return ((Long) proxy.result).longValue();
		}
		return SystemClock.elapsedRealtime();
	}

	public static void logEvent(String action, String page, String... extra) {
		String str;
		if (PatchProxy.proxy(new Object[]{action, page, extra}, null, changeQuickRedirect, true, 21840, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		// Verified users count as online. Otherwise a user who is not logged in is offline, and
		// one who is logged in but not verified is connecting.
		if (UserInfo2.getInstance().isVerified()) {
			str = "online";
		} else {
			str = !LoginInfo.getInstance().isLoggedIn() ? "offline" : "connecting";
		}
		String[] common = {"imStatus", str, "network", getNetworkType()};
		int length = extra == null ? 0 : extra.length;
		// Extras come first and the four shared strings are appended as key-value pairs. For
		// example, extra {"k","v"} on Wi-Fi while verified becomes
		// {"k","v","imStatus","online","network","WIFI"}. A null extra yields just the four shared
		// strings.
		String[] newExtra = new String[length + 4];
		if (extra != null) {
			System.arraycopy(extra, 0, newExtra, 0, extra.length);
		}
		System.arraycopy(common, 0, newExtra, length, common.length);
		LegoLog.logEvent(ServiceLocator.app().getContext(), action, page, newExtra);
	}

	public static void reportEvent(String action, String page, String... extra) {
		String str;
		if (PatchProxy.proxy(new Object[]{action, page, extra}, null, changeQuickRedirect, true, 21841, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
			return;
		}
		if (UserInfo2.getInstance().isVerified()) {
			str = "online";
		} else {
			str = !LoginInfo.getInstance().isLoggedIn() ? "offline" : "connecting";
		}
		String[] common = {"imStatus", str, "network", getNetworkType()};
		int length = extra == null ? 0 : extra.length;
		String[] newExtra = new String[length + 4];
		if (extra != null) {
			System.arraycopy(extra, 0, newExtra, 0, extra.length);
		}
		System.arraycopy(common, 0, newExtra, length, common.length);
		LegoLog.logEvent(ServiceLocator.app().getContext(), action, page, newExtra);
	}
}
