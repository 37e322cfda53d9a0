package com.ralsavex.module.privacy.permission

object PermissionRegistry {

    data class RequestSystemPermissionData(
        val permissionId: String,
        val permissionName: String,
        val description: String
    )

    /**
     * Volatile so a table set on one thread is seen by findById on another.
     */
    @Volatile
    private var permissions: Array<RequestSystemPermissionData>? = null

    fun setPermissions(permissions: Array<RequestSystemPermissionData>) {
        this.permissions = permissions
    }

    fun findById(permissionId: String): RequestSystemPermissionData? {
        // Null before setPermissions or with no match; among duplicate ids the first entry wins.
        return permissions?.find { it.permissionId == permissionId }
    }

}
