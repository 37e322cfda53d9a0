/*
 * Binds a profile card (title, combined interest text, action button and a grid of interest
 * points) from either a PersonalCenterDialogVo or a StrictSelectionAuthVo, and hides the card when
 * the point list is empty. For the dialog variant, when needShow is set it schedules a check 500
 * ms later. That check talks to the rest of the screen only through EventBusHelper, posting
 * FlagHolder, ScrollInfo and PopupInfo events; the PopupInfo carries a bitmap snapshot of the card
 * and its adjusted Y position. A per-user preference key per status records that the popup was
 * posted. Every method first calls PatchProxy with the shared changeQuickRedirect, and when the
 * proxy reports the call as supported, its result replaces the normal body.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.NBSAppAgent
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.bussiness.mine.popup.FlagHolder
import com.ralsavex.hunter.bussiness.mine.popup.PopupInfo
import com.ralsavex.hunter.bussiness.mine.popup.ScrollInfo
import com.ralsavex.hunter.bussiness.mine.vo.InterestPoint
import com.ralsavex.hunter.bussiness.mine.vo.PersonalCenterDialogVo
import com.ralsavex.hunter.bussiness.mine.vo.StrictSelectionAuthVo
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.hunter.databinding.PersonCenterInterLayoutBinding
import com.ralsavex.hunter.databinding.PersonalCenterViewLayoutBinding
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import app.util2.UtilsRegistry

@NBSInstrumented
class PersonalCenterViewBinder(private val handler: ProfileActionHandler) {

    /**
     * Rebuilds the flex container from points; a null list just leaves the container empty.
     */
    private fun bindInterestPoints(flexLayout: FlexboxLayout, points: List<InterestPoint>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(flexLayout, points),
                this, changeQuickRedirect, false, 8031,
                arrayOf(FlexboxLayout::class.java, List::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        // Clearing first means binding the same view again replaces the rows instead of appending
        // a second set.
        flexLayout.removeAllViews()
        // One LayoutParams instance is shared by every added child, so changing it later would
        // change all of them.
        val params = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Just under half the width, so two items share each row.
        params.flexBasisPercent = 0.499f
        // Every item, including the first row, gets this top gap.
        params.topMargin = UtilsRegistry.dimen.dp2px(12.5f)
        (points ?: emptyList()).forEach {
            val pointBinding = PersonCenterInterLayoutBinding.inflate(LayoutInflater.from(flexLayout.context), flexLayout, false)
            pointBinding.root.layoutParams = params
            pointBinding.ivIcon.setImageURI(it.imgUrl)
            pointBinding.tvDesc.setText(it.desc)
            flexLayout.addView(pointBinding.root)
        }
    }

    // Per-user key remembering that the dialog for this status was already shown
    private fun buildDialogKey(status: String?): String? {
        // For example, status "3" and uid "100" give "3personcenterdialog100". A null status
        // becomes "null" in the key.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(status),
                this, changeQuickRedirect, false, 8032,
                arrayOf(String::class.java), String::class.java)
        return if (result.isSupported) {
            result.result as String?
        } else status + "personcenterdialog" + LoginInfoManager.getInstance().uid
    }

    /**
     * Draws the view as it currently is into a new ARGB_8888 bitmap at 4 bytes per pixel, so a
     * 1080×400 card takes about 1.7 MB. It returns null when the view has no size yet or when
     * creating or drawing throws.
     */
    private fun captureBitmap(view: View): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(view),
                this, changeQuickRedirect, false, 8033,
                arrayOf(View::class.java), Bitmap::class.java)
        return if (result.isSupported) {
            result.result as Bitmap?
        } else if (view.width <= 0 || view.height <= 0) {
            null
        } else {
            try {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                view.draw(canvas)
                bitmap
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * needShow only decides whether the popup check is scheduled; the card is bound either way.
     */
    fun bindPersonalCenter(binding: PersonalCenterViewLayoutBinding, dialog: PersonalCenterDialogVo, needShow: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(binding, dialog, (if (needShow) 1 else 0).toByte()),
                this, changeQuickRedirect, false, 8029,
                arrayOf(PersonalCenterViewLayoutBinding::class.java, PersonalCenterDialogVo::class.java, Boolean::class.javaPrimitiveType!!), Void.TYPE).isSupported
        ) {
            return
        }
        // With no interest points the card is hidden and nothing else is bound, including the
        // click listener.
        if (UtilsRegistry.collections.isEmpty(dialog.interestPointList)) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
            binding.tvTitle.text = dialog.title
            // A null part becomes empty, so "A" and null give "A".
            binding.tvInterestPoint.text = (dialog.interestPointText ?: "") + (dialog.subInterestPointText ?: "")
            binding.btnAction.text = dialog.buttonText
            // The listener captures this call's dialog, so binding again replaces it with the
            // newer URL and status.
            binding.btnAction.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                // onClickEventExit is called on both the patched and normal paths, pairing with
                // the enter call above.
                if (PatchProxy.proxy(arrayOf<Any?>(this, dialog, it), null, changeQuickRedirect,
                        true, 8034,
                        arrayOf(PersonalCenterViewBinder::class.java, PersonalCenterDialogVo::class.java, View::class.java),
                        Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit()
                    return@setOnClickListener
                } else {
                    AutoTrackClick.autoTrackOnClick(it)
                    handler.onOpenUrl(dialog.buttonUrl)
                    LegoTracer.traceParams("pagePersonalCenter", "signInCardClick", "status", dialog.status)
                    NBSAppAgent.leaveBreadcrumb("点击[我的-立即签约入驻]")
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
            bindInterestPoints(binding.flContainer, dialog.interestPointList)
            if (!needShow) {
                return
            } else {
                // Posting on the root runs this on that view's queue; by then layout has normally
                // set the y and measured height that showPersonalCenterDialog reads.
                binding.root.postDelayed({ showPersonalCenterDialog(dialog, binding) }, 500)
            }
        }
    }

    /**
     * Unless patched, each path posts exactly one FlagHolder: true when skipped for status 5/6 or
     * because it was already shown, and false otherwise.
     */
    private fun showPersonalCenterDialog(dialog: PersonalCenterDialogVo, binding: PersonalCenterViewLayoutBinding) {
        if (PatchProxy.proxy(arrayOf<Any>(this, dialog, binding),
                null, changeQuickRedirect, true, 8035,
                arrayOf(PersonalCenterViewBinder::class.java, PersonalCenterDialogVo::class.java, PersonalCenterViewLayoutBinding::class.java), Void.TYPE).isSupported) {
            return
        }
        // The login and guide checks come first, so skipping for them writes no shown-key and the
        // popup can still appear later.
        if (!handler.isLoggedIn()) {
            Logger.log("MyselfAdapter", "personalCenter:个人中心不可见")
            EventBusHelper.post(FlagHolder(false))
        } else if (UtilsRegistry.appPreferences.getBoolean("new_guide_dialog_show", false)) {
            Logger.log("MyselfAdapter", "personalCenter:新功能引导正在显示")
            EventBusHelper.post(FlagHolder(false))
        } else {

            // Statuses "5" and "6" never get the popup and never write the key.
            if (dialog.status == "5" || dialog.status == "6") {
                Logger.log("MyselfAdapter", "personalCenter:status=5/6不展示, status=" + dialog.status)
                EventBusHelper.post(FlagHolder(true))
                return
            }
            // The key combines status and uid, so a different status for the same user is checked
            // separately.
            if (UtilsRegistry.userPreferences.getBoolean(buildDialogKey(dialog.status), false)) {
                Logger.log("MyselfAdapter", "personalCenter:已经展示过了:" + dialog.status)
                EventBusHelper.post(FlagHolder(true))
                return
            }
            val scrollInfo = ScrollInfo(-1)
            EventBusHelper.post(scrollInfo)
            // Scroll the card up when its bottom would end within 200dp of the screen bottom
            var tranY = binding.root.y
            val bottom = binding.root.y + binding.root.measuredHeight
            val screenHeight = UtilsRegistry.screen.getHeight()
            // For example, with y 1500, height 300, screen 2000 and 200dp as 600px: bottom is 1800
            // and dy is 1800 - 1400 = 400, so tranY becomes 1100 and ScrollInfo(400) is posted.
            // When dy ≤ 0, tranY stays at y and no scroll is posted.
            val dy = bottom - (screenHeight - UtilsRegistry.dimen.dp2px(200f))
            if (dy > 0) {
                tranY -= dy
                // toInt drops the fraction, so a dy of 400.7 scrolls 400.
                EventBusHelper.post(ScrollInfo(dy.toInt()))
            }
            // The snapshot is null if the card has zero size or drawing fails; the popup is posted
            // anyway.
            val popupInfo = PopupInfo(true, captureBitmap(binding.root), tranY, dialog.buttonUrl, dialog.status, dialog.imgUrl)
            EventBusHelper.post(popupInfo)
            EventBusHelper.post(FlagHolder(false))
            // The key is written only after the popup is posted, so it stops later posts for this
            // status and user.
            UtilsRegistry.userPreferences.putBoolean(buildDialogKey(dialog.status), true)

        }
    }

    /**
     * Same binding as bindPersonalCenter, but with no click tracing and no popup.
     */
    fun bindStrictSelection(binding: PersonalCenterViewLayoutBinding, dialog: StrictSelectionAuthVo) {
        if (PatchProxy.proxy(arrayOf<Any>(binding, dialog), this, changeQuickRedirect, false, 8030,
                arrayOf(PersonalCenterViewLayoutBinding::class.java, StrictSelectionAuthVo::class.java), Void.TYPE).isSupported) {
            return
        }
        if (UtilsRegistry.collections.isEmpty(dialog.interestPointList)) {
            binding.root.visibility = View.GONE
            return
        } else {
            binding.root.visibility = View.VISIBLE
            binding.tvTitle.text = dialog.title
            binding.tvInterestPoint.text = (dialog.interestPointText ?: "") + (dialog.subInterestPointText ?: "")
            binding.btnAction.text = dialog.buttonText
            binding.btnAction.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                if (PatchProxy.proxy(arrayOf<Any?>(this, dialog, it), null, changeQuickRedirect, true, 8036,
                        arrayOf(PersonalCenterViewBinder::class.java, StrictSelectionAuthVo::class.java, View::class.java),
                        Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit()
                    return@setOnClickListener
                } else {
                    AutoTrackClick.autoTrackOnClick(it)
                    handler.onOpenUrl(dialog.buttonUrl)
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
            bindInterestPoints(binding.flContainer, dialog.interestPointList)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
