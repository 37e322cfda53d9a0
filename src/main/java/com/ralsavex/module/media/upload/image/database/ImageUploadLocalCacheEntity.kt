/*
 * Room entity for one cached upload result, keyed by a unique cache_key. It stores the uploaded
 * image's cloud path, md5, phash and size alongside the original image's md5, phash and size, plus
 * a creation time that the DAO's deleteBefore uses for pruning. isValid decides whether a row's
 * url and hash fields are usable. equals and hashCode compare every column, id included, so two
 * rows with the same content but different ids are unequal.
 */
package com.ralsavex.module.media.upload.image.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import app.util2.UtilsRegistry

/**
 * description：图片上传参数结果缓存
 */
@Entity(
    tableName = "image_upload_local_cache",
    indices = [
        Index("cache_key", unique = true)
    ]
)
class ImageUploadLocalCacheEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    /**
     * 缓存的唯一key
     */
    @ColumnInfo(name = "cache_key")
    val cacheKey: String,
    /**
     * 图片云路径
     */
    @ColumnInfo(name = "url")
    val url: String,
    /**
     * 上传图片的md5
     */
    @ColumnInfo(name = "md5")
    val md5: String,
    /**
     * 上传图片的phash
     */
    @ColumnInfo(name = "phash")
    val phash: String,
    /**
     * 上传图片的宽度
     */
    @ColumnInfo(name = "width")
    val width: Int,
    /**
     * 上传图片的高度
     */
    @ColumnInfo(name = "height")
    val height: Int,
    /**
     * 原图的md5
     */
    @ColumnInfo(name = "origin_md5")
    val originMd5: String,
    /**
     * 原图的phash
     */
    @ColumnInfo(name = "origin_phash")
    val originPHash: String,
    /**
     * 原图的宽度
     */
    @ColumnInfo(name = "originWidth")
    val originWidth: Int,
    /**
     * 原图的高度
     */
    @ColumnInfo(name = "originHeight")
    val originHeight: Int,
    /**
     * 缓存创建时间
     */
    @ColumnInfo(name = "create_time")
    val createTime: Long
) {

    /**
     * False as soon as any of url, md5, phash, originMd5 or originPHash passes isEmptyOrNullLiteral with
     * true; cacheKey, the sizes and createTime are not checked.
     */
    fun isValid(): Boolean {
        return !(UtilsRegistry.stringUtils.isEmptyOrNullLiteral(url, true) ||
                UtilsRegistry.stringUtils.isEmptyOrNullLiteral(md5, true) ||
                UtilsRegistry.stringUtils.isEmptyOrNullLiteral(phash, true) ||
                UtilsRegistry.stringUtils.isEmptyOrNullLiteral(originMd5, true) ||
                UtilsRegistry.stringUtils.isEmptyOrNullLiteral(originPHash, true))
    }

    /**
     * Folds all twelve fields with the multiplier 31, in the same order that equals checks them,
     * so equal entities hash equally. For example, with id 0 the first step leaves result at 0, so
     * the second step gives cacheKey.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cacheKey.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + md5.hashCode()
        result = 31 * result + phash.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + originMd5.hashCode()
        result = 31 * result + originPHash.hashCode()
        result = 31 * result + originWidth.hashCode()
        result = 31 * result + originHeight.hashCode()
        result = 31 * result + createTime.hashCode()
        return result
    }

    /**
     * Prints all twelve fields on one line, with originWidth and originHeight placed after
     * createTime.
     */
    override fun toString(): String {
        return ("id=" + id
                + ", cacheKey='" + cacheKey + '\''
                + ", url='" + url + '\''
                + ", md5='" + md5 + '\''
                + ", phash='" + phash + '\''
                + ", width=" + width
                + ", height=" + height
                + ", originMd5=" + originMd5
                + ", originPHash=" + originPHash
                + ", createTime='" + createTime + '\''
                + ", originWidth=" + originWidth
                + ", originHeight=" + originHeight)
    }

    /**
     * Identity returns true first; otherwise a non-entity, or any differing column including id,
     * returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUploadLocalCacheEntity) return false

        if (id != other.id) return false
        if (cacheKey != other.cacheKey) return false
        if (url != other.url) return false
        if (md5 != other.md5) return false
        if (phash != other.phash) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (originMd5 != other.originMd5) return false
        if (originPHash != other.originPHash) return false
        if (originWidth != other.originWidth) return false
        if (originHeight != other.originHeight) return false
        if (createTime != other.createTime) return false

        return true
    }


}
