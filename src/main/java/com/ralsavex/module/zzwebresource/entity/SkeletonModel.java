package com.ralsavex.module.zzwebresource.entity;

/** One skeleton screen image: its id, file name and download url. */
public class SkeletonModel {

    private String id;
    private String imgName;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    public String getImgName() {
        return imgName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
