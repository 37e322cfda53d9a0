/*
 * Lists the ways to change the phone number, one ChangeTypeItemVo per row, and acts on a tap.
 * setItems replaces the rows. onCreateViewHolder and onBindViewHolder hand off to createHolder and
 * bindHolder, and bindHolder fills the views and installs the click handler. A tap on a usable row
 * with code "1" opens the old-number check route. A usable row with any other code starts WeChat
 * authorization, and an unusable row shows an alert toast. Each method first asks PatchProxy
 * whether it is taken over and, if so, returns the proxy's result instead.
 */
package com.ralsavex.hunter.login.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.util2.UtilsRegistry

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.databinding.ItemChangeTypeBinding
import com.ralsavex.hunter.login.nav.LoginConfig
import com.ralsavex.hunter.login.nav.route.PhoneChangeRouter
import com.ralsavex.hunter.login.vo.ChangeTypeItemVo
import com.ralsavex.hunter.support.qrcode.WeChatApiHolder
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

@NBSInstrumented
class ChangeMobileTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Owned by the adapter: setItems copies the elements in rather than keeping the caller's list.
     * Later changes to that list therefore do not show until setItems is called again.
     */
    private var items: MutableList<ChangeTypeItemVo> = mutableListOf()

    fun setItems(data: List<ChangeTypeItemVo>) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this,
                changeQuickRedirect, false, 12734, arrayOf<Class<*>>(MutableList::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // Clearing before addAll makes the call replace the rows rather than append to them. An
        // empty list leaves no rows, and notifyDataSetChanged rebinds every visible row.
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this,
                changeQuickRedirect, false, 12740, arrayOf<Class<*>?>(RecyclerView.ViewHolder::class.java,
                Int::class.javaPrimitiveType), Void.TYPE).isSupported
        ) {
            return
        }
        // The cast holds because holders come from createHolder, unless a proxied
        // onCreateViewHolder returns a different type.
        bindHolder(holder as TypeHolder, position)
    }

    fun bindHolder(holder: TypeHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(holder, position), this,
                changeQuickRedirect, false, 12735, arrayOf<Class<*>?>(TypeHolder::class.java,
                Int::class.javaPrimitiveType), Void.TYPE).isSupported
        ) {
            return
        }
        // Hidden items are still counted by getItemCount. Their row is set to GONE so it takes no
        // space, and their text and icon are left as they were.
        if (items[position].isShow) {
            holder.binding.rootLayout.visibility = View.VISIBLE
            holder.binding.titleText.text = items[position].title
            holder.binding.descText.text = items[position].content
            val uri = Uri.parse(items[position].titlePic)
            holder.binding.iconView.setImageURI(uri, holder.itemView.context)
        } else {
            holder.binding.rootLayout.visibility = View.GONE
        }
        // Only the last position drops its divider. With three items, position 2 hides it while
        // positions 0 and 1 show it. A hidden last item still counts as the last one.
        if (position == items.size - 1) {
            holder.binding.divider.visibility = View.GONE
        } else {
            holder.binding.divider.visibility = View.VISIBLE
        }
        // Each bind sets a new listener, replacing the one from any earlier bind of this holder.
        // The position is captured at bind time, so a click reads the item that was at that index
        // when the row was bound.
        holder.itemView.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (PatchProxy.proxy(arrayOf<Any?>(this@ChangeMobileTypeAdapter, position, holder, view), null,
                    changeQuickRedirect, true, 12739, arrayOf<Class<*>?>(ChangeMobileTypeAdapter::class.java,
                    Int::class.javaPrimitiveType, TypeHolder::class.java, View::class.java),
                    Void.TYPE).isSupported
            ) {
                // The exit is recorded before returning so that each onClickEventEnter has a
                // matching exit.
                NBSActionInstrumentation.onClickEventExit()
                return@setOnClickListener
            }
            AutoTrackClick.autoTrackOnClick(view)
            if (items[position].isUsed) {
                if (UtilsRegistry.stringUtil.isEqual(items[position].code, "1")) {
                    PhoneChangeRouter.openChangePhoneCheckOldNumber(holder.itemView.context)
                } else {
                    launchWechatLogin()
                }
            } else {
                ToastBuilder.make("该方式不可用，请选择其他方式",
                    CroutonStyle.ALERT).show()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }


    override fun getItemCount(): Int {
        // Counts all items, including those with isShow false.
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0), this,
            changeQuickRedirect, false, 12736, arrayOfNulls<Class<*>>(0),
            Int::class.javaPrimitiveType
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(parent, viewType), this,
            changeQuickRedirect, false, 12741,
            arrayOf<Class<*>?>(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as RecyclerView.ViewHolder
        } else createHolder(parent, viewType)
    }

    fun createHolder(parent: ViewGroup, viewType: Int): TypeHolder {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(parent, viewType), this,
            changeQuickRedirect, false, 12737, arrayOf<Class<*>?>(
                ViewGroup::class.java,
                Int::class.javaPrimitiveType
            ), TypeHolder::class.java
        )
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as TypeHolder
        } else {
            // attachToRoot is false because RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            val binding = ItemChangeTypeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            TypeHolder(binding)
        }
    }

    inner class TypeHolder(val binding: ItemChangeTypeBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun launchWechatLogin() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this,
                changeQuickRedirect, false, 12738, arrayOfNulls<Class<*>>(0),
                Void.TYPE).isSupported
        ) {
            return
        }
        val wxApi = WeChatApiHolder.getApi()
        /**
         * A null api and a missing WeChat app both take the else branch. That branch logs its own
         * event and shows an alert toast instead of sending a request.
         */
        if (wxApi != null && wxApi.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo,snsapi_friend"
            // The state is returned with the authorization response, so LoginConfig.checkAction
            // marks that response as belonging to this request.
            req.state = LoginConfig.checkAction
            wxApi.sendReq(req)
            LegoLog.logEvent(UtilsRegistry.appUtil.getApplication(), "keyInfo", "wechatStartLogin")
        } else {
            LegoLog.logEvent(UtilsRegistry.appUtil.getApplication(), "keyInfo", "wechatStartLoginNotInstallWX")
            ToastBuilder.make("请安装微信APP后再次登录",
                CroutonStyle.ALERT).show()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
