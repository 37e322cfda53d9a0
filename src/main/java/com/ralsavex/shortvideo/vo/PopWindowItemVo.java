/*
 * Holds one pop-window entry: title, operate id, action type, message count, icon URL, login flag
 * and jump URL, each with a getter and setter. Two overloaded setters build the icon and jump URLs
 * from parts with String.format, then store the result through the plain String setters, so
 * callers can pass either a finished string or its pieces. Methods that open with a PatchProxy
 * call let an installed Robust patch take over and return early when it reports the call handled.
 */
package com.ralsavex.shortvideo.vo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class PopWindowItemVo implements Serializable {
    /**
     * Static, so one value is shared by all instances and is never written into serialized data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so that data serialized before a field change can still be read back; changing it
     * makes older serialized instances unreadable.
     */
    private static final long serialVersionUID = -5722548633384444736L;

    private String title;
    private String operateId;

    private String actionType;
    private int msgCount;

    private String iconUrl;
    /**
     * Defaults to true, so an entry requires login unless setNeedLogin(false) is called.
     */
    private boolean isNeedLogin = true;
    private String jumpUrl;


    public static final String SV_COMMENDING = "sv_commending";
    public static final String SV_COMMENT= "sv_comment";
    public static final String SV_FANS= "sv_fans";
    public static final String SV_MY_COMMENTED= "sv_my_commented";


    public String getActionType() {
        return actionType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getMsgCount() {
        return msgCount;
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

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconUrl(int resId, String packageName) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId), packageName}, this, changeQuickRedirect, false, 36332, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setIconUrl(String.format("res://%s/%s",
                packageName, resId));
    }


    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setJumpUrl(String homeVideoPage, String detailPageRes) {
        if (PatchProxy.proxy(new Object[]{homeVideoPage, detailPageRes}, this, changeQuickRedirect, false, 36333, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setJumpUrl(String.format("ralsavex://jump/%s/%s/jump", homeVideoPage, detailPageRes));
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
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

    @Override
    public String toString() {

        // An installed patch may supply the whole string; otherwise only title, operateId,
        // isNeedLogin and jumpUrl are printed.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36334, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "PopWindowItemVo{" +
                "title='" + title + '\'' +
                ", operateId='" + operateId + '\'' +
                ", isNeedLogin=" + isNeedLogin +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }

}
