/*
 * Immutable data class with eleven non-null properties and no defaults; @Keep stops code shrinking
 * from removing or renaming it.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class TagVo(
        val id: String,
        val name: String,
        val title: String,
        val content: String,
        val url: String,
        val styleId: String,
        val iconName: String,
        val highLight: Boolean,
        val color: String,
        val borderColor: String,
        val iconUrl: String
)
