/*
 * Base for listeners bound to a command rather than to one request. register stores the listener
 * under the command's index, and handle accepts only responses whose getTimeout value equals that
 * command, passing them on typed to handle2.
 */
package com.ralsavex.im.module.socket.listener;

import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.ResponseCallback;
import com.ralsavex.im.module.packet.BaseResponse2;
import f.j.c.a.log.LogHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 在handle进行过滤，是否是本监听所需要的
 */
public abstract class BaseMsgListener<T extends BaseResponse2> implements ResponseCallback {

    /**
     * A null command makes handle return false and register do nothing.
     */
    public abstract Command getCommand();

    /**
     * Called only after handle has checked that the response is non-null and matches getCommand.
     */
    public abstract boolean handle2(@NotNull T response);

    @Override
    public final boolean handle(BaseResponse2 response) {
        LogHelper.logWarn("sockettiaoshi", "persist" + response);
        // A null response, a missing command on the response, or no command of its own means the
        // response is not for this listener.
        if (response == null || response.getTimeout() == null || getCommand() == null) {
            return false;
        }

        if (getCommand().equals(response.getTimeout())) {
            return handle2((T) response);
        }
        return false;
    }

    public void register() {
        if (getCommand() == null) {
            LogHelper.logInfo("listener", "must have  cmd");
            return;
        }
        ConfigHolder.getInstance().register(getCommand().getIndex(), this);
    }

    public void unregister() {
        ConfigHolder.getInstance().unregister(getCommand().getIndex());
    }

}
