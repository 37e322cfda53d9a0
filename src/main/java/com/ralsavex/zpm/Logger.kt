/*
 * Single-method sink for log messages; implementations receive a nullable message.
 */
package com.ralsavex.zpm

interface Logger {
    fun log(msg: String?)
}
