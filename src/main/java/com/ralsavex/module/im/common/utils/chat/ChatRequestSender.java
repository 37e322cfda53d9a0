/*
 * Submits a chat report form with the current user's uid as reporter, the reported uid, a reason
 * id and a reason text, and shows the reply text as a short toast.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.netcontroller.entity.FormRequestEntity;
import com.ralsavex.netcontroller.interfaces.ICancellable;
import com.ralsavex.util.interf.ResponseCallback;

import app.common.util.ServiceLocator;
import app.im.request.ReportRequest;

public class ChatRequestSender {

    /**
     * Checked through PatchProxy.proxy before the method runs; a supported result replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 发送聊天举报请求
     */
    public static boolean sendChatRequest(ICancellable cancellable, long beReportUid, String reasonId, String reason) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cancellable, new Long(beReportUid), reasonId, reason}, null, changeQuickRedirect, true, 24993, new Class[]{ICancellable.class, long.class, String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The reporter uid is read from the UserInfo2 singleton at call time, and both uids are
        // sent as decimal strings.
        FormRequestEntity.get()
                .addReqParamInfo(ReportRequest.class)
                .setReportUid(String.valueOf(UserInfo2.getInstance().getUid()))
                .setBeReportUid(String.valueOf(beReportUid))
                .setReason(reasonId).setReportContent(reason).submit(cancellable,
                new ResponseCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    private void showToast(String info) {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 24994, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The toast uses the application context from ServiceLocator and is
                        // skipped when the string helper reports the text as empty.
                        if (!ServiceLocator.strings().isEmpty(info, false)) {
                            Toast.makeText(ServiceLocator.app().getContext(), info, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 24995, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The completion result must be a String or null, because it is cast
                        // before being shown.
                        showToast((String) o);
                    }
                });
        // Returns true once the request has been submitted; the outcome of the request does not
        // change the return value.
        return true;
    }
}
