/*
 * Serializable holder for one example picture: localUrl, url, text, type and example strings, all
 * public fields that start null.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ExamplePicsItemVo implements Serializable {
    public String localUrl;
    public String url;
    public String text;
    public String type;
    public String example;
}
