/*
 * Extends LuxuryImageData with video state, copy text, label info, flaw image and X-ray fields for
 * an image previewer item, and writes them to a Parcel after the parent's fields. Playback, mute
 * and hidden-mute flags are kept as private Ints and exposed through Boolean properties. asVideoVo
 * turns an item into a VideoVo that carries this object as its attachment.
 */
package com.ralsavex.base.imagepreviewer.common

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.ralsavex.base.imagepreviewer.luxury.TextContentVo
import com.ralsavex.uilib.vo.VideoVo

@Keep
class LuxuryMediaData : LuxuryImageData {
    var videoUrl: String? = null
        private set
    var videoDuration: Long = 0L
        private set
    var videoCurrentTime: Long = 0
    private var videoIsMute: Int = 0
    private var isHiddenMute: Int = 0
    /**
     * Starts at 1, so a new item reports isVideoPlaying as true until it is set or read from a
     * Parcel.
     */
    private var videoIsPlaying = 1 // 视频是否在播放
    var videoDesc: String? = null
        private set
    var textContentVo: TextContentVo? = null//文案卡片
    var functionLabelsInfo: LabelsInfo? = null//功能标签信息
    var appearanceLabelsInfo: LabelsInfo? = null//外观标签信息
    var extendParams: String? = null //拓展字段
    var flawUrl: String? = null //毛病图片
        private set
    var flawImageTitle: String? = null //毛病图片文案
        private set
    var xRayIntroImageUrl: String? = null//X光扫描介绍图url
    @get:JvmName("isXRayScan")
    var xRayScan = false //是否是X光扫描状态

    var isVideoPlaying: Boolean
        get() {
            return videoIsPlaying == 1
        }
        set(value) {
            videoIsPlaying = if (value) 1 else 0
        }

    /**
     * Any nonzero stored value counts as muted, whereas isVideoPlaying requires exactly 1.
     */
    var isVideoMute: Boolean
        get() = videoIsMute != 0
        set(value) {
            videoIsMute = if (value) {
                1
            } else {
                0
            }
        }

    /**
     * This flag has no setter here and is only filled from a Parcel, so items built by the other
     * constructors return false.
     */
    fun isHiddenMute(): Boolean = isHiddenMute == 1

    val isTextContent: Boolean
        get() = textContentVo != null

    val isVideo: Boolean
        get() {
            // True only for a non-null, non-empty videoUrl; a blank string such as " " still
            // counts as a video.
            return !videoUrl.isNullOrEmpty()
        }

    constructor() : super()

    constructor(url: String?, topImageData: TopImageData?) : super(url, topImageData)

    /**
     * Reads the parent's fields first, then these in exactly the order writeToParcel writes them;
     * any mismatch shifts every later read.
     */
    constructor(parcel: Parcel) : super(parcel) {
        videoUrl = parcel.readString()
        videoDuration = parcel.readLong()
        videoCurrentTime = parcel.readLong()
        videoIsMute = parcel.readInt()
        isHiddenMute = parcel.readInt()
        videoIsPlaying = parcel.readInt()
        videoDesc = parcel.readString()
        functionLabelsInfo = parcel.readParcelable(LabelsInfo::class.java.classLoader)
        appearanceLabelsInfo = parcel.readParcelable(LabelsInfo::class.java.classLoader)
        extendParams = parcel.readString()
        flawUrl = parcel.readString()
        flawImageTitle = parcel.readString()
        xRayIntroImageUrl = parcel.readString()
        xRayScan = parcel.readInt() == 1
    }

    /**
     * The duration becomes a decimal string, so 15000L gives recordTime "15000"; attachment keeps
     * a reference back to this item.
     */
    fun asVideoVo(): VideoVo = VideoVo().also {
        it.picUrl = url
        it.videoUrl = videoUrl
        it.recordTime = "$videoDuration"
        it.attachment = this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(videoUrl)
        parcel.writeLong(videoDuration)
        parcel.writeLong(videoCurrentTime)
        parcel.writeInt(videoIsMute)
        parcel.writeInt(isHiddenMute)
        parcel.writeInt(videoIsPlaying)
        parcel.writeString(videoDesc)
        parcel.writeParcelable(functionLabelsInfo, flags)
        parcel.writeParcelable(appearanceLabelsInfo, flags)
        parcel.writeString(extendParams)
        parcel.writeString(flawUrl)
        parcel.writeString(flawImageTitle)
        parcel.writeString(xRayIntroImageUrl)
        // Stored as 1 or 0; the reading constructor treats only 1 as true.
        parcel.writeInt(if (xRayScan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun hasFlawUrl(): Boolean = !flawUrl.isNullOrEmpty()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuxuryMediaData> {
            override fun createFromParcel(parcel: Parcel): LuxuryMediaData {
                return LuxuryMediaData(parcel)
            }

            override fun newArray(size: Int): Array<LuxuryMediaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
