/*
 * Turns risk data attached to chat goods and messages into extra risk-tip messages, decides when a
 * risk popup may appear, and shows punishment dialogs. The dialog buttons can finish the page,
 * navigate, dismiss or run a caller action. checkSpamRiskTip builds one tip on the IO scheduler,
 * inserts it into the session through ChatApi and delivers it on the main thread. expandRiskTips
 * calls buildRiskTips for each message and places the tips right after their source message.
 * shouldShowRiskTip and markRiskTipDisplayed share one AppInfoStore record per target uid. Most
 * methods first let PatchProxy return a result instead.
 */
package com.ralsavex.module.im.common.utils.chat;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.utils.GsonUtils;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.AppInfoStore;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamBellVo;
import com.ralsavex.module.im.vo.chat.ChatSpamMsgVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskDialog;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTip;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgRiskTipMultiClick;
import com.ralsavex.module.im.vo.message.ChatInfoRiskTipVo;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.uilib.dialog.PunishAlertBuilder;
import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

import app.chat.api.ChatApi;
import app.common.util.ServiceLocator;
import app.res.color.ClientLogUtil;
import app.common.router.core.Routers;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 风险提示助手类
 *
 * 功能：
 * 1. 风险提示解析 - 从 JSON 解析风险提示数据
 * 2. 风险提示生成 - 构建各种类型的风险提示消息
 * 3. 风险提示展示 - 控制风险提示弹窗的展示逻辑
 */
public class ChatRiskTipHelper {

