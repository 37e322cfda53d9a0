/*
 * A Serializable holder of label lists, one List<String> per slot: bottom, price, head, nickname,
 * auth, auth text, ad, dialog, title, image, user and info. Each slot has a plain getter and
 * setter, and no logic runs here. @Keep retains the class and its members through shrinking.
 */
package com.ralsavex.hunter.bussiness.mine.vo;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LabelModelVo implements Serializable {

    /**
     * A fixed id checked by Java serialization; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 8448620836623795442L;

    /**
     * All twelve lists stay null until set, so callers must check before iterating.
     */
    private List<String> bottomIdLabels;
    private List<String> priceIdLabels;

    private List<String> headIdLabels;
    private List<String> nicknameIdLabels;

    private List<String> authIdLabels;
    private List<String> authTextLabels;

    private List<String> adIdLabels;
    private List<String> dialogIdLabels;

    private List<String> titleIdLabels;
    private List<String> imageLabels;
    private List<String> userIdLabels;
    private List<String> infoIdLabels;


    /**
     * Getters and setters pass the list reference through as is, so changes made through a
     * returned list show up in this object.
     */
    public List<String> getPriceIdLabels() {
        return priceIdLabels;
    }

    public List<String> getBottomIdLabels() {
        return bottomIdLabels;
    }

    public List<String> getImageLabels() {
        return imageLabels;
    }

    public void setImageLabels(List<String> imageLabels) {
        this.imageLabels = imageLabels;
    }

    public void setBottomIdLabels(List<String> bottomIdLabels) {
        this.bottomIdLabels = bottomIdLabels;
    }

    public void setPriceIdLabels(List<String> priceIdLabels) {
        this.priceIdLabels = priceIdLabels;
    }

    public List<String> getTitleIdLabels() {
        return titleIdLabels;
    }

    public void setTitleIdLabels(List<String> titleIdLabels) {
        this.titleIdLabels = titleIdLabels;
    }

    public List<String> getHeadIdLabels() {
        return headIdLabels;
    }

    public void setHeadIdLabels(List<String> headIdLabels) {
        this.headIdLabels = headIdLabels;
    }

    public List<String> getNicknameIdLabels() {
        return nicknameIdLabels;
    }

    public void setNicknameIdLabels(List<String> nicknameIdLabels) {
        this.nicknameIdLabels = nicknameIdLabels;
    }

    public List<String> getAuthIdLabels() {
        return authIdLabels;
    }

    public void setAuthIdLabels(List<String> authIdLabels) {
        this.authIdLabels = authIdLabels;
    }

    public List<String> getAuthTextLabels() {
        return authTextLabels;
    }

    public void setAuthTextLabels(List<String> authTextLabels) {
        this.authTextLabels = authTextLabels;
    }

    public List<String> getUserIdLabels() {
        return userIdLabels;
    }

    public void setUserIdLabels(List<String> userIdLabels) {
        this.userIdLabels = userIdLabels;
    }

    public List<String> getInfoIdLabels() {
        return infoIdLabels;
    }

    public void setInfoIdLabels(List<String> infoIdLabels) {
        this.infoIdLabels = infoIdLabels;
    }

    public List<String> getDialogIdLabels() {
        return dialogIdLabels;
    }

    public void setDialogIdLabels(List<String> dialogIdLabels) {
        this.dialogIdLabels = dialogIdLabels;
    }

    public List<String> getAdIdLabels() {
        return adIdLabels;
    }

    public void setAdIdLabels(List<String> adIdLabels) {
        this.adIdLabels = adIdLabels;
    }
}
