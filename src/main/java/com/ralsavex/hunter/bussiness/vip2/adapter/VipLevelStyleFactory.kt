package com.ralsavex.hunter.bussiness.vip2.adapter

import android.graphics.Color
import com.ralsavex.hunter.R

/**
 * 我的会员2.0 会员等级样式工厂
 * 根据等级编码返回对应的样式配置
 */
object VipLevelStyleFactory {

    /**
     * Returns null for a null or unrecognised code, so callers must handle a missing style. "01"
     * and "02" leave styleKind at VipLevelStyle's default, while "03" and "04" set it explicitly.
     * "01" and "04" share the v0 expiry background. Adding a level here does not add a divider
     * colour: the red packet adapter's levelColorRes keeps its own code list.
     */
    fun styleFor(levelCode: String?): VipLevelStyle? {
        return when (levelCode) {
            "01" -> VipLevelStyle(
                hbgImage = R.drawable.ai7,
                hbgBorderImage = R.drawable.ai8,
                notRedOrGoldTextColor = Color.parseColor("#3D435C"),
                actionBtnTextColor = Color.parseColor("#414760"),
                actionTipTextColor = Color.parseColor("#414760"),
                arrowTextColor = Color.parseColor("#777F95"),
                expireTextColor = Color.parseColor("#383F58"),
                expireBgImage = R.drawable.v0,
                titleImage = R.drawable.a6e
            )
            "02" -> VipLevelStyle(
                hbgImage = R.drawable.ahr,
                hbgBorderImage = R.drawable.ahs,
                notRedOrGoldTextColor = Color.parseColor("#FBCA8E"),
                actionBtnTextColor = Color.parseColor("#FFE2AF"),
                actionTipTextColor = Color.parseColor("#DFC599"),
                arrowTextColor = Color.parseColor("#FFDFA6"),
                expireTextColor = Color.parseColor("#F39D58"),
                expireBgImage = R.drawable.ux,
                titleImage = R.drawable.a6c
            )
            "03" -> VipLevelStyle(
                hbgImage = R.drawable.ahm,
                hbgBorderImage = R.drawable.ahn,
                notRedOrGoldTextColor = Color.parseColor("#DDE0FF"),
                actionBtnTextColor = Color.parseColor("#CBCFFC"),
                actionTipTextColor = Color.parseColor("#CBCFFC"),
                arrowTextColor = Color.parseColor("#D4E4FE"),
                expireTextColor = Color.parseColor("#948BE7"),
                expireBgImage = R.drawable.uw,
                titleImage = R.drawable.a6b,
                styleKind = VipStyleKind.GradientStyle
            )
            "04" -> VipLevelStyle(
                hbgImage = R.drawable.ahw,
                hbgBorderImage = R.drawable.ahx,
                notRedOrGoldTextColor = Color.parseColor("#EEE6FF"),
                actionBtnTextColor = Color.parseColor("#F1E2FF"),
                actionTipTextColor = Color.parseColor("#F1E2FF"),
                arrowTextColor = Color.parseColor("#FCF7FF"),
                expireTextColor = Color.parseColor("#CE8AF5"),
                expireBgImage = R.drawable.v0,
                titleImage = R.drawable.a6d,
                styleKind = VipStyleKind.ImageStyle
            )
            else -> null
        }
    }
}
