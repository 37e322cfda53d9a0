/*
 * Carries one mutable Boolean success flag as a data class.
 */
package publish.vo

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class MerchantInfoVo(
    var isSuc: Boolean
)
