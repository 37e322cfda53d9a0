/*
 * Keeps an in-memory record, per permission and per usage scene, of whether that permission was
 * granted, and mirrors it to a database table. initialize loads the stored rows into this cache
 * once. insertOrUpdateScene and deleteAllScenes change the cache at once and queue the database
 * work on a single-thread dispatcher, so the writes run in the order they were submitted.
 * isPermissionGranted and getScenesForPermission read only the cache. A separate map holds the
 * PermissionDetail entries for the privacy dialog, keyed by permission name.
 */
package com.ralsavex.module.privacy.permission

import com.ralsavex.module.privacy.permission.common.PrivacyDatabaseHolder
import com.ralsavex.module.privacy.permission.common.SceneEntity
import com.ralsavex.module.privacy.policy.logger.PrivacyLogger
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object ZZPrivacyUsageScene {
    private val logger by lazy { PrivacyLogger.create("UsageScene") }

    /**
     * 数据库写入按提交顺序依次执行
     */
    private val dbDispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    /**
     * 是否已经初始化
     */
    private val initialized = AtomicBoolean(false)

    /**
     * 隐私弹窗中的权限数据
     */
    private val permissionData by lazy { mutableMapOf<String, PermissionDetail>() }

    /**
     * SDK里面调用权限相关数据：权限 -> 场景
     * 第一个字段：使用场景
     * 第二个字段：为什么要申请某个权限
     * 第三个字段：这个权限是否同意了
     */
    private val permissionWithSceneData by lazy { mutableMapOf<String, MutableMap<String, Triple<UsageScene, PermissionItem2, Boolean>>>() }

    /**
     * 查找SDK启动之前的历史授权数据
     */
    fun initialize() {
        // Any later call returns here, whether or not the load below succeeded.
        if (initialized.get()) return
        initialized.set(true)
        try {
            // Null rows are dropped. Each row goes through cacheScene, so a later row with the
            // same permission and scene id replaces an earlier one.
            PrivacyDatabaseHolder.database.sceneDao.allScenes.filterNotNull().forEach {
                val scene = UsageScene(it.sceneId, it.sceneName)
                val permissionItem = PermissionItem2(it.permission, it.description)
                cacheScene(scene, permissionItem, it.granted)
            }
        } catch (ex: Throwable) {
            logger.log("init database error", ex)
        }
    }

    /**
     * 把SDK里面调用的权限放置到缓存中，然后再写入数据库中
     */
    fun insertOrUpdateScene(scene: UsageScene, permissionBasic: PermissionItem2, granted: Boolean) {
        logger.info("#insertOrUpdate $scene $permissionBasic granted=$granted")
        // A scene that matches UNKNOWN by id or by name, or that has an empty id or name, is
        // neither cached nor stored.
        if (scene.id == UsageScene.UNKNOWN.id
            || scene.name == UsageScene.UNKNOWN.name
            || scene.id.isEmpty()
            || scene.name.isEmpty()) {
            logger.info("#insertOrUpdate ignore $scene $permissionBasic granted=$granted")
            return
        }

        cacheScene(scene, permissionBasic, granted)

        // 往数据库存储或者更新数据
        GlobalScope.launch(dbDispatcher) {
            try {
                PrivacyDatabaseHolder.database.sceneDao.insert(
                    SceneEntity(permissionBasic.permission, scene.id, scene.name, permissionBasic.description, granted, System.currentTimeMillis())
                )
            } catch (ex: Throwable) {
                logger.log("insertOrUpdateScene error", ex)
            }
        }
    }

    /**
     * 把SDK里面调用权限相关的数据放到缓存里面
     */
    private fun cacheScene(scene: UsageScene, permissionItem: PermissionItem2, granted: Boolean) {
        // The map is two levels deep, first by permission name and then by scene id. For example,
        // recording the same permission twice for scene "a" keeps only the second Triple.
        permissionWithSceneData.getOrPut(permissionItem.permission, {mutableMapOf()})[scene.id] = Triple(scene, permissionItem, granted)
    }

    /**
     * 给隐私弹窗添加数据
     */
    fun addPermissionDetails(details: Array<PermissionDetail>) {
        details.forEach {
            // Details are keyed by permission, so a later detail for the same permission replaces
            // the earlier one.
            permissionData[it.permission] = it
        }
    }

    /**
     * 删除所有的授权状态
     */
    fun deleteAllScenes() {
        logger.debug("deleteAllScene")
        // The cache empties at once, while the database rows are removed later on the
        // single-threaded database dispatcher, in order with other writes.
        permissionWithSceneData.clear()
        GlobalScope.launch(dbDispatcher) {
            try {
                PrivacyDatabaseHolder.database.sceneDao.deleteAll()
            } catch (e: Throwable) {
                logger.log("deleteAllScene error", e)
            }
        }
    }

    fun getAllPermissionDetails(): List<PermissionDetail> {
        return permissionData.values.toList()
    }

    fun getPermissionDetail(permission: String): PermissionDetail? {
        return permissionData[permission]
    }

    /**
     * 判断一个权限是否已经授权
     */
    fun isPermissionGranted(usageSceneId: String, permission: String): Boolean {
        // Until initialize has run, every check returns granted.
        if (!initialized.get()) {
            return true
        }
        if (usageSceneId == UsageScene.UNKNOWN.id) {
            return true
        }

        // With ZZPrivacyPermission enabled, a permission and scene pair that was never recorded
        // counts as not granted. When it is disabled, every check returns granted.
        if (ZZPrivacyPermission.isEnabled()) {
            return permissionWithSceneData[permission]?.get(usageSceneId)?.third ?: false
        }
        return true
    }

    /**
     * 通过权限名获取已保存的场景信息
     */
    fun getScenesForPermission(permission: String): Array<Triple<UsageScene, PermissionItem2, Boolean>> {
        // The UNKNOWN filter is repeated here because rows loaded by initialize never passed the
        // check in insertOrUpdateScene.
        val permissionData = permissionWithSceneData[permission] ?: return emptyArray()
        return permissionData.values.filter {
            // 过滤掉 UNKNOWN
            it.first.id != UsageScene.UNKNOWN.id
            && it.first.name != UsageScene.UNKNOWN.name
            && it.first.id.isNotEmpty()
            && it.first.name.isNotEmpty()
        }.toTypedArray()
    }
}
