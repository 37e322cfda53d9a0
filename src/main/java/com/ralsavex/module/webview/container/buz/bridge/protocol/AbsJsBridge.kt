/*
 * Receives method calls from web pages and dispatches them to registered native ability methods
 * after a whitelist check, JSON parsing and parameter validation. A call enters at
 * onNativeMethodCall, which waits for the whitelist load. executeInvokeCommand then launches on
 * the main scope, checks the page URL and hands over to invokeNativeMethod, which parses the
 * parameters, answers the page through jsContainer callbacks and invokes the ability by
 * reflection. initBridge must run before any call, because the container, the ability groups and
 * the method map are lateinit. onDestroy cancels pending coroutines and detaches every group;
 * subclasses supply the names and build the request object.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.content.Context
import com.ralsavex.module.warningdialog.WarningDialogManager
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodWrapper
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DefaultInvokeParam
import com.ralsavex.module.webview.container.buz.bridge.InterfaceCallbackState
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParam
import com.ralsavex.module.webview.container.buz.bridge.JSMethodParamV2
import com.ralsavex.module.webview.container.buz.bridge.ResultCodes
import com.ralsavex.module.webview.container.buz.feconf.ApiDisabledDialog
import com.ralsavex.module.webview.container.buz.whitelist.ValidateResult
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.helper.JSInvokeLogMonitor
import com.ralsavex.module.webview.container.util.JsonUtils
import java.lang.reflect.Field
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Js交互基础类。仅包含核心流程。
 */
abstract class AbsJsBridge : CoroutineScope by MainScope() {

    /**
     * 上下文
     */
    lateinit var context: Context
        /**
         * Assigned only by initBridge; reading it before then throws
         * UninitializedPropertyAccessException, and the same holds for the other lateinit fields.
         */
        private set

    /**
     * 当前回调的容器
     */
    lateinit var jsContainer: JsContainer
        private set

    /**
     * 当前所有的方法能力组list
     */
    internal lateinit var abilityGroupList: List<JsAbility>
        /**
         * Only used by onDestroy, which detaches each group in list order.
         */
        private set

    /**
     * 所有已注册的JS方法
     */
    internal lateinit var abilityMethodMap: Map<String, AbilityMethodWrapper>
        /**
         * Keyed by the exact interface name sent from the page; invokeNativeMethod and
         * containsAbilityMethod both look up by this key.
         */
        private set


    /**
     * WARNING 不允许重写该方法。此方法为JS交互顶层逻辑
     */
    fun onNativeMethodCall(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {
        WebContainer.getDelegateSet().logDelegate.info(TAG, "#onNativeMethodCall# interfaceName:$interfaceName interfaceParam:$interfaceParam")
        // All four outcomes of the whitelist load run the same command, so the load result never
        // blocks a call; it only delays the URL validation until the load has finished.
        WhiteListManager.getInstance().loadWhiteList(object : WhiteListManager.UpdateCallback {
            override fun onError() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onFailed() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onSuccess() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }

            override fun onThrottled() {
                executeInvokeCommand(protocolVersion, interfaceName, interfaceParam)
            }
        })
    }

    /**
     * 初始化js桥
     */
    internal open fun initBridge(
            context: Context, jsContainer: JsContainer,
            abilityGroups: List<JsAbility>?,
            abilityMethods: Map<String, AbilityMethodWrapper>?
    ) {
        this.context = context
        this.jsContainer = jsContainer

        // Null inputs become empty collections so that onDestroy's loop and the method lookups
        // work without null checks.
        this.abilityGroupList = abilityGroups ?: ArrayList()
        this.abilityMethodMap = abilityMethods ?: HashMap()
    }

    /**
     * 取消协程并解绑所有能力组
     */
    fun onDestroy() {
        cancel()
        for (jsAbilityGroup in abilityGroupList) {
            jsAbilityGroup.detach()
        }
    }

    /**
     * 获取container名字
     */
    abstract fun getContainerName(): String

    /**
     * 获取JS文件中的接口限定名
     */
    abstract fun getJavascriptInterfaceName(): String


