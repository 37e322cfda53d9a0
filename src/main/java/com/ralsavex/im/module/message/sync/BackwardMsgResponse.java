/*
 * Binds CSMBackwardMsgResp to its Wire ProtoAdapter, giving the ProtoResponse base the adapter for
 * replies typed by BackwardMsgRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.CZZMsgBackwardResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class BackwardMsgResponse extends ProtoResponse<CZZMsgBackwardResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CZZMsgBackwardResp> getAdapter() {
        return CZZMsgBackwardResp.ADAPTER;
    }
}
