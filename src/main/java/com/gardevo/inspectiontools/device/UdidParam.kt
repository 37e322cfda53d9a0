/*
 * Gson request body carrying one udid for activate, erase and skip.
 */
package com.gardevo.inspectiontools.device

data class UdidParam(private val udid: String)
