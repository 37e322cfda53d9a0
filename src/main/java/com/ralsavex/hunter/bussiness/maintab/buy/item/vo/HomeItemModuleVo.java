/*
 * Holds the data of one home item list module: moduleId and four title strings describe it, and
 * payload fields carry its content as nested value types such as banners, news lines, a spike
 * entry, a left/right business pair or image-card lists. Most MODULE_* keys equal the name of the
 * payload field they pair with, as "spike" with spike, while "topNews" pairs with topNewsList and
 * "spudListTitle" has none. Nearly every method is a plain accessor. The few that parse or test a
 * raw string first ask Robust's PatchProxy, through the type's static changeQuickRedirect, for a
 * redirected result, and return it when it is supported.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

import java.util.List;

/**
 * Module: 首页物品列表返回解析类
 **/
@Keep
public class HomeItemModuleVo {
    /**
     * The keys are public static final String constants, so the compiler copies their values into
     * every class that reads them; a changed value reaches those classes only after they are
     * recompiled too.
     */
    public static final String MODULE_CENTER_BANNER = "centerBanner"; //运营位1
    public static final String MODULE_CENTER_BANNER_NEW = "centerBannerNew"; //运营位1新样式
    public static final String MODULE_CENTER_LOOP_BANNER = "centerLoopBanner";
    public static final String MODULE_TOP_NEWS = "topNews"; //行业资讯
    public static final String MODULE_LOOP_BANNER = "loopBanner"; //运营位2，运营位3
    public static final String MODULE_DIAMOND_BANNER = "diamondBanner"; //钻石类别的返回值
    public static final String MODULE_DIAMOND1_BANNER = "diamond1Banner"; //钻石类别的返回值 带标签新版
    public static final String MODULE_COMMON_BANNER = "commonBanner"; //运营位4
    public static final String MODULE_SPIKE = "spike"; //每日秒杀：
    public static final String MODULE_OPERATION_BUSINESS = "operationBusiness"; //运营业务
    public static final String MODULE_CERAMICCHIP_BANNER = "ceramicChipBanner"; //瓷片
    public static final String MODULE_SPECIAL_BANNER = "specialBanner";
    public static final String MODULE_COMMON_IMAGE_CARDS = "commonImageCards";
    public static final String MODULE_NEW_EVENT = "buyOutActiveBanner";// 新人活动
    public static final String MOEULE_FOUR_PIC = "buyOutCeramicChipBanner";//新四图
    public static final String MODULE_DIAMOND = "buyOutDiamondBanner";
    /**
     * No field in this class matches this key, so a module with it can only fill the id and the
     * four title fields.
     */
    public static final String MODULE_SPUDLIST_TITLE = "spudListTitle";// 瓷片 审宝说-title

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Besides the three buyOut* payloads, this is the only outer field with a setter. The rest
     * have none, so code outside the class can fill them only by reflection, and they otherwise
     * stay null.
     */
    private String moduleId; // 模块id
    /**
     * The four title strings are returned exactly as stored, with no trimming or default, so each
     * may be null when the module carries no such title.
     */
    private String moduleTitle;
    private String moduleSubTitle;
    private String moduleImgTitle;
    private String moduleImgSubTitle;
    /**
     * centerBanner, centerBannerNew, commonBanner, spike, operationBusiness, commonImageCards and
     * buyOutActiveBanner each hold a single object, while every other payload is a list.
     */
    private CenterBanner centerBanner; //运营位1
    private CenterBannerNew centerBannerNew; //运营位1新样式
    private List<CenterLoopBanner> centerLoopBanner; // 运营位1轮播图
    /**
     * Read through getTopNewsList; its module key is "topNews", so here the key and the field name
     * differ.
     */
    private List<TopNewsItem> topNewsList; //顶部资讯信息
    private List<LoopBanner> loopBanner; //运营位2和运营位3
    private List<DiamondBanner> diamondBanner; //钻石商品banner
    private List<CeramicChipBanner> ceramicChipBanner;  //瓷片
    /**
     * Unlike the other lists, the two buyOut* lists have setters on this class, so they can be
     * replaced after the object is filled.
     */
    private List<NewMultiVo> buyOutCeramicChipBanner;
    private List<NewMultiDiamondVo> buyOutDiamondBanner;
    private List<Diamond1Banner> diamond1Banner; //钻石Banner带标签新版
    private CommonBanner commonBanner; //运营位4
    private Spike spike; //每日秒杀：
    private OperationBusiness operationBusiness; //运营业务
    /**
     * operationIcon and operationUrl sit on the module itself, not inside operationBusiness, so
     * they can be read whichever payload the module carries.
     */
    private String operationIcon;   //订单icon
    private String operationUrl;    //订单icon链接
    private List<SpecialBanner> specialBanner;
    /**
     * Exposed through getBigCeramicChipItemList, whose name differs from the field's; no MODULE_*
     * key names this list.
     */
    private List<BigCeramicChipItem> bigCeramicChipBannerList;
    private CommonImageCardsData commonImageCards;
    private NewPeopleActive buyOutActiveBanner; //新人活动

