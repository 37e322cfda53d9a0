/*
 * Adds a nullable current URL and source code to ApiResponseType.
 */
package com.ralsavex.module.ar.source

import app.api.core.ApiResponseType

interface QrScanSource : ApiResponseType {
    val currentUrl: String?
    val sourceCode: String?
}
