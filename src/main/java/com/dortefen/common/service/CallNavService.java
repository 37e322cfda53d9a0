package com.dortefen.common.service;

import app.api.core.ApiType;

/** A/B test values, reached through the remote caller. */
public interface CallNavService extends ApiType {

    /** The value of the test under key, or "" when the test is unknown. */
    String getAbValue(String key);
}
