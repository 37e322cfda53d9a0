/*
 * Reacts to a server notice that this user was kicked out. handleKickout first logs a socket event
 * with the source type and whether the SDK is active. It then branches on the source type. For 72
 * and 73 it runs a logout through the main-thread path and reports a logout to LoginNotifier. Any
 * other source tears the connection down step by step and reports a login error instead. The
 * receiver is a lazily created singleton with no state of its own.
 */
package com.ralsavex.im.sdk.core.notify.receiver;

import com.dortefen.log.Logger;
import com.ralsavex.im.module.ConnectionMonitor;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.interf.ConnectionController;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ImManager;
import com.ralsavex.im.module.interf.ReconnectStrategy;
import com.ralsavex.im.module.packet.BaseResponse2;
import com.ralsavex.im.module.packet.KickoutUserNotify;
import com.ralsavex.im.module.socket.listener.BaseMsgListener;
import com.ralsavex.im.sdk.core.notify.dispater.LoginNotifier;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.utils.ThreadUtils;

import app.chat.ChatSdk;
import app.chat.api.ChatApi;

public class KickoutReceiver extends BaseMsgListener {

    private volatile static KickoutReceiver instance;

    private KickoutReceiver() {
    }

    public static KickoutReceiver getInstance() {
        if (instance == null) {
            synchronized (KickoutReceiver.class) {
                if (instance == null) {
                    instance = new KickoutReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public Command getCommand() {
        return CommandRegistry.userKickout;
    }

    @Override
    public boolean handle2(BaseResponse2 baseResponse2) {
        KickoutUserNotify pkg = (KickoutUserNotify) baseResponse2;
        return handleKickout(pkg);
    }

    /**
     * 被踢通知
     */
    public boolean handleKickout(KickoutUserNotify pkg) {
        if (pkg == null) {
            return true;
        }
        Logger.d("receive kickout notify");
        // The foreground flag is recorded as "1" or "0" from ChatSdk.isActive() at the moment the
        // notice is handled.
        SocketEventLogger.logEvent("socket",
                "imkickout", "sourceType", String.valueOf(pkg.getFromSourceType()), "foreground", ChatSdk.isActive() ? "1" : "0");
        switch (pkg.getFromSourceType()) {
            case 73:
            case 72:
                // The logout is posted through ThreadUtils, while notifyLogout is called right
                // away on the current thread, so logout listeners may hear of it before logout()
                // has run.
                ThreadUtils.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        ChatApi.getLoginProxy().logout();
                    }
                });
                LoginNotifier.getInstance().notifyLogout(pkg.getReason(), pkg.getFromSourceType(), pkg.getLogoutDesc());
                break;
            default:
                // Reconnecting is paused before the socket is closed. The monitor is then marked
                // invalid and the controller closed. The login error with code -23 is reported
                // only after all four steps.
                ReconnectStrategy.ReconnectStrategyHolder.getInstance().pause();
                ImManager.ImManagerHolder.getInstance().closeSocket();
                ConnectionMonitor.ConnectionMonitorHolder.getInstance().setValid(false);
                ConnectionController.ConnectionControllerHolder.getInstance().close();
                LoginNotifier.getInstance().notifyLoginError(new LoginProxy.LoginException(-23));
                break;
        }
        return true;
    }

    @Override
    public void onFailure(IException e) {
    }
}
