/*
 * Callback that receives either a typed result value or an IException describing a failure.
 */
package com.ralsavex.im.sdk.core.proxy.callback;

import com.ralsavex.im.module.interf.IException;

public interface ResultCallback<T> {

    void onSuccess(T t);

    void onFailure(IException e);
}
