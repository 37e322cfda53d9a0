/*
 * Receives Getui push SDK callbacks and broadcasts two of them inside the app. A new client id is
 * stored in the config prefs and used to bind the saved alias. It also releases the shared ready
 * latch once. A transmitted payload is decoded as UTF-8, checked, and wrapped in a ZZPushMessage.
 * Command results are dispatched by action code to private handlers that only log, sending failure
 * codes to PushLogger. Notification arrival and click callbacks only log.
 */
package com.ralsavex.module.push.getui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.dortefen.common.log.AppLogger;
import com.ralsavex.module.push.core.PushLogger;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushMessageChecker;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.util.concurrent.CountDownLatch;

/**
 * Getui service callbacks; each result is sent on as a broadcast with action
 * "com.dortefen.ralsavex.push.common", limited to this package and to receivers holding the
 * ZZPUSH_RECEIVE permission.
 */
public class GTPushService extends GTIntentService {

    /**
     * Static, so it is shared by every service instance. Once the first client id reaches the
     * latch check it stays true, and later client ids skip the latch.
     */
    private static transient volatile boolean reg = false;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        AppLogger.log(PushDebugLog.tag + "pid = " + pid);
    }

    /**
     * An empty client id is logged and ends the call, so nothing is stored, bound or broadcast for
     * it.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        if (TextUtils.isEmpty(clientid)) {
            PushLogger.logError("getui_register", new Exception("clientid is " + clientid));
            return;
        }

        // A context is needed below for the prefs and the broadcast, so a null one falls back to
        // the application context.
        if (context == null) {
            PushLogger.logError("GTPushService", new Exception("ge tui on receive client id content is null"));
            context = getApplicationContext();
        }

        AppLogger.log(PushDebugLog.tag + "getui onToken = " + clientid);

        SharedPreferences prefs = PushUtils.getConfigPrefs(context);
        // commit() writes synchronously and returns whether the write succeeded; that result is
        // only logged.
        boolean commit = prefs.edit().putString("gt_token", clientid).commit();
        AppLogger.log(PushDebugLog.tag + "commit = " + commit);

        String alias = prefs.getString("alias", null);
        if (!TextUtils.isEmpty(alias)) {
            // The bind outcome arrives later through onReceiveCommandResult, where action 10010 is
            // routed to bindAliasResult.
            boolean isSuccess = PushManager.getInstance().bindAlias(context, alias);
            AppLogger.log(PushDebugLog.tag + "bindAlias " + isSuccess);
        } else {
            PushLogger.logError("getui_register", new Exception("alias is " + alias));
        }

        CountDownLatch downLatch = PushUtils.readyLatch;
        // reg is set even when the getui bit is clear, so the latch is tried only once. For
        // example, channelFlags 0x1001 has bit 0x1000 set and counts down; 0x0001 does not count
        // down.
        if (downLatch != null && !reg) {
            reg = true;
            // 0x1000 is the getui channel flag
            if ((PushUtils.channelFlags & 0x1000) != 0) {
                downLatch.countDown();
                AppLogger.verbose(PushDebugLog.tag + "getui 初始化成功回调， countDown -1");
            }
        }

        final Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        // 4096 is 0x1000, the same getui flag tested above.
        intent.putExtra("push_ext_channel", 4096);
        intent.putExtra("push_value", clientid);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    /**
     * A null or empty payload is logged and returns without a broadcast.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        if (payload == null || payload.length == 0) {
            PushLogger.logError("getui_receive", new Exception("payload is null or length is zero"));
            return;
        }

        // Starts as true, but any exception while decoding or checking forces it to false.
        boolean isCheckPass = true;
        String content = null;
        try {
            AppLogger.log(PushDebugLog.tag + "receiver -> appid = " + appid + " , taskid = " + taskid + " , messageid = " + messageid + " , pkg = " + pkgName + " , cid = " + cid);
            content = new String(payload, "UTF-8");
            isCheckPass = PushMessageChecker.check(content);
        } catch (Exception e) {
            e.printStackTrace();
            isCheckPass = false;
        }
        AppLogger.logFormat(PushDebugLog.tag + "content = %s", content);

        // The message carries the same 4096 channel value as the client id broadcast.
        ZZPushMessage pushMessage = new ZZPushMessage(4096);
        pushMessage.setContent(content);
        final Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 0);
        // Messages are broadcast whether or not they pass the check; receivers tell them apart by
        // push_action 3 for passed and 4 for failed.
        if (isCheckPass) {
            intent.putExtra("push_action", 3);
        } else {
            intent.putExtra("push_action", 4);
        }
        intent.putExtra("push_value", pushMessage);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * A null message returns after being logged. Actions other than the four below are ignored.
     * Each cast assumes the SDK sends the subclass that matches its action code.
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        AppLogger.verbose(PushDebugLog.tag + "cmdMessage = " + cmdMessage);
        if (cmdMessage == null) {
            return;
        }

        int cmd = cmdMessage.getAction();
        if (cmd == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (cmd == 10010) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (cmd == 10011) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (cmd == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * Only logs. A null msg is tolerated and its fields are logged as null.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String title = null;
        String content = null;
        String messageid = null;
        String taskid = null;
        if(msg!= null) {
            title = msg.getTitle();
            content = msg.getContent();
            messageid = msg.getMessageId();
            taskid = msg.getTaskId();
        }
        AppLogger.verboseFormat(PushDebugLog.tag + " gtNotificationMessage -> title = %s, content = %s, messageId = %s, taskId = %s", title, content, messageid, taskid);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String title = null;
        String content = null;
        String messageid = null;
        String taskid = null;
        if(msg!= null) {
            title = msg.getTitle();
            content = msg.getContent();
            messageid = msg.getMessageId();
            taskid = msg.getTaskId();
        }
        AppLogger.verboseFormat(PushDebugLog.tag + " gtNotificationMessage -> title = %s, content = %s, messageId = %s, taskId = %s", title, content, messageid, taskid);
    }

    /**
     * Only the code "0" counts as success; any other code, including null, is reported as an
     * error.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        if (setTagCmdMsg == null) {
            return;
        }
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
        if (String.valueOf(0).equals(code)) {
            AppLogger.verbose(PushDebugLog.tag + "settag result sn = " + sn + ", code = " + code);
        } else {
            PushLogger.logError("getui_register", new Exception("getui set tag fail , sn = " + sn + " , code = " + code));
        }
    }

    /**
     * Only logs. A null message yields null fields and a timestamp of 0.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = null;
        String taskid = null;
        String actionid = null;
        String result = null;
        long timestamp = 0L;
        String cid = null;
        if(feedbackCmdMsg!= null) {
            appid = feedbackCmdMsg.getAppid();
            taskid = feedbackCmdMsg.getTaskId();
            actionid = feedbackCmdMsg.getActionId();
            result = feedbackCmdMsg.getResult();
            timestamp = feedbackCmdMsg.getTimeStamp();
            cid = feedbackCmdMsg.getClientId();
        }
        AppLogger.verbose(PushDebugLog.tag + "appid = " + appid + " , taskid = " + taskid + " , actionid = " + actionid + " , result = " + result + " , cid = " + cid + " , timestamp = "
            + timestamp);
    }

    /**
     * Any code other than "0" is reported, including null when the message itself is null.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = null;
        String code = null;
        String cid = null;
        if(bindAliasCmdMessage!= null) {
            sn = bindAliasCmdMessage.getSn();
            code = bindAliasCmdMessage.getCode();
            cid = bindAliasCmdMessage.getClientId();
        }

        if (!String.valueOf(0).equals(code)) {
            String alias = null;
            try {
                // The alias is re-read from prefs for the report. If reading fails, the exception
                // text takes its place so the error is still sent.
                alias = PushUtils.getConfigPrefs(getApplicationContext()).getString("alias", null);
            } catch (Exception e) {
                alias = e.toString();
            }
            PushLogger.logError("gt_register_bind", new Exception("gt register bindAlias is fail, alias = " + alias + ", client id = " + cid + ", sn = " + sn + ", code = " + code));
        }

        AppLogger.verbose(PushDebugLog.tag + "bindAlias result sn = " + sn + ", code = " + code);
    }

    /**
     * Logs only; no failure is reported here.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unbindAliasCmdMessage) {
        String sn = null;
        String code = null;
        if(unbindAliasCmdMessage != null) {
             sn = unbindAliasCmdMessage.getSn();
             code = unbindAliasCmdMessage.getCode();
        }
        AppLogger.verbose(PushDebugLog.tag + "result sn = " + sn + ", code = " + code);
    }
}
