/*
 * Callback contract, typed as an ApiType, that receives one integer progress value.
 */
package com.ralsavex.module.demo.common;

import app.api.core.ApiType;

public interface ProgressCallback extends ApiType {
    void onProgress(int progress);
}
