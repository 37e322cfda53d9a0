package com.ralsavex.hunter.bussiness.mine.adapter.vh

/**
 * Callbacks that HeaderViewHolder fires for header clicks, one per action.
 */
interface HeaderActionListener {
    fun onAvatarClick()
    fun onBannerClick()
    fun onSettingsClick()
    fun onMenuClick()
}
