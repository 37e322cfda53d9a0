/*
 * Holds one postal address with getters and setters, plus two methods that build display text.
 * getAddressDetails and getAddressDetailsCompMunicipality join province, city and detail through
 * getCity and getDetail, which tidy whitespace. The second method drops the province when it
 * contains one of the four names isCompMunicipality checks. Each non-trivial method first consults
 * the Robust PatchProxy and returns its result when marked supported.
 */
package com.ralsavex.hunter.support.address;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.util2.UtilsRegistry;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@Keep
public class AddressVo implements Serializable, Cloneable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 7786495462698293398L;

    @SerializedName(value = "id", alternate = "addrId")
    private String id;
    private String uid;
    @SerializedName(value = "name", alternate = "userName")
    private String name;
    @SerializedName(value = "mobile", alternate = "userMobile")
    private String mobile;
    private String detail;
    private String city;
    private String province;
    @SerializedName(value = "mailCode", alternate = "mailcode")
    private String mailCode;
    /**
     * isDefault() treats any non-zero value as default, so 2 would count as default too.
     */
    private int isDefault; //是否为默认地址 0不是默认 1是默认
    private long timestamp;
    // 当前地址是否为选中状态
    private boolean isSelected;

    /**
     * Needs a non-null province, since contains is called on it directly, and
     * getAddressDetailsCompMunicipality calls it only after a non-empty check. It is a substring
     * match, so "北京市" also matches.
     */
    private boolean isCompMunicipality(String province) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{province}, this, changeQuickRedirect, false, 14582, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return province.contains("北京") || province.contains("上海")
                || province.contains("天津") || province.contains("重庆");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14583, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // Object.clone makes a field-by-field shallow copy, so the String fields are shared
        // between original and copy.
        return super.clone();
    }

    public String getAddressDetails() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14580, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With a province, the parts are space-separated: province "浙江", city "杭州", detail "西湖 区"
        // gives "浙江 杭州 西湖区". Without one, city and detail are joined with no space.
        if (!TextUtils.isEmpty(province)) {
            return province + " " + getCity() + " " + getDetail();
        } else {
            return getCity() + getDetail();
        }
    }

    public String getAddressDetailsCompMunicipality() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14581, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Example: province "上海市" matches, so the result is city + " " + detail with the province
        // left out. An empty province takes the same branch.
        if (!TextUtils.isEmpty(province) && !isCompMunicipality(province)) {
            return province + " " + getCity() + " " + getDetail();
        } else {
            return getCity() + " " + getDetail();
        }
    }

    public String getCity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14578, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Trims only when the registry's emptiness check says city has content; otherwise city
        // comes back unchanged, possibly null.
        if (!UtilsRegistry.stringUtils.isEmpty(city, false)) {
            return city.trim();
        } else {
            return city;
        }
    }

    public String getDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14579, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (detail == null) {
            return "";
        }
        // Strips newlines, ASCII spaces and full-width U+3000 spaces, then writes the result back
        // into the field. A getter call thus changes stored state that later reads and
        // serialization see, e.g. "1号 楼\n" becomes "1号楼". A null detail returns "" and the field
        // stays null.
        detail = detail.replace("\n", "");
        detail = detail.replace(" ", "");
        detail = detail.replace("\u3000", "");
        return detail;
    }

    public String getId() {
        return id;
    }

    public String getMailCode() {
        return mailCode == null ? "" : mailCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isDefault() {
        return isDefault != 0;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
