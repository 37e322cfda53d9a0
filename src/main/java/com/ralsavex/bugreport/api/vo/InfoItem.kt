/*
 * One label with its detail text, kept intact by @Keep.
 */
package com.ralsavex.bugreport.api.vo

import androidx.annotation.Keep

@Keep
class InfoItem(val infoLabel:String, val infoDetail:String) {
}
