/*
 * Serves a bridge call that opens a full-screen previewer over several tabs of luxury-goods media.
 * browserLuxuryImages flattens every tab's media into one list and builds two per-tab top-image
 * group lists alongside it. It wraps each item as a MediaVo and hands everything to a
 * PreviewerLauncher, which the container activity receives. The launcher later stores the call's
 * completer in mReq and a weak reference to the shown pager in mWeakReference. onActivityResult
 * reads both to hide the pager and report a feedback submission back to the caller.
 * convertToImagePreviewer is called from the launcher to copy each tab's display fields.
 */
package com.ralsavex.base.imagepreviewer.webview.api.browserluxuryimages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.TopImageData;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryLocalMediaView;
import com.ralsavex.base.imagepreviewer.luxury.LuxuryTabItemVo;
import com.ralsavex.base.imagepreviewer.luxury.data.LuxuryLocalMediaViewInput;
import com.ralsavex.module.rn.bridge.AbilityGroupForRN;
import com.ralsavex.module.webview.container.buz.bridge.AbilityActivityRequestCode;
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb;
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs;
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled;
import com.ralsavex.module.webview.container.buz.bridge.ActivityResultListener;
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam;
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility;
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter;
import com.ralsavex.uilib.vo.MediaVo;

import app.util2.UtilsRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also receives activity results, but only results for feedBackRequestCode are acted on, and only
 * while the weakly held pager still exists.
 */
@AbilityGroupForWeb
@AbilityGroupForRN
public class BrowserLuxuryImagesAbility extends JsAbility implements ActivityResultListener {

    /**
     * Robust hot-patch hook: every method first asks PatchProxy whether a patch replaces it and,
     * if the call is supported, returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Completer of the latest call, set in PreviewerLauncher.attach before the pager is shown;
     * onActivityResult reports the feedback submission through it and sends nothing while it is
     * null.
     */
    JsMethodCompleter<BrowserLuxuryImagesParam> mReq;
    /**
     * Weak so the ability does not keep a dismissed pager alive; once the pager is collected,
     * onActivityResult returns without doing anything.
     */
    WeakReference<LuxuryLocalMediaView> mWeakReference;

    /**
     * Never assigned in this class; attach passes it to the pager for opening the feedback screen,
     * and onActivityResult compares incoming request codes against it.
     */
    @AbilityActivityRequestCode
    int feedBackRequestCode;

