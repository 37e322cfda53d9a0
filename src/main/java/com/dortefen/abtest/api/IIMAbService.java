package com.dortefen.abtest.api;

import app.api.core.ApiType;

/** A/B test values, reached through the remote caller. */
public interface IIMAbService extends ApiType {

    /** The value of the test under key, or "" when the test is unknown. */
    String getAbValue(String key);
}
