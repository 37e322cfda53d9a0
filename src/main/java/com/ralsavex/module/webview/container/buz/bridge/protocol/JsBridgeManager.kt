/*
 * Collects the abilities that the given bridges expose and routes host events to them: lifecycle
 * callbacks, activity and permission results, visibility and window changes, and back or close
 * presses. The constructor sorts each ability into one list per listener interface it implements.
 * It then orders the back and close lists from the configured provider, and writes request codes
 * into annotated ability fields by reflection. After that, each dispatch method walks one list.
 * Every dispatch follows one error rule: in debug builds an exception from an ability is rethrown,
 * while in release builds it is reported and the loop moves on to the next ability.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener
import com.ralsavex.module.webview.container.buz.bridge.BackInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.CloseInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.PermissionResultListener
import com.ralsavex.module.webview.container.buz.bridge.VisibleChangeListener
import com.ralsavex.module.webview.container.buz.bridge.WindowAttachListener
import com.ralsavex.module.webview.container.buz.bridge.provider.ClassListProvider
import com.ralsavex.module.webview.container.helper.InterfaceSorter
import java.lang.reflect.Field
import java.lang.reflect.Modifier

@NBSInstrumented
abstract class JsBridgeManager(private val bridges: List<AbsJsBridge>) {
    /**
     * Both stay null until bindArguments runs; getUrl and getArguments return whatever was bound
     * last.
     */
    private var url: String? = null
    private var arguments: Bundle? = null
    /**
     * These lists are filled once, in init. An ability that implements several listener interfaces
     * lands in every matching list, so it receives each of those kinds of event.
     */
    private val lifecycleAbilities = mutableListOf<LifecycleListener>()
    private val activityResultAbilities = mutableListOf<ActivityResultListener>()
    private val permissionAbilities = mutableListOf<PermissionResultListener>()
    private val backAbilities = mutableListOf<BackInterceptListener>()
    private val closeAbilities = mutableListOf<CloseInterceptListener>()
    private val visibleAbilities = mutableListOf<VisibleChangeListener>()
    private val windowAbilities = mutableListOf<WindowAttachListener>()

    fun getArguments(): Bundle? = arguments

    fun getUrl(): String? = url

    init {
        for (bridge in bridges) {
            WebContainer.getDelegateSet().logDelegate.info(TAG, "#init# addJavascriptInterface, bridge=${bridge}, javascriptInterfaceName=${bridge.getJavascriptInterfaceName()}")
            // Each check is a separate if rather than an else-if, so one ability can be registered
            // under several interfaces at once.
            for (ability in bridge.abilityGroupList) {
                // LifecycleAbility
                if (ability is LifecycleListener) {
                    lifecycleAbilities.add(ability)
                }
                if (ability is ActivityResultListener) {
                    activityResultAbilities.add(ability)
                }
                if (ability is PermissionResultListener) {
                    permissionAbilities.add(ability)
                }
                if (ability is BackInterceptListener) {
                    backAbilities.add(ability)
                }
                if (ability is CloseInterceptListener) {
                    closeAbilities.add(ability)
                }
                if (ability is VisibleChangeListener) {
                    visibleAbilities.add(ability)
                }
                if (ability is WindowAttachListener) {
                    windowAbilities.add(ability)
                }
            }
        }
        // Sorting has to follow the loop above so that it sees every intercept ability. Request
        // codes are assigned last, writing into the fields of the activity-result abilities
        // collected above.
        registerAbilityHelpers()
        assignRequestCodes()
    }

    /**
     * Throws for any class in a configured order that is not a JsAbility subtype; a null or empty
     * order passes.
     */
    private fun checkAbilityClasses(list: List<Class<*>>?) {
        if (list == null || list.isNullOrEmpty()) return
        list.forEach {
            if (!JsAbility::class.java.isAssignableFrom(it)) {
                throw IllegalArgumentException("${it.name} not extends AbilityForWeb")
            }
        }
    }

    /**
     * Only enforced in debug builds. A final field is refused because assignRequestCodes writes
     * the code into it with setInt.
     */
    private fun checkFinalField(classObj: Class<*>, field: Field) {
        if (!WebContainer.isDebug()) return
        if (Modifier.isFinal(field.modifiers)) {
            throw IllegalArgumentException("can not use final modifier" +
                    " on AbilityActivityRequestCode marked field, class=${classObj.name}, field=${field.name}")
        }
    }

    /**
     * Holds an annotation's wantCode; the value Int.MIN_VALUE marks a field that wants a code
     * allocated for it.
     */
    class RequestCode(val code: Int)

    /**
     * Only checked in debug builds, where any code above 4999 throws; release builds accept any
     * value.
     */
    private fun checkRequestCodeRange(classObj: Class<*>, field: Field, requestCode: Int) {
        if (!WebContainer.isDebug()) return
        if (requestCode > 4999) {
            throw IllegalArgumentException("AbilityActivityRequestCode " +
                    "max is 9999, current=$requestCode," +
                    " class=${classObj.name}, field=${field.name}")
        }
    }

    /**
     * Works in two passes: the first reserves every fixed wantCode across all abilities, and the
     * second fills each annotated field, either with its fixed code or with the lowest free number
     * starting at 1.
     */
    private fun assignRequestCodes() {
        // 第一次循环 收集所有wantCode；
        val allWantCodes = mutableMapOf<Int, ActivityResultListener>()
        for (ability in activityResultAbilities) {
            val fields = ability.javaClass.declaredFields
            // 任一field带有request code标记；
            val allRequestCodes = fields
                .asList()
                .mapNotNull { field ->
                    field.findRequestCode()
                }
            // In debug builds, an activity-result ability with no annotated field is an error,
            // since it could never match a request code.
            if (WebContainer.isDebug() && allRequestCodes.isEmpty()) {
                throw IllegalStateException("${ability.javaClass.name} implement IOnActivityResult, " +
                        "but none of the fields are marked by AbilityActivityRequestCode")
            }
            // 全部为want模式；
            allRequestCodes.asSequence().filter { requestCode ->
                    requestCode.code != Int.MIN_VALUE
                }
                .forEach { wantCode ->
                    // 不能重复wantCode；
                    val riddenByAbility = allWantCodes.put(wantCode.code, ability)
                    if (riddenByAbility != null && WebContainer.isDebug()) {
                        throw IllegalStateException("wantCode $wantCode is duplicate" +
                                ", at ${riddenByAbility.javaClass.name} and ${ability.javaClass.name}")
                    }
                }
        }
        // 第二次循环 赋值request；
        // 从1开始试探可用的最小requestCode；
        var requestCodeIndex = 1
        // This is the map's live key set, so contains checks against every reserved wantCode.
        val riddenRequestCodeSet = allWantCodes.keys
        for (ability in activityResultAbilities) {
            // 获取所有带有request标记的field；
            val allRequestFields = ability.javaClass.declaredFields.asList()
                .filter { field ->
                    field.hasRequestCode()
                }
            for (field in allRequestFields) {
                // Needed so that setInt can write private fields.
                field.isAccessible = true
                checkFinalField(ability.javaClass, field)
                // Never null here, because the filter above kept only annotated fields.
                val requestCode = field.findRequestCode()!!
                if (requestCode.code == Int.MIN_VALUE) {
                    // 找到下一个可用的requestCode；
                    while (riddenRequestCodeSet.contains(requestCodeIndex)) {
                        requestCodeIndex++
                    }
                    // 可使用，则赋值requestCode；
                    checkRequestCodeRange(ability.javaClass, field, requestCodeIndex)
                    field.setInt(ability, requestCodeIndex)
                    // Advances past the code just used so the next auto field cannot take it.
                    requestCodeIndex++
                } else {
                    // A fixed wantCode is written as-is; it was already reserved in the first
                    // pass.
                    checkRequestCodeRange(ability.javaClass, field, requestCode.code)
                    field.setInt(ability, requestCode.code)
                }
            }
        }
    }

    /**
     * Returns null for fields without the annotation; assignRequestCodes uses this to skip them.
     */
    private fun Field.findRequestCode(): RequestCode? {
        val anno = getAnnotation(AbilityActivityRequestCode::class.java)
        return if (anno != null ) {
            RequestCode(anno.wantCode)
        } else {
            null
        }
    }

    private fun Field.hasRequestCode(): Boolean {
        return isAnnotationPresent(AbilityActivityRequestCode::class.java)
    }

    private fun registerAbilityHelpers() {
        // Without a provider, no check or sort happens, and the intercept lists keep the order in
        // which the bridges and abilities were collected.
        val allBridge: ClassListProvider = WebContainer.bridge ?: return
        val backInterceptOrder = allBridge.backInterceptOrder
        val closeInterceptOrder = allBridge.closeInterceptOrder
        checkAbilityClasses(backInterceptOrder)
        checkAbilityClasses(closeInterceptOrder)
        // Ordering decides which ability gets the first chance to intercept.
        InterfaceSorter.sortByInterfaceOrder(backAbilities as MutableList<JsAbility>, backInterceptOrder)
        InterfaceSorter.sortByInterfaceOrder(closeAbilities as MutableList<JsAbility>, closeInterceptOrder)
    }

    /**
     * Returns true as soon as any bridge reports the method, and false when no bridge has it,
     * including when there are no bridges.
     */
    fun hasAbilityMethod(abilityMethodName: String): Boolean {
        for (bridge in bridges) {
            if (bridge.containsAbilityMethod(abilityMethodName)) {
                return true
            }
        }
        return false
    }

    fun bindArguments(url: String?, arguments: Bundle?) {
        this.url = url
        this.arguments = arguments
        // A null url is parsed from an empty string, so abilities always receive a non-null Uri.
        val realUri = Uri.parse(url ?: "")
        for (bridge in bridges) {
            // This goes to every ability of every bridge, not only to those in the listener lists.
            for (ability in bridge.abilityGroupList) {
                try {
                    ability.onBindArguments(realUri, arguments)
                } catch (t: Throwable) {
                    // Debug builds rethrow so the failure surfaces at once; release builds report
                    // it and go on to the remaining abilities.
                    if(WebContainer.isDebug()) throw t
                    WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onBindArguments", t)
                }
            }
        }
    }

    /**
     * Lifecycle abilities are called in collection order: bridges in constructor order, then each
     * bridge's abilities in list order.
     */
    open fun onCreate() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onCreate()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onCreate", throwable)
            }
        }
    }

    open fun onStart() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onStart()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onStart", throwable)
            }
        }
    }

    open fun onResume() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onResume()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onResume", throwable)
            }
        }
    }

    fun onPause() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onPause()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onPause", throwable)
            }
        }
    }

    open fun onStop() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onStop()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onStop", throwable)
            }
        }
    }

    fun onDestroy() {
        for (ability in lifecycleAbilities) {
            try {
                ability.onDestroy()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onDestroy", throwable)
            }
        }
        // Bridges are destroyed only after all their lifecycle abilities have handled onDestroy.
        for (bridge in bridges) {
            try {
                bridge.onDestroy()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onDestroy", throwable)
            }
        }
    }

    /**
     * Every activity-result ability receives each result whatever the code, so each must match
     * requestCode against the codes written into its own fields.
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (ability in activityResultAbilities) {
            try {
                ability.onActivityResult(requestCode, resultCode, data)
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onActivityResult", throwable)
            }
        }
    }

    /**
     * Like activity results, every permission ability sees every result and must filter by
     * requestCode itself.
     */
    fun dispatchRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        for (ability in permissionAbilities) {
            try {
                ability.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onRequestPermissionsResult", throwable)
            }
        }
    }

    fun dispatchVisibleChanged(visible: Boolean) {
        for (ability in visibleAbilities) {
            try {
                ability.onVisibleChanged(visible)
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onVisibleChanged", throwable)
            }
        }
    }

    fun dispatchAttachedToWindow() {
        for (ability in windowAbilities) {
            try {
                ability.onAttachedToWindow()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onAttachedToWindow", throwable)
            }
        }
    }

    fun dispatchDetachedFromWindow() {
        for (ability in windowAbilities) {
            try {
                ability.onDetachedFromWindow()
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onDetachedFromWindow", throwable)
            }
        }
    }

    /**
     * The first ability, in the order set by registerAbilityHelpers, that returns true consumes
     * the back press and stops the loop. In release builds a throwing ability counts as not
     * intercepting, and false means no ability intercepted.
     */
    fun dispatchBackMayBeIntercept(): Boolean {
        for (ability in backAbilities) {
            try {
                val intercept = ability.onBackMayBeIntercept()
                if (intercept) return true
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onBackMayBeIntercept", throwable)
            }
        }
        return false
    }

    /**
     * Same first-true-wins rule as for back presses, using the close order from the provider.
     */
    fun dispatchCloseMayBeIntercept(): Boolean {
        for (ability in closeAbilities) {
            try {
                val intercept = ability.onCloseMayBeIntercept()
                if (intercept) return true
            } catch (throwable: Throwable) {
                if(WebContainer.isDebug()) throw throwable
                WebContainer.getDelegateSet().exceptionDelegate.reportException("WV-JsBridgeManager#onCloseMayBeIntercept", throwable)
            }
        }
        return false
    }

    companion object {
        private const val TAG = "WV-JsBridgeManager"
    }
}
