/*
 * Queues outgoing protobuf requests onto a socket looper and drives each one through send, timeout
 * check and resend. onMessage wraps the command, message and common info in a PendingMessage and
 * posts it. On the looper, sendPackage wraps the encoded body in a CProtocolClientReq PackageVo
 * and posts a SEND, whose handling transmits it and schedules a CHECK_TIME_OUT. That check either
 * resends, by the package's TimeoutPolicy or its own resend rule, or reports a -6 exception for
 * the seq. Packages awaiting a check without a policy are kept in pendingList, which onFinish
 * drains by resending those still timed out.
 */
package com.ralsavex.im.module.receive;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.squareup.wire.Message;
import com.dortefen.log.Logger;
import com.ralsavex.im.module.ConnectionMonitor.ConnectionMonitorHolder;
import com.ralsavex.im.module.SocketConfig;
import com.ralsavex.im.module.SocketEventLogger;
import com.ralsavex.im.module.SocketLooperHolder;
import com.ralsavex.im.module.command.Command;
import com.ralsavex.im.module.command.CommandRegistry;
import com.ralsavex.im.module.data.inner.InnerMessage;
import com.ralsavex.im.module.data.inner.PackageVo;
import com.ralsavex.im.module.data.inner.PackagerHeader;
import com.ralsavex.im.module.data.pb.CProtocolClientReq;
import com.ralsavex.im.module.excep.ExceptionFactory;
import com.ralsavex.im.module.interf.CommandHolder;
import com.ralsavex.im.module.interf.ConfigHolder;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.module.interf.ImManager.ImManagerHolder;
import com.ralsavex.im.module.interf.MessageCallback;
import com.ralsavex.im.module.interf.ReconnectStrategy;
import com.ralsavex.im.module.packet2.RequestTimer;
import com.ralsavex.im.module.timeout.TimeoutPolicy;
import com.ralsavex.im.sdk.utils.GsonUtils;

