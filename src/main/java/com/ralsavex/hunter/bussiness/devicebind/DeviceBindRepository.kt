/*
 * Coordinates two network calls for device binding, a status query and a bind request, so that
 * callers arriving while a call is in flight share its single response. Both public entry points
 * first build a DeviceIdentity from the launch switch, login state, a parsed uid, a trimmed device
 * id and a brand/model label, and answer the caller at once when any of these is missing.
 * Otherwise the caller's lambda is queued under a per-flow lock, and only the first queued caller
 * enqueues the Retrofit call. StatusCallback or BindCallback routes every outcome into
 * deliverStatus or deliverBindResult, which reset the in-flight flag, drain the queue and invoke
 * every waiter with the same result.
 */
package com.ralsavex.hunter.bussiness.devicebind

import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindApi
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindRequest
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatusRequest
import com.ralsavex.hunter.bussiness.devicebind.vo.DeviceBindStatusVo
import com.ralsavex.hunter.bussiness.launch.util.LaunchUtil
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry
import device.id.DeviceIdHolder

/**
 * 设备绑定管理（Repository）仓库
 *
 * -功能描述：封装设备绑定判定与“绑定当前设备”接口请求，并维护并发合流与异常放行策略。处理逻辑：
 *      1. 聚合 uid/deviceId/deviceModel，并在请求前判断开关与登录态；
 *      2. 判定接口与绑定接口分别作为统一入口，通过接口响应结果回传给调用方；
 *      3. 对判定请求与绑定请求分别建立独立的合流与分发容器，避免并发造成重复请求或串台；
 *      4. 在判定接口异常、接口返回空 data 或会员等级不支持时，视为可放行；
 *      5. 绑定接口网络失败时回传失败结果。
 */
object DeviceBindRepository {
    /**
     * 设备绑定参数对象
     *
     * @param uid 当前登录用户 uid
     * @param deviceId 设备唯一标识
     * @param deviceModel 设备型号展示文案
     *
     * -功能描述：封装设备绑定接口所需的最小身份字段，避免请求层继续处理可空字段。
     */
    data class DeviceIdentity(
        private val uid: Long,
        private val deviceId: String,
        private val deviceModel: String
    ) {
        /**
         * 获取当前登录用户 uid。
         *
         * @param: 无
         * @return 用户 uid
         *
         * -功能描述：返回当前设备绑定请求使用的 uid，供设备绑定接口透传。
         */
        fun getUid(): Long = uid

        /**
         * 获取设备唯一标识。
         *
         * @param: 无
         * @return 设备唯一标识
         *
         * -功能描述：返回当前设备绑定请求的设备标识，供接口透传使用。
         */
        fun getDeviceId(): String = deviceId

        /**
         * 获取设备型号展示文案。
         *
         * @param: 无
         * @return 设备型号展示文案
         *
         * -功能描述：返回当前设备型号快照，供绑定请求使用，避免链路内重复读取设备信息。
         */
        fun getDeviceModel(): String = deviceModel

        /**
         * 获取 uid 尾号快照。
         *
         * @param: 无
         * @return uid 尾号四位
         *
         * -功能描述：用于设备绑定链路内部日志定位，避免直接打印完整 uid；使用 takeLast 以支持长度不足四位的边界场景。
         */
        fun uidTail(): String = uid.toString().takeLast(4)
    }

    /**
     * 设备绑定结果
     *
     * -功能描述：承载“绑定当前设备”接口的最小结果语义。
     */
    sealed class BindResult {
        /**
         * 绑定成功
         *
         * -功能描述：当前设备绑定成功（或会员等级不支持而放行）时的结果对象。
         */
        object Success : BindResult()

        /**
         * 绑定失败
         *
         * @param respCode 接口失败码
         * @param errMsg 接口失败文案
         *
         * -功能描述：当前设备绑定失败时的结果对象，保留失败原因。
         */
        data class Failed(
            private val respCode: Int,
            private val errMsg: String?
        ) : BindResult() {
            /**
             * 获取绑定失败文案。
             *
             * @param: 无
             * @return 失败文案，可能为 null
             *
             * -功能描述：返回接口失败原因。
             */
            fun getErrMsg(): String? = errMsg
        }
    }

    /**
     * 设备绑定判定接口回调
     *
     * -功能描述：处理设备绑定判定接口的结果；失败或异常时回退默认状态，并将结果回传到 Repository。
     */
    class StatusCallback : ZZCallback<DeviceBindStatusVo>() {
        /**
         * Non-null data goes straight to delivery; a null body is replaced by the fallback inside
         * handleStatus, so no status outcome reaches a caller as null.
         */
        override fun onSuccess(data: DeviceBindStatusVo?) {
            handleStatus(data)
        }