    /**
     * Completes the call with req.complete() right after starting the container activity. Later
     * pager events are still delivered through the same completer via completeWithVarargs, from
     * CallbackListener and onActivityResult.
     */
    @AbilityMethodForJs(param = BrowserLuxuryImagesParam.class)
    public void browserLuxuryImages(JsMethodCompleter<BrowserLuxuryImagesParam> req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 1241, new Class[]{JsMethodCompleter.class}, Void.TYPE).isSupported) {
            return;
        }
        final BrowserLuxuryImagesParam r = req.getData();
        // Only the value 1 enables slide events; the default 0 or any other value leaves them
        // unreported.
        final boolean slideCallbackEnabled = 1 == r.needSlideCallback;
        final ArrayList<LuxuryMediaData> mediaDataList = new ArrayList<>();
        // imageIndex与topimgList中的topImageItem的引用关系列表
        final ArrayList<ArrayList<TopImageData>> topImageDataGroups = new ArrayList<>();
        // 多组置顶图数据
        final ArrayList<List<LuxuryTabItemVo.NewTopImageData>> newTopImageGroups = new ArrayList<>();
        // Besides filling the three lists, this removes tabs that have no images from r.tabList
        // itself. As a result, the launcher later builds tab views only for tabs that contributed
        // media.
        extractMediaData(r.tabList.iterator(), mediaDataList, r, newTopImageGroups, topImageDataGroups);
        // Runs after extraction because it calls convertUrl on the same LuxuryMediaData objects
        // that the launcher also passes to the pager through mediaDataList.
        final List<MediaVo> mediaVos = wrapMediaData(mediaDataList);
        final PreviewerLauncher launcher = new PreviewerLauncher(this, r, req, slideCallbackEnabled, mediaVos, mediaDataList, topImageDataGroups, newTopImageGroups);
        // The launcher is handed over as the activity's attach callback; the pager itself is built
        // and shown in PreviewerLauncher.attach.
        ImagePreviewerContainerActivity.start(getHostActivity(), launcher);
        req.complete();
    }

    /**
     * 提取图片Data数据
     *
     * @param mediaDataList 图片Data,用来放置所有image的
     */
    private void extractMediaData(Iterator<LuxuryTabItemVo> iterator, List<LuxuryMediaData> mediaDataList, BrowserLuxuryImagesParam r, List<List<LuxuryTabItemVo.NewTopImageData>> newTopImageGroups, List<ArrayList<TopImageData>> topImageDataGroups) {
        if (PatchProxy.proxy(new Object[]{iterator, mediaDataList, r, newTopImageGroups, topImageDataGroups}, this, changeQuickRedirect, false, 1242, new Class[]{Iterator.class, List.class, BrowserLuxuryImagesParam.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each kept tab adds exactly one entry to newTopImageGroups and one to topImageDataGroups,
        // empty unless grouped top images are built. This keeps both lists index-aligned with the
        // tabs left in r.tabList.
        while (iterator.hasNext()) {
            LuxuryTabItemVo tabItem = iterator.next();
            boolean imgListEmpty = UtilsRegistry.collectionUtils.isEmpty(tabItem.imgList);
            boolean imgDataListEmpty = UtilsRegistry.collectionUtils.isEmpty(tabItem.getImgDataList());
            // 如果两个都是空 则筛选下一个tab
            if (imgListEmpty && imgDataListEmpty) {
                iterator.remove();
                continue;
            }
            // step1: 处理imgDataList
            if (!imgDataListEmpty) {
                List<LuxuryMediaData> imgDataList = tabItem.getImgDataList();
                if (imgDataList != null) {
                    // An X-ray tab contributes a single merged media item instead of all of its
                    // entries.
                    if (tabItem.isXRayScanTab()) {
                        appendXRayMediaData(mediaDataList, imgDataList);
                        newTopImageGroups.add(new ArrayList<>());
                        topImageDataGroups.add(new ArrayList<>());
                    } else {
                        // Added before processTopImageData so that its indexOf lookups can find
                        // this tab's items in the combined list.
                        mediaDataList.addAll(imgDataList);
                        processTopImageData(mediaDataList, r, newTopImageGroups, topImageDataGroups, tabItem, imgDataList);
                    }
                }

            }
            // step2: 处理imgList
            else {
                List<String> imgList = tabItem.imgList;
                if (imgList != null) {
                    // Pairs each URL with the top image at the same position; for example, three
                    // URLs and one top image give top data only to the first item.
                    mediaDataList.addAll(convertToLuxuryImageDataList(imgList, tabItem.topImgList));
                    newTopImageGroups.add(new ArrayList<>());
                    topImageDataGroups.add(new ArrayList<>());
                }
            }
        }
    }

    /**
     * Collapses an X-ray tab into its first item, and the second item's URL, when present, becomes
     * that item's intro image URL. Entries after the second are dropped. If the first item is
     * null, nothing is added, but the caller still adds empty group entries for the tab.
     */
    private void appendXRayMediaData(List<LuxuryMediaData> mediaDataList, List<LuxuryMediaData> imgDataList) {
        if (PatchProxy.proxy(new Object[]{mediaDataList, imgDataList}, this, changeQuickRedirect, false, 1243, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (UtilsRegistry.collectionUtils.isEmpty(imgDataList)) {
            return;
        }
        LuxuryMediaData xrayMediaData = imgDataList.get(0);
        if (xrayMediaData == null) {
            return;
        }
        if (imgDataList.size() > 1) {
            LuxuryMediaData introMediaData = imgDataList.get(1);
            if (introMediaData != null) {
                xrayMediaData.setXRayIntroImageUrl(introMediaData.getUrl());
            }
        }
        xrayMediaData.setXRayScan(true);
        mediaDataList.add(xrayMediaData);
    }

    private void processTopImageData(List<LuxuryMediaData> mediaDataList, BrowserLuxuryImagesParam r, List<List<LuxuryTabItemVo.NewTopImageData>> newTopImageGroups, List<ArrayList<TopImageData>> topImageDataGroups, LuxuryTabItemVo tabItem, List<LuxuryMediaData> imgDataList) {

        if (PatchProxy.proxy(new Object[]{mediaDataList, r, newTopImageGroups, topImageDataGroups, tabItem, imgDataList}, this, changeQuickRedirect, false, 1244, new Class[]{List.class, BrowserLuxuryImagesParam.class, List.class, List.class, LuxuryTabItemVo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only topImgUIType "1" uses the grouped newTopImgList. Any other value, including null,
        // takes the flat per-position topImgList path in the final else.
        if ("1".equals(r.topImgUIType)) {
            if (tabItem.newTopImgList != null) {
                newTopImageGroups.add(new ArrayList<>(tabItem.newTopImgList));
                ArrayList<TopImageData> topimageDataList = new ArrayList<>();
                ArrayList<TopImageData> originTopImageList = new ArrayList<>();
                // Flattens all groups into originTopImageList in group order while tagging each
                // item with its group and position. Only group 0's items start selected, and only
                // each group's first item enters topimageDataList, which therefore holds one entry
                // per group. Example: groups of sizes 2 and 3 give 5 flattened items and 2 list
                // entries. The group-1 items get groupIndex 1, itemIndexInGroup 0 to 2,
                // groupItemCount 3 and totalGroupCount 2.
                for (int i = 0; i < tabItem.newTopImgList.size(); i++) {
                    LuxuryTabItemVo.NewTopImageData topImageData = tabItem.newTopImgList.get(i);
                    originTopImageList.addAll(topImageData.topImgList);
                    // 计算组别内topImage的一些参数数据
                    for (int j = 0; j < topImageData.topImgList.size(); j++) {
                        TopImageData data = topImageData.topImgList.get(j);
                        if (i == 0) {
                            data.setSelected(true);
                        }
                        data.setGroupItemCount(topImageData.topImgList.size());
                        data.setGroupIndex(i);
                        data.setItemIndexInGroup(j);
                        data.setTitle(topImageData.title);
                        data.setImg(data.getImg());
                        data.setTotalGroupCount(tabItem.newTopImgList.size());
                        if (j == 0) {
                            topimageDataList.add(data);
                        }
                    }
                }
                topImageDataGroups.add(topimageDataList);
                // The k-th flattened top image is linked to the k-th image of this tab, and top
                // images beyond the tab's image count stay unlinked. indexOf returns the first
                // equal element in the combined list, which already holds this tab's images.
                for (int i = 0; i < originTopImageList.size() && i < imgDataList.size(); i++) {
                    LuxuryMediaData luxuryMediaData = imgDataList.get(i);
                    TopImageData topImageData = originTopImageList.get(i);
                    if (topImageData != null) {
                        // With groups of sizes 2 and 3 and four tab images, images 0 and 1 record
                        // group 0, images 2 and 3 record group 1, and the fifth top image stays
                        // unlinked.
                        luxuryMediaData.setSelectedTopImgDataIndex(topImageData.getGroupIndex());
                        topImageData.setImgMediaDataIndex(mediaDataList.indexOf(luxuryMediaData));
                        // An item that already carries top data keeps it; only its selected group
                        // index is overwritten.
                        if (luxuryMediaData.getTopImageData() == null) {
                            luxuryMediaData.setTopImageData(topImageData);
                        }
                    }
                }
            } else {
                // Grouped mode without newTopImgList still adds empty entries so that the group
                // lists stay aligned with the tabs.
                newTopImageGroups.add(new ArrayList<>());
                topImageDataGroups.add(new ArrayList<>());
            }
        } else {
            newTopImageGroups.add(new ArrayList<>());
            topImageDataGroups.add(new ArrayList<>());
            // Flat mode: item i takes the top image at position i of topImgList, unless it already
            // has top data or is null.
            for (int i = 0; i < imgDataList.size(); i++) {
                LuxuryMediaData luxuryMediaData = imgDataList.get(i);
                if (luxuryMediaData != null && luxuryMediaData.getTopImageData() == null) {
                    luxuryMediaData.setTopImageData(UtilsRegistry.collectionUtils.getItem(tabItem.topImgList, i));
                }
            }
        }
    }

    /**
     * Builds one MediaVo per item in the same order, so preview positions match indexes in
     * mediaDataList. Type codes are checked in priority order: X-ray 5, then video 1 (wrapping the
     * item's video form), then text 4, otherwise image 0. An item flagged as both X-ray and video
     * is therefore shown as X-ray. Each item's convertUrl is called before its type is checked.
     */
    @NonNull
    private static List<MediaVo> wrapMediaData(List<LuxuryMediaData> mediaDataList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mediaDataList}, null, changeQuickRedirect, true, 1245, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        final List<MediaVo> res = new ArrayList<>(mediaDataList.size());
        for (LuxuryMediaData mediaData : mediaDataList) {
            mediaData.convertUrl();
            MediaVo mediaVo;
            if (mediaData.isXRayScan()) {
                mediaVo = new MediaVo(5, mediaData);
                mediaVo.setType(5);
                mediaVo.setContent(mediaData);
            } else if (mediaData.isVideo()) {
                mediaVo = new MediaVo(1, mediaData.asVideoVo());
            } else if (mediaData.isTextContent()) {
                mediaVo = new MediaVo(4, mediaData);
                mediaVo.setType(4);
                mediaVo.setContent(mediaData);
            } else {
                mediaVo = new MediaVo(0, mediaData);
                mediaVo.setContent(mediaData);
            }
            res.add(mediaVo);
        }
        return res;
    }


    /**
     * 数据转换。
     */
    private List<LuxuryMediaData> convertToLuxuryImageDataList(List<String> imgUrls, List<TopImageData> topImgList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imgUrls, topImgList}, this, changeQuickRedirect, false, 1246, new Class[]{List.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // The output length always equals imgUrls; topImgList is read by position, so top images
        // beyond the URL count are ignored.
        final List<LuxuryMediaData> luxuryImageDataList = new ArrayList<>(imgUrls.size());
        for (int i = 0; i < imgUrls.size(); i++) {
            String imgUrl = UtilsRegistry.collectionUtils.getItem(imgUrls, i);
            TopImageData topImageData = UtilsRegistry.collectionUtils.getItem(topImgList, i);
            LuxuryMediaData luxuryImageData = new LuxuryMediaData(imgUrl, topImageData);
            luxuryImageDataList.add(luxuryImageData);
        }
        return luxuryImageDataList;
    }

    /**
     * Builds a new tab for the pager's tab bar from a source tab, copying its display fields.
     * ActionButton, ActionButtonWithIndex and BottomTip objects are created fresh rather than
     * reused from the source. When imgList is null, it falls back to the URLs from imgDataList,
     * skipping null entries. Media and top-image data are not copied here; they reach the pager
     * separately through the launcher.
     */
    final LuxuryTabItemVo convertToImagePreviewer(LuxuryTabItemVo tab) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 1247, new Class[]{LuxuryTabItemVo.class}, LuxuryTabItemVo.class);
        if (proxyResult.isSupported) {
            return (LuxuryTabItemVo) proxyResult.result;
        }
        final LuxuryTabItemVo result = new LuxuryTabItemVo();
        result.tabType = tab.tabType;
        // Shares the source tab's list instance when it is present.
        result.imgList = tab.imgList;
        if (result.imgList == null) {
            result.imgList = new ArrayList<>();
            for (LuxuryMediaData imgData : tab.getImgDataList()) {
                if (imgData != null) {
                    result.imgList.add(imgData.getUrl());
                }
            }
        }

        result.name = tab.name;
        result.tabName = tab.tabName;
        result.feedBack = tab.feedBack;
        if (tab.actionButton != null) {
            LuxuryTabItemVo.ActionButton actionButton = new LuxuryTabItemVo.ActionButton();
            actionButton.text = tab.actionButton.text;
            actionButton.jumpUrl = tab.actionButton.jumpUrl;
            result.actionButton = actionButton;
        }
        if (tab.actionButtonWithIndex != null) {
            ArrayList<LuxuryTabItemVo.ActionButtonWithIndex> items = new ArrayList<>();
            for (LuxuryTabItemVo.ActionButtonWithIndex abwi : tab.actionButtonWithIndex) {
                LuxuryTabItemVo.ActionButtonWithIndex dst = new LuxuryTabItemVo.ActionButtonWithIndex();
                dst.imgIndex = abwi.imgIndex;
                dst.text = abwi.text;
                dst.jumpUrl = abwi.jumpUrl;
                items.add(dst);
            }
            result.actionButtonWithIndex = items;
        }
        if (tab.bottomTips != null) {
            ArrayList<LuxuryTabItemVo.BottomTip> bottomTipList = new ArrayList<>();
            for (LuxuryTabItemVo.BottomTip src : tab.bottomTips) {
                LuxuryTabItemVo.BottomTip dst = new LuxuryTabItemVo.BottomTip();
                dst.text = src.text;
                dst.isBold = src.isBold;
                bottomTipList.add(dst);
            }
            result.bottomTips = bottomTipList;
        }
        result.imgTopTip = tab.imgTopTip;
        return result;
    }

    /**
     * Parameters of the bridge call. The string flags imageSupportEdit, imageSupportDelete and
     * imageSupportBoxEdit mean enabled only when equal to "1", and transform turns them into the
     * pager's input object.
     */
    @Keep
    public static class BrowserLuxuryImagesParam extends InvokeParam {
        public static ChangeQuickRedirect changeQuickRedirect;

        @AbilityRequiredFiled
        public List<LuxuryTabItemVo> tabList;
        public String goodsAddress;
        public String goodsNumber;
        @AbilityRequiredFiled
        int selectedIndex;

        String zpmPageId;// 页面埋点pageId

        private String imageSupportEdit;
        private String imageSupportDelete;
        private String imageSupportBoxEdit;
        /**
         * Passed unchanged to LuxuryLocalMediaViewInput by transform.
         */
        private int imageModifiedMaxBoundary = 0;
        /**
         * Read by browserLuxuryImages; 1 enables slide callbacks.
         */
        private int needSlideCallback = 0;

        @Nullable
        public String topImgCountType;

        @Nullable
        public String indexUIType;

        /**
         * "1" selects grouped top images in processTopImageData; the value is also passed to the
         * pager as its top UI type.
         */
        public String topImgUIType;

        /**
         * 图片最小缩放比例
         */
        Float imageZoomMin;

        /**
         * 图片最大缩放比例
         */
        Float imageZoomMax;

        public String templateType;

        public String isNeedWatermark;

        public String paramJSON;

        private BrowserLuxuryImagesParam() {

        }

        /**
         * Any flag value other than "1", including null, becomes false.
         */
        final LuxuryLocalMediaViewInput transform() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], LuxuryLocalMediaViewInput.class);
            if (proxyResult.isSupported) {
                return (LuxuryLocalMediaViewInput) proxyResult.result;
            }
            return new LuxuryLocalMediaViewInput(
                    Boolean.valueOf("1".equals(imageSupportEdit)),
                    Boolean.valueOf("1".equals(imageSupportDelete)),
                    imageModifiedMaxBoundary,
                    Boolean.valueOf("1".equals(imageSupportBoxEdit))
            );
        }
    }

    /**
     * Acts only on the feedback screen's result: the request code must match feedBackRequestCode,
     * with RESULT_OK and non-null data. It then requires the feedback type and a
     * notifyResult_resultCode of 1. Only then does it hide the pager and report
     * feedbackClickSubmit through mReq.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 1248, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestCode == feedBackRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            LuxuryLocalMediaView luxuryLocalMediaView = mWeakReference.get();
            if (luxuryLocalMediaView == null) {
                return;
            }
            Bundle resultData = data.getExtras();
            // 01 反馈类型
            final String type = "ued_baichuan_feedback";
            boolean isFeedbackType = type.equals(resultData.getString("notifyResult_type"));
            if (!isFeedbackType) {
                return;
            }
            // 02 判断是否反馈事件
            boolean isFeedbackEvent = (
                    1 == resultData.getInt("notifyResult_resultCode")
            );
            if (!isFeedbackEvent) {
                return;
            }
            // 隐藏图片弹层
            luxuryLocalMediaView.setPagerVisible(false);
            if (mReq != null) {
                mReq.completeWithVarargs(0, "反馈回调", "callbackType", "feedbackClickSubmit");
            }
        }
    }

}
