/*
 * Binds CSMUserDeleteContactResp to its Wire ProtoAdapter, giving the ProtoResponse base the
 * adapter for replies typed by DeleteContactRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMUserDeleteContactResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class DeleteContactResponse extends ProtoResponse<CSMUserDeleteContactResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMUserDeleteContactResp> getAdapter() {
        return CSMUserDeleteContactResp.ADAPTER;
    }
}
