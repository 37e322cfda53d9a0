package com.ralsavex.hunter.bussiness.address.vo;

import com.ralsavex.hunter.bussiness.address.db.CityInfo;

/**
 * One row of the city list: a city (type 0) under the first letter of its pinyin.
 */
public class LetterVo {
    private final int type;
    private final String text;
    private final String letter;
    private final String pinyin;
    private final CityInfo vo;

    public LetterVo(int type, String text, String letter, String pinyin, CityInfo vo) {
        this.type = type;
        this.text = text;
        this.letter = letter;
        this.pinyin = pinyin;
        this.vo = vo;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getLetter() {
        return letter;
    }

    public String getPinyin() {
        return pinyin;
    }

    public CityInfo getVo() {
        return vo;
    }
}