    /**
     * 处理接口的方法名称和入参，执行对应的本地方法
     *
     * @param protocolVersion jsb协议版本（选填），jsb 2.0使用
     * @param interfaceName 方法名。必传
     * @param interfaceParam 接口参数，JSON字符串
     * @param url 当前的URL地址
     */
    fun invokeNativeMethod(protocolVersion: String?, interfaceName: String?, interfaceParam: String?, url: String) {
        // 埋点Log
        val invokeLog: JSInvokeLogMonitor.NativeInvokeLog? = JSInvokeLogMonitor.addNativeLog(jsContainer, protocolVersion, interfaceName, interfaceParam)

        // The three null checks run in this order and each ends the call silently for the page; a
        // null interfaceName is logged but not tracked, unlike the other two.
        if (protocolVersion == null) {
            WebContainer.getDelegateSet().logDelegate.warn(TAG, "#invokeNativeMethod# protocolVersion is null")
            nativeMethodBuryingPoint("nativeMethodProtocolVersionEmpty", url, interfaceName)
            if (invokeLog != null) {
                invokeLog.error = "未指定协议版本"
            }
            return
        }
        if (interfaceName == null) {
            WebContainer.getDelegateSet().logDelegate.warn(TAG, "#invokeNativeMethod# interfaceName is null")
            if (invokeLog != null) {
                invokeLog.error = "方法名为空"
            }
            return
        }
        if (interfaceParam == null) {
            WebContainer.getDelegateSet().logDelegate.warn(TAG, "#invokeNativeMethod# interfaceParam is null")
            nativeMethodBuryingPoint("nativeMethodParamEmpty", url, interfaceName)
            if (invokeLog != null) {
                invokeLog.error = "参数为空"
            }
            return
        }
        // A missing ability does not stop parsing, because the parsed callback id is still needed
        // to tell the page that the API was not found.
        val ability = abilityMethodMap[interfaceName]
        WebContainer.getDelegateSet().logDelegate.info(TAG, "#invokeNativeMethod# ability=$ability")
        var exception: Throwable? = null
        var paramsBean: InvokeParam? = null

        try {
            // The bean class falls back to InvokeParam when either the ability or its param class
            // is null, e.g. an unknown method is parsed as a plain InvokeParam just to read its
            // callback.
            val beanClass: Class<*> = if (ability == null) InvokeParam::class.java else ability.param
                    ?: InvokeParam::class.java
            // Parse errors are kept in exception instead of thrown, so the branches below can
            // decide whether to answer the page or report.
            paramsBean = JsonUtils.fromJsonOrThrow<InvokeParam>(interfaceParam, beanClass) as InvokeParam
        } catch (e: Throwable) {
            exception = e
        }

        invokeLog?.callback = paramsBean?.callback
        // For an unknown method the page gets API_NOT_FOUND under V2 and NOT_FOUND otherwise; if
        // parsing also failed there is no callback id, so nothing is sent back.
        if (ability == null) {
            //补充默认的回调对象
            if (paramsBean != null) {
                jsContainer.callback(paramsBean.callback, getApiNotFoundState(protocolVersion), null)
            }
            nativeMethodBuryingPoint("nativeMethodNotExist", url, interfaceName)
            invokeLog?.error = "接口不存在"
            return
        }
        invokeLog?.className =  (ability.owner.javaClass.canonicalName)
        // A known method with unparsable JSON gets no callback at all; the failure is only shown
        // in a dialog, tracked and reported.
        if (paramsBean == null) {
            invokeLog?.error = "json解析失败"
            WarningDialogManager.createDialog()
                    .setTitle("$interfaceName 方法入参JSON解析失败").setMsg(exception.toString()).setThrowable(exception).log()
            nativeMethodBuryingPoint("nativeMethodParamJsonParseError", url, interfaceName, mutableMapOf("paramJson" to interfaceParam))
            WebContainer.getDelegateSet().exceptionDelegate.reportException("invokeNativeMethod $interfaceName error", exception)
            return
        }
        // V2 pages get API_FOUND before any validation, so a later failure sends a second callback
        // on the same id.
        if (ProtocolVersion.isV2(protocolVersion)) {
            jsContainer.callback(paramsBean.callback, InterfaceCallbackState.API_FOUND, null)
        }
        //当默认参数callback无效时，拦截执行
        if (paramsBean is DefaultInvokeParam && paramsBean.isCallbackInvalid()) {
            invokeLog?.error = "callback为空"
            val ex = NullPointerException("callback is null or empty, interfaceName=$interfaceName, json=$interfaceParam")
            if (WebContainer.isDebug()) {
                WarningDialogManager.createDialog()
                        .setTitle("$interfaceName 方法入参异常")
                        .setMsg("callback 参数需要有值，必传且非空串")
                        .setThrowable(ex).log()
            }
            nativeMethodBuryingPoint("nativeMethodCallbackEmpty", url, interfaceName, mutableMapOf("paramJson" to interfaceParam))
            WebContainer.getDelegateSet().exceptionDelegate.reportException("invokeNativeMethod error, callback is null or empty", ex)
            return
        }

        // 校验必传字段，遇到第一个缺失的字段即回调并结束
        var clazz: Class<*>? = paramsBean.javaClass
        // declaredFields returns only the fields of one class, so the loop climbs superclasses up
        // to InvokeParam, which it excludes; for Bean extending Mid extending InvokeParam, Bean
        // and then Mid are checked.
        while (clazz != null && clazz != InvokeParam::class.java) {
            clazz.declaredFields.forEach {
                if (isRequiredFiled(it)) {
                    // Needed so that private annotated fields can be read.
                    it.isAccessible = true
                    if (it.get(paramsBean) == null) {
                        invokeLog?.error = "${it.name}不能为空"
                        missingRequiredField(protocolVersion, paramsBean, it)
                        nativeMethodBuryingPoint("nativeMethodMissingRequiredField", url, interfaceName, mutableMapOf("paramJson" to interfaceParam))
                        // Because forEach is inlined, this return leaves invokeNativeMethod itself
                        // at the first missing field, so later fields are not checked.
                        return
                    }
                }
            }
            clazz = clazz.superclass
        }

        try {
            // The request carries the container and the parsed bean; its startTimeNanos becomes
            // the log's reqId, linking the log entry to this call.
            val info = generateJsReq(protocolVersion, interfaceName, getContainerName(), jsContainer, paramsBean)


            invokeLog?.reqId = info.startTimeNanos

            // The ability method is called on its owner with the request as its only argument;
            // exceptions it throws reach the catch wrapped in InvocationTargetException by the
            // reflection API.
            ability.method.invoke(ability.owner, info)
        } catch (e: Throwable) {
            invokeLog?.error = e.message
            WarningDialogManager.createDialog().setTitle("JSSDK内部执行异常").setMsg("${ability.method.name}()方法异常").setThrowable(e).log()
            nativeMethodBuryingPoint("nativeMethodInvokeError", url, interfaceName, mutableMapOf("paramJson" to interfaceParam))
            //直接执行接口不存在回调给前端
            jsContainer.callback(paramsBean.callback, InterfaceCallbackState.NOT_FOUND, null)
            WebContainer.getDelegateSet().exceptionDelegate.reportException("invokeNativeMethod error, interfaceName=$interfaceName", e)
        }


    }

