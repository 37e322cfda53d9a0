/*
 * Shows new-guide dialogs on the current activity, each guide config at most once and only inside
 * its time window. Callers enter through requestShow, which either shows directly or, when a
 * GuideRequestHandler is set, asks that handler first. Shown dialogs are kept by pageId so that
 * dismissByPageId and dismissAll can close them. The shared newGuideKey preference is set to true
 * on show and reset to false by dismissAll.
 */
package com.ralsavex.hunter.support.newguide

import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.page.DialogPage
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import java.net.URLDecoder
import newguide.vo.NewGuideVo

object NewGuideDialogManager {

    /**
     * Open dialogs keyed by guide pageId; a later guide with the same pageId replaces the earlier
     * entry.
     */
    private val dialogs = HashMap<String?, DialogPage>()

    /**
     * Checks run in order: time window, then the once-only flag, then the BaseActivity check; a
     * failing check returns without showing or recording anything.
     */
    private fun showIfAllowed(vo: NewGuideVo?) {
        vo ?: return
        val store = UtilsRegistry.appContext
        val numberUtils = UtilsRegistry.numberUtils
        // Unparsed times fall back to 0, so a missing start lets the guide show at once, while an
        // end of 0 is always in the past and nothing shows.
        val startTime = numberUtils.parseLong(vo.startTime, 0)
        val endTime = numberUtils.parseLong(vo.endTime, 0)
        if (System.currentTimeMillis() < startTime) {
            Logger.log("NewGuideDialogManager-----未到展示时间 over")
            return
        }
        if (System.currentTimeMillis() > endTime) {
            Logger.log("NewGuideDialogManager-----超过展示时间 over")
            return
        }

        // each guide config is shown only once
        val storeEditor = UtilsRegistry.preferenceEditor
        // The flag key is opId and pageId joined, so the same page under another opId counts as a
        // new config.
        if (storeEditor.getBoolean(vo.opId + vo.pageId, false)) {
            Logger.log("NewGuideDialogManager-----该配置已经展示过了 over")
            return
        }
        if (store.activity is BaseActivity) {
            val builder = DialogBuilder.create()
                .setConfig(DialogParams<NewGuideVo>().setData(vo))
                .setTag("hunterNewGuideDialog")
                .setSettings(
                    DialogLayoutConfig()
                        .setGravity(0)
                        .setCloseOnBack(false)
                )

            val activity = store.activity as BaseActivity
            val dialog = builder.show(activity.supportFragmentManager)
            dialogs[vo.pageId] = dialog
            // Written only after the dialog is shown, so a guide skipped for lack of a
            // BaseActivity can still show later.
            storeEditor.putBoolean(vo.opId + vo.pageId, true)
            UtilsRegistry.sharedPreferences.putBoolean(DialogShowFlags.newGuideKey, true)
            // Logging failures, such as an undecodable URL, are swallowed so they cannot interrupt
            // the show.
            try {
                Logger.logFormat(
                    "NewGuideDialogManager-----我要展示了,opId:%s,pageId:%s,mUrl:%s, over",
                    vo.opId,
                    vo.pageId,
                    URLDecoder.decode(vo.mUrl ?: " ", "UTF-8")
                )
            } catch (e: Exception) {
            }

        }
    }

    fun dismissAll() {
        dialogs.values.forEach { d ->
            d.close()
        }
        dialogs.clear()
        UtilsRegistry.sharedPreferences.putBoolean(DialogShowFlags.newGuideKey, false)
    }

    fun dismissByPageId(pageId: String?) {
        val dialog = dialogs[pageId]
        dialog?.close()
    }

    private var requestHandler: GuideRequestHandler? = null

    interface GuideRequestHandler {
        fun handleRequest(listener: DecisionListener)
    }

    interface DecisionListener {
        fun onDecision(shouldShow: Boolean)
    }

    // the guide is shown only when the handler reports false
    class GuideDecisionCallback(private val vo: NewGuideVo?) : DecisionListener {
        override fun onDecision(shouldShow: Boolean) {
            if (!shouldShow) {
                NewGuideDialogManager.showIfAllowed(vo)
            }
        }
    }

    fun setRequestHandler(handler: GuideRequestHandler?) {
        requestHandler = handler
    }

    /**
     * Without a handler the guide goes straight to the checks in showIfAllowed; with one, nothing
     * happens until the handler calls onDecision.
     */
    fun requestShow(vo: NewGuideVo?) {
        val handler = requestHandler
        if (handler != null) {
            handler.handleRequest(GuideDecisionCallback(vo))
        } else {
            showIfAllowed(vo)
        }
    }

}
