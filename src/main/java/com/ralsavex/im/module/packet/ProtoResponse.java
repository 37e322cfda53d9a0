/*
 * Generic form of the reply types: a subclass supplies the Wire adapter, parse decodes the bytes
 * with it, and getData returns the typed result.
 */
package com.ralsavex.im.module.packet;

import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

public abstract class ProtoResponse<T> extends BaseResponse2 {

    private T data;

    @Override
    public boolean parse(byte[] response) {
        if (response == null) {
            return true;
        }
        try {
            data = getAdapter().decode(response);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data == null ? false : true;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return data != null ? data.toString() : "";
    }

    /**
     * Called on every non-null parse; the adapter's message type fixes T.
     */
    public abstract ProtoAdapter<T> getAdapter();
}
