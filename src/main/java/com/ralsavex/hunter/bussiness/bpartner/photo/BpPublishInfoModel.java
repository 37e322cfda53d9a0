/*
 * Holds the state of one photo-and-price publish form. initDate fills the photo slot range, the
 * example pictures, id and pad from server params. The remaining fields carry the chosen price
 * option and price limits. getUrlListNotEmpty and getUrlListNotEmptySize filter pics by whether
 * their url is empty, and parseImgListUrl writes upload results back into picture items. When a
 * local path is replaced, deleteLocalFile removes the previous local file.
 */
package com.ralsavex.hunter.bussiness.bpartner.photo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpExamplePicsItemVo;
import com.ralsavex.hunter.bussiness.bpartner.vo.BpPublishGoodsInfoParamsVo;
import com.ralsavex.hunter.common.util.WebCookieUtils;

import app.util2.UtilsRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 回收寄售数据model
 */
@Keep
public class BpPublishInfoModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 手拍价-选择价格
     **/
    public static final int SELECT_PRICE = 100;

    /**
     * 手拍价-市场参考价
     **/
    public static final int REFER_PRICE = 101;

    /**
     * 手拍价-拍下即卖价
     **/
    public static final int OWNER_PRICE = 102;

    /**
     * id 为空表示新增，非空为编辑
     **/
    public String id;


    /**
     * 当前选择的是哪种手拍价 OWNER_PRICE  REFER_PRICE  SELECT_PRICE
     **/
    public int currentPriceType = OWNER_PRICE;

    /**
     * 手拍价 -- 拍下即卖价格
     **/
    public int pickPrice;

    /**
     * 手拍价 -- 建议限价
     **/
    public int limitPrice;

    /**
     * Copied from the server params in initDate.
     */
    public boolean pad;


    public boolean isControlPrice;

    /**
     * 上传的选择价格Tab
     ***/
    public int selectPriceType = OWNER_PRICE;

    /**
     * 是否允许拍下即卖
     **/
    public boolean isPickPriceEnable;

    /**
     * 实验 -- 价格范围提示
     **/
    public String rangeTip;

    /**
     * 实验 -- 禁用暗降按钮的文案
     **/
    public String disablePickPriceTip;

    /**
     * 实验 -- 选择价格Tab里，参考价为空的文案提示
     **/
    public String refPriceTip4None;

    /**
     * 实验 -- 禁用暗降弹框里的禁用可限价信息
     **/
    public String limitPriceTip4Forbid;

    /**
     * 实验 -- 反馈的地址
     **/
    public String feedbackLink;

    /**
     * 允许上传的拍照起始位置
     **/
    public int auctionPhotoMin;

    /**
     * 允许上传的拍照终止位置
     **/
    public int auctionPhotoMax;

    /**
     * 示例图片
     **/
    public List<BpExamplePicsItemVo> pics;

    /**
     * 本地选择的图片
     **/
    public ArrayList<String> localUrlList = new ArrayList<>();

    /**
     * 当前上传位置下标
     **/
    public int curIndex = 0;

    /**
     * 最大可拍下的价格
     **/
    public int maxPrice = 20000;


    public void deleteLocalFile(File source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 3887, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        // source must be non-null. A file that no longer exists is skipped, so deleting the same
        // path twice does nothing.
        if (source.exists()) {
            UtilsRegistry.fileUtils.deleteFile(source, null);
        }

    }

    public BpPublishInfoModel() {
        pics = new ArrayList<>();
    }

    public int getUrlListNotEmptySize() {
        // Counts the same items that getUrlListNotEmpty returns, without building the list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3888, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (pics == null || pics.size() <= 0) {
            return 0;
        }
        int count = 0;
        for (int ix = 0; ix < pics.size(); ix++) {
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(pics.get(ix).url, true)) {
                count++;
            }
        }
        return count;
    }

    public List<BpExamplePicsItemVo> getUrlListNotEmpty() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3889, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List<BpExamplePicsItemVo>) proxyResult.result;
        }

        // The result is always a new list, empty rather than null when pics is empty or null. The
        // items in it are the same objects as in pics.
        List<BpExamplePicsItemVo> urlList = new ArrayList<>();
        if (pics == null || pics.size() <= 0) {
            return urlList;
        }
        for (int ix = 0; ix < pics.size(); ix++) {
            if (!UtilsRegistry.stringUtils.isEmptyOrNullLiteral(pics.get(ix).url, true)) {
                urlList.add(pics.get(ix));
            }
        }
        return urlList;
    }

    /**
     * 列表初始化
     */
    public void initDate(BpPublishGoodsInfoParamsVo dataVo) {
        if (PatchProxy.proxy(new Object[]{dataVo}, this, changeQuickRedirect, false, 3885, new Class[]{BpPublishGoodsInfoParamsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null dataVo leaves the model unchanged. A null photoInfo keeps the slot range at 0–0
        // and adds no pictures.
        if (dataVo != null) {
            if (dataVo.photoInfo != null) {
                auctionPhotoMin = dataVo.photoInfo.getMin();
                auctionPhotoMax = dataVo.photoInfo.getMax();
                // Pictures are appended, not replaced, so calling initDate twice lists each
                // example picture twice.
                pics.addAll(dataVo.photoInfo.getPics());
            }
            id = dataVo.id;
            pad = dataVo.pad;
        }
    }

    /**
     * 获取上传图片列表
     **/
    public List<BpExamplePicsItemVo> parseImgListUrl(List<BpExamplePicsItemVo> netUrlList,
                                                     List<String> fullUrls,
                                                     List<String> localList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{netUrlList, fullUrls, localList}, this, changeQuickRedirect, false, 3886, new Class[]{List.class, List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BpExamplePicsItemVo>) proxyResult.result;
        }

        // The input list is returned untouched unless both lists are non-empty and the same
        // length. For example, 3 items with 2 urls are left as they were.
        if (UtilsRegistry.collectionUtils.isEmpty(fullUrls) ||
                UtilsRegistry.collectionUtils.isEmpty(netUrlList) || netUrlList.size() != fullUrls.size()) {
            return netUrlList;
        }
        // The items are changed in place and the same list is returned. Item i always gets
        // fullUrls[i] as its url.
        for (int i = 0; i < fullUrls.size(); i++) {
            netUrlList.get(i).url = fullUrls.get(i);
            // The local path is only updated when localList is non-empty and
            // WebCookieUtils.isMobileNumber rejects entry i. localList is indexed by i, so it must
            // be at least as long as fullUrls.
            if (!UtilsRegistry.collectionUtils.isEmpty(localList) && !WebCookieUtils.isMobileNumber(localList.get(i))) {
                if (!UtilsRegistry.stringUtils.isEmptyText(netUrlList.get(i).localUrl)) {
                    // The previous local file is deleted before its path is overwritten.
                    deleteLocalFile(new File(netUrlList.get(i).localUrl));
                }
                netUrlList.get(i).localUrl = localList.get(i);
            }
        }

        return netUrlList;
    }
}
