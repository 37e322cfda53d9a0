/*
 * Serializable read-only value carrying an info id, a web URL and a metric string; with no setters
 * or constructor, its fields keep their defaults unless deserialization or reflection fills them.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class InfoDetailVo implements Serializable {

   public  static ChangeQuickRedirect changeQuickRedirect;

    private long infoId;
    private String webUrl;
    private String metric;

    public long getInfoId() {
        return infoId;
    }

    public String getMetric() {
        return metric;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
