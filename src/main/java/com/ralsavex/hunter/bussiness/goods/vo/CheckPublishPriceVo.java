/*
 * Data holder for a publish-price check: an isShowTips int flag and a business block whose minPer
 * and tips can be read but have no setters in this class.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckPublishPriceVo {

    public BusinessBean business;
    public int isShowTips;

    /**
     * Static nested class, so instances need no enclosing CheckPublishPriceVo.
     */
    @Keep
    public static class BusinessBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int minPer;
        private String tips;

        public int getMinPer() {
            return minPer;
        }

        public String getTips() {
            return tips;
        }
    }
}
