package com.ralsavex.module.zzwebresource.common.exception;

/**
 * Thrown when the web resource (offline package) module is set up or used wrongly.
 */
public class ZZWebResourceRuntimeException extends RuntimeException {

    public ZZWebResourceRuntimeException(String message) {
        super(message);
    }
}
