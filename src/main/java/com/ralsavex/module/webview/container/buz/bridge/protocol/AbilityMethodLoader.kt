/*
 * Builds the lookup of bridge methods that web pages can call, keyed by name. createAbilities
 * instantiates each ability class through its no-argument constructor. buildAbilityMap then
 * attaches each ability to the container and scans its declared methods for AbilityMethodForWeb or
 * AbilityMethodForJs annotations. It wraps each match and keys it by alias or Java method name. In
 * debug builds, signature problems show an error dialog, and failures and duplicate names throw;
 * otherwise the checks are skipped and failures are only logged.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.content.Context
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodWrapper
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.util.ErrorDialogUtils
import java.lang.reflect.Method

/**
 * 类描述：ability方法加载器
 *
 */
internal object AbilityMethodLoader {

    private fun createAbilityMethod(
        context: Context,
        ability: JsAbility,
        method: Method
    ): AbilityMethodWrapper? {
        // The web annotation is tested first, so a method carrying both annotations is wrapped as
        // a web method. A method with neither returns null and is dropped by the caller's
        // mapNotNull.
        val webMethod = method.getAnnotation(AbilityMethodForWeb::class.java)
        if (webMethod != null) {
            checkWebAbility(context, method, ability)
            // The check only reports through a dialog, so the wrapper is built whether or not the
            // signature passed.
            return AbilityMethodWrapper(ability, method, webMethod.name, webMethod.param.java)
        }

        val jsMethod = method.getAnnotation(AbilityMethodForJs::class.java)
        if (jsMethod != null) {
            checkJsAbility(context, ability, method)
            return AbilityMethodWrapper(ability, method, jsMethod.name, jsMethod.param.java)
        }
        return null
    }

    /**
     * 如果使用了AbilityMethodForJs注解，那么他所在的类必须继承自JsAbility
     */
    private fun checkJsAbility(context: Context, ability: JsAbility, method: Method) {
        // All validation is debug-only; release builds accept any annotated method as is.
        if (!WebContainer.isDebug()) {
            return
        }
        val abilityClass = ability.javaClass
        // Only the direct superclass is compared, so a class two levels below JsAbility is also
        // reported.
        if (abilityClass.superclass != JsAbility::class.java) {
            ErrorDialogUtils.showErrorDialog(
                context, null,
                IllegalStateException("使用了AbilityMethodForJs注解的方法，它所在的类必须继承自AbilityForJs，错误类：${abilityClass.name}")
            )
        }

        // The early return keeps the index-0 check below from running on a method with no
        // parameters.
        if (method.parameterTypes.size != 1) {
            ErrorDialogUtils.showErrorDialog(
                context, null,
                IllegalStateException("AbilityMethodForJs注解的方法参数长度必须为1，错误类：${ability.javaClass.name}，错误方法：${method.name}")
            )
            return
        }

        if (method.parameterTypes[0] != JsMethodCompleter::class.java) {
            ErrorDialogUtils.showErrorDialog(
                context, null,
                IllegalStateException("AbilityMethodForJs注解的方法参数类型必须为JsReq，错误类：${ability.javaClass.name}，错误方法：${method.name}")
            )
        }
    }

    /**
     * ability名不可重复
     */
    private fun checkDuplicateNames(names: List<Pair<String, AbilityMethodWrapper>>) {
        if (!WebContainer.isDebug()) {
            return
        }
        val existNames = HashMap<String, AbilityMethodWrapper>()
        for (nameAndMethod in names) {
            // put returns the wrapper already stored under that name, so the second method named,
            // for example, "share" throws, naming both owners.
            val previous = existNames.put(nameAndMethod.first, nameAndMethod.second)
            if (previous != null) {
                throw IllegalStateException("ability method ${nameAndMethod.first} is duplicate, at ${previous.owner} and ${nameAndMethod.second.owner}")
            }
        }
    }

    private fun checkWebAbility(context: Context, method: Method, ability: JsAbility) {
        if (!WebContainer.isDebug()) {
            return
        }
        if (method.parameterTypes.size != 1) {
            ErrorDialogUtils.showErrorDialog(
                context, null,
                IllegalStateException("AbilityMethodForWeb注解的方法参数长度必须为1，错误类：${ability.javaClass.name}，错误方法：${method.name}")
            )
            return
        }
        val methodParam = method.parameterTypes[0]
        // Either of the two protocol types is accepted as the single parameter.
        if (methodParam != DeprecatedBridgeProtocol::class.java
            && methodParam != DeprecatedBridgeProtocolAdapter::class.java
        ) {
            ErrorDialogUtils.showErrorDialog(
                context, null,
                IllegalStateException("AbilityMethodForWeb注解的方法参数类型必须为WebViewReq，错误类：${ability.javaClass.name}，错误方法：${method.name}")
            )
        }
    }

    /**
     * 加载ability上的ability方法。失败返回null。debug环境失败会抛出异常
     */
    private fun loadAbilityMethods(ability: JsAbility, jsContainer: JsContainer): List<AbilityMethodWrapper>? {
        try {
            // A failure in attach is caught the same way as a failure while scanning methods.
            ability.attach(jsContainer)
            // declaredMethods covers only methods declared on this class itself, not inherited
            // ones.
            return ability.javaClass.declaredMethods
                .mapNotNull {
                    createAbilityMethod(
                        jsContainer.getContext(),
                        ability,
                        it
                    )
                }
        } catch (t: Throwable) {
            // Outside debug this ability yields null, so buildAbilityMap drops all of its methods
            // and keeps the others.
            WebContainer.getDelegateSet().logDelegate.error("AbilityMethodLoader", "create ability method error, in $ability", t)
            if (WebContainer.isDebug()) {
                throw t
            }
        }
        return null
    }

    /**
     * 实例化ability
     */
    fun createAbilities(abilityClasses: List<Class<out JsAbility>>): List<JsAbility> {
        val result = mutableListOf<JsAbility>()
        for (abilityClass in abilityClasses) {
            try {
                // This requires an accessible no-argument constructor; otherwise the catch below
                // handles the failure.
                val ability = abilityClass.newInstance()
                // contains compares with equals, so a second instance is skipped only when equals
                // matches an existing one.
                if (!result.contains(ability)) {
                    result.add(ability)
                }
            } catch (t: Throwable) {
                // In debug the error is rethrown before it is logged, so nothing is logged in that
                // case.
                if (WebContainer.isDebug()) {
                    throw t
                }
                WebContainer.getDelegateSet().logDelegate.error("AbilityMethodLoader", "create ability instance error", t)
            }
        }
        return result
    }

    /**
     * 加载ability上的ability方法
     */
    fun buildAbilityMap(abilities: List<JsAbility>, jsContainer: JsContainer): Map<String, AbilityMethodWrapper> {
        return abilities
            .mapNotNull { loadAbilityMethods(it, jsContainer) }
            .flatten()
            .map {
                val alias = it.alias
                // An alias of null or "" falls back to the method name, for example a method
                // openPage becomes "openPage".
                val name = if (alias.isNullOrEmpty()) it.method.name else alias
                Pair(name, it)
            }.apply {
                // Duplicates must be checked on the list, because toMap keeps the last pair for a
                // repeated key; outside debug the later ability silently wins.
                checkDuplicateNames(this)
            }.toMap()
    }
}
