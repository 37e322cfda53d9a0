/*
 * Holds two strings that default to empty, so it can be built without arguments.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class ImeiFromForceVo (
   val InternationalMobileEquipmentIdentity: String = "",
   val SerialNumber: String = ""
   )
