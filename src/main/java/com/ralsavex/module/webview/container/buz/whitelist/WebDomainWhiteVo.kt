package com.ralsavex.module.webview.container.buz.whitelist

/**
 * White list data sent by the server and persisted as JSON, so field names follow the response.
 * Lists left out of the response stay null.
 */
class WebDomainWhiteVo {
    /** host/path prefixes that pages may be opened from */
    private var urlDomainWhitePaths: List<String>? = null

    /** hosts that get the app cookies synced */
    private var cookies: List<String>? = null

    /** cookies that must never be written */
    private var banCookies: List<String>? = null

    /** hosts whose pages may call the JS abilities */
    private var hosts: List<String>? = null

    /** hosts whose urls keep the appended query parameters */
    private var urlAppendQueryParamsWhiteList: List<String>? = null

    /** whether a failed cloud verification still lets the url pass */
    private var canPassWhenCloudVerifyError: Boolean = false

    fun getUrlDomainWhitePaths(): List<String>? = urlDomainWhitePaths

    fun getCookies(): List<String>? = cookies

    fun getBanCookies(): List<String>? = banCookies

    fun getHosts(): List<String>? = hosts

    fun getUrlAppendQueryParamsWhiteList(): List<String>? = urlAppendQueryParamsWhiteList

    fun canPassWhenCloudVerifyError(): Boolean = canPassWhenCloudVerifyError
}
