package com.ralsavex.module.webview.container.buz.bridge.provider

/**
 * 用于提供本模块支持依赖的其他模块的列表
 *
 */

interface ClassListProvider {

    /**
     * 获取本模块依赖的其他模块类名称
     *
     * @return 本模块依赖的其他模块提供的的类
     */
    val requiredClasses: List<Class<*>>?
        get() = null

    /**
     * 获取可能会被依赖的类
     *
     * @return 其他模块提供的的类
     */
    val optionalClasses: List<Class<*>>?
}
