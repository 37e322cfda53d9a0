/*
 * Callbacks the price presenter uses to push results to the screen: reference price, auction-state
 * check, price check data, publish success and error text.
 */
package com.ralsavex.hunter.publish;

import com.ralsavex.hunter.bussiness.goods.vo.CheckPublishPriceVo;
import com.ralsavex.hunter.bussiness.goods.vo.PrePublishPriceInfo;

public interface PublishPriceView {
    public void showPrePublishPrice(PrePublishPriceInfo prePublishPriceInfo);

    public void onAuctionStateChecked(boolean checked, String imei);

    public void showPublishPriceCheck(CheckPublishPriceVo priceCheckViewVo);

    public void onPublishSuccess();

    public void showError(String error);
}
