/*
 * Abstract listener with five hooks, each given the ShareRequest being shared: start, success,
 * failure with a reason string, cancel and finish. Subclasses implement every hook, and nothing
 * here decides when each one is called.
 */
package com.ralsavex.hunter.support.callback2;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.hunter.support.share.vo.ShareRequest;

public abstract class ShareCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void onStart(ShareRequest shareModel);

    public abstract void onSuccess(ShareRequest shareModel);

    public abstract void onFailure(ShareRequest shareModel, String reason);

    public abstract void onCancel(ShareRequest shareModel);

    public abstract void onFinish(ShareRequest shareModel);

}
