/*
 * Listener handed each BatteryInfo reading together with its Subscription.
 */
package com.ralsavex.module.privacy.information

interface BatteryCallback {
    fun onBatteryChanged(battery: BatteryInfo, subscription: Subscription)
}
