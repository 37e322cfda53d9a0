package com.ralsavex.hunter.bussiness.search.vo;

import androidx.annotation.Keep;

import com.ralsavex.hunter.bussiness.maintab.buy.model.KeywordVo;

import java.util.List;

/**
 * A keyword section of the search page: type "1" hot searches, "2" search history.
 */
@Keep
public class SearchResultVo {
    private String type;
    private String title;
    private List<KeywordVo> keywordList;

    public String getType() { return type; }
    public String getTitle() { return title; }
    public List<KeywordVo> getKeywordList() { return keywordList; }
}
