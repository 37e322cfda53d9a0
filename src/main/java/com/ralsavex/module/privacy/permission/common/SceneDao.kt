/*
 * Room data-access interface for the scenes table: read all rows, upsert, delete one or all, and
 * look up by permission and scene or by scene ids.
 */
package com.ralsavex.module.privacy.permission.common

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
internal interface SceneDao {
    @get:Query("SELECT * FROM scenes")
    val allScenes: List<SceneEntity?>

    /**
     * REPLACE overwrites a row that has the same permission and scene_id key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg objects: SceneEntity)

    @Delete
    fun delete(user: SceneEntity)

    @Query("DELETE FROM scenes")
    fun deleteAll()

    @Query("SELECT * FROM scenes WHERE permission = :permission AND scene_id = :sceneId limit 1")
    fun findScene(permission: String, sceneId: String): SceneEntity?

    @Query("SELECT * FROM scenes WHERE scene_id IN (:sceneIds)")
    fun findScenesByIds(sceneIds: Array<String>): List<SceneEntity?>
}
