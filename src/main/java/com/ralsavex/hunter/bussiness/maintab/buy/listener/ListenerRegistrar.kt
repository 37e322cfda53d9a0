package com.ralsavex.hunter.bussiness.maintab.buy.listener

/**
 * Accepts a null callback. DialogTriggerGate forwards whatever it receives unchanged.
 */
interface ListenerRegistrar {
    /**
     * 注册结果回调
     *
     * @param resultCallback 回调
     */
    fun register(resultCallback: ResultCallback?)
}
