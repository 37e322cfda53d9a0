/*
 * Decodes a raw byte payload into a CSMContactUnreadCountInfo and keeps it so toString can print
 * it. parse reports whether a decoded value is held.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.module.data.pb.zzsm.CSMContactUnreadCountInfo;
import com.ralsavex.im.module.packet.BaseResponse2;

import java.io.IOException;

public class ContactUnreadCountParser extends BaseResponse2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CSMContactUnreadCountInfo contactUnreadCount;

    @Override
    public boolean parse(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17842,
                new Class[]{byte[].class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null payload counts as success, and any value decoded earlier stays in place.
        if (data == null) return true;

        try {
            contactUnreadCount = CSMContactUnreadCountInfo.ADAPTER.decode(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A decode IOException is only printed. Failure therefore shows up here as false when no
        // value is held, and as true if an earlier parse stored one.
        return contactUnreadCount != null;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17843, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string rather than "null" when nothing has been decoded.
        return contactUnreadCount != null ? contactUnreadCount.toString() : "";
    }
}
