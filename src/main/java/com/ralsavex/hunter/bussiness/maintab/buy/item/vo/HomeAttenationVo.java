/*
 * Describes one page module: a moduleId and name plus four payload fields, each with its own
 * nested type. The MODULE_ constants hold the same strings as the payload field names, so a
 * moduleId can be matched to the field it goes with. All fields are private and read through
 * getters only, so they are filled from outside, not through this class's API.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class HomeAttenationVo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each value equals the name of one payload field below (noAttenationShopTip,
     * openNotificationTip, hotShopRecommendList, activeShopList), so comparing a moduleId with
     * these picks that field.
     */
    public static final String MODULE_NO_ATTENATION_SHOP = "noAttenationShopTip";
    public static final String MODULE_OPEN_NOTIFICATION = "openNotificationTip";
    public static final String MODULE_HOT_SHOP_RECOMMEND = "hotShopRecommendList";
    public static final String MODULE_ACTIVE_SHOP = "activeShopList";
    // 模块id
    private String moduleId;
    // 模块名称
    private String moduleName;
    // 未关注店铺时的提示
    private NoAttenationShop noAttenationShopTip;
    // 打开推送提醒的提示
    private OpenNotificationTip openNotificationTip;
    // 热销店铺推荐
    private List<HotShopRecommendItem> hotShopRecommendList;
    // 关注店铺动态
    private List<ActiveShopItem> activeShopList;

    public List<ActiveShopItem> getActiveShopList() {
        return activeShopList;
    }

    public List<HotShopRecommendItem> getHotShopRecommendList() {
        return hotShopRecommendList;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public NoAttenationShop getNoAttenationShopTip() {
        return noAttenationShopTip;
    }

    public OpenNotificationTip getOpenNotificationTip() {
        return openNotificationTip;
    }

    /**
     * Declared as a non-static inner class, so creating an instance needs an enclosing
     * HomeAttenationVo; the other three nested types are declared the same way.
     */
    @Keep
    public class HotShopRecommendItem {
        /**
         * Carries the same string fields as ActiveShopItem plus shopDes; the two share no
         * supertype, so code handling both needs separate paths.
         */
        private String imageUrl;
        private String name;
        private String shopDes;
        private String state;
        private String stateDes;
        private String stateIcon;
        private String uid;
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public String getShopDes() {
            return shopDes;
        }

        public String getState() {
            return state;
        }

        public String getStateDes() {
            return stateDes;
        }

        public String getStateIcon() {
            return stateIcon;
        }

        public String getUid() {
            return uid;
        }
    }

    @Keep
    public class OpenNotificationTip {
        private String content;
        private String buttonDes;

        public String getButtonDes() {
            return buttonDes;
        }

        public String getContent() {
            return content;
        }
    }

    @Keep
    public class NoAttenationShop {
        /**
         * NoAttenationShop and OpenNotificationTip both carry a content string; this one pairs it
         * with an image URL, the other with button text.
         */
        private String content;
        private String imageUrl;

        public String getContent() {
            return content;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    @Keep
    public class ActiveShopItem {
        private String stateIcon;
        private String state;
        private String stateDes;
        private String uid;
        private String imageUrl;
        private String name;
        private String jumpUrl;

        /**
         * Getters return the stored strings unchanged; a field that is never filled stays null.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }

        public String getStateDes() {
            return stateDes;
        }

        public String getStateIcon() {
            return stateIcon;
        }

        public String getUid() {
            return uid;
        }
    }
}
