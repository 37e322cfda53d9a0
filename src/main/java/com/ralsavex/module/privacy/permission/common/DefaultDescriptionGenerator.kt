/*
 * Builds the Chinese permission-request sentence shown to users by putting a permission name, a
 * scene and a usage into fixed templates.
 */
package com.ralsavex.module.privacy.permission.common

/**
 * 获取权限描述
 */
internal object DefaultDescriptionGenerator {
    @Deprecated(
        message = "需要进一步细分权限场景",
        replaceWith = ReplaceWith("com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator.generate(permissionName, sceneDesc, \"申请权限的用途\")")
    )
    @JvmStatic
    fun describe(permissionName:String , sceneDesc:String):String{
        return "我们需要您的“$permissionName”权限，以便您在${sceneDesc}时能正常使用${permissionName}功能"
    }

    /**
     * Unlike describe, the feature at the end is permissionUsage rather than the permission name
     * repeated.
     */
    @JvmStatic
    fun generate(permissionName:String , sceneDesc:String,permissionUsage:String):String{
        return "我们需要您的“$permissionName”权限，以便您在${sceneDesc}场景能正常使用${permissionUsage}功能"
    }
}
