/*
 * Generic single-method callback that delivers one result of type T.
 */
package com.ralsavex.hunter.support.listener;

public interface ResultListener<T> {

    void onResult(T result);
}
