/*
 * Source-only annotation for protocol version values; its companion holds the version constants
 * and checks, where isV1 accepts null as v1 and isV2 needs an exact "v2" match.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class ProtocolVersion {

    companion object {

        const val V1: String = "v1"
        const val V2: String = "v2"

        fun isV1(protocolVersion: String?): Boolean {
            return protocolVersion == null || V1 == protocolVersion
        }

        fun isV2(protocolVersion: String?): Boolean {

            return V2 == protocolVersion
        }
    }
}
