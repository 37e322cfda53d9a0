/*
 * Pairs a param string with a biz string; neither may be null.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ParamBiz(val param: String, val biz: String)
