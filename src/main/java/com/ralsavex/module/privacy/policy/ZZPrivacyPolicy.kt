package com.ralsavex.module.privacy.policy

import java.util.Collections

/**
 * 隐私政策状态
 */
object ZZPrivacyPolicy {

    /**
     * 隐私政策授权状态
     */
    var state = AuthState.UNDETERMINED
        /**
         * Changes only through grant, refuse or reset.
         */
        private set

    private val listeners: MutableSet<AuthStateListener> by lazy(LazyThreadSafetyMode.NONE) {
        Collections.synchronizedSet(mutableSetOf())
    }

    /**
     * 添加隐私政策状态监听器
     *
     * @param listener 隐私政策状态监听器
     */
    fun addListener(listener: AuthStateListener) {
        listeners.add(listener)
    }

    /**
     * 标记用户授予隐私政策
     */
    fun grant() {
        state = AuthState.GRANTED
        // Iterates over a copy so a listener may call addListener while being notified. Every call
        // notifies, even when the state did not change.
        listeners.toTypedArray().forEach { it.onStateChanged(state) }
    }

    /**
     * 标记用户拒绝隐私政策
     */
    fun refuse() {
        state = AuthState.REFUSED
        listeners.toTypedArray().forEach { it.onStateChanged(state) }
    }

    /**
     * 重置隐私政策授权状态
     */
    fun reset() {
        state = AuthState.UNDETERMINED
        listeners.toTypedArray().forEach { it.onStateChanged(state) }
    }

    /**
     * 用户是否授予隐私政策
     */
    fun isGranted(): Boolean {
        return state == AuthState.GRANTED
    }

    @Deprecated(
        "use isGranted()",
        ReplaceWith("isGranted()", "com.ralsavex.module.privacy.policy.ZZPrivacyPolicy.isGranted")
    )
    fun isGrantedLegacy(): Boolean {
        return isGranted()
    }
}
