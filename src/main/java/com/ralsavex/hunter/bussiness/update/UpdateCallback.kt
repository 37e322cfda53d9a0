/*
 * Carries one check's settings from requestUpdateCheck to the network response and hands the
 * outcome back to ApkUpdateUtil. A success goes to processCheckResult; a failed response or an
 * exception goes to onCheckFailed.
 */
package com.ralsavex.hunter.bussiness.update

import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.update.vo.CheckApkUpdateResultVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.network.retrofitzz.ZZCallback

internal class UpdateCallback(
    private val showBusy: Boolean,
    private val activity: CheckSupportBaseActivity,
    private val listener: BoolResultListener,
    private val source: String?,
    private val clearDeferred: Boolean
) : ZZCallback<CheckApkUpdateResultVo>() {
    private fun handleResult(vo: CheckApkUpdateResultVo?) {
        ApkUpdateUtil.processCheckResult(vo, showBusy, activity, listener, source, clearDeferred)
    }

    /**
     * Exceptions pass an empty message, so a manual check shows onCheckFailed's default string
     * resource.
     */
    override fun onError(e: Throwable) = ApkUpdateUtil.onCheckFailed(
            "", showBusy, activity, listener, source)

    override fun onFail(respCode: Int, message: String?) = ApkUpdateUtil.onCheckFailed(
            message, showBusy, activity, listener, source)

    override fun onSuccess(data: CheckApkUpdateResultVo?) {
        handleResult(data)
    }
}
