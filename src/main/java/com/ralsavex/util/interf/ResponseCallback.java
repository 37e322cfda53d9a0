package com.ralsavex.util.interf;

/**
 * Single result of an asynchronous call.
 */
public interface ResponseCallback<T> {
    void onComplete(T result);
}
