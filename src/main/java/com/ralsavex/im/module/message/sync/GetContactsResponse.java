/*
 * Binds CSMGetContactsResp to its Wire ProtoAdapter, so that the ProtoResponse base has the
 * adapter it needs for this payload type.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetContactsResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class GetContactsResponse extends ProtoResponse<CSMGetContactsResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMGetContactsResp> getAdapter() {
        return CSMGetContactsResp.ADAPTER;
    }
}