import app.core.util.context.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class DefaultBasePbMsgSender implements MessageCallback {
    /**
     * Patch hook checked at the start of most methods here; when the proxy reports the call as
     * supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Carries one onMessage call's three arguments to the send looper unchanged; any of them may
     * be null.
     */
    public static class PendingMessage {
        Command cmdInfo;
        Message message;
        InnerMessage voInfo;

        private PendingMessage() {}
    }

    /**
     * Packages sent without a TimeoutPolicy, other than zzuserLogin, whose timeout check has not
     * yet fired; an entry is removed when its check fires, and all entries are cleared on
     * zzuserLogout or by onFinish.
     */
    private List<PackageVo> pendingList = new ArrayList<>();

    /**
     * Runs every send step on the socket looper: SEND transmits a PackageVo, CHECK_TIME_OUT
     * decides resend or failure for it, and PACKAGE_SOURCE_VO turns a PendingMessage into a
     * PackageVo.
     */
    @NBSInstrumented
    public class SendHandler extends Handler {
        private static final int SEND = 1;
        private static final int CHECK_TIME_OUT = 2;
        private static final int PACKAGE_SOURCE_VO = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler;

        SendHandler(Looper loop) {
            super(loop);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            // When the patch proxy handles the whole dispatch, the closing instrumentation call is
            // still made before returning, so the pre and post hooks stay paired.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19495, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            switch (msg.what) {
                case SEND:
                    if (!(msg.obj instanceof PackageVo)) {
                        break;
                    }
                    ((PackageVo) msg.obj).markSending();
                    Logger.debug("sockettiaoshi DefaultBasePbMsgSender SEND " + msg.obj);
                    // markSending is called before the attempt, so the package records it even
                    // when sendPackage returns false; markSent follows only a successful send.
                    boolean sendResult = CommandHolder.getInstance().sendPackage((PackageVo) msg.obj);
                    if (sendResult) {
                        ((PackageVo) msg.obj).markSent();
                    }
                    // A failed send with retry-on-fail off is reported at once with code -7 and
                    // gets no timeout check; a failed send that may retry still schedules the
                    // timeout check, which is where its resend happens.
                    if (!sendResult && !((PackageVo) msg.obj).isRetryOnSendFail()) {
                        ConfigHolder.getInstance().notifyException(((PackageVo) msg.obj).getSeq(),
                                ExceptionFactory.createException("login send fail", -7, "", "", ""));
                        break;
                    }
                    sendCheckTimeoutMsg((PackageVo) msg.obj);
                    break;
                case CHECK_TIME_OUT:
                    if (!(msg.obj instanceof PackageVo)) {
                        break;
                    }
                    // Removed before anything else, so the package leaves pendingList whatever the
                    // check decides; a resend may add it back when its next SEND is handled.
                    pendingList.remove(msg.obj);
                    // When ConfigHolder reports no timeout for this seq, the check ends here with
                    // neither resend nor error.
                    if (!ConfigHolder.getInstance().checkTimeOut(((PackageVo) msg.obj).getSeq())) {
                        break;
                    }
                    Logger.debug("sockettiaoshi DefaultBasePbMsgSender check time out " + msg.obj);
                    SocketEventLogger.logEvent("socket", "timeout",
                            "canResend", ((PackageVo) msg.obj).canResend() + "", "subcmd", ((PackageVo) msg.obj).getSubCmd(),
                            "seq", ((PackageVo) msg.obj).getSeq() + "");
                    boolean canResend = false;
                    // A TimeoutPolicy, when present, replaces the package's own canResend rule;
                    // its resend is queued with delay -1, which Handler treats as 0, and skips the
                    // connection check in computeResendDelay.
                    TimeoutPolicy policy = ((PackageVo) msg.obj).getTimeoutPolicy();
                    if (policy != null) {
                        if ((canResend = policy.isEnabled(((PackageVo) msg.obj).getTimeout()))) {
                            SocketEventLogger.logEvent("socket", "resendPackage",
                                    "cmd", ((PackageVo) msg.obj).getCmd(), "subcmd", ((PackageVo) msg.obj).getSubCmd(),
                                    "data", GsonUtils.toJson(((PackageVo) msg.obj).getPbMessage()),
                                    "strategy", policy.getClass().getSimpleName());
                            ReconnectStrategy.ReconnectStrategyHolder.getInstance().resetAttempts();
                            sendPackageVoMsg((PackageVo) msg.obj, -1);
                        }
                    } else if ((canResend = ((PackageVo) msg.obj).canResend())) {
                        SocketEventLogger.logEvent("socket", "resendPackage",
                                "cmd", ((PackageVo) msg.obj).getCmd(), "subcmd", ((PackageVo) msg.obj).getSubCmd(),
                                "data", GsonUtils.toJson(((PackageVo) msg.obj).getPbMessage()),
                                "strategy", "default");
                        ReconnectStrategy.ReconnectStrategyHolder.getInstance().resetAttempts();
                        // Without a policy the delay comes from computeResendDelay, so after a
                        // failed connection check the resend waits a keep-alive interval, or half
                        // of one, instead of going out at once.
                        long delay = computeResendDelay(((PackageVo) msg.obj));
                        sendPackageVoMsg((PackageVo) msg.obj, delay);
                    }
                    // Reached when the policy declines or, without a policy, canResend is false;
                    // the -6 message records the active network, its availability and type, with
                    // blanks when there is no active network.
                    if (!canResend) {
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) ContextHolder.getContext()
                                .getSystemService("connectivity")).getActiveNetworkInfo();
                        IException e = ExceptionFactory.createException(
                                "time out" + "#netInfo =" + activeNetworkInfo
                                        + ";netInfoAvailable = " + (activeNetworkInfo == null ? "" : activeNetworkInfo.isAvailable())
                                        + ";netType = " + (activeNetworkInfo != null ? Integer.valueOf(activeNetworkInfo.getType()) : ""),
                                -6,
                                ((PackageVo) msg.obj).getCmd(),
                                ((PackageVo) msg.obj).getSubCmd(),
                                GsonUtils.toJson(((PackageVo) msg.obj).getPbMessage()));
                        ConfigHolder.getInstance().notifyException(((PackageVo) msg.obj).getSeq(), e);
                    }
                    break;
                case PACKAGE_SOURCE_VO:
                    if (!(msg.obj instanceof PendingMessage)) {
                        break;
                    }
                    Logger.debug("sockettiaoshi DefaultBasePbMsgSender PACKAGE_SOURCE_VO " + ((PendingMessage) msg.obj).cmdInfo);
                    // Falls through into default, which only breaks, so the instrumentation exit
                    // call below still runs.
                    sendPackage(((PendingMessage) msg.obj));
                default:
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Created lazily by getHandler and replaced when the socket looper changes; stays null while
     * no looper exists.
     */
    @Nullable
    private SendHandler handler;

    /**
     * Synchronized, so concurrent callers create and share one handler. Returns null while the
     * holder has no looper. When the looper has changed, every message queued on the old handler
     * is removed, so those packages are neither sent nor timed out, and a new handler is bound to
     * the current looper.
     */
    @Nullable
    private synchronized SendHandler getHandler() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19488, new Class[0], SendHandler.class);
        if (result.isSupported) {
            return (SendHandler) result.result;
        }
        Looper looper = SocketLooperHolder.InstanceHolder.getInstance().getLooper2();
        if (looper == null) {
            return null;
        }
        if (handler == null) {
            handler = new SendHandler(looper);
            Logger.info("im_socket_key getHandler() handler=null, create new");
        } else if (handler.getLooper() != looper) {
            Logger.info("im_socket_key getHandler() handler.loop not equal, create new");
            handler.removeCallbacksAndMessages(null);
            handler = new SendHandler(looper);
        }
        return handler;
    }

    /**
     * Runs on the looper for PACKAGE_SOURCE_VO. A package is built only for a pb command with a
     * non-null message and common info whose seq is zero or more; in any other case the request is
     * logged and dropped, with no exception reported. The encoded message becomes protocol_content
     * of a CProtocolClientReq, whose own encoding is the package data.
     */
    private void sendPackage(PendingMessage messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19490, new Class[]{PendingMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageVo == null) {
            return;
        }
        Command cmdVo = messageVo.cmdInfo;
        Message pbMsg = messageVo.message;
        InnerMessage commonVo = messageVo.voInfo;
        if ((cmdVo != null) && cmdVo.isPbCommand()) {
            if (pbMsg == null) {
                Logger.error("send", "pb msg is null cmd = " + cmdVo);
                return;
            }
            // pb协议

            byte[] content = pbMsg.encode();

            if ((commonVo != null) && (commonVo.getSeq() >= 0)) {
                Message<CProtocolClientReq, CProtocolClientReq.Builder> pb = new CProtocolClientReq.Builder()
                        .cmd(cmdVo.getCmd())
                        .sub_cmd(cmdVo.getSubCmd())
                        .version(commonVo.getVersion())
                        .uid(commonVo.getUid())
                        .seq(commonVo.getSeq())
                        .source_type(commonVo.getSourceType())
                        .protocol_content(ByteString.of(content))
                        .build();
                // 在对象中实现协议
                PackageVo packageVo = new PackageVo(commonVo.getSeq());
                packageVo.setData(pb.encode());

                // The header carries the command's registry priority and the data length, or 0
                // when encoding gave no bytes.
                packageVo.setHeader(new PackagerHeader(CommandRegistry.getPriority(cmdVo), packageVo.getData() == null ? 0 : packageVo.getData().length));
                packageVo.setType(cmdVo.getType());
                packageVo.setCmd(cmdVo.getCmd());
                packageVo.setSubCmd(cmdVo.getSubCmd());
                packageVo.setPbMessage(pbMsg);
                packageVo.setTimeout(commonVo.getTimeout());
                packageVo.setUid(commonVo.getUid());

                // The seq is recorded with RequestTimer before the SEND is queued.
                RequestTimer.INSTANCE.recordAccess(packageVo.getSeq());
                // A delay of -1 sends at once, because Handler clamps negative delays to 0.
                sendPackageVoMsg(packageVo, -1);
            } else {
                Logger.error("send", "lack common vo");
            }
            return;
        }
        Logger.error("send", "send pb msg");
    }

    // 计算等待后重发消息的延时.
    // 连接检测失败时返回对应的心跳间隔, 否则返回-1
    private long computeResendDelay(PackageVo vo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19489, new Class[]{PackageVo.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        long connectionDetectDelay = -1;
        // A null package, or a monitor that already reports the connection invalid, gives -1
        // without a new check, so the resend goes out at once.
        if (vo == null) {
            return connectionDetectDelay;
        }
        if (!ConnectionMonitorHolder.getInstance().isValid()) {
            return connectionDetectDelay;
        }
        // With sendType 1 on a high-speed connection the connection is re-checked, and on failure
        // a reconnect is requested and half a keep-alive interval is returned; other packages do
        // the same only when needCheckConnection is true, with a full interval. Otherwise the
        // result stays -1.
        if ((vo.getSendType() == 1) && ConnectionMonitorHolder.getInstance().isHighSpeed()) {
            ConnectionMonitorHolder.getInstance().checkConnection();
            boolean isConnectionValid = ConnectionMonitorHolder.getInstance().isValid();
            if (!isConnectionValid) {
                ImManagerHolder.getInstance().requestConnect("sendingAndCheckConnectionFail");
            }
            connectionDetectDelay = isConnectionValid ? -1 : SocketConfig.getInstance().getHalfKeepAliveInterval();
        } else if (vo.needCheckConnection()) {
            ConnectionMonitorHolder.getInstance().checkConnection();
            boolean isConnectionValid = ConnectionMonitorHolder.getInstance().isValid();
            if (!isConnectionValid) {
                ImManagerHolder.getInstance().requestConnect("sendingAndCheckConnectionFail");
            }
            connectionDetectDelay = isConnectionValid ? -1 : SocketConfig.getInstance().getKeepAliveInterval();
        }
        return connectionDetectDelay;
    }

    /**
     * Posts a SEND for the package after delay milliseconds; when there is no handler, a -1
     * exception is reported for the package's seq instead.
     */
    private void sendPackageVoMsg(PackageVo vo, long delay) {
        if (PatchProxy.proxy(new Object[]{vo, new Long(delay)}, this, changeQuickRedirect, false, 19487, new Class[]{PackageVo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null) {
            return;
        }
        android.os.Message msg = android.os.Message.obtain();
        msg.what = SendHandler.SEND;
        msg.obj = vo;

        SendHandler sendHandler = getHandler();
        if (sendHandler == null) {
            IException e = ExceptionFactory.createException("DefaultBasePbMsgSender.sendPackageVoMsg handler is null",
                    -1, vo.getCmd(), vo.getSubCmd(), GsonUtils.toJson(vo.getPbMessage()));
            ConfigHolder.getInstance().notifyException(((PackageVo) msg.obj).getSeq(), e);
            return;
        }
        sendHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Posts the PendingMessage with no delay. A null voInfo is dropped silently, since the failure
     * report needs its seq; a missing cmdInfo gives an empty cmd and sub-cmd in the -1 report.
     */
    private void sendPackageDataMsg(PendingMessage messageVo) {
        if (PatchProxy.proxy(new Object[]{messageVo}, this, changeQuickRedirect, false, 19486, new Class[]{PendingMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if ((messageVo == null) || (messageVo.voInfo == null)) {
            return;
        }
        android.os.Message msg = android.os.Message.obtain();
        msg.what = SendHandler.PACKAGE_SOURCE_VO;
        msg.obj = messageVo;
        SendHandler sendHandler = getHandler();
        if (sendHandler == null) {
            IException e = ExceptionFactory.createException("DefaultBasePbMsgSender.sendPackageDataMsg handler is null",
                    -1, messageVo.cmdInfo == null ? "" : messageVo.cmdInfo.getCmd(), messageVo.cmdInfo == null ? "" : messageVo.cmdInfo.getSubCmd(), GsonUtils.toJson(messageVo.message));
            ConfigHolder.getInstance().notifyException(((PendingMessage) msg.obj).voInfo.getSeq(), e);
            return;
        }
        sendHandler.sendMessage(msg);
    }

    /**
     * Schedules this package's CHECK_TIME_OUT. Without a policy the delay is the keep-alive
     * interval plus the package timeout, so an interval of 10000 ms and a timeout of 5000 ms means
     * a check after 15000 ms. With a policy the delay is policy.getTimeout(timeout), and the
     * package is not added to pendingList.
     */
    private void sendCheckTimeoutMsg(PackageVo vo) {
        if (PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 19485, new Class[]{PackageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vo == null) {
            return;
        }
        android.os.Message msg = android.os.Message.obtain();
        msg.what = SendHandler.CHECK_TIME_OUT;
        msg.obj = vo;

        SendHandler sendHandler = getHandler();

        if (sendHandler == null) {
            IException e = ExceptionFactory.createException("DefaultBasePbMsgSender.sendCheckTimeoutMsg handler is null",
                    -1, vo.getCmd(), vo.getSubCmd(), GsonUtils.toJson(vo.getPbMessage()));
            ConfigHolder.getInstance().notifyException(((PackageVo) msg.obj).getSeq(), e);
            return;
        }
        // Sending zzuserLogout schedules no check of its own; it cancels every queued timeout
        // check and empties pendingList.
        if (Command.lookup(vo.getCmd(), vo.getSubCmd()) != CommandRegistry.zzuserLogout) {
            TimeoutPolicy policy = vo.getTimeoutPolicy();
            if (policy == null) {
                sendHandler.sendMessageDelayed(msg, SocketConfig.getInstance().getKeepAliveInterval() + vo.getTimeout());
                // zzuserLogin stays out of pendingList, so onFinish never resends it.
                if (!(Command.lookup(vo.getCmd(), vo.getSubCmd()) == CommandRegistry.zzuserLogin)) {
                    pendingList.add(vo);
                }
            } else {
                sendHandler.sendMessageDelayed(msg, policy.getTimeout(vo.getTimeout()));
            }
        } else {
            sendHandler.removeMessages(SendHandler.CHECK_TIME_OUT);
            pendingList.clear();
        }
    }

    /**
     * Commands other than zzuserLogin and zzuserKeepAlive reset reconnect attempts before their
     * arguments are handed to the looper; a null command skips the reset, and sendPackage later
     * drops it.
     */
    @Override
    public void onMessage(Command commandVo, Message pbMsg, InnerMessage commonVo) {
        if (PatchProxy.proxy(new Object[]{commandVo, pbMsg, commonVo}, this, changeQuickRedirect, false, 19483, new Class[]{Command.class, Message.class, InnerMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (commandVo != null) {
            if (!commandVo.equals(CommandRegistry.zzuserLogin) && !commandVo.equals(CommandRegistry.zzuserKeepAlive)) {
                ReconnectStrategy.ReconnectStrategyHolder.getInstance().resetAttempts();
            }
        }
        PendingMessage messageVo = new PendingMessage();
        messageVo.cmdInfo = commandVo;
        messageVo.message = pbMsg;
        messageVo.voInfo = commonVo;
        sendPackageDataMsg(messageVo);

    }

    /**
     * Cancels all scheduled timeout checks, then resends each pendingList package whose seq
     * ConfigHolder still reports timed out and discards the rest; with no looper it returns early
     * and leaves pendingList untouched.
     */
    @Override
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SendHandler sendHandler = getHandler();
        if (sendHandler == null) {
            return;
        }
        sendHandler.removeMessages(SendHandler.CHECK_TIME_OUT);
        for (PackageVo vo : pendingList) {
            if ((vo == null) || !ConfigHolder.getInstance().checkTimeOut(vo.getSeq())) {
                continue;
            }
            sendPackageVoMsg(vo, -1);
        }
        pendingList.clear();
    }

}
