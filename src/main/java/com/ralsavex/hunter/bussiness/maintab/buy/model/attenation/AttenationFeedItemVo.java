package com.ralsavex.hunter.bussiness.maintab.buy.model.attenation;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the attention feed. type: 0..5 feed kinds (shop with goods, shop update, goods,
 * live, recommendation...), 100 the page title row added by the app.
 */
@Keep
public class AttenationFeedItemVo {

    /** Item types the feed can show. */
    private static final int MAX_FEED_TYPE = 5;
    private static final int TITLE_TYPE = 100;

    private int type;
    private String title;
    private String activity;
    private String liveUrl;
    private String liveJumpUrl;
    /** Start id of the next page, carried by the last item. */
    private String nextStartId;
    private ShopModuleBean shopModule;
    private SkuModuleBean skuModule;
    private RecommondBean recommond;
    private FooterModuleBean footerModule;
    private List<ImageListBean> imageList;

    /** The items whose type the feed can show, in order; null in gives an empty list. */
    public static List<AttenationFeedItemVo> filterSupportType(List<AttenationFeedItemVo> list) {
        List<AttenationFeedItemVo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AttenationFeedItemVo item : list) {
            if (item != null && ((item.type >= 0 && item.type <= MAX_FEED_TYPE) || item.type == TITLE_TYPE)) {
                result.add(item);
            }
        }
        return result;
    }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getActivity() { return activity; }
    public String getLiveUrl() { return liveUrl; }
    public String getLiveJumpUrl() { return liveJumpUrl; }
    public String getNextStartId() { return nextStartId; }
    public ShopModuleBean getShopModule() { return shopModule; }
    public SkuModuleBean getSkuModule() { return skuModule; }
    public RecommondBean getRecommond() { return recommond; }
    public FooterModuleBean getFooterModule() { return footerModule; }
    public List<ImageListBean> getImageList() { return imageList; }

    @Keep
    public static class ShopModuleBean {
        private String uid;
        private String shopName;
        private String shopDesc;
        private String iconUrl;
        private String livingIconUrl;
        private String jumpUrl;
        private ButtonVo button;

        public String getUid() { return uid; }
        public String getShopName() { return shopName; }
        public String getShopDesc() { return shopDesc; }
        public String getIconUrl() { return iconUrl; }
        public String getLivingIconUrl() { return livingIconUrl; }
        public String getJumpUrl() { return jumpUrl; }
        public ButtonVo getButton() { return button; }

        /** Button on the shop row: buttonType "0" enter the shop, "1" follow. */
        @Keep
        public static class ButtonVo {
            private String buttonType;
            private String buttonIcon;

            public String getButtonType() { return buttonType; }
            public String getButtonIcon() { return buttonIcon; }
        }
    }

    @Keep
    public static class SkuModuleBean {
        private String skuId;
        private String title;
        private String typeName;
        private String levelName;
        private String content;
        private String desc;
        private String price;
        private String lowPrice;
        private String unit;
        private String buyTip;
        private String jumpUrl;
        private List<LabelsBean> labels;

        public String getSkuId() { return skuId; }
        public String getTitle() { return title; }
        public String getTypeName() { return typeName; }
        public String getLevelName() { return levelName; }
        public String getContent() { return content; }
        public String getDesc() { return desc; }
        public String getPrice() { return price; }
        public String getLowPrice() { return lowPrice; }
        public String getUnit() { return unit; }
        public String getBuyTip() { return buyTip; }
        public String getJumpUrl() { return jumpUrl; }
        public List<LabelsBean> getLabels() { return labels; }

        /** A label picture with its size in px. */
        @Keep
        public static class LabelsBean {
            private String labelUrl;
            private String width;
            private String height;

            public String getLabelUrl() { return labelUrl; }
            public String getWidth() { return width; }
            public String getHeight() { return height; }
        }
    }

    @Keep
    public static class RecommondBean {
        private String pic;
        private String detailtext;
        private String jumpUrl;

        public String getPic() { return pic; }
        public String getDetailtext() { return detailtext; }
        public String getJumpUrl() { return jumpUrl; }
    }

    @Keep
    public static class FooterModuleBean {
        private String title;
        private String jumpUrl;

        public String getTitle() { return title; }
        public String getJumpUrl() { return jumpUrl; }
    }

    @Keep
    public static class ImageListBean {
        private String pic;
        private String jumpUrl;

        public String getPic() { return pic; }
        public String getJumpUrl() { return jumpUrl; }
    }
}
