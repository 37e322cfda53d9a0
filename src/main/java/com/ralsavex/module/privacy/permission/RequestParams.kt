/*
 * Chainable holder for a permission request. create() gives an empty instance with the UNKNOWN
 * scene, and addPermission and usageScene both return the same instance.
 */
package com.ralsavex.module.privacy.permission

/**
 * 描述: 请求参数
 */
class RequestParams private constructor() {
    /**
     * 使用场景
     */
    var usageScene: UsageScene = UsageScene.UNKNOWN
        private set

    /**
     * 请求的权限信息
     */
    val permissions by lazy { mutableListOf<PermissionItem2>() }

    /**
     * Duplicates are not checked, so adding the same item twice lists it twice.
     */
    fun addPermission(permission: PermissionItem2) = apply { permissions.add(permission) }

    fun usageScene(usageScene: UsageScene) = apply { this.usageScene = usageScene }

    override fun toString(): String {
        return "usageScene=$usageScene permissions=$permissions"
    }

    companion object {
        @JvmStatic
        fun create(): RequestParams = RequestParams()
    }
}
