/*
 * One entry of a mixed list, tagged by an int type and holding optional goods, buyout price,
 * seller and banner payloads. filterSupportType trims a list down to the goods and banner types
 * before use.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model;

import androidx.annotation.Keep;

import com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo.SellerInfo;

import java.util.Iterator;
import java.util.List;

@Keep
public class FlowItemVo {
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_BANNER = 2;
    /**
     * Besides 1 and 2, filterSupportType treats this value like any unknown type and removes it.
     */
    public static final int TYPE_QUICK_DESC = 3;

    private NewOnePriceVo buyoutPrice;
    private SellerInfo sellerInfo;
    private FlowGoodsVo spud;
    private FlowBannerVo banner;
    private int type;

    /**
     * Removes items in place through the iterator and returns the same list object, not a copy.
     * For example, types [1,3,2,0] leave [1,2]. A null list comes back as null, an immutable list
     * throws on removal, and a null element throws when its type is read.
     */
    public static List<FlowItemVo> filterSupportType(List<FlowItemVo> flowItemVos) {
        if (flowItemVos != null) {
            Iterator<FlowItemVo> iterator = flowItemVos.iterator();
            while (iterator.hasNext()) {
                FlowItemVo item = iterator.next();
                if (item.getType()!=TYPE_GOODS && item.getType() != TYPE_BANNER) {
                    iterator.remove();
                }
            }
            return flowItemVos;
        }
        return flowItemVos;
    }


    public NewOnePriceVo getBuyoutPrice() {
        return buyoutPrice;
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public FlowGoodsVo getSpud() {
        return spud;
    }

    public FlowBannerVo getBanner() {
        return banner;
    }

    public int getType() {
        return type;
    }

    public void setBanner(FlowBannerVo banner) {
        this.banner = banner;
    }

    public void setBuyoutPrice(NewOnePriceVo buyoutPrice) {
        this.buyoutPrice = buyoutPrice;
    }

    public void setSellerInfo(SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }

    public void setSpud(FlowGoodsVo spud) {
        this.spud = spud;
    }

    public void setType(int type) {
        this.type = type;
    }
}
