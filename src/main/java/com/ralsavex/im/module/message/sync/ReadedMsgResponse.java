/*
 * Binds CSMReadedMsgResp to its Wire ProtoAdapter, giving the ProtoResponse base the adapter for
 * replies typed by ReadedMsgRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMReadedMsgResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class ReadedMsgResponse extends ProtoResponse<CSMReadedMsgResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMReadedMsgResp> getAdapter() {
        return CSMReadedMsgResp.ADAPTER;
    }
}
