/*
 * Parses a room notification payload into a CZZSendRoomNotify, which is kept privately and read
 * here only by toString.
 */
package com.ralsavex.im.module.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomNotify;
import com.ralsavex.im.module.packet.BaseResponse2;

import java.io.IOException;

public class SendRoomNotifyMessage extends BaseResponse2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CZZSendRoomNotify notify;

    @Override
    public boolean parse(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17857, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxy.isSupported){
            return (boolean)proxy.result;
        }
        // Unlike both response classes here, null data returns false, so an empty payload is
        // reported as a parse failure.
        if (data == null) {
            return false;
        }

        // An IOException is printed and swallowed; the result is then whether notify is non-null,
        // false on a fresh object.
        try {
            notify = CZZSendRoomNotify.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return notify != null;

    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17858, new Class[0], String.class);
        // Returns "" while notify is null, e.g. after a null or undecodable payload.
        return proxy.isSupported ? (String) proxy.result : notify == null ? "" : notify.toString();
    }

}
