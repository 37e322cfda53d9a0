package com.dortefen.feature.api;

import app.api.core.ApiType;

/** Reports a finished share, reached through the remote caller. */
public interface ShareReportApi extends ApiType {

    void reportShare();
}
