/*
 * Bundles the resources and colors for one VIP level's look. subLevelTextColor may be null and
 * glideConfig defaults to ImageStyle.
 */
package com.ralsavex.hunter.bussiness.vip2.adapter

import androidx.annotation.Keep

@Keep
data class VipLevelStyle(val bgRes: Int,
                         val activationBgRes: Int,
                         val activationTextColor: Int,
                         val mainTipTextColor: Int,
                         val subLevelTextColor: Int? = null,
                         val gradientTop: Int,
                         val gradientBottom: Int,
                         val progressBgRes: Int,
                         val gifRes: Int,
                         val glideConfig: VipStyleKind = VipStyleKind.ImageStyle)
