package com.ralsavex.module.privacy.information

/**
 * 订阅接口，表示一个处于活动状态的订阅。
 *
 * 此接口用于管理观察者的订阅状态。
 */
interface Subscription {
    /**
     * 检查订阅是否已取消订阅。
     *
     * @return 如果订阅已取消订阅，则返回true；否则返回false。
     */
    fun isUnsubscribed(): Boolean
}
