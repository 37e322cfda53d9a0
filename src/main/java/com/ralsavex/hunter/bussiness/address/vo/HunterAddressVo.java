package com.ralsavex.hunter.bussiness.address.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 收货地址
 */
@Keep
public class HunterAddressVo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String uid;
    private String name;
    private String mobile;
    private String province;
    private String provinceId;
    private String city;
    private String cityId;
    private String areaId;
    private String detail;
    private String mailCode;
    /** Local state of the address list; not sent by the server. */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getMailCode() {
        return mailCode;
    }

    public void setMailCode(String mailCode) {
        this.mailCode = mailCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Full address for display: region then detail. The city text of a municipality already starts
     * with the province (e.g. "北京 北京 朝阳区"), so the province is written once.
     */
    public String getAddressDetailsCompMunicipality() {
        StringBuilder sb = new StringBuilder();
        String region = city == null ? "" : city.trim();
        String prov = province == null ? "" : province.trim();
        if (!prov.isEmpty() && !region.startsWith(prov)) {
            sb.append(prov).append(' ');
        }
        if (!region.isEmpty()) {
            String[] parts = region.split("\\s+");
            for (int i = 0; i < parts.length; i++) {
                if (i > 0 && parts[i].equals(parts[i - 1])) {
                    continue;
                }
                sb.append(parts[i]).append(' ');
            }
        }
        if (detail != null) {
            sb.append(detail);
        }
        return sb.toString().trim();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
