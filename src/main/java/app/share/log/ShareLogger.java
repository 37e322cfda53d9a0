/*
 * Reacts to share events and records share clicks. Of the ShareInfoHandler callbacks, only
 * onShareFailed acts, showing the failure message as a notice toast. Each public log method maps
 * one share target to an action name under the "PAGESHARE" category and hands it to logShare,
 * which builds one LegoLog event from the ShareInfoProxy. Every method first yields to a loaded
 * Robust patch.
 */
package app.share.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.share.model.ShareInfoHandler;
import com.ralsavex.base.share.proxy.ShareInfoProxy;

import app.common.util.ServiceLocator;
import com.ralsavex.im.sdk.utils.StringUtils2;
import com.dortefen.lego.clientlog.LegoLog;
import app.lib.uikit.toast.CroutonStyle;
import app.lib.uikit.toast.ToastBuilder;

public class ShareLogger extends ShareInfoHandler {

    /**
     * Robust patch hook shared by all methods here; while it is null, every original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The start, success, cancel and finish overrides are empty: they produce no toast and no log
     * event.
     */
    @Override
    public void onShareStart(ShareInfoProxy iShareInfoProxy) {
    }

    @Override
    public void onShareSuccess(ShareInfoProxy iShareInfoProxy) {
    }

    @Override
    public void onShareCancel(ShareInfoProxy iShareInfoProxy) {
    }

    @Override
    public void onShareFailed(ShareInfoProxy iShareInfoProxy, String msg) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy, msg}, this, changeQuickRedirect,
                false, 2725, new Class[]{ShareInfoProxy.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The message is shown exactly as passed in, so the toast text depends entirely on the
        // caller.
        ToastBuilder.make(msg, CroutonStyle.NOTICE).show();
    }

    @Override
    public void onShareFinish(ShareInfoProxy iShareInfoProxy) {
    }

    /**
     * The log methods below differ only in the action name. The proxy may be null, in which case
     * logShare drops the extra fields.
     */
    public void logShareMoreClose(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this, changeQuickRedirect, false,
                2717, new Class[]{ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "topShareMoreCloseClick", iShareInfoProxy);
    }

    public void logCopyLinkClick(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2718, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "mCopyShareUrl", iShareInfoProxy);
    }

    public void logWeiboShare(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2719, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEYSINA", iShareInfoProxy);
    }

    public void logQqShare(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2720, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEYQQ", iShareInfoProxy);
    }

    public void logQzoneShare(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2721, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEYZONE", iShareInfoProxy);
    }

    public void logWeChatShare(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2722, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEYWEIXIN", iShareInfoProxy);
    }

    public void logWeChatCircleShare(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this,
                changeQuickRedirect, false, 2723, new Class[]{ShareInfoProxy.class},
                Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEYPENGYOUQUAN", iShareInfoProxy);
    }

    /**
     * Logs the plain "SHARELOGGERKEY" action, with no target suffix.
     */
    public void logShareDefault(ShareInfoProxy iShareInfoProxy) {
        if (PatchProxy.proxy(new Object[]{iShareInfoProxy}, this, changeQuickRedirect, false,
                2716, new Class[]{ShareInfoProxy.class}, Void.TYPE).isSupported) {
            return;
        }
        logShare("PAGESHARE", "SHARELOGGERKEY", iShareInfoProxy);
    }

    /**
     * Logs exactly one event per call, because the two null checks below are complementary.
     */
    private void logShare(String pageCate, String action, ShareInfoProxy iShareInfoProxy) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class<?>[] parameterTypes = new Class[]{String.class, String.class, ShareInfoProxy.class};
        if (PatchProxy.proxy(new Object[]{pageCate, action, iShareInfoProxy},
                this, redirect, false, 2724, parameterTypes, Void.TYPE).isSupported) {
            return;
        }
        // Without a proxy, only category and action are sent, e.g. ("PAGESHARE", "mCopyShareUrl").
        if (iShareInfoProxy == null) {
            LegoLog.logEvent(ServiceLocator.getInstance().getContext(), pageCate, action);
        }
        if (iShareInfoProxy != null) {
            // Each extra value falls back to an empty string, so the event always carries all
            // three keys. shareParams is null-checked before getExtra() is read.
            boolean hasID = !StringUtils2.isEmpty(iShareInfoProxy.getShareId());
            boolean hasTag = !StringUtils2.isEmpty(iShareInfoProxy.getShareTag());
            boolean hasParam = iShareInfoProxy.shareParams != null
                    && !StringUtils2.isEmpty(iShareInfoProxy.shareParams.getExtra());
            // The extras are passed as key/value pairs: page is the share id, user is the share
            // tag and logParam is the params extra. With id "42", no tag and null shareParams,
            // this logs page="42", user="" and logParam="".
            LegoLog.logEvent(ServiceLocator.getInstance().getContext(), pageCate, action, "page",
                    hasID ? iShareInfoProxy.getShareId() : "",
                    "user", hasTag ? iShareInfoProxy.getShareTag() : "",
                    "logParam",
                    hasParam ? iShareInfoProxy.shareParams.getExtra() : "");
        }
    }
}
