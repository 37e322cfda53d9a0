/*
 * Models one media bucket: its id and name, a mutable list of files, and a cover file whose
 * timestamp serves as the directory's createTime. The HELPER companion builds and recognises the
 * special directory that gathers every file, under the fixed id -9527.
 */
package com.ralsavex.module.media.store.base

import androidx.annotation.RestrictTo

/**
 * 存放图片视频的目录
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaDir(
    val id: Long,
    val name: String,
    var cover: MediaFile? = null
) {

    val files = mutableListOf<MediaFile>()

    /**
     * This is -1 while there is no cover, so in queryMediaDirs any file with a non-negative time
     * replaces it as cover.
     */
    val createTime: Long
        get() = cover?.createTime ?: -1

    /**
     * Equality and hash use id, name and cover but not files; since cover is a var, assigning it
     * changes both results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaDir
        if (id != other.id) return false
        if (name != other.name) return false
        if (cover != other.cover) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (cover?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaDir(id=$id, name='$name', cover=$cover, createTime=$createTime)"
    }

    companion object HELPER {
        fun isAllDir(mediaDir: MediaDir) = mediaDir.id == -9527L

        fun createAllDir() = MediaDir(-9527, "所有图片")
    }
}
