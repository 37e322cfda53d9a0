package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.ralsavex.module.webview.common.util.NetState;
import com.ralsavex.module.coreutils.interf.NetworkInfo2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import f.j.e.config.ActivityTracker;

/** Network facts of the device. */
public final class DeviceInfoProvider implements NetworkInfo2 {

    private Context context() {
        return ActivityTracker.getInstance().getApplication();
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public String getCarrierName() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The ConnectivityManager type of the active network, or -1 when offline. */
    @Override
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }

    /** MCC+MNC of the network operator, or "". */
    @Override
    public String getOperator() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getNetworkOperator();
        return op == null ? "" : op;
    }

    @Override
    @SuppressWarnings("deprecation")
    public NetState getNetState() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnectedOrConnecting()) {
            return NetState.NET_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetState.NET_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetState.NET_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetState.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetState.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetState.NET_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetState.NET_5G;
            default:
                return NetState.NET_UNKNOWN;
        }
    }

    @Override
    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    @Override
    public boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isMobile() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Requests are not retried on their own. */
    @Override
    public int getRetryCount() {
        return 0;
    }

    @Nullable
    @Override
    public String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    /** The screen width in pixels: callers size views with it. */
    @Override
    public int getWidthPixels() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen height in pixels. */
    @Override
    public int getHeightPixels() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /** First non-loopback IPv4 address, or "". */
    @Override
    public String getIpAddress() {
        try {
            Enumeration<NetworkInterface> ifs = NetworkInterface.getNetworkInterfaces();
            while (ifs != null && ifs.hasMoreElements()) {
                Enumeration<InetAddress> addrs = ifs.nextElement().getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The hardware address is not read; null means unknown. */
    @Nullable
    @Override
    public String getMacAddress() {
        return null;
    }
}
