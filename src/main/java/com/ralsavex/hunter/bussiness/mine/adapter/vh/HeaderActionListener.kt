/*
 * Callbacks HeaderViewHolder invokes for avatar, login, certification and membership clicks.
 */
package com.ralsavex.hunter.bussiness.mine.adapter.vh

interface HeaderActionListener {
    fun onAvatarClick()
    fun onLoginClick()
    fun onCertificationClick()
    fun onMembershipClick()
}
