/*
 * Limits how often the login state may be refreshed by keeping timestamps of recorded requests.
 * canRefresh checks those timestamps and reset clears them, and every method holds the instance
 * lock.
 */
package login.throttle;

import android.os.SystemClock;

import com.dortefen.log.Logger;
import com.dortefen.lego.clientlog.ClientLog;

import app.common.util.ServiceLocator;

import java.util.LinkedList;

/**
 * 刷新登录态频率控制
 */
public class RefreshRateLimiter {
    private LinkedList<Long> timestamps = new LinkedList<>();

    public synchronized void recordRequest() {
        // elapsedRealtime counts milliseconds since boot and is not affected by wall-clock
        // changes.
        long now = SystemClock.elapsedRealtime();
        timestamps.add(now);
        Logger.log("addRecord " + now);
    }

    public synchronized boolean canRefresh() {
        final int size = timestamps.size();
        Logger.log("canRefresh " + size);
        // Above 20 records, refresh is refused and only the oldest entry is dropped, so the list
        // shrinks by one per call.
        if (size > 20) {
            Logger.log("canRefresh false 0");
            ClientLog.trace(ServiceLocator.app().getContext(), "PAGEIMSDK", "refreshPpuAndLogin", new String[]{"size", String.valueOf(size), "info", String.valueOf(timestamps), "limitType", "次数过多"});
            timestamps.removeFirst();
            return false;
        }
        if (size >= 10) {
            // the last 10 records fall within one minute
            if (timestamps.getLast() - timestamps.get(timestamps.size() - 10) < 60000) {
                Logger.log("canRefresh false 1");
                ClientLog.trace(ServiceLocator.app().getContext(), "PAGEIMSDK", "refreshPpuAndLogin", new String[]{"size", String.valueOf(size), "info", String.valueOf(timestamps), "limitType", "频率过多"});
                return false;
            }
        }
        Logger.log("canRefresh true");
        return true;
    }

    public synchronized void reset() {
        timestamps.clear();
        Logger.log("reset");
    }
}
