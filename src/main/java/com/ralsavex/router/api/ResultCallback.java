package com.ralsavex.router.api;

import java.lang.reflect.Type;

/**
 * Receives the result of a request, on the main thread. code 0 is success; the result is decoded
 * from JSON into getResultType(), and is null on any failure.
 */
public interface ResultCallback {

    Type getResultType();

    void onResult(int code, Object result);
}
