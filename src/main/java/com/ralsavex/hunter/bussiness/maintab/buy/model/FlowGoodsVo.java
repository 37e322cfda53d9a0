/*
 * Read-only holder for one goods entry: title, price range, sales, labels, unit, level, metric,
 * stock and two jump URLs. Prices, sales and stock are strings, so callers must parse them before
 * any arithmetic.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class FlowGoodsVo {

    private String jumpUrl;
    private String customHotUrl;
    private String spudId;
    private String title;
    private String salesVolume;
    private String maxPrice;
    private String minPrice;
    /**
     * Gson maps this list to the JSON key testLabels, not labelList. Renaming the field keeps that
     * mapping, but changing the annotation value breaks it.
     */
    @SerializedName("testLabels")
    private List<String> labelList;

    private String unit;
    private String levelName;

    private String metric;

    private String stockCount;


    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getCustomHotUrl() {
        return customHotUrl;
    }

    public String getSpudId() {
        return spudId;
    }

    public String getTitle() {
        return title;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public List<String> getLabelList() {
        return labelList;
    }


    public String getUnit() {
        return unit;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMetric() {
        return metric;
    }


    public String getStockCount() {
        return stockCount;
    }


}
