/*
 * Binds CSMGetCloudMsgResp to its Wire ProtoAdapter, giving the ProtoResponse base the adapter for
 * replies typed by GetCloudMsgRequest.
 */
package com.ralsavex.im.module.message.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.wire.ProtoAdapter;
import com.ralsavex.im.module.data.pb.zzsm.CSMGetCloudMsgResp;
import com.ralsavex.im.module.packet.ProtoResponse;

public class GetCloudMsgResponse extends ProtoResponse<CSMGetCloudMsgResp> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ProtoAdapter<CSMGetCloudMsgResp> getAdapter() {
        return CSMGetCloudMsgResp.ADAPTER;
    }
}