        override fun onFail(respCode: Int, errMsg: String?) {
            "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.StatusCallback.onFail_338".d {
                "device bind status failed, pass through as NORMAL, respCode=$respCode, errMsg=$errMsg"
            }
            // Every failure code is delivered as the normal fallback, so callers of
            // fetchBindStatus cannot tell a failed query from a genuine normal status.
            deliverStatus(DeviceBindStatusVo.normalFallback())
        }

        override fun onError(throwable: Throwable) {
            // Exceptions are handled like onFail but without logging, and still go through
            // deliverStatus so the in-flight flag is cleared and queued waiters are released.
            deliverStatus(DeviceBindStatusVo.normalFallback())
        }

        /**
         * 处理设备绑定状态数据并分发结果。
         *
         * @param vo 接口返回的设备绑定状态对象，可能为 null
         * @return 无返回值
         *
         * -功能描述：当接口 data 为空时回退默认状态，再分发给所有等待中的回调。
         */
        fun handleStatus(vo: DeviceBindStatusVo?) {
            // The log below records only whether the bound model and lock message are non-empty,
            // never their text.
            val status = vo ?: DeviceBindStatusVo.normalFallback()
            "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.StatusCallback.handleStatus_327".d {
                "device bind status=${status.bindStatus}, hasBoundModel=${status.safeBoundDeviceModel.isNotEmpty()}, hasLockMessage=${status.safeLockMessage.isNotEmpty()}"
            }
            deliverStatus(status)
        }
    }

    /**
     * 设备绑定接口回调
     *
     * @param identity 当前绑定请求对应的身份字段
     *
     * -功能描述：处理“绑定当前设备”接口的结果解析，并将成功/失败结果回传到 Repository。
     */
    class BindCallback(
        private val identity: DeviceIdentity
    ) : ZZCallback<Boolean>() {
        override fun onSuccess(data: Boolean?) {
            handleBindResult(data)
        }

        /**
         * 4002 is the only code turned into Success; every other failure code is passed on with
         * its message so the caller can keep the dialog and show it.
         */
        override fun onFail(respCode: Int, errMsg: String?) {
            // 会员等级不支持设备绑定时直接放行
            if (respCode == 4002) {
                "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.BindCallback.onFail_553".d {
                    "device bind not supported for current member level, pass through, respCode=$respCode"
                }
                deliverBindResult(BindResult.Success)
                return
            }
            "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.BindCallback.onFail_555".d {
                "device bind failed, keep dialog, respCode=$respCode, errMsg=$errMsg"
            }
            deliverBindResult(BindResult.Failed(respCode = respCode, errMsg = errMsg))
        }

        override fun onError(throwable: Throwable) {
            // Network exceptions share respCode -1 with a false or null body and with a missing
            // identity in bindDevice, so -1 alone does not tell which of these happened.
            deliverBindResult(BindResult.Failed(respCode = -1, errMsg = null))
        }

        /**
         * 处理设备绑定接口成功结果。
         *
         * @param success 接口校验后的 data 结果
         * @return 无
         *
         * -功能描述：将设备绑定接口 data 统一收敛为 true/false，上层只需要知道绑定成功与否。
         */
        fun handleBindResult(success: Boolean?) {
            // Both null and false count as failure; only an explicit true yields Success. The log
            // below prints only uidTail(), so uid 123456789 is logged as "6789" and uid 42 as
            // "42".
            val bindSuccess = success == true
            "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.BindCallback.handleBindResult_440".d {
                "device bind result success=$bindSuccess, uidTail=${identity.uidTail()}"
            }
            deliverBindResult(if (bindSuccess) BindResult.Success else BindResult.Failed(respCode = -1, errMsg = null))
        }
    }

    /**
     * Retrofit 服务实例
     *
     * -功能描述：懒加载创建设备绑定接口服务。
     */
    @get:JvmName("apiServiceLazy")
    private val apiService: DeviceBindApi by lazy {
        // Kotlin's default lazy is synchronized, so the service is created once, on the first
        // request from either flow. The JvmName keeps the delegated property's generated getter
        // from clashing on the JVM with the getApiService function.
        ZZGlobalConfig.getClientConfig().create(DeviceBindApi::class.java)
    }