    private fun executeInvokeCommand(protocolVersion: String?, interfaceName: String?, interfaceParam: String?) {
        // MainScope runs on the main dispatcher, so the URL check, the parsing and the ability
        // method all run on the main thread; after onDestroy's cancel a pending launch is dropped.
        launch {
            // Without a current URL the call is dropped with no callback and no tracking.
            val url = jsContainer.url ?: return@launch
            WebContainer.getDelegateSet().buryingPointDelegate.trackEvent("ZHUANZHUANM", "nativeMethodCalled", mapOf("url" to url, "method" to interfaceName.orEmpty()))
            val validateResult: ValidateResult = WhiteListManager.getInstance().validateAccessApi(url)
            if (validateResult.isValid) {
                // In debug builds a disabled-API dialog can end the call before dispatch; the &&
                // keeps this check out of release builds.
                if (WebContainer.isDebug() && ApiDisabledDialog.showIfApiDisabled(jsContainer.jsContainerHost, url, interfaceName)) {
                    return@launch
                }
                invokeNativeMethod(protocolVersion, interfaceName, interfaceParam, url)
            } else {
                // A rejected URL is only tracked and the page never gets a callback; the query is
                // cut off first, e.g. "a/b?x=1" is tracked as "a/b".
                try {
                    WebContainer.getDelegateSet().buryingPointDelegate.trackEvent("webWhiteAuth", "webUrlAuthFailedV2", mapOf("url" to SPLIT_BY_Q.split(url)[0], "method" to interfaceName.orEmpty()))
                } catch (throwable: Throwable) {
                    WebContainer.getDelegateSet().logDelegate.error(TAG, "buryingPoint error", throwable)
                }
            }
        }
    }

