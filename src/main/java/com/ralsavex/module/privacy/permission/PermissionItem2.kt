/*
 * Holds a permission with a caller description and converts it to a PermissionDetail, filling
 * name, setting text and group from the detail ZZPrivacyUsageScene declares for that permission,
 * or empty values and a null group when none is declared.
 */
package com.ralsavex.module.privacy.permission

open class PermissionItem2(val permission: String, val description: String) {

    override fun toString(): String {
        return "permission='$permission' description='$description'"
    }

    fun toPermissionDetail(): PermissionDetail {
        val detail = ZZPrivacyUsageScene.getPermissionDetail(permission)
        val name = detail?.name ?: ""
        val permis = permission
        val settingDesc = detail?.settingDesc ?: ""
        // A non-empty own description wins; an empty one falls back to the declared description,
        // then to "".
        val desc = if (description.isEmpty()) {
            detail?.description ?: ""
        } else {
            description
        }
        val group = detail?.group
        return PermissionDetail(name, permis, settingDesc, desc, group)
    }
}
