/*
 * Nullable category id and name for a response item; @Keep stops code shrinking from renaming or
 * removing it.
 */
package com.ralsavex.hunter.bussiness.search.vo

import androidx.annotation.Keep

@Keep
class FirstCategoryIdVo(
    val id: Int? = 100,
    val name: String? = ""
)
