/*
 * Holds the state of a goods-publish form: photo slots with their example templates, uploaded and
 * local image paths, and the price options the server offers. initDate copies photo limits and
 * slots from PublishGoodsInfoParams into pics. The photo methods then read or rewrite that same
 * list to build image view models, line-type metadata and counts of filled slots. setPriceInfo
 * stores the price data, derives which price type to show, and copies tips and limits into fields;
 * getPrice and getPriceTip then answer for selectPriceType. Nearly every method first offers the
 * call to PatchProxy through changeQuickRedirect and returns that result instead when it reports
 * isSupported.
 */
package com.ralsavex.hunter.bussiness.goods.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;
import com.ralsavex.hunter.bussiness.media.studiov2.data.ImageLineTypeMeta;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.PictureTemplateVo;

import app.util2.UtilsRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PublishInfoModel {
    /**
     * Hook passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    /**
     * When true, parseLineType reports 0 for every slot whatever its type.
     */
    public boolean pad;
    public int auctionPhotoMin;
    public int auctionPhotoMax;


    /**
     * Photo slots in display order; convertParamsBean makes index 0 the cover, and a slot counts
     * as filled when its url is not empty.
     */
    public List<ExamplePicsItemVo> pics = new ArrayList<>();
    public ArrayList<String> localUrlList = new ArrayList<>();
    public int curIndex = 0;
    /**
     * 最大金额
     */
    public int maxPrice = 20000;


    /**
     * 价格类型：精选价，参考价，自己出价
     */
    public static final int SELECT_PRICE = 100;
    public static final int REFER_PRICE = 101;
    public static final int OWNER_PRICE = 102;
    /**
     * Set through setPriceInfo so the selected type and the derived fields below are refreshed
     * with it.
     */
    public PrePublishPriceInfo priceInfo;

    /**
     * currentPriceType 可选择的价格 类型
     */
    public int currentPriceType = OWNER_PRICE;
    /**
     * selectPriceType 当前选中的价格类型，默认是 OWNER_PRICE
     */
    public int selectPriceType = OWNER_PRICE;


    /**
     * True only when getNewShowPickPrice() is exactly 1; when false, getPrice and getPriceTip fall
     * back to the reference price and tip even if SELECT_PRICE is selected.
     */
    public boolean isPickPriceEnable;
    /**
     * 精选价不可用时的提示
     */
    public String disablePickPriceTip;
    public String rangeTip;
    public String feedbackLink;
    public String refPriceTip4None;
    /**
     * Mirrors limitPrice != 0, as set in setPriceInfo.
     */
    public boolean isControlPrice;
    public int limitPrice;
    public String limitPriceTip4Forbid;

    public int pickPrice;
    public CheckPublishPriceVo checkPublishPriceVo;


    /**
     * 初始化 数据
     */
    public void initDate(PublishGoodsInfoParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5559, new Class[]{PublishGoodsInfoParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params, or a null photoInfo, leaves the matching fields as they were.
        if (params != null) {
            if (params.photoInfo != null) {
                this.auctionPhotoMin = params.photoInfo.getMin();
                this.auctionPhotoMax = params.photoInfo.getMax();
                if (params.photoInfo.getPics() != null) {
                    // Appends to pics, so slots already in the list stay in front of the new ones.
                    this.pics.addAll(params.photoInfo.getPics());
                }
            }
            this.id = params.id;
            this.pad = params.pad;
        }
    }


    /**
     * @param showMultiTypeCount 序号小于该值的图片使用 R.string.d2 提示，其余使用 R.string.d1 提示
     */
    public ArrayList<ImageViewVo> convertParamsBean(int showMultiTypeCount) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(showMultiTypeCount)}, this, changeQuickRedirect, false, 5560, new Class[]{Integer.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<ImageViewVo>) proxyResult.result;
        }
        // One view model per slot, built in pics order; an empty or null pics gives an empty list.
        ArrayList<ImageViewVo> paramsBeans = new ArrayList<>();
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                ImageViewVo imageViewVo = new ImageViewVo();
                // Only the first slot is flagged as the cover.
                if (i == 0) {
                    imageViewVo.setCover(true);
                }
                imageViewVo.setPosition(i);
                PictureTemplateVo templateVo = new PictureTemplateVo();
                // Example: showMultiTypeCount 2 with five slots gives R.string.d2 to positions 0
                // and 1 and R.string.d1 to positions 2 to 4; a value of 0 or below gives d1 to
                // all.
                if (i < showMultiTypeCount) {
                    templateVo.reminderText = UtilsRegistry.resourceUtils.getString(R.string.d2);
                } else {
                    templateVo.reminderText = UtilsRegistry.resourceUtils.getString(R.string.d1);
                }

                // Template image, text and actual path all come from the same slot, so an unfilled
                // slot carries its example with an empty path.
                templateVo.templateImgUrl = pics.get(i).example;
                templateVo.text = pics.get(i).text;
                imageViewVo.setActualPath(pics.get(i).url);
                imageViewVo.setTemplateVo(templateVo);
                paramsBeans.add(imageViewVo);
            }
        }
        return paramsBeans;

    }

    /**
     * 将地址回填到图片列表
     *
     * @param sList 与 params 一一对应的地址
     * @param list  本地地址，为手机号时不替换本地地址
     */
    public List<ExamplePicsItemVo> parseImgListUrl(List<ExamplePicsItemVo> params, List<String> sList, List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params, sList, list}, this, changeQuickRedirect, false, 5563, new Class[]{List.class, List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ExamplePicsItemVo>) proxyResult.result;
        }
        // Nothing to pair, so params comes back untouched.
        if (UtilsRegistry.collectionUtils.isEmpty(sList) || UtilsRegistry.collectionUtils.isEmpty(params)) {
            return params;
        }
        // Urls are paired by index only; lists of different lengths leave every slot unchanged.
        if (params.size() == sList.size()) {
            for (int i = 0; i < sList.size(); i++) {
                ExamplePicsItemVo bean = params.get(i);
                // The remote url is always written, even when the local path is kept.
                bean.url = sList.get(i);
                // The local path is kept when list is empty or when its entry at this index passes
                // WebCookieUtils.isMobileNumber.
                if (UtilsRegistry.collectionUtils.isEmpty(list) || WebCookieUtils.isMobileNumber(list.get(i))) {
                    continue;
                } else {
                    //  替换前先删除旧的本地文件
                    if (!UtilsRegistry.stringUtils.isNullOrEmpty(bean.localUrl)) {
                        // The old file is removed before its path is overwritten, since afterwards
                        // this slot no longer refers to it.
                        deleteLocalFile(new File(bean.localUrl));
                    }
                    bean.localUrl = list.get(i);
                }


            }
        }


        // The same list object, changed in place.
        return params;
    }

    /**
     * 删除本地文件
     */
    public void deleteLocalFile(File sourcePath) {
        if (PatchProxy.proxy(new Object[]{sourcePath}, this, changeQuickRedirect, false, 5564, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing files are skipped; existing ones go to fileUtils.delete with a null second
        // argument.
        if (sourcePath.exists()) {
            UtilsRegistry.fileUtils.delete(sourcePath, null);
        }
    }

    /**
     * 每次获取的 有效地址
     */
    public List<ExamplePicsItemVo> getUrlListNotEmpty() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5566, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<ExamplePicsItemVo>) proxyResult.result;
        }
        List<ExamplePicsItemVo> resultBeans = new ArrayList<>();
        if (pics == null || pics.size() <= 0) {
            return resultBeans;
        }
        // Returns the slot objects themselves, in order, so changes to them also show in pics.
        for (int i = 0; i < pics.size(); i++) {
            if (!UtilsRegistry.stringUtils.isEmpty(pics.get(i).url, true)) {
                resultBeans.add(pics.get(i));
            }
        }
        return resultBeans;
    }

    /**
     * 选择了多少张照片
     */
    public int getUrlListNotEmptySize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5565, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Uses the same url test as getUrlListNotEmpty, so the count equals that list's size.
        int count = 0;
        if (pics == null || pics.size() <= 0) {
            return count;
        }
        for (int i = 0; i < pics.size(); i++) {
            if (!UtilsRegistry.stringUtils.isEmpty(pics.get(i).url, true)) {
                count++;
            }
        }
        return count;
    }


    private int parseLineType(ExamplePicsItemVo item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5562, new Class[]{ExamplePicsItemVo.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // In pad mode, or for a null item, the line type is 0.
        if (pad || item == null) {
            return 0;
        }

        try {
            // Parsed as a decimal integer: "3" gives 3, while null, "" or "abc" throws, is printed
            // and falls through to 0.
            return Integer.parseInt(item.type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public ArrayList<ImageLineTypeMeta> buildImageLineTypeMetas() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5561, new Class[0], ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList<ImageLineTypeMeta>) proxyResult.result;
        }
        ArrayList<ImageLineTypeMeta> mList = new ArrayList<>();
        if (pics == null) {
            return mList;
        }
        // One meta per slot, carrying its index and parsed line type, in pics order.
        for (int i = 0, size = pics.size(); i < size; i++) {
            mList.add(new ImageLineTypeMeta(i, parseLineType(pics.get(i))));
        }
        return mList;
    }


    public PrePublishPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PrePublishPriceInfo priceInfo) {
        if (PatchProxy.proxy(new Object[]{priceInfo}, this, changeQuickRedirect, false, 5558, new Class[]{PrePublishPriceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.priceInfo = priceInfo;


        // Called for its side effect on currentPriceType; its return value is not used.
        getCurrentPriceType();

        // 根据价格信息确定默认选中的价格类型
        selectPriceType = currentPriceType;

        // With a null priceInfo the fields below keep their earlier values, and selectPriceType
        // takes the unchanged currentPriceType.
        if (priceInfo != null) {
            this.isControlPrice = priceInfo.getLimitPrice() != 0;
            this.limitPrice = priceInfo.getLimitPrice();
            this.pickPrice = priceInfo.getPickPrice();
            this.limitPriceTip4Forbid = priceInfo.getLimitPriceTip4Forbid();
            this.rangeTip = priceInfo.getLimitPriceTip4Range();
            this.feedbackLink = priceInfo.getFeedbackLink();
            this.refPriceTip4None = priceInfo.getRefPriceTip4None();
            // Example: getNewShowPickPrice() of 2 makes getCurrentPriceType choose SELECT_PRICE,
            // since it tests != 0, but leaves this false, so getPrice returns the reference price.
            isPickPriceEnable = priceInfo.getNewShowPickPrice() == 1;
            disablePickPriceTip = priceInfo.getDisablePickPriceTip();
        }
    }

    /**
     * 获取    当前拿到信息    展示什么价格资料
     * 优先级：精选价>参考价>自己出价
     */
    public int getCurrentPriceType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5569, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // A null priceInfo returns the last stored type, OWNER_PRICE unless set earlier.
        if (priceInfo != null) {
            if (priceInfo.getNewShowPickPrice() != 0) {
                currentPriceType = SELECT_PRICE;
                // The trace fires on each call that picks the pick price, including the one made
                // from setPriceInfo.
                LegoTracer.traceParams("hunter-publish_publish_list", "businessChangePickPrice");
            } else if (priceInfo.getShowReferencePrice() != 0) {
                currentPriceType = REFER_PRICE;
            } else {
                currentPriceType = OWNER_PRICE;
            }
        }
        return currentPriceType;
    }


    /**
     * 选中的价格
     */
    public int getPrice() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5568, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (priceInfo != null) {
            // OWNER_PRICE and any other value fall to the default and yield 0, as does a null
            // priceInfo.
            switch (selectPriceType) {
                case REFER_PRICE:
                    return priceInfo.getRefPrice();
                case SELECT_PRICE:
                    // 精选价不可用时取参考价
                    return !isPickPriceEnable ? priceInfo.getRefPrice() : priceInfo.getPickPrice();

                default:
            }
        }

        return 0;
    }

    /**
     * 选中的price  对应的 tip
     */
    public String getPriceTip() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5567, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (priceInfo != null) {
            // OWNER_PRICE, any other value or a null priceInfo give an empty string.
            switch (selectPriceType) {
                case REFER_PRICE:
                    return priceInfo.getRefPriceTip();
                case SELECT_PRICE:
                    return isPickPriceEnable ? priceInfo.getPickPriceTip() : priceInfo.getRefPriceTip();
                default:
            }
        }

        return "";
    }

    public void setCheckPublishPriceVo(CheckPublishPriceVo checkPublishPriceVo) {
        this.checkPublishPriceVo = checkPublishPriceVo;
    }
}
