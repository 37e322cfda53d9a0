package com.ralsavex.netcontroller.interfaces;

import com.ralsavex.netcontroller.entity.ResponseErrorEntity;
import com.ralsavex.netcontroller.error.ReqError;

/**
 * Result of a request, delivered on the main thread. T is the type respData is read into.
 */
public interface IReqWithEntityCaller<T> {

    /** respCode 0: the parsed respData. */
    void onSuccess(T t, IRequestEntity requestEntity);

    /** No usable answer (network, HTTP or parse failure). */
    void onError(ReqError reqError, IRequestEntity requestEntity);

    /** The server answered with a non-zero respCode. */
    void onFail(ResponseErrorEntity errorEntity, IRequestEntity requestEntity);
}
