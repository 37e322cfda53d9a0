package com.ralsavex.module.zzrtc.http

/**
 * Body of an RTC server reply: code 0 means success, with data; otherwise msg tells why.
 */
class RtcResponse<T>(val code: Int, val msg: String?, val data: T?)
