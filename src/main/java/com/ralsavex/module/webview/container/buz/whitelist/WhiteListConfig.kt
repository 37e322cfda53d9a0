/*
 * Holds the host lists and verification strategies for the web container's whitelist checks as an
 * immutable set of values. Instances can only come from the nested Builder, because the
 * constructor is private. Callers chain setters on a Builder and then call build, which merges the
 * open-host lists into one list and passes every other value through unchanged.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import com.ralsavex.module.webview.container.buz.whitelist.verifystrategy.VerifyStrategy

@Suppress("MemberVisibilityCanBePrivate")
class WhiteListConfig private constructor(
    val openHostWhiteList: List<String>?,
    val cookieHostWhiteList: List<String>?,
    val cookieHostBanList: List<String>?,
    val apiHostWhiteList: List<String>?,
    val reservedHostWhiteList: List<String>?,
    legacyStub: LegacyWhiteListStub?,
    val loadUrlStrategy: VerifyStrategy?,
    val syncCookieStrategy: VerifyStrategy?,
    val accessApiStrategy: VerifyStrategy?,
) {
    var legacyStub: LegacyWhiteListStub? = null
        private set

    /**
     * Each setter stores its argument and returns the same Builder so calls can be chained. Any
     * field that no setter was called for stays null in the built config.
     */
    class Builder {
        private var deprecatedOpenHostWhiteList: List<String>? = null
        private var openHostPathWhiteList: List<String>? = null
        private var cookieHostWhiteList: List<String>? = null
        private var cookieHostBanList: List<String>? = null
        private var apiHostWhiteList: List<String>? = null
        private var reservedHostWhiteList: List<String>? = null
        private var legacyStub: LegacyWhiteListStub? = null
        private var loadUrlStrategy: VerifyStrategy? = null
        private var syncCookieStrategy: VerifyStrategy? = null
        private var accessApiStrategy: VerifyStrategy? = null

        fun setOpenHostPathWhiteList(defOpenHostPathWhiteList: List<String>): Builder {
            openHostPathWhiteList = defOpenHostPathWhiteList
            return this
        }

        fun setCookieHostWhiteList(defCookieHostWhiteList: List<String>): Builder {
            cookieHostWhiteList = defCookieHostWhiteList
            return this
        }

        fun setCookieHostBanList(defCookieHostBanList: List<String>): Builder {
            cookieHostBanList = defCookieHostBanList
            return this
        }

        fun setApiHostWhiteList(defApiHostWhiteList: List<String>): Builder {
            apiHostWhiteList = defApiHostWhiteList
            return this
        }

        /**
         * Entries set here are not kept as a separate list: build folds them into
         * openHostWhiteList together with the path list.
         */
        @Deprecated("已经废弃，使用 setDefaultOpenHostPathWhiteList 设置")
        fun setDeprecatedOpenHostWhiteList(defOpenHostWhiteList: List<String>): Builder {
            deprecatedOpenHostWhiteList = defOpenHostWhiteList
            return this
        }

        fun setLoadUrlStrategy(loadUrlStrategy: VerifyStrategy): Builder {
            this.loadUrlStrategy = loadUrlStrategy
            return this
        }

        fun setSyncCookieStrategy(syncCookieStrategy: VerifyStrategy): Builder {
            this.syncCookieStrategy = syncCookieStrategy
            return this
        }

        fun setAccessApiStrategy(accessApiStrategy: VerifyStrategy): Builder {
            this.accessApiStrategy = accessApiStrategy
            return this
        }

        fun build(): WhiteListConfig {
            // toMutableSet keeps insertion order and drops duplicates, so path entries come first,
            // followed by deprecated entries not already present. For example, path [a, b] plus
            // deprecated [b, c] gives [a, b, c].
            val openWhiteList = openHostPathWhiteList?.toMutableSet() ?: mutableSetOf()
            // If neither list is set, openHostWhiteList becomes an empty list rather than null,
            // unlike the other list fields.
            openWhiteList.addAll(deprecatedOpenHostWhiteList ?: listOf())
            return WhiteListConfig(
                openWhiteList.toList(),
                cookieHostWhiteList,
                cookieHostBanList,
                apiHostWhiteList,
                reservedHostWhiteList,
                legacyStub,
                loadUrlStrategy,
                syncCookieStrategy,
                accessApiStrategy,
            )
        }
    }
}
