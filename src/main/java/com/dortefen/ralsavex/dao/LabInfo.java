package com.dortefen.ralsavex.dao;

/**
 * A label shown next to a user or goods: the image at labelUrl (labelImage for the drawee views)
 * drawn at width x height. A label with a missing or non-positive size is not shown.
 */
public class LabInfo {

    private String code;
    private String labelUrl;
    private String labelImage;
    private Integer width;
    private Integer height;

    public LabInfo() {
    }

    public LabInfo(String code, String labelUrl, String labelImage, Integer width, Integer height) {
        this.code = code;
        this.labelUrl = labelUrl;
        this.labelImage = labelImage;
        this.width = width;
        this.height = height;
    }

    public String getCode() {
        return code;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
