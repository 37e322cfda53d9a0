/*
 * Binds CSMSendMsgResp to its Wire ProtoAdapter, giving the ProtoResponse base the adapter for
 * replies typed by SendMsgRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMSendMsgResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class SendMsgResponse extends ProtoResponse<CSMSendMsgResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMSendMsgResp> getAdapter() {
        return CSMSendMsgResp.ADAPTER;
    }
}