    /**
     * Only used for the unknown-method case; V2 and older protocols expect different states for
     * it.
     */
    private fun getApiNotFoundState(protocolVersion: String): InterfaceCallbackState {
        return if (ProtocolVersion.isV2(protocolVersion)) {
            InterfaceCallbackState.API_NOT_FOUND
        } else {
            InterfaceCallbackState.NOT_FOUND
        }
    }

    /**
     * A field counts as required only when it carries the AbilityRequiredFiled annotation; its
     * type and value play no part in this check.
     */
    private fun isRequiredFiled(field: Field): Boolean {
        return field.getAnnotation(AbilityRequiredFiled::class.java) != null
    }

    /**
     * V2 answers FINISHED with the default result code, while older protocols answer SUCCESS with
     * code "-100"; both messages name the missing field.
     */
    private fun missingRequiredField(protocolVersion: String, paramsBean: InvokeParam, field: Field) {
        if (ProtocolVersion.isV2(protocolVersion)) {
            jsContainer.callback(paramsBean.callback, InterfaceCallbackState.FINISHED, JSMethodParamV2(ResultCodes.defaultCode, "缺少参数" + field.name))
        } else {
            jsContainer.callback(paramsBean.callback, InterfaceCallbackState.SUCCESS, JSMethodParam("-100", "缺少参数" + field.name))
        }
    }

    /**
     * JS调用本地方法埋点
     *
     * @param actionType 操作类型
     * @param url url
     * @param interfaceName 方法名
     * @param map 扩展字段
     */
    private fun nativeMethodBuryingPoint(actionType: String,
                                         url: String,
                                         interfaceName: String?,
                                         map: MutableMap<String, String?> = mutableMapOf()) {
        // These three keys are always written last, so they replace any entries of the same name
        // the caller put in the map.
        map["url"] = url
        map["method"] = interfaceName
        map["container"] = getContainerName()
        WebContainer.getDelegateSet().buryingPointDelegate.trackEvent("ZHUANZHUANM", actionType, @Suppress("UNCHECKED_CAST") (map as Map<String, String>))
    }

    /**
     * Exact, case-sensitive key match against the map set in initBridge.
     */
    fun containsAbilityMethod(abilityMethodName: String): Boolean {
        return abilityMethodMap.containsKey(abilityMethodName);
    }

    /**
     * 构造JS回调请求体
     *
     * @param protocolVersion  jsb协议版本（选填），jsb 2.0使用
     * @param interfaceName    JS的方法名称
     * @param containerName    JS容器的名称
     * @param container        回调执行的容器
     * @param invokeParamBean 参数Bean，别忘记传该值
     * @return Js请求处理的代理类
     */
    abstract fun <T : InvokeParam> generateJsReq(protocolVersion: String, interfaceName: String, containerName: String, container: JsContainer, invokeParamBean: T): JsMethodCompleter<T>

    companion object {
        private const val TAG = "WV-AbsJsBridge"
        // Used with split, whose first element is the text before the first '?', or the whole URL
        // when it has none.
        private val SPLIT_BY_Q = Pattern.compile("\\?")
    }
}
