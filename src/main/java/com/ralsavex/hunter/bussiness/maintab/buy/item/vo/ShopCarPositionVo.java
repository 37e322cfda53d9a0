/*
 * Holds one position as three levels (province, county and city), each an Info with coordinates
 * and two id and name pairs. @Keep keeps these classes and their members through code shrinking,
 * so reflective mapping by field name still finds them.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo;

import androidx.annotation.Keep;

@Keep
public class ShopCarPositionVo {
    /**
     * The three level fields are public and also have getters and setters, so callers may read or
     * replace them either way. Any level stays null until something assigns it.
     */
    public Info city;
    public Info county;
    public Info province;

    public Info getCity() {
        return city;
    }

    public Info getCounty() {
        return county;
    }

    public Info getProvince() {
        return province;
    }

    public void setCity(Info city) {
        this.city = city;
    }

    public void setCounty(Info county) {
        this.county = county;
    }

    public void setProvince(Info province) {
        this.province = province;
    }

    @Keep
    public static class Info {
        /**
         * Coordinates default to 0.0 and ids to 0 when never set, so a zero value here cannot be
         * told apart from a missing one.
         */
        private double latitude;
        private double longitude;
        private int zljId;
        private String zljName;
        private int zzId;
        private String zzName;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getZljId() {
            return zljId;
        }

        public String getZljName() {
            return zljName;
        }

        public int getZzId() {
            return zzId;
        }

        public String getZzName() {
            return zzName;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setZljId(int zljId) {
            this.zljId = zljId;
        }

        public void setZljName(String zljName) {
            this.zljName = zljName;
        }

        public void setZzId(int zzId) {
            this.zzId = zzId;
        }

        public void setZzName(String zzName) {
            this.zzName = zzName;
        }
    }
}
