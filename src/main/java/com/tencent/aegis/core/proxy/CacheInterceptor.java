/*
 * Holds back log requests whose level's upload strategy is 2 and releases them in one batch,
 * either when held plus new requests reach ten or when a five-second timer fires. Strategy 1
 * requests pass straight through. The timer releases nothing itself: it calls
 * Aegis.INSTANCE.reEntry with level 101. When a request of that level reaches process, the request
 * is dropped and its arrival flushes the whole cache to the next stage.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.Aegis;
import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.IUploadInterceptor;
import com.tencent.aegis.core.LogConfig;
import com.tencent.aegis.core.Logcat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CacheInterceptor implements IUploadInterceptor {
    private final String TAG = "CacheInterceptor";
    /**
     * Marks the timer's own request; process never forwards requests of this level.
     */
    private final int SELF_LOG_LEVEL = 101;
    private final long TIMER_DURATION = 5000;
    private final int LOG_REQUEST_LIST_MAX_SIZE = 10;

    @NotNull
    private final AegisConfig aegisConfig;

    @NotNull
    private final CopyOnWriteArrayList<UploadLogRequest> cachedRequestList;

    @Nullable
    private Timer timer;
    /**
     * Stops a second timer from being scheduled while one is pending; it is cleared when the timer
     * fires or when a flush cancels it.
     */
    private boolean isTimerRunning;


    public CacheInterceptor(@NotNull AegisConfig aegisConfig) {
        this.aegisConfig = aegisConfig;
        this.cachedRequestList = new CopyOnWriteArrayList<>();
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startTimerIfNeed creates a new
     * Timer each time.
     */
    private void cancelTimerIfNeed() {
        if (isTimerRunning) {
            try {
                if (timer != null) {
                    timer.cancel();
                }
            } catch (IllegalStateException e) {
                Logcat.getDebugLogcat().e(TAG, e.toString());
            }
            isTimerRunning = false;
        }
    }

    @NotNull
    private List<UploadLogRequest> processCacheRequest(List<UploadLogRequest> uploadLogRequestList) {
        List<UploadLogRequest> resultUploadLogList = new ArrayList<>();
        List<UploadLogRequest> needCacheUploadLogList = new ArrayList<>();
        Iterator<UploadLogRequest> iterator = uploadLogRequestList.iterator();
        while (iterator.hasNext()) {
            UploadLogRequest next = iterator.next();
            LogConfig logConfig = aegisConfig.getLogConfig();
            // Requests whose strategy is neither 1 nor 2 are neither returned nor cached.
            if (next.getUploadStrategy(logConfig) == 1) {
                resultUploadLogList.add(next);
            } else if (next.getUploadStrategy(logConfig) == 2) {
                needCacheUploadLogList.add(next);
            }
        }
        cachedRequestList.addAll(needCacheUploadLogList);
        // This runs even when nothing was cached, so a pass-through call still starts the
        // five-second timer.
        startTimerIfNeed();
        return resultUploadLogList;
    }

    private void startTimerIfNeed() {
        if (isTimerRunning) {
            Logcat.getDebugLogcat().d(TAG, "request timer is running");
        } else {

            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Aegis.INSTANCE.reEntry("cache timer done" + ",cur cache size:" + cachedRequestList.size(), SELF_LOG_LEVEL);
                    isTimerRunning = false;
                }

            }, TIMER_DURATION);
            isTimerRunning = true;
            Logcat.getDebugLogcat().d(TAG, "request timer start to run");
        }
    }


    @NotNull
    @Override
    public List process(@NotNull List uploadLogRequestList) {
        boolean isInnerCall = false;
        List<UploadLogRequest> uploadLogRequestListWithoutSelf = new ArrayList<>();
        if (!uploadLogRequestList.isEmpty()) {
            for (UploadLogRequest request : (List<UploadLogRequest>) uploadLogRequestList) {
                if (request.getLogLevel() != SELF_LOG_LEVEL) {
                    uploadLogRequestListWithoutSelf.add(request);
                } else {
                    isInnerCall = true;
                }
            }
        }

        // Example: 7 cached plus 3 new makes 10, which triggers a flush, and all 3 new requests go
        // out with the 7 cached ones whatever their strategy.
        boolean isReachThreshold = cachedRequestList.size() + uploadLogRequestListWithoutSelf.size() >= LOG_REQUEST_LIST_MAX_SIZE;
        if (isInnerCall || isReachThreshold) {
            cancelTimerIfNeed();
            Logcat.getDebugLogcat().d(TAG, "request list size > " + LOG_REQUEST_LIST_MAX_SIZE + ",so go next.");
            List<UploadLogRequest> remainingList = new ArrayList<>();
            // In the flushed batch, new requests come first and cached ones after.
            remainingList.addAll(uploadLogRequestListWithoutSelf);
            remainingList.addAll(cachedRequestList);
            cachedRequestList.clear();
            return remainingList;
        }

        return processCacheRequest(uploadLogRequestListWithoutSelf);
    }
}
