/*
 * Callback for an asynchronous result that delivers either typed data or an error message string.
 */
package com.ralsavex.uilib.zzcommand;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String errMsg);
}
