/*
 * Callback contract UserInfoCache drives: remote and database loads report still-uncached ids with
 * counts, while failures report missing ids or nothing.
 */
package com.ralsavex.module.im.business.contacts.cache;

import androidx.annotation.NonNull;

import java.util.List;

public interface UserInfoCacheCallback {
    void onRemoteLoaded(@NonNull List<Long> uids, int requestedCount, int loadedCount);

    void onRemoteFailed(@NonNull List<Long> uids);

    void onDbLoaded(@NonNull List<Long> uids, int requestedCount, int dbRecordCount);

    void onLoadFailed();
}
