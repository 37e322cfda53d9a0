package com.ralsavex.router.api.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Decodes API results, which travel between processes as JSON.
 */
public final class JsonCodec {

    private static final JsonCodec INSTANCE = new JsonCodec();

    private final Gson gson = new Gson();

    private JsonCodec() {
    }

    public static JsonCodec getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