    /**
     * Hands back the stored list itself, not a copy, as every list getter in this class does, so
     * edits by the caller change this module too; null means the list was never set.
     */
    public List<BigCeramicChipItem> getBigCeramicChipItemList() {
        return bigCeramicChipBannerList;
    }

    public NewPeopleActive getBuyOutActiveBanner() {
        return buyOutActiveBanner;
    }

    public List<NewMultiVo> getBuyOutCeramicChipBanner() {
        return buyOutCeramicChipBanner;
    }

    public List<NewMultiDiamondVo> getBuyOutDiamondBanner() {
        return buyOutDiamondBanner;
    }

    public CenterBanner getCenterBanner() {
        return centerBanner;
    }

    public CenterBannerNew getCenterBannerNew() {
        return centerBannerNew;
    }

    public List<CenterLoopBanner> getCenterLoopBanner() {
        return centerLoopBanner;
    }

    public List<CeramicChipBanner> getCeramicChipBanner() {
        return ceramicChipBanner;
    }

    public CommonBanner getCommonBanner() {
        return commonBanner;
    }

    public CommonImageCardsData getCommonImageCards() {
        return commonImageCards;
    }

    public List<Diamond1Banner> getDiamond1Banner() {
        return diamond1Banner;
    }

    public List<DiamondBanner> getDiamondBanner() {
        return diamondBanner;
    }

    public List<LoopBanner> getLoopBanner() {
        return loopBanner;
    }

    /**
     * Returns the id exactly as stored; it is a String, so any comparison with a MODULE_* key has
     * to use equals, not ==.
     */
    public String getModuleId() {
        return moduleId;
    }

    public String getModuleImgSubTitle() {
        return moduleImgSubTitle;
    }

    public String getModuleImgTitle() {
        return moduleImgTitle;
    }

    public String getModuleSubTitle() {
        return moduleSubTitle;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public OperationBusiness getOperationBusiness() {
        return operationBusiness;
    }

    public String getOperationIcon() {
        return operationIcon;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public List<SpecialBanner> getSpecialBanner() {
        return specialBanner;
    }

    public Spike getSpike() {
        return spike;
    }

    public List<TopNewsItem> getTopNewsList() {
        return topNewsList;
    }

    /**
     * Stores the given reference as is; passing null clears the payload, and getBuyOutActiveBanner
     * then returns null.
     */
    public void setBuyOutActiveBanner(NewPeopleActive buyOutActiveBanner) {
        this.buyOutActiveBanner = buyOutActiveBanner;
    }

    /**
     * Keeps the caller's list object, so later changes to that list are seen through
     * getBuyOutCeramicChipBanner.
     */
    public void setBuyOutCeramicChipBanner(List<NewMultiVo> buyOutCeramicChipBanner) {
        this.buyOutCeramicChipBanner = buyOutCeramicChipBanner;
    }

    public void setBuyOutDiamondBanner(List<NewMultiDiamondVo> buyOutDiamondBanner) {
        this.buyOutDiamondBanner = buyOutDiamondBanner;
    }

    /**
     * Overwrites the id with no check, so null or a value outside the MODULE_* keys is accepted.
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }


    /**
     * 审宝说
     */
    @Keep
    public static class BigCeramicChipItem {
        /**
         * Robust hook for this item type; getIsStart is its only method that consults it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * All eight fields are strings with getters only; countdownTime is returned raw and never
         * parsed here.
         */
        private String imageUrl;
        private String jumpUrl;
        private String activityUrl;
        private String type;
        private String activityTitle;
        private String countdownTime;
        private String isStart; //0-未开始，1-即将开始
        private String opId;

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Returns true only when isStart is exactly "0", which the field note marks as not
         * started. "1", any other text and null all give false, so true here means not started.
         */
        public boolean getIsStart() {
            // The empty Object and Class arrays tell PatchProxy the method takes no arguments; the
            // integer is distinct for each proxied method in this file.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7207,
                    new Class[0], boolean.class);
            // When a redirect reports isSupported, its result is cast and unboxed. It must
            // therefore be a non-null Boolean, or the cast or the unboxing throws.
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            //0-未开始，1-即将开始
            return "0".equals(isStart);
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Groups three card lists, read separately through getDataOne, getDataTwo and getDataThree;
     * each may be null on its own.
     */
    @Keep
    public static class CommonImageCardsData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<CommonImageCardsListItem> dataOne;
        private List<CommonImageCardsListItem> dataThree;
        private List<CommonImageCardsListItem> dataTwo;

        public List<CommonImageCardsListItem> getDataOne() {
            return dataOne;
        }

        public List<CommonImageCardsListItem> getDataThree() {
            return dataThree;
        }

        public List<CommonImageCardsListItem> getDataTwo() {
            return dataTwo;
        }

    }

    /**
     * One image card: picture, target link and opId, all plain strings with no setters.
     */
    @Keep
    public static class CommonImageCardsListItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String opId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }
    }


