/*
 * Receives the sign-in dialog response and hands it to SignDialogController to decide what to
 * show; when the request fails or errors, it reports false to the listener instead.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.controller

import com.ralsavex.hunter.bussiness.maintab.buy.listener.BoolResultListener
import com.ralsavex.hunter.bussiness.maintab.buy.model.SignDialogVo
import com.ralsavex.module.network.retrofitzz.ZZCallback

class SignDataCallback(private val listener: BoolResultListener?) : ZZCallback<SignDialogVo>() {

    fun deliverData(data: SignDialogVo?) {
        SignDialogController.dispatchShowDialog(data, listener)
    }


    override fun onSuccess(o: SignDialogVo?) {
        // A null body reaches the controller as null.
        deliverData(o)

    }

    /**
     * This is handled the same as onError: nothing is shown, and the listener, if any, gets false.
     */
    override fun onFail(respCode: Int, errMsg: String?) {
        listener?.onResult(false)
    }

    override fun onError(throwable: Throwable) {
        listener?.onResult(false)
    }
}
