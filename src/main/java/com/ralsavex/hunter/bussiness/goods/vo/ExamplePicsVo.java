/*
 * Serializable data holder with five public string fields and no behavior.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Stops code shrinking from removing or renaming this class.
 */
@Keep
public class ExamplePicsVo implements Serializable {

    public String type;
    public String text;
    public String url;
    public String localUrl;
    public String example;
}