    /**
     * 行业资讯
     */
    @Keep
    public static class TopNewsItem {
        /**
         * Element type of topNewsList: a text title with its link and opId, each returned
         * unchanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String opId;
        private String jumpUrl;
        private String title;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 运营位1
     */
    @Keep
    public static class CenterBanner {
        /**
         * Robust hook for this type; getImageWidth and getImageHeight consult it before parsing.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        /**
         * Width and height are stored as strings and only turned into ints when read, so no check
         * happens when the object is filled.
         */
        private String imageWidth;
        private String imageHeight;
        private String opId;//运营id

        /**
         * Converts imageHeight with the shared number utility, passing 0 as the second argument,
         * so callers get an int rather than the raw string; a stored "360" becomes 360. A
         * supported redirect result is returned instead and must be an Integer.
         */
        public int getImageHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7209,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.numberUtils.parseInt(imageHeight, 0);
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * Same conversion as getImageHeight, applied to imageWidth and with its own redirect
         * integer; for example, a stored "750" becomes 750.
         */
        public int getImageWidth() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7208,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.numberUtils.parseInt(imageWidth, 0);
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }
    }

    /**
     * Element type of buyOutDiamondBanner. It is NewMultiVo plus a title, and unlike NewMultiVo
     * every field has a setter, so items can be built in code.
     */
    @Keep
    public static class NewMultiDiamondVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String title;
        private String opId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Element type of buyOutCeramicChipBanner; it has no setters, so its three strings come only
     * from whatever fills the object reflectively.
     */
    @Keep
    public static class NewMultiVo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String opId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }
    }

    /**
     * Payload of buyOutActiveBanner; imageUrl4Fold is a second image stored next to imageUrl, and
     * nothing here chooses between them.
     */
    @Keep
    public static class NewPeopleActive {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String imageUrl4Fold;
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageUrl4Fold() {
            return imageUrl4Fold;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageUrl4Fold(String imageUrl4Fold) {
            this.imageUrl4Fold = imageUrl4Fold;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Element type of specialBanner; it has the same three strings as NewMultiVo, but with
     * setters.
     */
    @Keep
    public static class SpecialBanner {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String opId;//运营id

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }
    }

    /**
     * Element type of centerLoopBanner. Some getters appear before the fields they read, which
     * Java allows because member order does not matter for access from methods.
     */
    @Keep
    public static class CenterLoopBanner {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getFoldScreenImageUrl() {
            return foldScreenImageUrl;
        }

        private String foldScreenImageUrl;
        private String imageUrl;
        private String jumpUrl;

        public int getLevel_num() {
            return level_num;
        }

        /**
         * level_num is a primitive int, so it is 0, never null, when no value was set.
         */
        private int level_num;
        private String opId;//运营id

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        /**
         * Every field of this class has a setter, so an item can be assembled in code and then
         * printed with toString.
         */
        public void setFoldScreenImageUrl(String foldScreenImageUrl) {
            this.foldScreenImageUrl = foldScreenImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLevel_num(int level_num) {
            this.level_num = level_num;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        @Override
        public String toString() {
            // Even toString goes through PatchProxy, so a redirect can replace the whole text.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7210,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Builds the text through the getters rather than the fields, and null strings print
            // as null inside the quotes, e.g. CenterLoopBanner{imageUrl='a.png', jumpUrl='null',
            // opId='7', level_num=0, foldScreenImageUrl='null'}.
            return "CenterLoopBanner{" +
                    "imageUrl='" + getImageUrl() + '\'' +
                    ", jumpUrl='" + getJumpUrl() + '\'' +
                    ", opId='" + getOpId() + '\'' +
                    ", level_num=" + getLevel_num() +
                    ", foldScreenImageUrl='" + getFoldScreenImageUrl() + '\'' +
                    '}';
        }
    }

    /**
     * Payload of centerBannerNew: image, link and opId only, without the width and height strings
     * that CenterBanner parses.
     */
    @Keep
    public static class CenterBannerNew {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String opId;//运营id

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }
    }

    /**
     * 运营位2和运营位3
     */
    @Keep
    public static class LoopBanner {
        /**
         * Element type of loopBanner; it matches CenterLoopBanner except that it has no level_num.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getFoldScreenImageUrl() {
            return foldScreenImageUrl;
        }

        private String foldScreenImageUrl;// 折叠屏的图片
        private String imageUrl;
        private String jumpUrl;
        private String opId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public void setFoldScreenImageUrl(String foldScreenImageUrl) {
            this.foldScreenImageUrl = foldScreenImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        @Override
        public String toString() {
            // Uses its own redirect integer, distinct from the one in CenterLoopBanner.toString.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7214,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Same layout as the CenterLoopBanner text without level_num, e.g.
            // LoopBanner{imageUrl='a.png', jumpUrl='b', opId='7', foldScreenImageUrl='null'}.
            return "LoopBanner{" +
                    "imageUrl='" + getImageUrl() + '\'' +
                    ", jumpUrl='" + getJumpUrl() + '\'' +
                    ", opId='" + getOpId() + '\'' +
                    ", foldScreenImageUrl='" + getFoldScreenImageUrl() + '\'' +
                    '}';
        }
    }

    /**
     * Element type of ceramicChipBanner and the largest item here. It combines image, activity,
     * countdown, portrait, nickname, title and live-status strings, and only getIsStart is routed
     * through the redirect hook.
     */
    @Keep
    public static class CeramicChipBanner {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String imageUrl4Fold;// 折叠屏的图片
        private String jumpUrl;
        private String opId;
        private String activityUrl;
        private String type;
        private String activityTitle;
        private String countdownTime;
        private String isStart; //0-未开始，1-即将开始
        private String portrait;
        private String nickname;
        private String title;
        private String titleSub;
        private String titleSubImgUrl;
        private String ruleOpId;
        /**
         * 直播状态卡片描述
         */
        private String liveStateDesc;
        /**
         * 直播状态卡片描述 背景图
         */
        private String liveStateBackgroundImgUrl;
        /**
         * 直播状态卡片描述 标签Icon
         */
        private String tagImageUrl;

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getImageUrl4Fold() {
            return imageUrl4Fold;
        }

        /**
         * Same test as BigCeramicChipItem.getIsStart, with its own redirect integer: true only for
         * exactly "0", and false for "1", any other text or null.
         */
        public boolean getIsStart() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7211,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            //0-未开始，1-即将开始
            return "0".equals(isStart);
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLiveStateBackgroundImgUrl() {
            return liveStateBackgroundImgUrl;
        }

        public String getLiveStateDesc() {
            return liveStateDesc;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOpId() {
            return opId;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getRuleOpId() {
            return ruleOpId;
        }

        public String getTagImageUrl() {
            return tagImageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSub() {
            return titleSub;
        }

        public String getTitleSubImgUrl() {
            return titleSubImgUrl;
        }

        public String getType() {
            return type;
        }

        /**
         * Setters cover only the image, link, opId, portrait, nickname, title and live-state
         * fields. activityUrl, activityTitle, type, countdownTime, isStart, ruleOpId and
         * tagImageUrl have none, so code building an item cannot set them.
         */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageUrl4Fold(String imageUrl4Fold) {
            this.imageUrl4Fold = imageUrl4Fold;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLiveStateBackgroundImgUrl(String liveStateBackgroundImgUrl) {
            this.liveStateBackgroundImgUrl = liveStateBackgroundImgUrl;
        }

        public void setLiveStateDesc(String liveStateDesc) {
            this.liveStateDesc = liveStateDesc;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSub(String titleSub) {
            this.titleSub = titleSub;
        }

        public void setTitleSubImgUrl(String titleSubImgUrl) {
            this.titleSubImgUrl = titleSubImgUrl;
        }
    }


    /**
     * 运营位4
     */
    @Keep
    public static class CommonBanner {
        /**
         * Payload of commonBanner; it parses width and height exactly as CenterBanner does, each
         * getter with its own redirect integer.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String imageWidth;
        private String imageHeight;
        private String opId;//运营id

        /**
         * Returns the parsed imageHeight, e.g. "200" gives 200, or a supported redirect result,
         * which must be an Integer.
         */
        public int getImageHeight() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7213,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.numberUtils.parseInt(imageHeight, 0);
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getImageWidth() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7212,
                    new Class[0], int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return UtilsRegistry.numberUtils.parseInt(imageWidth, 0);
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }
    }

    /**
     * 每日秒杀
     */
    @Keep
    public static class Spike {
        /**
         * Payload of spike. All ten fields are strings returned as stored, including the price and
         * both times, so any formatting or arithmetic is left to the caller.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String startTime;
        private String endTime;
        private String opId;//运营id

        private String countDesc;//距离结束
        private String goodsLevel;//	行情等级
        private String goodsName;//	行情名
        private String goodsPrice;//当前价格
        private String goButtonText;//按钮文案

        public String getCountDesc() {
            return countDesc;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGoButtonText() {
            return goButtonText;
        }

        public String getGoodsLevel() {
            return goodsLevel;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getStartTime() {
            return startTime;
        }
    }


    /**
     * 运营业务
     */
    @Keep
    public static class OperationBusiness {
        /**
         * Payload of operationBusiness: a left and a right item of the same type, each possibly
         * null.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private OperationBusinessItemVo leftInfo;
        private OperationBusinessItemVo rightInfo;

        public OperationBusinessItemVo getLeftInfo() {
            return leftInfo;
        }

        public OperationBusinessItemVo getRightInfo() {
            return rightInfo;
        }

        /**
         * This is a static nested class, so an instance does not need an enclosing
         * OperationBusiness.
         */
        @Keep
        public static class OperationBusinessItemVo {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * All eleven fields of this item are strings read through plain getters with no
             * setters, so an item cannot be changed through this class once it is filled.
             */
            private String imageUrl;
            private String jumpUrl;
            private String name;
            private String title;
            private String type;
            private String opId;
            private String topIconUrl;  //顶部icon
            private String subTitle; //子标题
            private String labelUrl; //角标

            /**
             * 直播状态icon
             */
            private String liveStateIcon;
            /**
             * 直播状态desc
             */
            private String liveStateDesc;


            public String getImageUrl() {
                return imageUrl;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getLabelUrl() {
                return labelUrl;
            }

            public String getLiveStateDesc() {
                return liveStateDesc;
            }

            public String getLiveStateIcon() {
                return liveStateIcon;
            }

            public String getName() {
                return name;
            }

            public String getOpId() {
                return opId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getTopIconUrl() {
                return topIconUrl;
            }

            public String getType() {
                return type;
            }
        }
    }

    /**
     * 钻石列表
     */
    @Keep
    public static class DiamondBanner {
        /**
         * Element type of diamondBanner; price is kept as a string and returned as stored, with no
         * parsing.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String title;
        private String price;
        private String opId;//运营id
        /**
         * 角标
         */
        private String labelUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

    }

    @Keep
    public static class Diamond1Banner {
        /**
         * Element type of diamond1Banner. It drops DiamondBanner's price and labelUrl, adds
         * superscripUrl, and has setters for every field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imageUrl;
        private String jumpUrl;
        private String title;
        private String opId;//运营id
        /**
         * 新版角标url
         */
        private String superscripUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOpId() {
            return opId;
        }

        public String getSuperscripUrl() {
            return superscripUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public void setSuperscripUrl(String superscripUrl) {
            this.superscripUrl = superscripUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
