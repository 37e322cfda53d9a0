/*
 * Callback that receives a MoreDialogContext; it is Serializable so that ChannelItemConfig can be
 * serialized too.
 */
package com.ralsavex.uilib.moredialog

import java.io.Serializable

/**
 * 提示按钮点击handler
 */
interface ChannelItemClickHandler : Serializable {

	fun onClick(context: MoreDialogContext)
}
