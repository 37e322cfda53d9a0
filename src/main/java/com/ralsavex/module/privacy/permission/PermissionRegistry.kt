/*
 * Holds one shared array of permission entries that setPermissions replaces whole and findById
 * scans by id, returning null until an array is set.
 */
package com.ralsavex.module.privacy.permission

object PermissionRegistry {

    data class PermissionData(
        val permissionId: String,
        val permissionName: String,
        val description: String
    )

    @Volatile
    private var permissions: Array<PermissionData>? = null

    fun setPermissions(permissions: Array<PermissionData>) {
        this.permissions = permissions
    }

    fun findById(permissionId: String): PermissionData? {
        return permissions?.find { it.permissionId == permissionId }
    }

}
