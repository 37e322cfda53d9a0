package com.dortefen.frame.abtest;

import app.api.core.ApiType;

/** A/B test values, reached through the remote caller. */
public interface AbTestService extends ApiType {

    /** The value of the test under key, or "" when the test is unknown. */
    String getValue(String key);
}
