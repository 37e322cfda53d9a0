/*
 * Holds one tab's data for the luxury media previewer and derives the tab's image count and title
 * text from it. Counts come from imgDataList when it is non-empty and from imgList otherwise. The
 * exception is a tab whose tabType is "2": it counts as one image and its titles show no count.
 * getImageCount, imgListSize, isXRayScanTab and both title methods first offer the call to
 * PatchProxy and return its result when isSupported is set. The nested types hold buttons, bottom
 * tips, grouped top images and feedback text, and @Keep stops code shrinking from removing or
 * renaming them.
 */
package com.ralsavex.base.imagepreviewer.luxury;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.imagepreviewer.common.LuxuryMediaData;
import com.ralsavex.base.imagepreviewer.common.TopImageData;

import java.util.List;

import app.util2.UtilsRegistry;

@Keep
public class LuxuryTabItemVo implements LuxuryTabView.TabItem {
    /**
     * 标签名
     */
    public String tabName;
    /**
     * 标签内容类型
     */
    public String tabType;
    /**
     * 名字
     */
    public String name;
    /**
     * 操作按钮
     */
    public ActionButton actionButton;
    /**
     * 是否可加载原图，1为可以
     */
    public int originalLoadable;

    /**
     * imgTopTip 置于图片顶部的tip
     */
    public String imgTopTip;

    /**
     * 图片列表
     */
    @Nullable
    public List<String> imgList;
    /**
     * Kept private behind getImgDataList and setImgDataList. When non-empty, it takes precedence
     * over imgList in getImageCount and both title methods.
     */
    private List<LuxuryMediaData> imgDataList;

    public List<TopImageData> topImgList;
    public List<NewTopImageData> newTopImgList;
    public List<ActionButtonWithIndex> actionButtonWithIndex;

    public List<BottomTip> bottomTips;

    public FeedBackVo feedBack;

    public int getImageCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 739, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Example: a tabType "2" tab gives 1 whatever its lists hold. Otherwise, an empty
        // imgDataList with three imgList entries gives 3.
        return isXRayScanTab() ? 1 : UtilsRegistry.collectionUtils.isEmpty(imgDataList) ? UtilsRegistry.collectionUtils.sizeOf(imgList) : UtilsRegistry.collectionUtils.sizeOf(imgDataList);
    }

    public int imgListSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Counts imgList alone, so the result can differ from getImageCount when imgDataList is
        // set.
        return UtilsRegistry.collectionUtils.sizeOf(imgList);
    }

    public boolean isOriginalLoadable() {
        // Only the value 1 means loadable; 0 and any other number give false.
        return originalLoadable == 1;
    }

    public boolean isXRayScanTab() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 738, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Calling equals on the literal means a null tabType gives false rather than throwing.
        return "2".equals(tabType);
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public String getTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // tabName is used when set, and name replaces it when tabName is empty. The result can
        // still be null, which the concatenation below prints as "null".
        String name = UtilsRegistry.stringUtils.isEmpty(tabName, false) ? this.name : tabName;
        if (isXRayScanTab()) {
            return name;
        }
        int imageCount = UtilsRegistry.collectionUtils.isEmpty(imgDataList) ? UtilsRegistry.collectionUtils.sizeOf(imgList) : UtilsRegistry.collectionUtils.sizeOf(imgDataList);
        // Example: tab "Photos" with five entries in imgDataList gives "Photos(5)".
        return name + "(" + imageCount + ")";
    }

    /**
     * currentPage is printed as passed, so the caller decides whether it counts from 0 or 1; for
     * example, page 2 of five gives "Photos(2/5)". X-ray tabs return the bare name.
     */
    public String getTitleWithPageNum(int currentPage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currentPage}, this, changeQuickRedirect, false, 742, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String name = UtilsRegistry.stringUtils.isEmpty(tabName, false) ? this.name : tabName;
        if (isXRayScanTab()) {
            return name;
        }
        int imageCount = UtilsRegistry.collectionUtils.isEmpty(imgDataList) ? UtilsRegistry.collectionUtils.sizeOf(imgList) : UtilsRegistry.collectionUtils.sizeOf(imgDataList);
        return name + "(" + currentPage + "/" + imageCount + ")";
    }

    public List<LuxuryMediaData> getImgDataList() {
        return imgDataList;
    }

    public void setImgDataList(List<LuxuryMediaData> imgDataList) {
        this.imgDataList = imgDataList;
    }

    @Keep
    public static class ActionButton {
        /**
         * 跳转路径
         */
        public String jumpUrl;
        /**
         * 按钮的text
         */
        public String text;
    }

    @Keep
    public static class ActionButtonWithIndex extends ActionButton {
        public int imgIndex;
    }

    @Keep
    public static class BottomTip {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String isBold;
        public String text;

        public boolean isBold() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 743, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            // The string flag counts as bold only when it is exactly "1"; null or anything else is
            // not bold.
            return "1".equals(isBold);
        }
    }

    @Keep
    public static class NewTopImageData {
        public String title;
        public List<TopImageData> topImgList;
    }

    @Keep
    public static class FeedBackVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String btnText;
        private String jumpUrl;
        private String text;

        public String getBtnText() {
            return btnText;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getText() {
            return text;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
