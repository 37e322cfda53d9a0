/*
 * Receives Getui SDK callbacks and turns the relevant ones into broadcasts to the app's own
 * package with action com.dortefen.ralsavex.push.common, restricted to receivers holding the
 * package's ZZPUSH_RECEIVE permission. Pass-through payloads become ZZPushMessage objects on
 * channel 4096, tagged push_action 3 when PayloadValidator accepts them and 4 otherwise. A new
 * client id is stored as gt_token and used to bind any saved alias. It may count down the shared
 * PushPrefs latch, at most once per process, and is broadcast as a push_type 2 event. Command
 * results, notifications and the service pid are only logged.
 */
package com.dortefen.ralsavex.push.getui;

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
import com.dortefen.ralsavex.push.core.PayloadValidator;
import com.dortefen.ralsavex.push.core.PushConfig;
import com.dortefen.ralsavex.push.core.PushLog;
import com.dortefen.ralsavex.push.core.PushPrefs;
import com.dortefen.ralsavex.push.core.ZZPushMessage;

/**
 * 继承GTIntentService接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收cid<br>
 * onReceiveOnlineState cid离线上线通知<br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class GTPushService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PushLog.info(PushConfig.TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // data stays null if decoding throws; isValid then stays false, and the message goes out
        // as push_action 4 with null content.
        String data = null;
        if (payload != null && payload.length != 0) {
            boolean isValid = false;
            try {
                PushLog.info(PushConfig.TAG, "receiver -> appid = " + appid + " , taskid = " + taskid + " , messageid = "
                        + messageid + " , pkg = " + pkg + " , cid = " + cid);
                // UTF-8 is a charset every Java platform supports, so the try mainly guards the
                // call to PayloadValidator.isValid.
                data = new String(payload, "UTF-8");
                isValid = PayloadValidator.isValid(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            PushLog.info(PushConfig.TAG, "onPushMsg = " + data);

            // Both branches build the same broadcast and differ only in push_action: 3 for a
            // payload the validator accepts, 4 for one it rejects. Channel 4096 is passed only
            // through the ZZPushMessage constructor; no push_ext_channel extra is added here.
            if (isValid) {
                ZZPushMessage message = new ZZPushMessage(4096);
                message.setContent(data);
                Intent bIntent = new Intent();
                bIntent.setAction("com.dortefen.ralsavex.push.common");
                bIntent.setPackage(context.getPackageName());
                bIntent.putExtra("push_type", 0);
                bIntent.putExtra("push_action", 3);
                bIntent.putExtra("push_value", message);

                // setPackage keeps the broadcast inside this app, and the permission argument
                // limits delivery to receivers holding <package>.permission.ZZPUSH_RECEIVE.
                context.sendBroadcast(bIntent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
            } else {
                ZZPushMessage message = new ZZPushMessage(4096);
                message.setContent(data);
                Intent bIntent = new Intent();
                bIntent.setAction("com.dortefen.ralsavex.push.common");
                bIntent.setPackage(context.getPackageName());
                bIntent.putExtra("push_type", 0);
                bIntent.putExtra("push_action", 4);
                bIntent.putExtra("push_value", message);

                context.sendBroadcast(bIntent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");
            }

        } else {
            // A null or empty payload is logged as an error, and nothing is broadcast.
            PushLog.error("getui_receive", new Exception("payload is null or length is zero"));
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

        // A null or empty client id returns before anything is stored, so gt_token keeps its
        // previous value and no broadcast is sent.
        if (TextUtils.isEmpty(clientid)) {
            PushLog.error("getui_register", new Exception("clientid is " + clientid));

            return;
        }

        if (context == null) {
            PushLog.error("GTPushService", new Exception("ge tui on receive client id content is null"));

            // Falls back to the service's application context so the preference and broadcast
            // calls below still have one.
            context = getApplicationContext();
        }

        PushLog.info(PushConfig.TAG, "getui onToken = " + clientid);
        SharedPreferences sp = PushPrefs.getPreferences(context);
        // commit writes synchronously and returns whether the write succeeded; that result is only
        // logged.
        boolean commit = sp.edit().putString("gt_token", clientid).commit();
        PushLog.info(PushConfig.TAG, "commit = " + commit);

        // The alias is read from the same PushPrefs preferences. If one is saved, it is bound to
        // the new client id, and onReceiveCommandResult routes action 10010 to
        // handleBindAliasResult.
        String gtAlias = sp.getString("alias", null);
        if (!TextUtils.isEmpty(gtAlias)) {
            boolean varBindAlias = PushManager.getInstance().bindAlias(context, gtAlias);
            PushLog.info(PushConfig.TAG, "bindAlias " + varBindAlias);
        } else {
            PushLog.error("getui_register", new Exception("alias is " + gtAlias));
        }

        // countedDown lets this block run at most once per process, even if a client id is
        // reported again. The latch is decremented only when bit 0x1000 of PushPrefs.flags is set.
        // For example, flags 0x1100 counts down both here and in HWPushReceiver.onToken (bit
        // 0x100), while flags 0x0100 only sets countedDown here without counting.
        if (PushPrefs.countDownLatch != null && !countedDown) {
            countedDown = true;

            if ((PushPrefs.flags & 0x1000) != 0) {
                PushPrefs.countDownLatch.countDown();
            }

            PushLog.info(PushConfig.TAG, "getui count down -1");
        }

        // Token broadcast: push_type 2 and push_action 2 on channel 4096, with the raw client id
        // string as push_value.
        Intent intent = new Intent();
        intent.setAction("com.dortefen.ralsavex.push.common");
        intent.setPackage(context.getPackageName());
        intent.putExtra("push_type", 2);
        intent.putExtra("push_action", 2);
        intent.putExtra("push_ext_channel", 4096);
        intent.putExtra("push_value", clientid);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.ZZPUSH_RECEIVE");

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {}

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

        PushLog.verbose(PushConfig.TAG, "onReceiveCommandResult -> " + cmdMessage);

        // The null check comes after the log call, so a null message is still logged as null
        // before returning.
        if (cmdMessage == null) return;

        int action = cmdMessage.getAction();

        // The casts show how the codes are read: 10009 as a set-tag result, 10010 as bind alias,
        // 10011 as unbind alias and 10006 as feedback. Any other action code is ignored.
        if (action == 10009) {
            handleSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10010) {
            handleBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if (action == 10011) {
            handleUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void handleSetTagResult(SetTagCmdMessage setTagCmdMsg) {

        if (setTagCmdMsg == null) return;

        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Code "0" counts as success and is only logged verbosely; any other code, including null,
        // is reported as an error together with the serial number.
        if ("0".equals(code)) {
            PushLog.verbose(PushConfig.TAG, "settag result sn = " + sn + ", code = " + code);
        } else {
            PushLog.error("getui_register", new Exception("getui set tag fail , sn = " + sn + " , code = " + code));
        }
    }

    private void handleBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = null;
        String code = null;
        String cid = null;

        if (bindAliasCmdMessage != null) {
            sn = bindAliasCmdMessage.getSn();
            code = bindAliasCmdMessage.getCode();
            cid = bindAliasCmdMessage.getClientId();
        }

        // Any code other than "0" is reported, including the null left behind when the message
        // itself is null. The saved alias is added to the report for context.
        if (!"0".equals(code)) {
            String pushAlias = null;

            try {
                SharedPreferences sp = PushPrefs.getPreferences(getApplicationContext());
                pushAlias = sp.getString("alias", null);
            } catch (Exception e) {
                // If reading the preferences fails, the exception text takes the alias's place, so
                // the error report is still sent.
                pushAlias = e.toString();
            }

            PushLog.error("gt_register_bind", new Exception("gt register bindAlias is fail, alias = "
                    + pushAlias + ", client id = " + cid + ", sn = " + sn + ", code = " + code));
        }

        PushLog.verbose(PushConfig.TAG, "bindAlias result sn = " + sn + ", code = " + code);
    }

    /**
     * Unlike handleBindAliasResult, a nonzero code here is only logged verbosely and never
     * reported as an error.
     */
    private void handleUnbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = null;
        String code = null;

        if (unBindAliasCmdMessage != null) {
            sn = unBindAliasCmdMessage.getSn();
            code = unBindAliasCmdMessage.getCode();
        }

        PushLog.verbose(PushConfig.TAG, "unbindAlias result sn = " + sn + ", code = " + code);
    }

    private void handleFeedbackResult(FeedbackCmdMessage feedbackCmdMessage) {
        String appid = null;
        String taskid = null;
        String actionid = null;
        String result = null;
        // All fields keep their defaults (null, or 0 for timestamp) when the message is null, so
        // the log line is still written.
        long timestamp = 0L;
        String cid = null;

        if (feedbackCmdMessage != null) {
            appid = feedbackCmdMessage.getAppid();
            taskid = feedbackCmdMessage.getTaskId();
            actionid = feedbackCmdMessage.getActionId();
            result = feedbackCmdMessage.getResult();
            timestamp = feedbackCmdMessage.getTimeStamp();
            cid = feedbackCmdMessage.getClientId();

        }

        PushLog.verbose(PushConfig.TAG, "onReceiveCommandResult -> appid = " + appid + " , taskid = " + taskid
                + " , actionid = " + actionid + " , result = " + result + " , cid = " + cid + " , timestamp = " + timestamp);
    }

    /**
     * Notification arrival and click are only logged; this class sends no broadcast for them.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        String title = null;
        String content = null;
        String messageid = null;

        if (msg != null) {
            title = msg.getTitle();
            content = msg.getContent();
            messageid = msg.getMessageId();
        }

        PushLog.verbose(PushConfig.TAG, "onNotificationMessageArrived -> title = " + title + " , content = "
                + content + " , messageId = " + messageid);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String title = null;
        String content = null;
        String messageid = null;

        if (msg != null) {
            title = msg.getTitle();
            content = msg.getContent();
            messageid = msg.getMessageId();
        }

        PushLog.verbose(PushConfig.TAG, "onNotificationMessageClicked -> title = " + title + " , content = "
                + content + " , messageId = " + messageid);
    }

    /**
     * Static, so the once-only latch countdown in onReceiveClientId holds across all instances of
     * the service; volatile makes the flag's new value visible to other threads.
     */
    private static transient volatile boolean countedDown = false;
}
