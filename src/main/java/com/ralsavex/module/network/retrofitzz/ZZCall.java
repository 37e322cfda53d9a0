/*
 * A call whose result is wrapped in ZZRespData, run synchronously through execute or with a
 * ZZCallback through enqueue.
 */
package com.ralsavex.module.network.retrofitzz;

import java.io.IOException;

import retrofit2.Response;

public interface ZZCall<T> {
    Response<ZZRespData<T>> execute() throws IOException;

    void enqueue(ZZCallback<T> callback);

    /** Same as enqueue. */
    default void send(ZZCallback<T> callback) {
        enqueue(callback);
    }
}
