/*
 * Public string fields for a listing request: search word, filters, price range, paging, sort,
 * mart type and page id. clubId is an array, and isHomePage starts as "true" until a caller
 * overwrites it.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

@Keep
public class OnePriceRequestParams {
    public String searchWord;
    public String cateId;
    public String brandId;
    public String modelIds;
    public String labelIds;
    public String minPrice;
    public String maxPrice;

    public String pageNum;
    public String pageSize;
    public String rstmark;
    public String rstmarkEs;

    public String sortId;

    public String martType;

    public String pageId;

    public String[] clubId;

    public String isHomePage = String.valueOf(true);
}
