/*
 * Plain data holder for one city entry: three public String fields, py, regionalId and
 * regionalName, each read and written through a matching getter and setter with no checks, so any
 * of them may be null.
 */
package com.ralsavex.hunter.bussiness.address.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 城市信息
 */
@Keep
public class CityInfoVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String py;
    public String regionalId;
    public String regionalName;

    public String getPy() {
        return py;
    }

    public String getRegionalId() {
        return regionalId;
    }

    public String getRegionalName() {
        return regionalName;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public void setRegionalId(String regionalId) {
        this.regionalId = regionalId;
    }

    public void setRegionalName(String regionalName) {
        this.regionalName = regionalName;
    }
}
