package com.ralsavex.netcontroller.interfaces;

import android.os.Bundle;

import java.util.Map;

/**
 * A request under construction and in flight: its url, body parameters and caller-side args.
 */
public interface IRequestEntity {

    String getUrl();

    void setUrl(String url);

    /** Adds a body (or query, for GET) parameter; a null value is left out. */
    IRequestEntity addBody(String key, Object value);

    IRequestEntity addBodyMap(Map<String, ?> map);

    /** Values the caller attached to the request for reading back in the callback. */
    Bundle getArgs();
}
