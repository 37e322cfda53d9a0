package com.ralsavex.im.sdk.core.proxy.callback;

import com.ralsavex.im.module.interf.IException;

/**
 * Receives one asynchronous IM result: onSuccess with the value, onError with the failure.
 */
public interface IMCallback<T> {
    void onSuccess(T t);

    void onError(IException exception);
}