    /**
     * 设备绑定判定请求锁
     *
     * -功能描述：设备绑定判定请求复用同一锁保护发起时机，避免多个入口在短时间内重复触发网络请求。
     */
    private val statusLock = Any()

    /**
     * 设备绑定判定请求处理中标记
     *
     * -功能描述：为设备绑定判定请求提供串行化开关，保证同一时刻仅有一条判定接口在途。
     */
    private var statusInFlight: Boolean = false

    /**
     * 设备绑定判定回调挂起列表
     *
     * -功能描述：当多个入口并发触发判定请求时，临时挂起回调并在首个请求完成后统一分发结果。
     */
    private val statusCallbacks: MutableList<((DeviceBindStatusVo) -> Unit)> = mutableListOf()

    /**
     * 设备绑定请求发起锁
     *
     * -功能描述：保护“绑定当前设备”请求的发起时机，避免重复触发时创建多条网络请求。
     */
    private val bindLock = Any()

    /**
     * 设备绑定请求处理中标记
     *
     * -功能描述：为“绑定当前设备”请求提供串行化开关，保证同一时刻只有一条绑定接口在途。
     */
    private var bindInFlight: Boolean = false

    /**
     * 设备绑定回调挂起列表
     *
     * -功能描述：存放并发触发绑定请求的回调，在首个绑定接口返回后统一分发。
     */
    private val bindCallbacks: MutableList<((BindResult) -> Unit)> = mutableListOf()

    /**
     * 拉取当前设备绑定判定状态。
     *
     * @param callback 设备绑定判定完成回调，参数为接口解析后的绑定状态对象
     * @return 无返回值
     *
     * -功能描述：统一聚合 uid/deviceId/deviceModel 并请求设备绑定判定接口，再将结果回传给调用方。
     */
    fun fetchBindStatus(callback: (DeviceBindStatusVo) -> Unit) {
        // A null identity answers the caller synchronously with the normal fallback and never
        // touches the queue or the in-flight flag, so such calls neither wait on nor merge with a
        // pending request.
        val identity = buildIdentity()
        if (identity == null) {
            callback(DeviceBindStatusVo.normalFallback())
            return
        }
        synchronized(statusLock) {
            // The caller is queued before the in-flight check, so the first caller is also a
            // waiter and gets its result through deliverStatus. Example: A arrives, the queue
            // becomes [A] and the flag is false, so the flag is set and A's thread sends the
            // request. B arrives before the response, the queue becomes [A, B] and the flag is
            // true, so B returns. The response then invokes A and B with the same status.
            statusCallbacks.add(callback)
            if (statusInFlight) {
                "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.Singleton.fetchBindStatus_444".d {
                    "device bind status merged into in-flight request, waiters=${statusCallbacks.size}"
                }
                return
            }
            statusInFlight = true
        }
        "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.Singleton.fetchBindStatus_151".d {
            "device bind status request start, uidTail=${identity.uidTail()}"
        }
        // The request is enqueued outside the lock, which is held only for the queue update;
        // statusInFlight is read and written only inside statusLock.
        getApiService().getDeviceBindStatus(
            DeviceBindStatusRequest(
                uid = identity.getUid(),
                deviceId = identity.getDeviceId(),
                deviceModel = identity.getDeviceModel()
            )
        ).enqueue(StatusCallback())
    }

    /**
     * 绑定当前设备。
     *
     * @param callback 设备绑定完成回调，参数为绑定结果
     * @return 无返回值
     *
     * -功能描述：统一聚合 uid/deviceId/deviceModel 并请求设备绑定接口，再将结果回传给调用方。
     */
    fun bindDevice(callback: (BindResult) -> Unit) {
        val identity = buildIdentity()
        if (identity == null) {
            // A closed launch switch, missing login, invalid uid or missing device id is reported
            // as Failed(-1, null) right away. This differs from the status flow, which falls back
            // to a passing status.
            callback(BindResult.Failed(respCode = -1, errMsg = null))
            return
        }
        synchronized(bindLock) {
            // Same merge pattern as fetchBindStatus but on its own lock and queue, so a pending
            // status query never blocks or absorbs a bind call, and vice versa.
            bindCallbacks.add(callback)
            if (bindInFlight) {
                "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.Singleton.bindDevice_436".d {
                    "device bind merged into in-flight request, waiters=${bindCallbacks.size}"
                }
                return
            }
            bindInFlight = true
        }
        "${LogTag.TAG}设备绑定流程Repository.DeviceBindRepository.Singleton.bindDevice_180".d {
            "device bind request start, uidTail=${identity.uidTail()}"
        }
        // Each request gets a fresh BindCallback that carries the identity only for logging; its
        // result is routed to all queued waiters, not just this caller.
        getApiService().bindDevice(
            DeviceBindRequest(
                uid = identity.getUid(),
                deviceId = identity.getDeviceId(),
                deviceModel = identity.getDeviceModel()
            )
        ).enqueue(BindCallback(identity))
    }