    /**
     * Redirect target passed to PatchProxy.proxy by the static methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ==================== 风险提示生成 ====================

    /**
     * 根据商品的 spamMsg 异步生成风险提示并插入本地会话，生成结果非空时回调
     */
    public static void checkSpamRiskTip(final UserBaseVo toUser, final ChatGoodsVo goodsVo, final ResultCallback<ChatMsgRiskTip> callback) {
        if (PatchProxy.proxy(new Object[]{toUser, goodsVo, callback}, null, changeQuickRedirect, true, 24929, new Class[]{UserBaseVo.class, ChatGoodsVo.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument ends the call silently, and the callback is never invoked.
        if (toUser == null || goodsVo == null || callback == null) {
            return;
        }
        final String spamMsg = goodsVo.getSpamMsg();
        // A blank spamMsg skips the background work entirely.
        if (ServiceLocator.strings().isBlank(spamMsg, false)) {
            return;
        }
        // The subscribe body runs on the IO scheduler because it reads and writes the session
        // store. Results are observed on the Android main thread, where the callback fires.
        Observable.create(new Observable.OnSubscribe<ChatMsgRiskTip>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(rx.Subscriber<? super ChatMsgRiskTip> subscriber) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 24936, new Class[]{rx.Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // A tip is generated and inserted only while isUserAllowed finds no type-1003
                // message for this user.
                boolean isAllow = isUserAllowed(toUser.getUserId());
                Logger.log("checkInsertHttpRiskTip#call: shouldInsert=" + isAllow);
                ChatMsgRiskTip chatMsgRiskTip = null;
                if (isAllow) {
                    chatMsgRiskTip = new ChatMsgRiskTip(toUser.getUserId(), spamMsg);
                    // The goods id is stored as its decimal string; for example, goods 123 gives
                    // infoId "123".
                    chatMsgRiskTip.setInfoId(String.valueOf(goodsVo.getGoodsId()));
                    chatMsgRiskTip.setCoterieId(goodsVo.getCoterieId());

                    ChatApi.getSessionProxy().insertMessage(chatMsgRiskTip.generate(), false, true);
                }
                // onNext is emitted even when the tip is null because the user is not allowed. The
                // subscriber below filters that case out.
                subscriber.onNext(chatMsgRiskTip);
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<ChatMsgRiskTip>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 24933, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors are swallowed: the subscription is released and the callback gets neither
                // success nor failure.
                unsubscribe();
            }

            @Override
            public void onNext(ChatMsgRiskTip chatMsgRiskTip) {
                if (PatchProxy.proxy(new Object[]{chatMsgRiskTip}, this, changeQuickRedirect, false, 24934, new Class[]{ChatMsgRiskTip.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null tip means the user was not allowed, so only real tips reach onSuccess.
                if (chatMsgRiskTip != null) {
                    callback.onSuccess(chatMsgRiskTip);
                }
            }
        });
    }

    /**
     * 检查用户是否允许展示风险提示
     *
     * @param userId 用户ID
     * @return 该用户尚无 1003 类型的消息时返回 true
     */
    public static boolean isUserAllowed(long userId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userId}, null, changeQuickRedirect, true, 24926, new Class[]{long.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // True means containsMessageType reports no type-1003 message for userId. The answer
        // follows the session store's current contents.
        return !ChatApi.getSessionProxy().containsMessageType(userId, 1003);
    }

    /**
     * 为消息构建风险提示列表
     *
     * 根据消息内的 spamBell 字段生成风险提示消息：
     * 1. 风险弹窗（spamDialog）
     * 2. 多次点击风险提示（spamMsgMultiClick）
     * 3. 单次风险提示（spamMsg.sections）
     *
     * 时间偏移策略：在原消息时间戳基础上+1、+2、+3毫秒，保证顺序
     *
     * @param base 原始聊天消息
     * @return 风险提示消息列表，消息为空或 isBackward 时返回 null
     */
    @Nullable
    public static List<ChatMsgBase> buildRiskTips(ChatMsgBase base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, null, changeQuickRedirect, true, 24924, new Class[]{ChatMsgBase.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ChatMsgBase>) proxyResult.result;
        }
        // Null and isBackward messages return null. A valid message without spamBell data returns
        // an empty list instead.
        if (base == null) return null;
        if (base.isBackward()) return null;

        List<ChatMsgBase> result = new ArrayList<>();

        ChatSpamBellVo risk = base.getSpamBellVo();
        if (risk != null) {
            // The dialog tip's client id is base*10+1 and its time is base+1; for example, client
            // id 57 at time 1000 gives 571 at 1001. It is added on top of whichever branch below
            // runs.
            if (risk.getSpamDialog() != null && risk.getSpamDialog().isValid()) {
                ChatMsgBase spamDialog = new ChatMsgRiskDialog(base.getClientId() * 10 + 1,
                        base.getTargetUid(), base.getTime() + 1, risk.getSpamDialog());
                spamDialog.setTriggerMsgServerId(base.getServerId());// 记录原始消息serverId
                result.add(spamDialog);
            }
            // Multi-click and section tips are exclusive: a valid multi-click block suppresses all
            // spamMsg sections.
            if (risk.getSpamMsgMultiClick() != null && risk.getSpamMsgMultiClick().isValid()) {
                // 多次点击风险提示
                ChatMsgBase riskTip = new ChatMsgRiskTipMultiClick(base.getClientId() * 10 + 1,
                        base.getTargetUid(), base.getTime() + 1, risk.getSpamMsgMultiClick());
                riskTip.setTriggerMsgServerId(base.getServerId());// 记录原始消息serverId
                result.add(riskTip);
            } else {
                // Section tips share this base time plus one and step by 1 ms per tip actually
                // added.
                long time = base.getTime() + 1;
                ChatSpamMsgVo spamMsgVo = risk.getSpamMsg();
                if (spamMsgVo != null && !ServiceLocator.collections().isEmpty(spamMsgVo.getSections())) {
                    // i counts only added tips, not skipped sections, so ids and times stay
                    // consecutive. For example, client id 57, time 1000 and sections [null, "a",
                    // blank, "b"] give ids 570 and 571 at times 1001 and 1002.
                    int i = 0;
                    for (ChatInfoRiskTipVo tipVo : spamMsgVo.getSections()) {
                        if (tipVo == null) continue;
                        if (ServiceLocator.strings().isBlank(tipVo.getTip(), false)) continue;

                        ChatMsgBase riskTip = new ChatMsgRiskTip(base.getClientId() * 10 + i,
                                base.getTargetUid(), true, tipVo);
                        riskTip.setTriggerMsgServerId(base.getServerId());// 记录原始消息serverId
                        // setTime applies the per-tip offset to the shared start time computed
                        // above.
                        riskTip.setTime(time + i);
                        result.add(riskTip);
                        i++;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 展开风险提示（public方法，供外部调用）
     *
     * 将原始消息列表中包含 spamBell 的消息，展开为风险提示消息列表。
     * 风险提示消息会紧跟在原消息后面。
     *
     * @param msgList 原始消息列表
     * @return 包含风险提示的消息列表
     */
    @Nullable
    public static List<ChatMsgBase> expandRiskTips(List<ChatMsgBase> msgList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{msgList}, null, changeQuickRedirect, true, 24923, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<ChatMsgBase>) proxyResult.result;
        }
        // An empty input is returned as the same list object; otherwise a new list is built.
        if (ServiceLocator.collections().isEmpty(msgList)) return msgList;

        List<ChatMsgBase> renewMsgList = new ArrayList<>();
        for (ChatMsgBase base : msgList) {
            // Null entries are dropped from the result.
            if (base == null) continue;
            renewMsgList.add(base);
            // Each message is followed at once by its own tips, in buildRiskTips order: dialog
            // first, then the multi-click tip or the sections.
            List<ChatMsgBase> spamTips = buildRiskTips(base);
            if (!ServiceLocator.collections().isEmpty(spamTips)) {
                renewMsgList.addAll(spamTips);
            }
        }

        return renewMsgList;
    }

    // ==================== 风险提示解析 ====================

    /**
     * 解析风险提示数据
     *
     * 将 JSON 字符串反序列化为 ChatSpamBellVo 对象
     *
     * @param spamBellJson 风险提示 JSON
     * @return ChatSpamBellVo 对象，JSON 为空时返回 null
     */
    @Nullable
    public static ChatSpamBellVo parseSpamBell(String spamBellJson) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{spamBellJson}, null, changeQuickRedirect, true, 24919, new Class[]{String.class}, ChatSpamBellVo.class);
        if (proxyResult.isSupported) {
            return (ChatSpamBellVo) proxyResult.result;
        }
        // Null and empty strings return null without calling Gson. A whitespace-only or malformed
        // string is passed to GsonUtils as is.
        if (spamBellJson == null || spamBellJson.isEmpty()) return null;
        return GsonUtils.fromJson(spamBellJson, ChatSpamBellVo.class);
    }

    // ==================== 风险提示展示控制 ====================

    /**
     * 判断是否应该展示风险提示
     *
     * 以 AppInfo 记录该用户最近的消息时间戳：无记录或记录早于当前消息时，更新记录并返回 false
     *
     * @param base 当前消息
     * @return 已记录的时间戳不早于当前消息时间时返回 true
     */
    public static boolean shouldShowRiskTip(ChatMsgBase base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, null, changeQuickRedirect, true, 24927, new Class[]{ChatMsgBase.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        if (base == null) return false;

        // The key is the target uid followed by a fixed suffix; for example, uid 42 gives
        // "42RISK_TIP_POPUP_DISPLAYED". markRiskTipDisplayed builds the same key.
        String riskTipKey = base.getTargetUid() + "RISK_TIP_POPUP_DISPLAYED";
        AppInfo appInfo = AppInfoStore.getInstance().getAppInfo(riskTipKey);

        // 从数据库中查询该Key记录的时间戳
        long lastTime = appInfo == null ? 0 : ServiceLocator.parser().parseLong(appInfo.getValue(), 0L);

        // A missing record, or a value the parser maps to its 0 default, counts as no record. The
        // message time is then stored and false is returned, so the first call for a uid never
        // allows the tip.
        if (lastTime <= 0) {
            // 尚无记录，写入当前消息时间
            AppInfo shouldInfo = new AppInfo();
            shouldInfo.setKey(riskTipKey);
            shouldInfo.setValue(String.valueOf(base.getTime()));
            // Reserve1 tags the row with the bare suffix, apart from the uid-specific key.
            shouldInfo.setReserve1("RISK_TIP_POPUP_DISPLAYED");
            AppInfoStore.getInstance().save(shouldInfo);
            return false;
        }

        // Example: a stored 1000 with message time 1500 rewrites the record to 1500 and returns
        // false. A later call with time 1500 or earlier then returns true.
        if (lastTime < base.getTime()) {
            // 如果已经展示过，且当前消息的时间戳大于已经展示过的时间戳,则更新展示时间,且不展示
            appInfo.setValue(String.valueOf(base.getTime()));
            // appInfo cannot be null on this path, because a positive lastTime only comes from a
            // stored record. That same row is saved back with the new time.
            AppInfoStore.getInstance().save(appInfo);
            return false;
        }

        // 其他逻辑下,允许展示
        return true;
    }

    /**
     * 移除该用户的风险提示展示记录
     *
     * @param targetUid 目标用户ID
     */
    public static void markRiskTipDisplayed(String targetUid) {
        if (PatchProxy.proxy(new Object[]{targetUid}, null, changeQuickRedirect, true, 24928, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deleting the record makes the next shouldShowRiskTip call for this uid start over: it
        // stores the time and returns false. A null uid produces the key
        // "nullRISK_TIP_POPUP_DISPLAYED".
        String riskTipKey = targetUid + "RISK_TIP_POPUP_DISPLAYED";
        AppInfoStore.getInstance().removeByKey(riskTipKey);
    }

    // ==================== 风险弹窗展示 ====================

    /**
     * 展示处罚弹窗
     *
     * @param activity 当前页面
     * @param spamDialog 弹窗数据
     */
    public static void showPunishDialog(Activity activity, UserPunishVo spamDialog) {
        if (PatchProxy.proxy(new Object[]{activity, spamDialog}, null, changeQuickRedirect, true, 24931, new Class[]{Activity.class, UserPunishVo.class}, Void.TYPE).isSupported) {
            return;
        }

        // With a null spamDialog nothing is shown.
        if (spamDialog != null) {// show pop for risk content
            PunishAlertBuilder.create(activity, spamDialog).setInterceptor(new PunishAlertBuilder.PunishInterceptor() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean intercept(@NonNull PunishAlertBuilder builder, @NonNull UserPunishBtnVo userPunishBtnVo, int index) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, userPunishBtnVo, new Integer(index)}, this, changeQuickRedirect, false, 24939, new Class[]{PunishAlertBuilder.class, UserPunishBtnVo.class, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    // Type 0 finishes the activity without dismissing the dialog. Type 1 dismisses
                    // even when the URL is empty or activity is null. Unknown types do nothing.
                    switch (userPunishBtnVo.getType()) {
                        // 0 关闭
                        case 0:
                            // 风险弹窗提示信息页关闭，需要finish掉
                            if (activity != null) activity.finish();
                            break;
                        // 1 跳转
                        case 1:
                            if (!ServiceLocator.strings().isEmpty(userPunishBtnVo.getmUrl(), false)) {
                                if (activity != null) {
                                    Routers.fromUrl(userPunishBtnVo.getmUrl()).navigate(activity);
                                }
                            }
                            // 弹窗消失
                            builder.dismiss();
                            break;
                        // 2 留在原页面
                        case 2:
                            builder.dismiss();
                            break;
                        default:
                            break;
                    }

                    // Every button type returns true, including ones this switch ignores.
                    return true;
                }
            }).show();
        }
    }

    /**
     * 展示处罚弹窗，类型为 4 的按钮交给 presenter 处理
     *
     * @param activity 当前页面
     * @param presenter 聊天页 presenter，可为空
     * @param punishVo 弹窗数据
     * @param actionParam 传给 presenter 的参数
     */
    public static void showPunishDialogWithAction(Activity activity, ChatPresenter presenter, UserPunishVo punishVo, long actionParam) {
        if (PatchProxy.proxy(new Object[]{activity, presenter, punishVo, new Long(actionParam)}, null, changeQuickRedirect, true, 24932, new Class[]{Activity.class, ChatPresenter.class, UserPunishVo.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Wraps presenter.onPunishAction(actionParam) in a Runnable. With a null presenter the
        // action is null, so a type 4 button only dismisses.
        showPunishDialogWithAction(activity, punishVo, presenter == null ? null : () -> presenter.onPunishAction(actionParam));
    }

    /**
     * The same dialog for the secondary-account chat: its type 4 button makes the presenter resend
     * the message with client id actionParam.
     */
    public static void showPunishDialogWithAction(Activity activity, com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter presenter, UserPunishVo punishVo, long actionParam) {
        // Unlike the overload above, this one skips the PatchProxy check and goes straight to the
        // shared builder.
        showPunishDialogWithAction(activity, punishVo, presenter == null ? null : () -> presenter.resendMessageByClientId(actionParam));
    }

    /**
     * Shared by both public overloads. It handles types 0, 1 and 2 as showPunishDialog does, and
     * adds type 4, which runs the action. A null punishVo shows nothing.
     */
    private static void showPunishDialogWithAction(Activity activity, UserPunishVo punishVo, Runnable action) {
        if (punishVo != null) {
            PunishAlertBuilder.create(activity, punishVo).setInterceptor(new PunishAlertBuilder.PunishInterceptor() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean intercept(@NonNull PunishAlertBuilder builder, @NonNull UserPunishBtnVo btnVo, int index) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, btnVo, new Integer(index)}, this, changeQuickRedirect, false, 24940, new Class[]{PunishAlertBuilder.class, UserPunishBtnVo.class, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    switch (btnVo.getType()) {
                        // 0 关闭
                        case 0:
                            if (activity != null) activity.finish();
                            break;
                        // 1 跳转
                        case 1:
                            if (!ServiceLocator.strings().isEmpty(btnVo.getmUrl(), false)) {
                                if (activity != null) {
                                    Routers.fromUrl(btnVo.getmUrl()).navigate(activity);
                                }
                            }
                            // 弹窗消失
                            builder.dismiss();
                            break;
                        // 2 留在原页面
                        case 2:
                            builder.dismiss();
                            break;
                        // 4 交给 presenter 处理
                        case 4:
                            // Type 4 runs the caller's action when there is one, and dismisses
                            // the dialog either way.
                            if (action != null) {
                                action.run();
                            }
                            builder.dismiss();
                            break;
                        default:
                            break;
                    }

                    return true;
                }
            }).show();
        }
    }

    /**
     * Shows the goods' alert window only when its actType is 2. goodsInfo is dereferenced without
     * a check, so callers must pass a non-null value.
     */
    public static void showAlertWinPrompt(Activity activity, ChatGoodsVo goodsInfo) {
        if (PatchProxy.proxy(new Object[]{activity, goodsInfo}, null, changeQuickRedirect, true, 24930, new Class[]{Activity.class, ChatGoodsVo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (goodsInfo.getAlertWinInfo() != null && goodsInfo.getAlertWinInfo().getActType() == 2) {
            PunishAlertBuilder.create(activity, goodsInfo.getAlertWinInfo()).setInterceptor(new PunishAlertBuilder.PunishInterceptor() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean intercept(@NonNull PunishAlertBuilder builder, @NonNull UserPunishBtnVo btnVo, int idx) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder, btnVo, new Integer(idx)}, this, changeQuickRedirect, false, 24938, new Class[]{PunishAlertBuilder.class, UserPunishBtnVo.class, Integer.TYPE}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (boolean) proxyResult.result;
                    }
                    switch (btnVo.getType()) {
                        // 0 关闭
                        case 0:
                            if (activity != null) activity.finish();
                            break;
                        // 1 跳转
                        case 1:
                            if (!ServiceLocator.strings().isEmpty(btnVo.getmUrl(), false)) {
                                if (activity != null) {
                                    Routers.fromUrl(btnVo.getmUrl()).navigate(activity);
                                }
                            }
                            // 弹窗消失
                            builder.dismiss();
                            break;
                        // 2 留在原页面
                        case 2:
                            builder.dismiss();
                            break;
                        default:
                            break;
                    }
                    // Logged after the switch for every click, including ignored types, with the
                    // button index, text and URL.
                    ClientLogUtil.logEvent("PAGECHAT", "chatPromptDialogBtnClick", "index", String.valueOf(idx), "text", btnVo.getButtonDesc(), "url", btnVo.getmUrl());

                    return true;
                }
            }).show();
            // Logged once per display, right after show() is called.
            ClientLogUtil.logEvent("PAGECHAT", "chatPromptDialogShowV2");
        }
    }
}
