/*
 * Two torch states: on and off.
 */
package com.ralsavex.module.scanner

/**
 * 闪光灯状态
 */
internal enum class TorchState {
    ON,
    OFF,
}
