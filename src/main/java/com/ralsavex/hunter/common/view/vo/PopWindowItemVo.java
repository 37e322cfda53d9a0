/*
 * Serializable popup-menu item model holding a title, jump URL, operation id and login flag behind
 * plain accessors. It also defines string operation codes such as MESSAGE "1" or BUY_CAR "601",
 * kept as text rather than numbers. toString prints only the title and operation id.
 */
package com.ralsavex.hunter.common.view.vo;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PopWindowItemVo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed so that Java serialization of stored or passed instances stays compatible when fields
     * are added or removed.
     */
    private static final long serialVersionUID = -5722548633384444736L;

    /**
     * 消息
     */
    public static final String MESSAGE = "1";

    /**
     * 我的想要
     */
    public static final String MY_WANT = "2";

    /**
     * 举报
     */
    public static final String REPORT = "3";

    /**
     * 分享
     */
    public static final String SHARE = "101";

    /**
     * 编辑
     */
    public static final String EDIT = "102";

    /**
     * 投诉
     */
    public static final String COMPLAINTS = "103";

    /**
     * 屏蔽朋友
     */
    public static final String BLOCK_FRIEND = "104";

    public static final String QUIT = "51";

    /**
     * 取消置顶
     */
    public static final String CANCEL_TOP = "301";

    /**
     * 置顶
     */
    public static final String ORDER_TOP = "302";

    public static final String CLOSE_DOWN = "303";

    /**
     * 移动到其他分区
     */
    public static final String MOVE_SECTION = "304";

    /**
     * 加精
     */
    public static final String RECOMMEND = "305";

    /**
     * 取消加精
     */
    public static final String CANCEL_RECOMMEND = "306";

    public static final String QZ_TC = "311";

    public static final String QZ_XHW = "312";

    public static final String QZ_YQRQ = "313";

    /**
     * 买车
     */
    public static final String BUY_CAR = "601";

    /**
     * Gson fills this field from the JSON key itemText, not title, so a JSON object carrying only
     * a title key leaves it null.
     */
    @SerializedName("itemText")
    private String title;

    private String jumpUrl;

    private String operateId;

    /**
     * Defaults to true, so an item requires login unless told otherwise. Gson builds the object
     * through the implicit no-arg constructor, so the initializer runs and a JSON object without
     * isNeedLogin keeps true.
     */
    private boolean isNeedLogin = true;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A Robust patch can supply the text when its proxy reports support. Otherwise jumpUrl and
     * isNeedLogin are left out, so title Share with operateId 101 gives
     * PopWindowItemVo{title='Share', operateId='101'}.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11114, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PopWindowItemVo{" +
                "title='" + title + '\'' +
                ", operateId='" + operateId + '\'' +
                '}';
    }
}
