/*
 * Gates log requests on the whitelist answer that is fetched when this interceptor is constructed.
 * While the answer is pending, requests are held and nothing is passed on. Once the status is IN
 * or OUT, held requests are released together with the new ones. On an ERROR status, everything
 * held and new is dropped. Requests at level 100, the level the listener passes to
 * Aegis.INSTANCE.reEntry on status changes, are never forwarded.
 */
package com.tencent.aegis.core.proxy;

import com.tencent.aegis.core.Aegis;
import com.tencent.aegis.core.AegisConfig;
import com.tencent.aegis.core.IUploadInterceptor;
import com.tencent.aegis.core.LogConfig;
import com.tencent.aegis.core.Logcat;
import com.tencent.aegis.core.http.WhitelistListener;
import com.tencent.aegis.core.http.WhitelistLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public final class WhiteListInterceptor implements IUploadInterceptor {

    public final String TAG = "WhiteListInterceptor";
    private final int SELF_LOG_LEVEL = 100;
    @NotNull
    private final WhitelistLoader whiteListLoader;
    @NotNull
    private final LogConfig logConfig;
    /**
     * Requests held while the status is NONE or REQUESTING; process fills and empties this list,
     * and the listener also empties it on ERROR.
     */
    @NotNull
    private final CopyOnWriteArrayList cachedRequestList;

    public WhiteListInterceptor(@NotNull AegisConfig aegisConfig) {
        this.cachedRequestList = new CopyOnWriteArrayList();
        this.logConfig = aegisConfig.getLogConfig();
        whiteListLoader = new WhitelistLoader(new WhitelistListener() {
            @Override
            public void invoke(@NotNull WhitelistLoader.WhiteListStatus whiteListStatus) {
                Logcat.getDebugLogcat().d(TAG, "white list status :" + whiteListStatus.name());

                if (whiteListStatus == WhitelistLoader.WhiteListStatus.ERROR) {
                    cachedRequestList.clear();
                } else if (whiteListStatus == WhitelistLoader.WhiteListStatus.IN) {
                    Aegis.INSTANCE.reEntry("white list change to IN", SELF_LOG_LEVEL);
                } else if (whiteListStatus == WhitelistLoader.WhiteListStatus.OUT) {
                    Aegis.INSTANCE.reEntry("white list change to OUT", SELF_LOG_LEVEL);
                }

            }
        });
        // The fetch starts during construction, so process calls see REQUESTING until the answer
        // arrives.
        whiteListLoader.fetchWhiteList(aegisConfig);
    }


    @NotNull
    @Override
    public List process(@NotNull List uploadLogRequestList) {
        List<UploadLogRequest> uploadLogRequestListWithoutSelf = new ArrayList<>();

        // Level-100 requests are removed before any status check, so they are dropped in every
        // state.
        for (final UploadLogRequest request : (List<UploadLogRequest>) uploadLogRequestList) {
            if (request.getLogLevel() != SELF_LOG_LEVEL) {
                uploadLogRequestListWithoutSelf.add(request);
            }
        }

        WhitelistLoader.WhiteListStatus loaderStatus = whiteListLoader.getWhiteListStatus();
        if (loaderStatus == WhitelistLoader.WhiteListStatus.ERROR) {
            cachedRequestList.clear();
        } else if (loaderStatus == WhitelistLoader.WhiteListStatus.REQUESTING
                || loaderStatus == WhitelistLoader.WhiteListStatus.NONE) {
            cachedRequestList.addAll(uploadLogRequestListWithoutSelf);
            return Collections.emptyList();
        } else {
            // The held list is copied and then cleared, so each held request is released once.
            List tempList = new ArrayList(cachedRequestList);
            cachedRequestList.clear();
            if (tempList.isEmpty()) {
                return uploadLogRequestListWithoutSelf;
            }

            List<UploadLogRequest> resultUploadLogList = new ArrayList<>();
            List<UploadLogRequest> whiteListRequestList = new ArrayList<>();
            whiteListRequestList.addAll(uploadLogRequestListWithoutSelf);
            // New requests come before held ones in the released batch.
            whiteListRequestList.addAll(tempList);

            // When held requests exist, new and held requests alike are all kept on IN, and on
            // OUT only those whose level is not white-only are kept.
            for (final UploadLogRequest request : whiteListRequestList) {
                if (request != null && (loaderStatus == WhitelistLoader.WhiteListStatus.IN
                        || !request.isWhiteOnly(logConfig))) {
                    resultUploadLogList.add(request);
                }
            }

            return resultUploadLogList;
        }
        // Reached only on ERROR: the new requests are dropped as well, after the held list has
        // been cleared.
        return Collections.emptyList();
    }
}
