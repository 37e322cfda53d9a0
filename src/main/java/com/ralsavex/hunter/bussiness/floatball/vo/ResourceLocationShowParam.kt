/*
 * Carries the delivery location sent when requesting a resource location.
 */
package com.ralsavex.hunter.bussiness.floatball.vo

import androidx.annotation.Keep

@Keep
data class ResourceLocationShowParam(
    var deliverLocation: Int
) {
    /**
     * Declared in the body, so data-class equals, hashCode and copy ignore it, and it stays 10
     * unless set afterwards.
     */
    var resourceLocationType = 10
}
