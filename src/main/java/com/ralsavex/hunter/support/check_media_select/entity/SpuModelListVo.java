/*
 * Carries one template entry with its description, file path, icons, outline, sample and template
 * id; @Keep tells the code shrinker to retain the class. getRemoteUrlName returns the
 * user-uploaded image url once setUserUploadImageUrl has stored a non-null value, and the stored
 * remote url name otherwise.
 */
package com.ralsavex.hunter.support.check_media_select.entity;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SpuModelListVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String desc;

    private String filePath;

    private String icon;

    private String outline;
    private String outsideIcon;
    private String remoteUrlName;

    private String sample;

    private String templateId;
    /**
     * When non-null, this takes precedence over remoteUrlName in getRemoteUrlName; setting it back
     * to null brings the remote name back.
     */
    private String userUploadImageUrl;

    public String getDesc() {
        return desc;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getIcon() {
        return icon;
    }

    public String getOutline() {
        return outline;
    }

    public String getOutsideIcon() {
        return outsideIcon;
    }

    public String getRemoteUrlName() {
        if(userUploadImageUrl != null){
            return userUploadImageUrl;
        }else{
            return remoteUrlName;
        }
    }

    public String getSample() {
        return sample;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setRemoteUrlName(String remoteUrlName) {
        this.remoteUrlName = remoteUrlName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setUserUploadImageUrl(String userUploadImageUrl) {
        this.userUploadImageUrl = userUploadImageUrl;
    }
}
