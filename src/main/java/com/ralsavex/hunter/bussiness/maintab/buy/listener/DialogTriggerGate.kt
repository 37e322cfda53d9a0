package com.ralsavex.hunter.bussiness.maintab.buy.listener

/**
 * 判定触发来源是否被允许，并把结果回调交给注册器绑定。
 */
class DialogTriggerGate(
    /**
     * 允许触发的来源集合，为 null 时不允许任何来源。
     */
    private val triggers: Set<DialogTrigger>?,
    /**
     * 结果回调注册器，可能为 null。
     */
    private val registrar: ListenerRegistrar?,
) {
    /**
     * 判定来源是否被允许。
     *
     * @param trigger 触发来源，允许为 null
     * @return true 为允许，false 为拒绝
     */
    fun isTriggerAllowed(trigger: DialogTrigger?): Boolean {
        // A null set refuses every trigger. A null trigger is also refused, because the set holds
        // non-null entries.
        return triggers != null && triggers.contains(trigger)
    }

    /**
     * 通过注册器绑定回调，注册器为 null 时不做处理。
     *
     * @param callback 外部注册的结果回调
     */
    fun attachCallback(callback: ResultCallback?) {
        // A null callback is passed through as is.
        registrar?.register(callback)
    }
}
