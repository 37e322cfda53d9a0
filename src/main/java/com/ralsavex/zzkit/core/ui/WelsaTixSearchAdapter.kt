/*
 * Search-result binding for the WelsaTix list. Each bind method first offers the call to
 * PatchProxy, and when no Robust patch claims it, it runs the parent adapter's binding and then
 * sets the indent to 0. Switch rows and more rows also show the kit's path as a subtitle. All four
 * methods check the same static changeQuickRedirect in the companion.
 */
package com.ralsavex.zzkit.core.ui

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.zzkit.core.kit.BaseKit

class WelsaTixSearchAdapter(context: Context) : WelsaTixAdapter(context) {

    override fun bindGroup(holder: GroupViewHolder, kit: BaseKit) {
        // When PatchProxy reports isSupported, a patch has handled the call and the normal body
        // below is skipped entirely.
        if (PatchProxy.proxy(arrayOf(holder, kit), this, changeQuickRedirect, false, 41548,
                arrayOf(
                    GroupViewHolder::class.java,
                    BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindGroup(holder, kit)
        // This must run after super.bindGroup so it replaces whatever indent the parent binding
        // set, rather than being replaced by it.
        holder.setIndent(0)
    }

    override fun bindText(holder: BaseViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(arrayOf(holder, item), this, changeQuickRedirect, false, 41549,
                arrayOf(
                    BaseViewHolder::class.java,
                    BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindText(holder, item)
        holder.setIndent(0)
    }

    override fun bindSwitch(holder: SwitchViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(arrayOf(holder, item), this, changeQuickRedirect, false, 41550,
                arrayOf(
                    SwitchViewHolder::class.java,
                    BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindSwitch(holder, item)
        holder.setIndent(0)
        // The kit's path becomes the subtitle, so a row listed on its own still shows where it
        // belongs.
        val groupName = item.path
        holder.setSubtitle(groupName)
    }

    override fun bindMore(holder: MoreViewHolder, item: BaseKit) {
        if (PatchProxy.proxy(arrayOf(holder, item), this, changeQuickRedirect, false, 41551,
                arrayOf(
                    MoreViewHolder::class.java,
                    BaseKit::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.bindMore(holder, item)
        holder.setIndent(0)
        val groupName = item.path
        holder.setSubtitle(groupName)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
