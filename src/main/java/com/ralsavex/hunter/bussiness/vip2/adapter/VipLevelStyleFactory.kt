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
     * and "02" leave glideConfig at VipLevelStyle's default, while "03" and "04" set it explicitly.
     * "01" and "04" share the v0 expiry background. Adding a level here does not add a divider
     * colour: the red packet adapter's levelColorRes keeps its own code list.
     */
    fun styleFor(levelCode: String?): VipLevelStyle? {
        return when (levelCode) {
            "01" -> VipLevelStyle(
                bgRes = R.drawable.ai7,
                activationBgRes = R.drawable.ai8,
                gradientTop = Color.parseColor("#3D435C"),
                activationTextColor = Color.parseColor("#414760"),
                mainTipTextColor = Color.parseColor("#414760"),
                subLevelTextColor = Color.parseColor("#777F95"),
                gradientBottom = Color.parseColor("#383F58"),
                progressBgRes = R.drawable.v0,
                gifRes = R.drawable.a6e
            )
            "02" -> VipLevelStyle(
                bgRes = R.drawable.ahr,
                activationBgRes = R.drawable.ahs,
                gradientTop = Color.parseColor("#FBCA8E"),
                activationTextColor = Color.parseColor("#FFE2AF"),
                mainTipTextColor = Color.parseColor("#DFC599"),
                subLevelTextColor = Color.parseColor("#FFDFA6"),
                gradientBottom = Color.parseColor("#F39D58"),
                progressBgRes = R.drawable.ux,
                gifRes = R.drawable.a6c
            )
            "03" -> VipLevelStyle(
                bgRes = R.drawable.ahm,
                activationBgRes = R.drawable.ahn,
                gradientTop = Color.parseColor("#DDE0FF"),
                activationTextColor = Color.parseColor("#CBCFFC"),
                mainTipTextColor = Color.parseColor("#CBCFFC"),
                subLevelTextColor = Color.parseColor("#D4E4FE"),
                gradientBottom = Color.parseColor("#948BE7"),
                progressBgRes = R.drawable.uw,
                gifRes = R.drawable.a6b,
                glideConfig = VipStyleKind.GradientStyle
            )
            "04" -> VipLevelStyle(
                bgRes = R.drawable.ahw,
                activationBgRes = R.drawable.ahx,
                gradientTop = Color.parseColor("#EEE6FF"),
                activationTextColor = Color.parseColor("#F1E2FF"),
                mainTipTextColor = Color.parseColor("#F1E2FF"),
                subLevelTextColor = Color.parseColor("#FCF7FF"),
                gradientBottom = Color.parseColor("#CE8AF5"),
                progressBgRes = R.drawable.v0,
                gifRes = R.drawable.a6d,
                glideConfig = VipStyleKind.ImageStyle
            )
            else -> null
        }
    }
}
