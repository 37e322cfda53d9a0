/*
 * Hands queued push events to their receivers on an IntentService worker thread. enqueue stores a
 * receiver-and-intent pair in a static queue, and each onHandleIntent call takes one pair and
 * branches on its push_type extra: 0 carries a message whose push_action selects pass-through,
 * clicked or arrived handling, 1 carries a command result and 2 carries a token. A clicked
 * pass-through message is also reported to the server on its own thread. Each method first asks
 * PatchProxy whether to skip its body.
 */
package com.ralsavex.module.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.module.push.core.PushConstants;
import com.ralsavex.module.push.core.PushDebugLog;
import com.ralsavex.module.push.core.PushMessageHandler;
import com.ralsavex.module.push.core.PushUtils;
import com.ralsavex.module.push.core.ZZPushEvent;
import com.ralsavex.module.push.core.ZZPushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 从队列中取出待处理的推送事件，并分发给对应的 receiver
 */
public class MessageHandleService extends IntentService {
  /**
   * PatchProxy.proxy is checked at the start of every method, and when its result isSupported the
   * method returns without running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public static final String TAG = MessageHandleService.class.getSimpleName();

  /**
   * Static and concurrent because enqueue can run on any thread while the worker thread polls.
   * Because it is static, events stay queued across service instances for the life of the process.
   */
  private static final ConcurrentLinkedQueue<PendingPushEvent> pendingEvents = new ConcurrentLinkedQueue<>();

  public MessageHandleService() {
    // IntentService uses this name for its worker thread.
    super("MessageHandleService");
  }

  /**
   * Pairs the receiver that should get the event with the intent carrying push_type, push_action,
   * push_value and the other extras.
   */
  public static class PendingPushEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private ZZPushReceiver receiver;

    private Intent intent;
    
    public PendingPushEvent(ZZPushReceiver receiver, @NonNull Intent intent) {
      this.receiver = receiver;
      this.intent = intent;
    }

    public Intent getIntent() {
      return intent;
    }

