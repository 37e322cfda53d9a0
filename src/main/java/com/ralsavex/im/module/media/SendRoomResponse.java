/*
 * Decodes a send-room reply into CZZSendRoomResp and exposes it through getResponse and toString.
 */
package com.ralsavex.im.module.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.zzmedia.CZZSendRoomResp;
import com.ralsavex.im.module.packet.BaseResponse2;

import java.io.IOException;

public class SendRoomResponse extends BaseResponse2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CZZSendRoomResp response;

    @Override
    public boolean parse(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17861, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxy.isSupported){
            return (boolean)proxy.result;
        }
        // Null data is treated as success while response stays null, so callers of getResponse
        // must expect null.
        if (data == null) {
            return true;
        }

        // An IOException is printed and not rethrown; the return then reflects whether response is
        // set, false on a fresh object.
        try {
            response = CZZSendRoomResp.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response != null;
    }

    public CZZSendRoomResp getResponse() {
        return response;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17862, new Class[0], String.class);
        // Returns "" while response is null.
        return proxy.isSupported ? (String) proxy.result : response == null ? "" : response.toString();
    }

}
