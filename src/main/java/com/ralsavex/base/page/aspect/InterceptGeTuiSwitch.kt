/*
 * Exposes the A/B test switch consulted by OuterAppLaunchInterceptor.handleGeTuiIntent.
 */
package com.ralsavex.base.page.aspect

import com.ralsavex.base.abtest.ABTestManager
import com.ralsavex.base.abtest.ABTestSet

@ABTestSet
object InterceptGeTuiSwitch {
    fun isInterceptGeTuiEnabled(): Boolean {
        // On only when the value equals "1"; any other value leaves such starts unblocked.
        return ABTestManager.getInstance().isValueEqual("interceptGeTuiLaunchIntent", "1")
    }

}
