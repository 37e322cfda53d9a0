/*
 * Backs a scan screen: each public method sends one scanned value (barcode, QR code, order number,
 * QC code, or goods code with storage id) as an asynchronous request and turns the reply into a
 * ScanQRCodeEvent on a single LiveData stream. Replies go from the anonymous ZZCallback objects
 * through the companion's static dispatch functions into the private emit and postEvent methods,
 * which set the value on the shared events holder. The three lookup queries share one outcome
 * path: a non-empty orderDetailUrl becomes SelectSuccess and a non-empty failure message becomes
 * SelectFail. Every method, callbacks included, first asks PatchProxy about the
 * changeQuickRedirect hook and returns early when the result reports isSupported.
 */
package com.ralsavex.hunter.common.capture.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util2.UtilsRegistry
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.common.capture.vo.ScanCodeApi
import com.ralsavex.hunter.common.capture.vo.SelectQrCodeResultInfo
import com.ralsavex.hunter.support.mvvm.event.SingleLiveEvent
import com.ralsavex.hunter.support.pictureselect.vo.ProductVideoApi
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

class ScanQRCodeViewModel : ViewModel() {

    /**
     * The only writable holder of events; postEvent is the single place that sets it, and
     * observers get the read-only view below.
     */
    private val events = SingleLiveEvent<ScanQRCodeEvent>()
    /**
     * Typed as LiveData so observers cannot push values themselves.
     */
    val event: LiveData<ScanQRCodeEvent> = events

