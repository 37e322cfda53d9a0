/*
 * Search keyword holding display text, a jump URL and a type string. Per the constants at the
 * bottom, the type is "1" for goods or "2" for users, and it is left null by the two-argument
 * constructor.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

@Keep
public class KeywordVo {
    private String keywordJumpUrl;
    private String keywordText;

    /**
     * @see KeywordVo#SEARCH_TYPE_GOODS 商品
     * @see KeywordVo#SEARCH_TYPE_USER 用户
     */
    private String type;

    public String getKeywordJumpUrl() {
        return keywordJumpUrl;
    }

    public String getKeywordText() {
        return keywordText;
    }

    public String getType() {
        return type;
    }

    public void setKeywordJumpUrl(String keywordJumpUrl) {
        this.keywordJumpUrl = keywordJumpUrl;
    }

    public void setKeywordText(String keywordText) {
        this.keywordText = keywordText;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 构造函数
     *
     * @param keywordText    关键词
     * @param keywordJumpUrl 跳转url
     */
    public KeywordVo(String keywordText, String keywordJumpUrl) {
        // This constructor takes the text first and the URL second, while the three-argument one
        // takes the URL first. Both are plain strings, so swapped arguments compile without error
        // and silently exchange the two fields.
        this.keywordJumpUrl = keywordJumpUrl;
        this.keywordText = keywordText;
    }

    /**
     * 构造函数
     *
     * @param keywordJumpUrl 跳转url
     * @param keywordText    关键词
     * @param type           搜索类型
     */
    public KeywordVo(String keywordJumpUrl, String keywordText, String type) {
        this.keywordJumpUrl = keywordJumpUrl;
        this.keywordText = keywordText;
        this.type = type;
    }

    /**
     * @see KeywordVo#type
     */
    public static final String SEARCH_TYPE_GOODS = "1";

    /**
     * @see KeywordVo#type
     */
    public static final String SEARCH_TYPE_USER = "2";
}
