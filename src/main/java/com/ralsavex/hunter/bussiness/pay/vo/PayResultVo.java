/*
 * Serializable value object for a payment result page: a success code, consignee name, phone and
 * address, share-pack texts and images, a pack amount and jump links. Fields are filled through
 * setters or public fields and read back through getters or the public fields. Only
 * getDetailAddress computes anything, by joining province, city and detail. Before doing so it
 * asks the Robust PatchProxy hook in changeQuickRedirect, so a loaded patch can replace its body.
 */
package com.ralsavex.hunter.bussiness.pay.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 结算页数据
 */
@Keep
public class PayResultVo implements Serializable{
    /**
     * Static hook read by PatchProxy; getDetailAddress checks it before running its own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held as an int, not a boolean, and returned raw by the getter, so callers decide which
     * numbers count as success.
     */
    private int success;
    /**
     * addressDetail is stored apart from province, city and detail; getDetailAddress does not read
     * it.
     */
    private String addressDetail;
    private String addressName;//用户收货人姓名
    private String mobile;//用户收货人联系电话

	@Deprecated
    private String redirectUrl;

    public String sharePackDetail;
    public String sharePackTitle;
    public String sharePackPic;
    private String jumpUrl;
    public String packUrl;
    private String city;
    private String province;
    private String detail;
    private String name;
    private int packAmout;

    /**
     * These four poster and window fields have setters but no getters, so readers use the public
     * fields directly.
     */
    public int packSharePoster;
    public String packSharePosterPic;
    public String packWindowTitle;
    public String packWindowPic;

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getCity() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailAddress(){
        // If a Robust patch handles this method, its returned string is used and the join below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7651, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // TextUtils.isEmpty treats null and empty alike, so either one drops the province and its
        // space. For example, province "P", city "C" and detail "D" give "P C D", while an empty
        // province gives "C D". City and detail are not checked, so a null one shows as the text
        // null.
        if (!TextUtils.isEmpty(province)) {
            return province + " " + city + " " + detail;
        } else {
            return city + " " + detail;
        }
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public int getPackAmout() {
        return packAmout;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getProvince() {
        return province;
    }

	@Deprecated
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSharePackDetail() {
        return sharePackDetail;
    }

    public String getSharePackPic() {
        return sharePackPic;
    }

    public String getSharePackTitle() {
        return sharePackTitle;
    }

    public int getSuccess() {
        return success;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackAmout(int packAmout) {
        this.packAmout = packAmout;
    }

    public void setPackSharePoster(int packSharePoster) {
        this.packSharePoster = packSharePoster;
    }

    public void setPackSharePosterPic(String packSharePosterPic) {
        this.packSharePosterPic = packSharePosterPic;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public void setPackWindowPic(String packWindowPic) {
        this.packWindowPic = packWindowPic;
    }

    public void setPackWindowTitle(String packWindowTitle) {
        this.packWindowTitle = packWindowTitle;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSharePackDetail(String sharePackDetail) {
        this.sharePackDetail = sharePackDetail;
    }

    public void setSharePackPic(String sharePackPic) {
        this.sharePackPic = sharePackPic;
    }

    public void setSharePackTitle(String sharePackTitle) {
        this.sharePackTitle = sharePackTitle;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
