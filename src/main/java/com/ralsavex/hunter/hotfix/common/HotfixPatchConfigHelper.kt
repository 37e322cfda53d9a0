/*
 * Checks whether a fetched hotfix config fits this app's type, version and channel, checks a
 * downloaded patch file by MD5, and saves the config as JSON under one storage key. Patch files
 * live in one private directory and are named from the patch version and MD5. getOrCreatePatch
 * holds a lock while it caches one Patch object per config. Resetting the directory or clearing
 * the saved config leaves that cache as it is.
 */
package com.ralsavex.hunter.hotfix.common

import android.content.Context
import com.google.gson.Gson
import com.meituan.robust.Patch
import com.ralsavex.hunter.common.util.Md5Util
import com.ralsavex.hunter.hotfix.vo.HotfixPatchConfigVo

import app.util2.UtilsRegistry
import f.j.e.channel.impl.ChannelProviderHolder

import java.io.File

/**
 * 描述：补丁配置的一些辅助逻辑
 */
object HotfixPatchConfigHelper {

    /**
     * isPatchApplicable compares this with exact string equality, so a config must carry the same
     * value.
     */
    private val appType by lazy {
        // 当前App类型
        "72"
    }

    private val appVersion by lazy {
        // 当前App版本号
        "4.24.6"
    }

    /**
     * isPatchApplicable matches this against the config's channel list, ignoring case.
     */
    private val appChannel by lazy {
        // 当前App打包渠道名，取不到时为 unknown
        ChannelProviderHolder.channelSource.channel ?: "unknown"
    }

    /**
     * getDir creates the directory the first time this is read.
     */
    private val fileDir by lazy {
        // 补丁文件所在的文件夹
        UtilsRegistry.appUtil.context.getDir("HotfixLocalCache", Context.MODE_PRIVATE)
    }

    /**
     * Lookups depend on how HotfixPatchConfigVo defines equality, and no code here removes
     * entries.
     */
    private val patchMap: MutableMap<HotfixPatchConfigVo, Patch> by lazy {
        // 缓存每个补丁版本对应的 Patch 对象
        LinkedHashMap<HotfixPatchConfigVo, Patch>()
    }

    private val gson by lazy {
        Gson()
    }

    private fun buildPatchKey(vo: HotfixPatchConfigVo): String {
        // For example, version "3" with MD5 "ab" gives "3_ab".
        return "${vo.patchVersion}_${vo.patchMD5}"
    }

    private fun buildLocalPath(vo: HotfixPatchConfigVo): String {
        // Unlike getPatchFile, this path has no ".jar" suffix.
        return fileDir.absolutePath + File.separator + buildPatchKey(vo)
    }

    /**
     * 删除指定文件
     */
    @JvmStatic
    private fun deleteRecursively(file: File) {
        // File.delete fails on a directory that is not empty, so the children are deleted first.
        if (file.isFile) {
            file.delete()
        }
        if (file.isDirectory) {
            file.listFiles()?.onEach {
                it?.let(this::deleteRecursively)
            }
            file.delete()
        }
    }

    /**
     * 判断是否存在指定渠道信息，渠道列表为空时视为全部渠道
     */
    private fun containsAppChannel(list: List<String>?, channel: String): Boolean {
        // A null or empty list allows every channel.
        return if (list.isNullOrEmpty()) {
            true
        } else {
            // For example, "Store" matches "store".
            list.any { channel.equals(it, true) }
        }
    }

    /**
     * 重置文件目录
     */
    fun resetFileDir() {
        fileDir.let(::deleteRecursively)
        // Recreates the directory after deleting it, so later writes have somewhere to go.
        fileDir.mkdirs()
    }

    /**
     * 清除所有的配置
     */
    fun clearAllCache() {
        clearSavedConfig()
        resetFileDir()
    }

