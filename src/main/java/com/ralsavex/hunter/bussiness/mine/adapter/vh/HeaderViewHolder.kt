/*
 * Holder for the profile header row. It registers itself as the click listener for nine views in
 * ItemMyselfHeadBinding, hands each click to auto-tracking, then routes it by view id to
 * HeaderActionListener. Its init also sets the title bar to 44dp high and places it below the
 * status bar. Instances come from the shared factory, whose create method inflates the layout
 * without attaching it to parent.
 */
package com.ralsavex.hunter.bussiness.mine.adapter.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.databinding.ItemMyselfHeadBinding
import app.util2.UtilsRegistry

@NBSInstrumented
class HeaderViewHolder(
    val binding: ItemMyselfHeadBinding,
    private val actionListener: HeaderActionListener
) : BaseViewHolder(binding.root), View.OnClickListener {

    /**
     * The patch check runs after onClickEventEnter, so both return paths must call
     * onClickEventExit.
     */
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view)
        if (PatchProxy.proxy(arrayOf<Any?>(view), this,
                changeQuickRedirect, false, 8148,
                arrayOf(View::class.java), Void.TYPE).isSupported
        ) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        AutoTrackClick.autoTrackOnClick(view)
        // A null view matches no branch. lj and lk both open the membership center. adv, adw, axh
        // and bhe are only auto-tracked, with no callback.
        when (view?.id) {
            R.id.b2d -> actionListener.onAvatarClick()
            R.id.bge -> actionListener.onLoginClick()
            R.id.bgf -> actionListener.onCertificationClick()
            R.id.lj, R.id.lk -> actionListener.onMembershipClick()
            R.id.adv,R.id.adw,R.id.axh,R.id.bhe->{
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Factory's constructor is internal, so code outside this module gets holders through this
         * single instance.
         */
        val factory = Factory()
    }

    class Factory internal constructor() {
        /**
         * attachToRoot is false because RecyclerView adds holder views to the parent itself.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup, actionListener: HeaderActionListener): HeaderViewHolder {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(inflater, parent, actionListener),
                    this, changeQuickRedirect, false, 8149,
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, HeaderActionListener::class.java), HeaderViewHolder::class.java)
            return if (result.isSupported) {
                result.result as HeaderViewHolder
            } else HeaderViewHolder(ItemMyselfHeadBinding.inflate(inflater, parent, false), actionListener)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * A view reaches a callback only if its id is listed in onClick; any other registered view is
     * only auto-tracked.
     */
    init {
        binding.bannerView.setOnClickListener(this)
        binding.followView.setOnClickListener(this)
        binding.fansView.setOnClickListener(this)
        binding.levelView.setOnClickListener(this)
        binding.nicknameView.setOnClickListener(this)
        binding.menuView.setOnClickListener(this)
        binding.settingsView.setOnClickListener(this)
        binding.menuTextView.setOnClickListener(this)
        binding.avatarView.setOnClickListener(this)
        // Title bar sits below the status bar
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UtilsRegistry.dimen.dp2px(44f))
        // With a 72px status bar, the 44dp bar starts 72px down instead of under the status bar.
        params.topMargin = UtilsRegistry.statusBar.getHeight()
        binding.titleBar.root.layoutParams = params
        binding.titleBar.root.visibility = View.VISIBLE

    }
}
