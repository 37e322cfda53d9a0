package com.ralsavex.uilib.moredialog

import java.io.Serializable

/**
 * 提示按钮配置类。
 */
data class ChannelItemConfig(
	/**
	 * button id.
	 */
	val id: String,

	val icon: Any,

	/**
	 * 按钮文案。
	 */
	val title: String,

	/**
	 * 按钮点击
	 */
	val clickHandler: ChannelItemClickHandler
): Serializable
