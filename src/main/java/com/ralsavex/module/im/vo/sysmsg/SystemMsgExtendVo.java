/*
 * Carries a system message's extended display data. This covers the group id, show count, and a
 * subtype with optional sub title, content and image size. It also holds jump information given as
 * a type, a local key, an untyped value and a router url. isSupported checks the subtype against
 * the four SUBTYPE constants. setGroupId is the only way to change a field once the object exists.
 * The nested SubTextPair and ActionTexts are read-only holders, one for a two-string pair and one
 * for a title, content and button text with its url.
 */
package com.ralsavex.module.im.vo.sysmsg;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class SystemMsgExtendVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept as a string to match the String type of groupId.
     */
    public static final String DEFAULT_GROUP_ID = "100";

    /**
     * 无额外附加的内容
     */
    public static final int SUBTYPE_DEFAULT = 0;
    /**
     * 附加文本类型
     */
    public static final int SUBTYPE_TEXT = 1;
    /**
     * 附加的大图
     */
    public static final int SUBTYPE_IMAGE_LARGE = 2;
    /**
     * 附加的小图
     */
    public static final int SUBTYPE_IMAGE_SMALL = 3;


    /**
     * 系统消息分组id
     */
    private String groupId;
    /**
     * 展示次数
     */
    private int showCount;
    /**
     * 图片子类型(0-3)：0表示无额外附加的内容,1表示附加文本类型,2表示附加的大图,3表示附加的小图
     */
    private int subType;
    /**
     * 附加标题
     */
    private String subTitle;
    /**
     * 附加内容
     */
    private String subContent;
    /**
     * 附加图片地址
     */
    private String subImage;

    /**
     * Width and height paired with subImage; both stay 0 when not filled.
     */
    private int subImageWidth;
    private int subImageHeight;

    /**
     * 跳转类型
     */
    private int jumpType;
    /**
     * 本地跳转页号
     */
    private String jumpKey;
    /**
     * 跳转参数
     */
    private Object jumpValue;
    /**
     * 远程跳转url
     */
    private String routerUrl;

    public static class SubTextPair {
        public static ChangeQuickRedirect changeQuickRedirect;

        String first;
        String second;

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }

    public static class ActionTexts {
        public static ChangeQuickRedirect changeQuickRedirect;

        String title;
        String content;
        String buttonText;
        String buttonUrl;

        public String getButtonText() {
            return buttonText;
        }

        public String getButtonUrl() {
            return buttonUrl;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public String getJumpKey() {
        return jumpKey;
    }

    public Object getJumpValue() {
        return jumpValue;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubImage() {
        return subImage;
    }

    public int getSubImageHeight() {
        return subImageHeight;
    }

    public int getSubImageWidth() {
        return subImageWidth;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubType() {
        return subType;
    }

    /**
     * Accepts subtypes 0 through 3 inclusive and relies on the four constants being consecutive.
     * For example, 3 passes while 4 or -1 returns false.
     */
    public boolean isSupported(){
        return subType>=SUBTYPE_DEFAULT&&subType<=SUBTYPE_IMAGE_SMALL;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