    /**
     * 清除之前保存的配置
     */
    fun clearSavedConfig() {
        try {
            // Removes the same key that saveConfig writes. Errors are printed, not thrown.
            UtilsRegistry.storage.remove("HotfixLocalCache")
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 尝试删除临时文件
     */
    fun deleteTempFile(patch: Patch?): Boolean {
        if (patch == null) {
            return false
        }

        val temp = patch.tempPath
        // Returns false when there is no path, and also when the delete itself fails.
        if (temp.isNullOrEmpty()) {
            return false
        }

        return File(temp).delete()
    }

    /**
     * 获取补丁文件
     */
    fun getPatchFile(patchConfigVo: HotfixPatchConfigVo): File {
        // 补丁文件
        return File(fileDir, buildPatchKey(patchConfigVo) + ".jar")
    }

    /**
     * 获取或创建指定补丁
     */
    @Synchronized
    fun getOrCreatePatch(patchConfigVo: HotfixPatchConfigVo): Patch {
        // The lock ensures that concurrent callers with the same config get one shared Patch.
        var patch = patchMap[patchConfigVo]
        if (null != patch) {
            return patch
        }

        patch = Patch()
        patchMap[patchConfigVo] = patch

        val localPath = buildLocalPath(patchConfigVo)
        patch.setPatchesInfoImplClassFullName("com.ralsavex.asdf.fixcode.patch.PatchesInfoImpl")
        patch.setName(patchConfigVo.patchVersion)
        patch.setUrl(patchConfigVo.patchUrl)
        patch.setLocalPath(localPath)
        // The temp path is the local path, so deleteTempFile removes the patch's local file.
        patch.setTempPath(localPath)
        patch.setMd5(patchConfigVo.patchMD5)

        return patch
    }

    /**
     * 加载缓存的补丁配置
     */
    fun loadSavedConfig(): HotfixPatchConfigVo? {
        return try {
            val configJson = UtilsRegistry.storage.getString("HotfixLocalCache", null)
            // Returns null when nothing is saved, and also when the JSON cannot be parsed, because
            // of the catch.
            gson.fromJson(configJson, HotfixPatchConfigVo::class.java)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    /**
     * 缓存补丁配置
     */
    fun saveConfig(patchConfigVo: HotfixPatchConfigVo) {
        try {
            val configJson = gson.toJson(patchConfigVo)
            UtilsRegistry.storage.putString("HotfixLocalCache", configJson)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 判断当前的补丁版本是否可以用
     */
    fun isPatchApplicable(vo: HotfixPatchConfigVo?) : Boolean {
        if (vo == null) {
            return false
        }
        // Only status "0" is accepted.
        if (vo.status != "0") {
            return false
        }
        if (vo.patchUrl.isNullOrEmpty()) {
            return false
        }
        if (vo.patchVersion.isNullOrEmpty()) {
            return false
        }
        if (vo.patchMD5.isNullOrEmpty()) {
            return false
        }
        if (vo.appType != appType) {
            return false
        }
        if (vo.appVersion != appVersion) {
            return false
        }
        if (!containsAppChannel(vo.appChannelList, appChannel)) {
            return false
        }
        return true
    }


    /**
     * 验证本地的补丁文件是否有效
     *
     * @param vo 当前使用的补丁版本配置信息
     * @param file 补丁文件
     * @param shouldReport 是否需要上报统计信息
     */
    fun verifyPatchFile(vo: HotfixPatchConfigVo?, file: File?, shouldReport: Boolean, isRetry: Boolean, isCached: Boolean) : Boolean {
        // Null input returns false without reporting anything.
        if (null == vo || null == file) {
            return false
        }
        if (!file.exists()) {
            if (shouldReport) {
                HotfixStatReporter.reportDownloadFail(vo, "2001", "文件不存在", isRetry, isCached)
            }
            return false
        }
        // A directory is reported with the same code as a missing file.
        if (!file.isFile) {
            if (shouldReport) {
                HotfixStatReporter.reportDownloadFail(vo, "2001", "文件不存在", isRetry, isCached)
            }
            return false
        }
        val md5 = Md5Util.md5OfFile(file)
        // Compares ignoring case, so hex digits in upper or lower case both match.
        if(!vo.patchMD5.equals(md5, ignoreCase = true)) {
            if (shouldReport) {
                HotfixStatReporter.reportDownloadFail(vo, "2002", "文件 MD5 校验失败", isRetry, isCached)
            }
            return false
        }
        return true
    }
}
