/*
 * Mutable per-request record of start time, response headers and status code.
 */
package com.ralsavex.module.network.retrofitzz

import okhttp3.Headers

/**
 * 请求的一些标记记录
 */
class ResponseMeta {
    var startTime=0L
    var headers:Headers? = null
    var statusCode=0
}
