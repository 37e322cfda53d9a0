/*
 * Holds the latest praise message: template content, timestamp, uid and user name. isEmpty reports
 * whether the fields it requires are present.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

@Keep
public class LatestPraiseMsgVo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String templetContent;
    private long timestamp;
    private String uid;
    private String userName;

    public String getTempletContent() {
        return templetContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isEmpty(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26324, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The record is empty when any one check fails: a timestamp of 0 or below, a blank uid, or
        // blank template content. userName is not checked, so a record with no name still counts
        // as filled.
        if (timestamp<=0
                || ServiceLocator.getStringUtils().isBlank(uid,false)
                ||ServiceLocator.getStringUtils().isBlank(templetContent,false)){
            return true;
        }else{
            return false;
        }
    }
}
