package com.ralsavex.base.preview;

import java.io.Serializable;

/**
 * A picture sent as original: its remote url, a sized thumbnail url, the local original file and
 * its size in bytes. MediaVo type 2 carries it.
 */
public class OriginalPicVo implements Serializable {

    private String imageUrl;
    private String thumbnailUrl;
    private String localPath;
    private long imageSize;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Same as {@link #setImageUrl}. */
    public void setOriginalUrl(String originalUrl) {
        this.imageUrl = originalUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The local original file, the same as {@link #getLocalPath}. */
    public String getOriginalPath() {
        return localPath;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    /** Same as {@link #setImageSize}. */
    public void setOriginalSize(long originalSize) {
        this.imageSize = originalSize;
    }
}