    public ZZPushReceiver getReceiver() {
      return receiver;
    }
  }

  /**
   * Drops null events and only stores the rest. Nothing is dispatched here: an event is consumed
   * only when onHandleIntent later polls it.
   */
  public static void enqueue(PendingPushEvent event) {
    if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 29345, new Class[]{PendingPushEvent.class},
        void.class).isSupported) {
      return;
    }
    if (event != null) {
      pendingEvents.offer(event);
    }
  }

  @Override
  public void onHandleIntent(Intent intent) {
    if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 29346, new Class[]{Intent.class},
        void.class).isSupported) {
      return;
    }
    if (intent == null) {
      return;
    }
    // The delivered intent is only checked for null, and the payload comes from the head of the
    // queue. One event is taken per call, so extra queued events wait for later calls.
    PendingPushEvent pendingIntent = pendingEvents.poll();
    if (pendingIntent != null)  {
      ZZPushReceiver receiver = pendingIntent.getReceiver();
      Intent i = pendingIntent.getIntent();
      // The event has already been removed by poll, so an event missing either part is discarded.
      if (receiver == null || i == null) {
        return;
      }
      // -1 matches no case, so an intent without push_type is logged and then ignored.
      int type = i.getIntExtra("push_type", -1);
      Logger.logFormat(PushDebugLog.tag + "pushType = %s,intent = %s", type, i.toString());

      switch (type) {
        case 0:
          int childType = i.getIntExtra("push_action", -1);
          ZZPushMessage childMessage = i.getParcelableExtra("push_value");
          Logger.logFormat(PushDebugLog.tag + "child type = %s，child message = %s", childType, childMessage);
          switch (childType) {
            // 透传消息
            case 3: {
              childMessage.setPassThrough(true);
              receiver.onReceivePassThroughMessage(this, childMessage);

              receiver.onMediaMessage(this, PushMessageHandler.parseMessage(childMessage.getContent(), childMessage.getChannel()));
              break;
            }
            // 通知消息被点击
            case 4:
              // Only clicks on pass-through messages are reported. A missing biz code is filled in
              // before the receiver sees the message.
              if (childMessage != null && childMessage.getPassThrough()) {
                reportMediaMessage(this, childMessage);
              }
              if (childMessage != null && TextUtils.isEmpty(childMessage.getBiz())) {
                // 没有 biz 时补全
                PushMessageHandler.fillBizCode(childMessage);
              }
              receiver.onNotificationMessageClicked(this, childMessage);
              break;
            // 通知消息到达
            case 5:
              receiver.onNotificationMessageArrived(this, childMessage);
              break;
            default:
              // The Exception is created only so the warning carries a stack trace with the
              // unexpected child type.
              Logger.warn(PushDebugLog.tag + "child type", new Exception("child type is " + childType));
              break;
          }
          break;
        case 1:
          ZZPushEvent event = i.getParcelableExtra("push_value");
          receiver.onCommandResult(this, event);
          break;
        case 2:
          String token = i.getStringExtra("push_value");
          // The channel comes from push_ext_channel, which is -1 when absent, and the receiver
          // also gets every extra from the intent.
          receiver.onToken(i.getIntExtra("push_ext_channel", -1), this, token, i.getExtras());
          break;
      }
    }
  }

  /**
   * 向服务端上报透传消息的点击
   */
  private void reportMediaMessage(final Context context,
                                           final ZZPushMessage message) {
    // The channel, biz and token are read on the calling thread, and the network post runs on a
    // new thread so the worker is not blocked.
    if (PatchProxy.proxy(new Object[]{context, message}, this, changeQuickRedirect, false, 29347,
        new Class[]{Context.class, ZZPushMessage.class}, void.class).isSupported) {
      return;
    }
    final int msgId = message.getChannel();
    final String biz = message.getBiz();
    final String messageToken = message.getToken();
    new Thread(new Runnable() {
      public static ChangeQuickRedirect changeQuickRedirect;
      public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

      @Override
      public void run() {
        // Every exit from run, including the early patch return, pairs preRunMethod with
        // sufRunMethod.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29349, new Class[0], void.class).isSupported) {
          NBSRunnableInstrumentation.sufRunMethod(this);
          return;
        }
        Logger.log(PushDebugLog.tag + "click media message callback to server");
        try {
          SimpleDateFormat msgTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
          String nowTime = msgTimeFormat.format(new Date());
          Map<String, String> params = new HashMap<>();

          // The app id comes from the push_id config. If that is empty, the package name is used,
          // and three specific package names are mapped to fixed numeric ids; any other package
          // name is sent unchanged.
          String appId = PushUtils.getConfigString(context, "push_id", null);
          if (TextUtils.isEmpty(appId)){
            appId = context.getPackageName();
            if ("com.dortefen".equals(appId)) {
              appId = "1";
            } else if ("com.dortefen.ralsavex".equals(appId)) {
              appId = "7";
            } else if ("com.dortefen.bangjob".equals(appId)) {
              appId = "5";
            }
          }
          String token;
          // The message's own token is preferred. Otherwise the stored alias is used, or "" when
          // no alias is stored.
          if (TextUtils.isEmpty(messageToken)) {
            token = PushUtils.getConfigString(context, "alias", "");
          } else {
            token = messageToken;
          }
          String finalBiz = TextUtils.isEmpty(biz) ? "" : biz;

          params.put("appid", appId);
          params.put("type", "2");
          params.put("biz", finalBiz);
          // The channel number is sent as text, for example 12 is sent as "12".
          params.put("channel", Integer.toString(msgId));
          params.put("token", token);
          params.put("time", nowTime);
          // Any exception from building or posting the request is only logged, so the thread ends
          // normally and nothing reaches the caller.
          PushNetHelper.postRequest(PushConstants.legacyCallbackUrl, params);
        } catch (Exception e) {
          Logger.warn(PushDebugLog.tag, e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
      }
    }).start();
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29348, new Class[0], void.class).isSupported) {
      return;
    }
    super.onDestroy();
    Logger.log(PushDebugLog.tag + TAG + " -- onDestroy");
  }
}
