/*
 * Pairs a model's numeric category, brand and model ids with its name.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class ModelInfo(
        val cateId: Int,
        val brandId: Int,
        val modelId: Int,
        val modelName: String
)
