/*
 * Single mutable string flag wrapped for a response; @Keep stops shrinkers from renaming it.
 */
package com.ralsavex.hunter.bussiness.setting.model

import androidx.annotation.Keep

@Keep
data class QuickReplyAndShopRemindSettingShowVo(var isShow: String)
