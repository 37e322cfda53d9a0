/*
 * Binds CSMGetMsgReadedResp to its Wire ProtoAdapter, giving the ProtoResponse base the adapter
 * for replies typed by GetMsgReadedRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetMsgReadedResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class GetMsgReadedResponse extends ProtoResponse<CSMGetMsgReadedResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMGetMsgReadedResp> getAdapter() {
        return CSMGetMsgReadedResp.ADAPTER;
    }
}
