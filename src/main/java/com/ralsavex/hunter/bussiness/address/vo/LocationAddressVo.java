/*
 * Carries a located city, region and street as pairs of name and id strings, and derives display
 * text and numeric ids from them. Each method first asks the Robust PatchProxy whether a patch
 * replaces it, and returns the patched result if so. Otherwise the methods read only the public
 * fields and treat the city name as the key field: validity and the address text depend on it,
 * while ids fall back to -1.
 */
package com.ralsavex.hunter.bussiness.address.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.lib.util.AppHolder;

@Keep
public class LocationAddressVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * city_localName is the localName of the city.
     * region_localName is the localName of the region.
     * street_localName is the localName of the street.
     */
    public String city_localName;
    public String city_id;
    public String region_localName;
    public String region_id;
    public String street_localName;
    public String street_id;


    /**
     * 有效的定位信息
     */
    public boolean isValid() {
        // PatchProxy reports isSupported only when a hot patch is registered for this method; its
        // boxed result is then returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3571,new Class[0],boolean.class);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // A name equal to the word null in any case, such as "NULL", counts as invalid, just like
        // an empty or null name.
        return !TextUtils.isEmpty(city_localName) && !"null".equalsIgnoreCase(city_localName);
    }

    /**
     * 获取一级地址描述，包含"[城市] [地区]"
     */
    public String getAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3572,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // The region is appended only after a city, so city "A" with region "B" gives "A B", while
        // a missing city yields "" even if a region is set.
        if (!TextUtils.isEmpty(city_localName)) {
            sb.append(city_localName);
            if (!TextUtils.isEmpty(region_localName)) {
                sb.append(" ").append(region_localName);
            }
        }
        return sb.toString();
    }

    /**
     * 获取详细地址编号
     */
    public long getAddressId(boolean isContainRegion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isContainRegion ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false, 3573,new Class[]{boolean.class},long.class);
        if (result.isSupported){
            return (Long) result.result;
        }
        // The region branch is chosen only when isContainRegion is true and region_localName is
        // non-empty; otherwise city_id is parsed. A missing or unparsable id yields the -1
        // default.
        return  isContainRegion ? (!TextUtils.isEmpty(region_localName) ? AppHolder.numberUtils.parseLong(region_id, -1L) : AppHolder.numberUtils.parseLong(city_id, -1L)) : AppHolder.numberUtils.parseLong(city_id, -1L);
    }

    public String getCityId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3574,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // A null or empty id becomes the string "-1", which matches the numeric fallback of
        // getAddressId.
        if (city_id == null || city_id.isEmpty()) {
            return "-1";
        }
        return city_id;
    }

    public String getCityName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false, 3575,new Class[0],String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        if (city_localName == null || city_localName.isEmpty()) {
            return "未知";
        }
        return city_localName;
    }

}
