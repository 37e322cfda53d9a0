/*
 * Binds CSMResetUnreadCountResp to its Wire ProtoAdapter, giving the ProtoResponse base the
 * adapter for replies typed by ResetUnreadCountRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMResetUnreadCountResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class ResetUnreadCountResponse extends ProtoResponse<CSMResetUnreadCountResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMResetUnreadCountResp> getAdapter() {
        return CSMResetUnreadCountResp.ADAPTER;
    }
}
