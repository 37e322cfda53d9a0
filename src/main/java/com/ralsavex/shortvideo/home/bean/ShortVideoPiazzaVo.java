package com.ralsavex.shortvideo.home.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of the square (piazza) tab and the offset of the next page.
 */
@Keep
public class ShortVideoPiazzaVo {
    public String offset;
    public List<ShortVideoPiazzaItemVo> squareList;
}
