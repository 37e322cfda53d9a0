package com.ralsavex.hunter.support.share.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享用的商品详情：网页传来的商品信息，供分享面板和小程序卡片使用
 */
public class GoodsDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long infoId;
    private String title;
    private String content;
    private String nickName;
    private String portrait;
    private String shareUrl;
    /** Picture urls joined by '|' or ','. */
    private String pics;
    private double nowPrice;
    private double oriPrice;
    /** Prices as the server formats them (in cents or with unit); preferred when present. */
    private String nowPrice_f;
    private String oriPrice_f;
    private ShareParamVo shareParam;

    public long getInfoId() {
        return infoId;
    }

    public void setInfoId(long infoId) {
        this.infoId = infoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    /** The picture urls of {@link #getPics()}, or null when there are none. */
    public List<String> getImageList() {
        if (TextUtils.isEmpty(pics)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (String pic : pics.split("[|,]")) {
            if (!TextUtils.isEmpty(pic.trim())) {
                list.add(pic.trim());
            }
        }
        return list.isEmpty() ? null : list;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    /** Parses the price text; throws NumberFormatException when it is not a number. */
    public void setNowPrice(String nowPrice) {
        this.nowPrice = Double.parseDouble(nowPrice);
    }

    public double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getNowPrice_f() {
        return nowPrice_f;
    }

    public void setNowPrice_f(String nowPrice_f) {
        this.nowPrice_f = nowPrice_f;
    }

    public String getOriPrice_f() {
        return oriPrice_f;
    }

    public void setOriPrice_f(String oriPrice_f) {
        this.oriPrice_f = oriPrice_f;
    }

    /** The current price as text: the formatted one if given, else the number without a needless ".0". */
    public String getNowPriceString() {
        if (!TextUtils.isEmpty(nowPrice_f)) {
            return nowPrice_f;
        }
        if (nowPrice == (long) nowPrice) {
            return String.valueOf((long) nowPrice);
        }
        return String.valueOf(nowPrice);
    }

    /** Share texts of this goods; created on first use so callers can fill it in. */
    public ShareParamVo getShareParam() {
        if (shareParam == null) {
            shareParam = new ShareParamVo();
            shareParam.setInfoId(String.valueOf(infoId));
        }
        return shareParam;
    }

    public void setShareParam(ShareParamVo shareParam) {
        this.shareParam = shareParam;
    }
}
