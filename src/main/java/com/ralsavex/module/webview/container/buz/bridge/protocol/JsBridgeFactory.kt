/*
 * Maps each bridge class to the ability classes registered for it, then builds one bridge per
 * mapped class for a given container. createBridges creates each bridge through its no-argument
 * constructor, builds its abilities with AbilityMethodLoader and hands them to initBridge with a
 * method map. A bridge that fails is rethrown in debug builds, and otherwise reported and left out
 * of the result.
 */
package com.ralsavex.module.webview.container.buz.bridge.protocol

import android.content.Context
import com.ralsavex.module.webview.container.WebContainer
import kotlin.reflect.KClass

class JsBridgeFactory {

    private val bridgeAbilities: HashMap<KClass<out AbsJsBridge>, MutableList<Class<out JsAbility>>> = HashMap()

    fun registerAbility(bridgeClass: KClass<out AbsJsBridge>, abilityClass: Class<out JsAbility>) {

        var abilities = bridgeAbilities[bridgeClass]
        if (abilities == null) {
            abilities = ArrayList()
            bridgeAbilities[bridgeClass] = abilities
        }

        // Duplicates are rejected in debug builds and silently ignored otherwise; the order of
        // first registration is kept.
        if (!abilities.contains(abilityClass)) {
            abilities.add(abilityClass)
        } else {

            if (WebContainer.isDebug()) throw IllegalStateException("abilityClass $abilityClass is duplicate")
        }
    }

    fun createBridges(context: Context, jsContainer: JsContainer): List<AbsJsBridge> {

        val result = ArrayList<AbsJsBridge>()

        // Bridges come out in HashMap iteration order, not registration order.
        bridgeAbilities.forEach { entry ->
            try {
                val bridge = entry.key.java.newInstance()
                val abilities = AbilityMethodLoader.createAbilities(entry.value)
                bridge.initBridge(context, jsContainer, abilities, AbilityMethodLoader.buildAbilityMap(abilities, jsContainer))
                result.add(bridge)
            } catch (e: Throwable) {

                if (WebContainer.isDebug()) {
                    throw e
                } else {
                    WebContainer.getDelegateSet().exceptionDelegate.reportException("create bridge instance error", e)
                }
            }
        }

        return result
    }
}
