/*
 * Room row recording, for one permission in one scene, its name, description, grant state and
 * update timestamp; the pair of permission and scene ID is the key, so each pair has at most one
 * row.
 */
package com.ralsavex.module.privacy.permission.common

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * 权限管控场景Entity
 */
@Entity(tableName = "scenes", primaryKeys = ["permission", "scene_id"])
internal class SceneEntity constructor(
    /**
     * 权限
     */
    @ColumnInfo(name = "permission")
    val permission: String,

    /**
     * 场景ID
     */
    @ColumnInfo(name = "scene_id")
    val sceneId: String,

    /**
     * 场景name
     */
    @ColumnInfo(name = "scene_name")
    val sceneName: String,
    /**
     * 场景描述
     */
    @ColumnInfo(name = "description")
    val description: String,

    /**
     * 是否授权
     */
    @ColumnInfo(name = "granted")
    val granted: Boolean,

    /**
     * 更新时间,时间戳
     */
    @ColumnInfo(name = "update_time")
    val updateTime: Long
) {

    override fun toString(): String {
        return "permission='$permission' sceneId='$sceneId' sceneName='$sceneName' description='$description' granted=$granted updateTime=$updateTime"
    }

    /**
     * Compares all six columns, not just the key, so two rows for the same permission and scene
     * are unequal if any value such as updateTime changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SceneEntity) return false

        if (permission != other.permission) return false
        if (sceneId != other.sceneId) return false
        if (sceneName != other.sceneName) return false
        if (description != other.description) return false
        if (granted != other.granted) return false
        return updateTime == other.updateTime
    }

    /**
     * Combines the same six fields as equals with the usual 31 multiplier, mapping granted to 1 or
     * 0, so equal entities hash equally.
     */
    override fun hashCode(): Int {
        var result = permission.hashCode()
        result = 31 * result + sceneId.hashCode()
        result = 31 * result + sceneName.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (granted) 1 else 0)
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