    /**
     * 获取设备绑定服务实例。
     *
     * @param 无
     * @return DeviceBindApi 设备绑定接口服务实例
     *
     * -功能描述：返回懒加载的设备绑定接口服务，避免重复创建。
     */
    private fun getApiService(): DeviceBindApi = apiService

    /**
     * 构建当前设备绑定链路所需的身份字段。
     *
     * @param 无
     * @return 设备身份字段；未满足前置条件时返回 null
     *
     * -功能描述：统一完成开关判定、登录态校验、uid 解析与 deviceId 获取，避免请求层继续处理可空字段。
     */
    private fun buildIdentity(): DeviceIdentity? {
        // Checks run in this order and stop at the first failure, so the switch is consulted
        // before any login data is read.
        if (!LaunchUtil.isSwitchOn()) {
            return null
        }
        val loginInfo = LoginInfoManager.getInstance()
        if (!loginInfo.isLogged) {
            return null
        }
        // An unparseable uid falls back to 0 and is rejected together with negative values.
        val uid = UtilsRegistry.parseUtil.parseLong(loginInfo.uid, 0L)
        if (uid <= 0L) {
            return null
        }
        // Trimming turns a null or whitespace-only device id into an empty string, which is
        // rejected; "  abc " is sent as "abc".
        val deviceId = DeviceIdHolder.defaultProvider.getDeviceId()?.trim().orEmpty()
        if (deviceId.isEmpty()) {
            return null
        }
        return DeviceIdentity(
            uid = uid,
            deviceId = deviceId,
            deviceModel = buildDeviceModel()
        )
    }

    /**
     * 构建设备型号展示文案。
     *
     * @param 无
     * @return 型号展示文案
     *
     * -功能描述：由品牌与型号拼接设备型号文案；品牌为空时仅用型号，型号为空或与品牌相同时不重复拼接。
     */
    private fun buildDeviceModel(): String {
        val information = PrivacyManager.getInformation().getDeviceInfo()
        val brand = information.getBrand().trim()
        val model = information.getModel().trim()
        // Examples: brand "" and model "M1" give "M1"; brand "Foo" and model "" give "Foo"; brand
        // "Foo" and model "FOO" give "FOO", in the model's spelling; brand "Foo" and model "M1"
        // give "Foo M1". When both are empty the label is empty and is still sent.
        if (brand.isEmpty()) {
            return model
        }
        if (model.isEmpty()) {
            return brand
        }
        if (model.equals(brand, ignoreCase = true)) {
            return model
        }
        return "$brand $model"
    }

    /**
     * 分发设备绑定判定结果。
     *
     * @param vo 设备绑定判定结果
     * @return 无返回值
     *
     * -功能描述：将单条判定结果广播给所有等待中的回调，确保并发触发时不会遗漏调用方。
     */
    private fun deliverStatus(vo: DeviceBindStatusVo) {
        // The flag is cleared and the queue is copied and emptied in one locked step, so a caller
        // arriving after this point starts a new request instead of joining a finished one.
        val waiters = synchronized(statusLock) {
            statusInFlight = false
            statusCallbacks.toList().also { statusCallbacks.clear() }
        }
        // Waiters run on the copy after the lock is released, so a callback that calls
        // fetchBindStatus again adds to the fresh queue without changing this iteration.
        waiters.forEach { callback ->
            callback(vo)
        }
    }

    /**
     * 分发设备绑定请求结果。
     *
     * @param result 设备绑定接口结果
     * @return 无返回值
     *
     * -功能描述：将单条绑定结果广播给所有等待中的回调，确保重复触发时只执行一次绑定请求。
     */
    private fun deliverBindResult(result: BindResult) {
        // Mirrors deliverStatus for the bind queue: the reset and drain happen together under
        // bindLock, and the waiters are then invoked outside it in the order they were queued.
        val waiters = synchronized(bindLock) {
            bindInFlight = false
            bindCallbacks.toList().also { bindCallbacks.clear() }
        }
        waiters.forEach { callback ->
            callback(result)
        }
    }
}
