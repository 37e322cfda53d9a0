/*
 * Lets a web page open the native address picker and get the chosen address back. A web call
 * stores its request and opens ChooseAddressFragment with the given address id. While attached,
 * the ability listens on the event bus. An AddressTextHolder event completes the stored request
 * with the address under "addressJson", then clears it.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import com.ralsavex.hunter.bussiness.address.fragment.ChooseAddressFragment
import com.ralsavex.hunter.bussiness.address.model.AddressTextHolder
import com.ralsavex.hunter.bussiness.address.vo.HunterAddressVo
import com.ralsavex.hunter.login.session.StringUtils2
import com.ralsavex.hunter.support.eventbus.CallbackMessage
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.eventbus.EventCallback
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import org.greenrobot.eventbus.Subscribe

/**
 * Description: 选择地址
 *
 */
@AbilityGroupForWeb
class ChooseAddressAbility : WebContainerAbility(), EventCallback {

    /**
     * The pending web request; null when none awaits an answer, and a newer call replaces an older
     * one.
     */
    var mReq: DeprecatedBridgeProtocolAdapter<ChooseAddressParam>? = null

    @AbilityMethodForWeb(param = ChooseAddressParam::class)
    fun chooseAddress(param: DeprecatedBridgeProtocolAdapter<ChooseAddressParam>?) {
        // Saved even when the picker cannot open, so a later address event could still answer it.
        mReq = param
        val chooseParam = param?.data
        // Without a host activity or request data, nothing opens and no reply is sent here.
        if (hostActivity != null && chooseParam != null) {
            val bizVo = HunterAddressVo()
            bizVo.id = chooseParam.addressId
            ChooseAddressFragment.launch(hostActivity, bizVo, "", true,
                chooseParam.isShowChoosedIcon)
        }
    }

    override fun onAttach() {
        super.onAttach()
        // Registration lasts only while attached, paired with the unregister in onDetach.
        EventBusHelper.register(this)
    }

    override fun onDetach() {
        super.onDetach()
        EventBusHelper.unregister(this)
    }

    /**
     * 地址选择
     */
    @Subscribe
    fun onEventMainThread(holder: CallbackMessage?) {
        if (mReq != null) {
            val reqParam = mReq?.data as? ChooseAddressParam
            // Other message types, or a holder with null data, are ignored and leave the request
            // pending.
            if (StringUtils2.isNotEmpty(reqParam?.callback)
                    && holder is AddressTextHolder
                    && holder.data != null) {
                mReq?.completeWithParams(0, "选择地址返回", mapOf("addressJson" to holder.data))
                // Clearing it stops later events from answering the same request again.
                mReq = null
            }
        }
    }

    fun eventCallBack(callbackMessage: CallbackMessage?) {

    }

    override fun eventCallBackMainThread(holder: CallbackMessage?) {

    }

    /**
     * 选择地址入参定义
     */
    data class ChooseAddressParam(
            val addressId: String?,
            val isShowChoosedIcon: String?
    ) : InvokeParam()
}