    /**
     * 通过条码查询包裹
     */
    fun queryByBarcode(barcode: String?) {
        // When the proxy result reports isSupported, the rest of the method is skipped; the same
        // guard opens every method and callback in this class.
        if (PatchProxy.proxy(arrayOf<Any?>(barcode), this, changeQuickRedirect, false, 10129, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // The ScanCodeApi is obtained from the global client config on each call. The outcome goes
        // to dispatchSelectSuccess or dispatchSelectFail, so queryByBarcode, queryByQrCode and
        // queryByOrderNo all yield the same SelectSuccess/SelectFail events, and the observer
        // cannot tell which lookup answered.
        ZZGlobalConfig.getClientConfig().createApi(ScanCodeApi::class.java).getScanCodeSearchPackageUrl(barcode).enqueue(object : ZZCallback<SelectQrCodeResultInfo?>() {
            // Split out of onSuccess with its own guard; it hands on the possibly null body
            // unchanged, leaving the null check to emitSelectSuccess.
            fun handleSuccess(info: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 10150, arrayOf<Class<*>>(SelectQrCodeResultInfo::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectSuccess(this@ScanQRCodeViewModel, info)
            }

            override fun onError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 10152, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
            }

            // A failure reply is reduced to its message: respCode is dropped, and emitSelectFail
            // drops empty messages.
            override fun onFail(respCode: Int, errMsg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 10151, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectFail(this@ScanQRCodeViewModel, errMsg)
            }

            override fun onSuccess(o: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10153, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
                handleSuccess(o)
            }
        })
    }

    /**
     * 查询卖家订单
     */
    fun queryByQrCode(qrCode: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(qrCode), this, changeQuickRedirect, false, 10128, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // Same flow as queryByBarcode, only through getSellerOrderByGoodsCode with the QR code as
        // argument.
        ZZGlobalConfig.getClientConfig().createApi(ScanCodeApi::class.java).getSellerOrderByGoodsCode(qrCode).enqueue(object : ZZCallback<SelectQrCodeResultInfo?>() {
            fun handleSuccess(info: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 10154, arrayOf<Class<*>>(SelectQrCodeResultInfo::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectSuccess(this@ScanQRCodeViewModel, info)
            }

            override fun onError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 10156, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 10155, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectFail(this@ScanQRCodeViewModel, errMsg)
            }

            override fun onSuccess(o: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10157, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
                handleSuccess(o)
            }
        })
    }

    /**
     * 通过订单号查询订单
     */
    fun queryByOrderNo(orderNo: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(orderNo), this, changeQuickRedirect, false, 10127, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        // Same flow again through findOrderByCode; the order number is passed on as given, null
        // included.
        ZZGlobalConfig.getClientConfig().createApi(ScanCodeApi::class.java).findOrderByCode(orderNo).enqueue(object : ZZCallback<SelectQrCodeResultInfo?>() {
            fun handleSuccess(info: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 10146, arrayOf<Class<*>>(SelectQrCodeResultInfo::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectSuccess(this@ScanQRCodeViewModel, info)
            }

            override fun onError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 10148, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 10147, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchSelectFail(this@ScanQRCodeViewModel, errMsg)
            }

            override fun onSuccess(o: SelectQrCodeResultInfo?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10149, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
                handleSuccess(o)
            }
        })
    }

    /**
     * Every event passes through here. LiveData.setValue must run on the main thread, so each
     * caller, including the network callbacks, has to run there.
     */
    private fun postEvent(event: ScanQRCodeEvent) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 10134, arrayOf<Class<*>>(ScanQRCodeEvent::class.java), Void.TYPE).isSupported) return
        events.setValue(event)
    }

    /**
     * Example: info null gives no event; an orderDetailUrl that stringUtils.isEmpty(…, true)
     * rejects gives no event; otherwise SelectSuccess carries only the URL, not the rest of info.
     */
    private fun emitSelectSuccess(info: SelectQrCodeResultInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(info), this, changeQuickRedirect, false, 10132, arrayOf<Class<*>>(SelectQrCodeResultInfo::class.java), Void.TYPE).isSupported) return
        if (info != null && !UtilsRegistry.stringUtils.isEmpty(info.orderDetailUrl, true)) {
            postEvent(ScanQRCodeEvent.SelectSuccess(info.orderDetailUrl))
        }
    }

    /**
     * A null message or one that isEmpty rejects produces no event; the observer then gets no
     * failure notice at all.
     */
    private fun emitSelectFail(message: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 10133, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        if (!UtilsRegistry.stringUtils.isEmpty(message, true)) {
            postEvent(ScanQRCodeEvent.SelectFail(message))
        }
    }

    /**
     * Uses getRetrofit().create with ProductVideoApi instead of createApi. Each of the three
     * outcomes maps to its own event: success to QcCodeCheckSuccess, a transport error to
     * ShowRequestErrorTip, a failure reply to ShowRequestFailTip.
     */
    fun checkQrCode(qrNumber: String) {
        if (PatchProxy.proxy(arrayOf<Any>(qrNumber), this, changeQuickRedirect, false, 10131, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) return
        ZZGlobalConfig.getClientConfig().getRetrofit().create(ProductVideoApi::class.java).checkQcCode(qrNumber).enqueue(object : ZZCallback<Boolean?>() {
            // The Boolean body is not read: any successful reply, whether true, false or null,
            // emits QcCodeCheckSuccess carrying the qrNumber captured from the enclosing call.
            fun handleSuccess(result: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 10138, arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.QcCodeCheckSuccess(qrNumber))
            }

            override fun onError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 10140, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.ShowRequestErrorTip)
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 10139, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
                // Unlike the select paths, errMsg is forwarded without an emptiness check, so a
                // null or empty message still produces ShowRequestFailTip.
                ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.ShowRequestFailTip(errMsg))
            }

            override fun onSuccess(o: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10141, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
                handleSuccess(o)
            }
        })
    }

    /**
     * 包裹分拣接口
     */
    fun sortPackage(goodsCode: String?, storageId: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(goodsCode, storageId), this, changeQuickRedirect, false, 10130, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) return
        // Arguments go in storageId, goodsCode order, the reverse of this method's own parameters.
        ZZGlobalConfig.getClientConfig().createApi(ScanCodeApi::class.java).sortByGoodsCode(storageId, goodsCode).enqueue(object : ZZCallback<Boolean?>() {
            fun handleSuccess(result: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 10142, arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE).isSupported) return
                // The nullable result is compared with true: true gives PackageSortSuccess; false
                // or null (true == null is false) gives ShowNetworkToast, the same event a
                // transport error produces.
                if (true == result) {
                    ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.PackageSortSuccess)
                } else {
                    ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.ShowNetworkToast)
                }
            }

            override fun onError(throwable: Throwable) {
                if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 10144, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) return
                ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.ShowNetworkToast)
            }

            override fun onFail(respCode: Int, errMsg: String?) {
                if (PatchProxy.proxy(arrayOf<Any?>(respCode, errMsg), this, changeQuickRedirect, false, 10143, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, String::class.java), Void.TYPE).isSupported) return
                // A failure reply whose message isEmpty rejects emits nothing, so the screen gets
                // no feedback for it.
                if (!UtilsRegistry.stringUtils.isEmpty(errMsg, true)) {
                    ScanQRCodeViewModel.Companion.dispatchEvent(this@ScanQRCodeViewModel, ScanQRCodeEvent.PackageSortFail(errMsg))
                }
            }

            override fun onSuccess(o: Boolean?) {
                if (PatchProxy.proxy(arrayOf<Any?>(o), this, changeQuickRedirect, false, 10145, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
                handleSuccess(o)
            }
        })
    }

    /**
     * Static forwarders that the anonymous callbacks use to reach the view model's private emit
     * and post methods. Each one runs its own guard in static form.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchSelectSuccess(model: ScanQRCodeViewModel, info: SelectQrCodeResultInfo?) {
            // A null receiver and the true flag describe this call to the guard as static; the
            // model is passed among the arguments instead.
            if (PatchProxy.proxy(arrayOf<Any?>(model, info), null, changeQuickRedirect, true, 10135, arrayOf<Class<*>>(ScanQRCodeViewModel::class.java, SelectQrCodeResultInfo::class.java), Void.TYPE).isSupported) return
            model.emitSelectSuccess(info)
        }

        @JvmStatic
        fun dispatchSelectFail(model: ScanQRCodeViewModel, message: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(model, message), null, changeQuickRedirect, true, 10136, arrayOf<Class<*>>(ScanQRCodeViewModel::class.java, String::class.java), Void.TYPE).isSupported) return
            model.emitSelectFail(message)
        }

        /**
         * Generic path used by checkQrCode and sortPackage, which build their events themselves
         * instead of going through the select-specific emptiness filters.
         */
        @JvmStatic
        fun dispatchEvent(model: ScanQRCodeViewModel, event: ScanQRCodeEvent) {
            if (PatchProxy.proxy(arrayOf<Any?>(model, event), null, changeQuickRedirect, true, 10137, arrayOf<Class<*>>(ScanQRCodeViewModel::class.java, ScanQRCodeEvent::class.java), Void.TYPE).isSupported) return
            model.postEvent(event)
        }
    }
}
