/*
 * Adds a native right-side button to the web container's title bars for H5 pages, and in city mode
 * (page "3") uses it to show and change the current city. setRightNativeButton keeps the request
 * and calls getCity. getCity either reuses the city saved in preferences through setArea, or asks
 * CityInfoLoader to resolve one from cached coordinates; that answer comes back as a
 * CityInfoHolder message in eventCallBackMainThread. A click calls jump, directly or after login,
 * to open the city picker, whose result arrives in onActivityResult. Every path ends in setArea,
 * which saves the city, sends cityId to H5 through the stored request and relabels the button.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.content.Intent
import android.graphics.Color
import android.os.Parcelable
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.common.log.AppLogger
import com.dortefen.log.Logger
import com.ralsavex.hunter.bussiness.address.db.CityInfo
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.callback.LoginCallbackHolder
import com.ralsavex.hunter.bussiness.address.model.CityInfoHolder
import com.ralsavex.hunter.bussiness.address.vo.CityInfoVo
import com.ralsavex.hunter.common.util.CityInfoLoader
import com.ralsavex.hunter.login.session.StringUtils
import com.ralsavex.hunter.support.eventbus.CallbackMessage
import com.ralsavex.hunter.support.eventbus.EventCallback
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import app.router.core.RouteHelper
import app.util2.UtilsRegistry

@NBSInstrumented
@AbilityGroupForWeb
class CityLocationAbility : WebContainerAbility(), EventCallback, ActivityResultListener {
    /**
     * Preference keys read by getCity and written by setArea, so the last chosen city carries over
     * to later pages.
     */
    private val WV_SAVE_CITY_NAME: String = "WV_SAVE_CITY_NAME"
    private val WV_SAVE_CITY_ID: String = "WV_SAVE_CITY_ID"

    /**
     * The picker is launched with this code, and onActivityResult ignores results carrying any
     * other code.
     */
    @AbilityActivityRequestCode(wantCode = 1007)
    private var LOCATION_LIST_REQUEST_CODE: Int = 1007

    /**
     * Set only in city mode. When it is still null, setArea saves the city but sends nothing to H5
     * and changes no button.
     */
    private var request: DeprecatedBridgeProtocol<ButtonParam>? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @AbilityMethodForWeb(param = ButtonParam::class)
    fun setRightNativeButton(request: DeprecatedBridgeProtocolAdapter<ButtonParam>?) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body. Every method below follows the same pattern.
        if (PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, 14070, arrayOf<Class<*>?>(DeprecatedBridgeProtocolAdapter::class.java), Void.TYPE).isSupported) {
            return
        }
        val param: ButtonParam? = request?.data
        // A missing request or missing data ends the call without completing it, so H5 gets no
        // answer.
        if (request == null || param == null) return

        // If parseColor rejects the given color string, the button falls back to #FB5329.
        val color = try {
            Color.parseColor(param.color)
        } catch (e: Exception) {
            e.printStackTrace()
            Color.parseColor("#FB5329")
        }
        val page = param.page
        val idParam = param.idParam
        // City mode keeps the request for later setArea calls and starts loading the city. It also
        // adds an arrow with 4dp padding, whose bounds come from its minimum size so it has a size
        // to draw at.
        if ("3" == page) {
            this.request = request
            getCity()

            val arrow = UtilsRegistry.resourceUtils.getDrawable(R.drawable.title_bar_city_icon)
            arrow.setBounds(0, 0, arrow.minimumWidth, arrow.minimumHeight)
            val drawablePadding = UtilsRegistry.densityUtil.dp2px(4F)

            request.getWebContainer().getTitleBar()?.setRightDrawable(arrow, drawablePadding)
            request.getWebContainer().getInnerTitleBar()?.setRightDrawable(arrow, drawablePadding)
        }

        val listener = View.OnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (PatchProxy.proxy(arrayOf<Any?>(param, this, request, it), null, changeQuickRedirect, true, 14076, arrayOf<Class<*>?>(ButtonParam::class.java, CityLocationAbility::class.java, DeprecatedBridgeProtocolAdapter::class.java, View::class.java), Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit()
                return@OnClickListener
            }
            AutoTrackClick.autoTrackOnClick(it)
            val needLogin: String? = param.needLogin
            // Login is required only when needLogin is exactly "1". jump then runs only from
            // onLoginSuccess, and a failed login does nothing.
            if (!needLogin.isNullOrEmpty() && "1" == needLogin) {
                LoginCallbackHolder.requestLogin(hostActivity, JumpAfterLoginCallback(this, request))
            } else {
                jump(request)
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        // Both title bars get the same label, color and listener. complete() answers the bridge
        // call at once, and in city mode setArea may later send the city through the stored
        // request.
        request.getWebContainer().getTitleBar()?.setRightButtonText(request.data.label, color, listener)
        request.getWebContainer().getInnerTitleBar()?.setRightButtonText(request.data.label, color, listener)
        request.complete()
    }

    /**
     * Runs only in city mode. It uses the saved city unless isEmptyOrNullLiteral rejects either
     * the id or the name; in that case it falls back to a location lookup.
     */
    private fun getCity() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 14071, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }

        val preference = UtilsRegistry.preferenceEditor
        val id = preference.getString(WV_SAVE_CITY_ID, null)
        val name = preference.getString(WV_SAVE_CITY_NAME, null)
        if (StringUtils.isEmptyOrNullLiteral(id) || StringUtils.isEmptyOrNullLiteral(name)) {
            // Uses the location provider's cached longitude and latitude rather than a fresh fix.
            CityInfoLoader.loadCityInfo(LocationProvider.getInstance().cachedLongitude, LocationProvider.getInstance().cachedLatitude)
        } else {
            setArea(id, name)
        }
    }

    /**
     * 保存城市，回调给 H5 并更新标题栏右侧按钮
     */
    private fun setArea(id: String?, name: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(id, name), this, changeQuickRedirect, false, 14073, arrayOf<Class<*>?>(String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // An id or name rejected by isEmptyOrNullLiteral leaves the preferences, H5 and the button
        // untouched.
        if (StringUtils.isEmptyOrNullLiteral(id) || StringUtils.isEmptyOrNullLiteral(name)
                || StringUtils.isEmptyOrNullLiteral(id) || StringUtils.isEmptyOrNullLiteral(name)) {
            return
        }
        AppLogger.d("asdf", "cityId:$id")
        AppLogger.d("asdf", "cityName:$name")
        val preference = UtilsRegistry.preferenceEditor
        preference.putString(WV_SAVE_CITY_NAME, name)
        preference.putString(WV_SAVE_CITY_ID, id)
        // Answers with "0", "定位成功" and the pair cityId/id. For example, id "320100" reaches H5 as
        // cityId "320100", and the button text becomes the city name.
        request?.completeWithStringVarargs("0", "定位成功", "cityId", id)
        request?.getWebContainer()?.getTitleBar()?.setRightButton(name.orEmpty())
        request?.getWebContainer()?.getInnerTitleBar()?.setRightButton(name.orEmpty())
    }

    fun eventCallBack(message: CallbackMessage?) {
    }

    override fun eventCallBackMainThread(message: CallbackMessage?) {
        if (PatchProxy.proxy(arrayOf<Any?>(message), this, changeQuickRedirect, false, 14072, arrayOf<Class<*>?>(CallbackMessage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only CityInfoHolder messages are handled, and their data is cast to CityInfoVo. An empty
        // regionalId is logged and then dropped by setArea's check.
        if (message is CityInfoHolder) {
            val infoVo = message.data as CityInfoVo
            val cityName = infoVo.regionalName
            val cityid = infoVo.regionalId
            if (cityid.isEmpty()) {
                Logger.log("获取城市信息失败")
            }
            Logger.log("获取城市信息失败 $cityName $cityid")
            setArea(cityid, cityName)
        }
    }

    /**
     * 跳转到城市选择
     *
     */
    fun jump(req: DeprecatedBridgeProtocol<ButtonParam>) {
        if (PatchProxy.proxy(arrayOf<Any?>(req), this, changeQuickRedirect, false, 14075, arrayOf<Class<*>?>(DeprecatedBridgeProtocol::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only city mode navigates, so a button on any other page does nothing when clicked. The
        // picker allows one level of depth and offers a nationwide choice, and its result returns
        // to onActivityResult through LOCATION_LIST_REQUEST_CODE.
        val page: String = req.data.page
        if ("3" == page) {
            RouteHelper.newJumpBus().setModule("core").setPageType("cityListSelect")
                    .setAction("jump").putInt("location_max_depth", 1)
                    .putBoolean("show_nationwide", true).setRequestCode(LOCATION_LIST_REQUEST_CODE)
                    .navigate(hostFragment)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent), this, changeQuickRedirect, false, 14074, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Integer.TYPE, Intent::class.java), Void.TYPE).isSupported || requestCode != LOCATION_LIST_REQUEST_CODE) {
            return
        }
        var cityList: ArrayList<CityInfo>? = null
        // Any result without a selected city, including a null intent, a missing RETURN_VALUES
        // extra or an empty list, falls back to id "0" and name "全国".
        var id = "0"
        var name = "全国"
        if (intent != null && intent.hasExtra("RETURN_VALUES")) {
            val resultExtra: Any? = intent.getParcelableArrayListExtra<Parcelable>("RETURN_VALUES")
            cityList = resultExtra as ArrayList<CityInfo>?
        }
        if (cityList != null && !cityList.isEmpty()) {
            // Only the first selected city is used, and its code becomes the id string: code
            // 110000 becomes "110000".
            id = cityList[0].code.toString()
            name = cityList[0].name
        }
        setArea(id, name)
    }

    /**
     * Data H5 sends to setRightNativeButton. label and page are marked required, page "3" turns on
     * city mode, needLogin "1" requires login, and color falls back when parseColor rejects it.
     */
    data class ButtonParam(@field:AbilityRequiredFiled val label: String,
                           @field:AbilityRequiredFiled val page: String,
                           val idParam: String?,
                           val needLogin: String?,
                           val color: String?) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Keeps the ability and the original request, so a successful login runs the same jump the
     * click would have run.
     */
    private class JumpAfterLoginCallback(private val ability: CityLocationAbility, private val request: DeprecatedBridgeProtocolAdapter<ButtonParam>) : LoginCallbackHolder.LoginCallback {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onLoginFailed() {}

        override fun onLoginSuccess() {
            if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 14082, arrayOfNulls(0), Void.TYPE).isSupported) {
                return
            }
            ability.jump(request)
        }
    }
}
