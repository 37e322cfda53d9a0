/*
 * Holds a template's link, five generic arguments, background and button settings.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class IndexAuctionTemplateConfigDTO (
	val aLink: String?,
	val arg0: String?,
	val arg1: String?,
	val arg2: String?,
	val arg3: String?,
	val arg4: String?,
	val backgroundUrl: String?,
	val buttonContent: String?,
	val buttonUrl: String?,
	val opId: String?
)
