/*
 * Thrown by GlbModel when a glb file cannot be parsed; the message says parsing failed.
 */
package com.ralsavex.module.ar.filament

object IllegalGlbFileException : Exception("glb模型文件解析失败") {
}
