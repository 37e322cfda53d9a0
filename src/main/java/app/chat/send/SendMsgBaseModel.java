/*
 * Builds, saves and dispatches one outgoing chat message, either a goods share or a voice-status
 * message, and reports the outcome through a SendCallback. The constructor starts an asynchronous
 * location lookup whose result fills the coordinate fields. initContact or initWithParams must
 * then set the contact and sender fields before a send method is called. Each send method first
 * marks the instance as used and then checks login. It copies the shared fields into the message
 * with fillSendParams, saves it through the session proxy on the io scheduler, and passes the
 * saved record to logSendMessage, which logs it and requests delivery by client id. Success or
 * failure ends in notifyCallback.
 */
package app.chat.send;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.model.message.GoodsMessage;
import com.ralsavex.im.sdk.core.model.message.VoiceMessage;
import com.ralsavex.im.sdk.db.bean.ContactsVo;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.common.utils.IMUserInfoProvider;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVoice;

import com.dortefen.log.Logger;
import com.ralsavex.im.sdk.core.model.UserInfo2;
import com.ralsavex.module.im.business.chat.autoreply.ChatMetricModel;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.chat.api.ChatApi;
import app.net.config.AppConfig;
import app.im.db.contact.ContactsManager;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import app.util.ULogin;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发送消息逻辑
 */
public class SendMsgBaseModel {

    /**
     * Passed to every PatchProxy.proxy call in this class. Each method first asks PatchProxy
     * whether a replacement body applies, and when isSupported is true it returns that result
     * instead of running its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 发送消息用的参数
     */
    private String senderUid;
    /**
     * Target of the message and the key for the contact lookup in fillSendParams. It stays zero
     * until initWithParams runs.
     */
    private long contactId;
    /**
     * Either may be null or empty. When both are empty, fillSendParams falls back to the stored
     * contact's values.
     */
    private String infoId, coterieId;
    /**
     * Tri-state. Null is logged as "null" and maps to the unknown user type, true maps to seller
     * and false to buyer.
     */
    private Boolean sellerFlag;
    /**
     * 定位用的参数
     */
    private String longitude, latitude;
    /**
     * Set by checkAndMarkSent before the login check, so a send rejected for login still uses up
     * the instance.
     */
    private boolean sendStarted = false;//如果当前Model已经发送了消息,则不允许再重复发送消息
    /**
     * A repeat send refused by checkAndMarkSent outside debug mode reports nothing here, while a
     * login failure reports onFailure.
     */
    private SendCallback callback;
    /**
     * Appended after "commonBase-" in the sendMsg log event.
     */
    private String source;//消息来源

    /**
     * Starts the location request without waiting for it. The coordinates stay null until its
     * callback arrives, so a message filled before then carries no location.
     */
    public SendMsgBaseModel(String source, SendCallback callback){
        this.source = source;
        this.callback = callback;

        //定位
        ApiRouter.getInstance().
                newRequestBuilder().
                setModule("main").setController("location").
                setAction("load").
                build().sendAndReceive(new ApiCallback(LocationVo.class) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(int code, Object data) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 24222, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The result code is passed along, but updateLocation ignores it and only
                        // checks whether data is null.
                        updateLocation(code, (LocationVo) data);
                    }

                    /**
                     * 更新位置
                     */
                    public void updateLocation(int i, @Nullable LocationVo locationVo) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), locationVo}, this, changeQuickRedirect, false, 24221, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null result leaves any earlier coordinates in place. Values are stored
                        // as strings, e.g. a latitude of 31.2 becomes "31.2".
                        if (locationVo != null) {
                            latitude = String.valueOf(locationVo.getLatitude());
                            longitude = String.valueOf(locationVo.getLongitude());
                        }
                    }
                });
    }

    /**
     * 校验
     * @return true即为校验失败，可以直接return
     */
    private boolean handleNotLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24207, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An unverified user fails the send at once through notifyCallback(null), which calls
        // onFailure on the caller's thread; the true return tells the caller to stop.
        boolean verified = UserInfo2.getInstance().isVerified();
        if (!verified) {
            notifyCallback(null);
            return true;
        }
        return false;
    }

    /**
     * 填充BaseMessage默认参数
     * @param baseMsg 子类
     */
    private void fillSendParams(@NonNull BaseMessage baseMsg) {
        if (PatchProxy.proxy(new Object[]{baseMsg}, this, changeQuickRedirect, false, 24205, new Class[]{BaseMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Works on local copies, so a fallback taken from the contact never overwrites the fields
        // set by initWithParams.
        String infoId = this.infoId, coterieId = this.coterieId;
        // The stored contact is consulted only when both ids are empty. For example, infoId ""
        // with coterieId null takes both values from the contact, while infoId "42" with an empty
        // coterieId keeps both as given. If no contact is found, the original values are used.
        if (ULogin.getStringUtil().isEmpty(infoId, false) && ULogin.getStringUtil().isEmpty(coterieId, false)) {
            ContactsVo contactsVo = ContactsManager.getInstance().getContact(this.contactId);
            if (contactsVo != null) {
                infoId = contactsVo.getInfoId();
                coterieId = contactsVo.getCoterieId();
            }
        }

        // The sender nickname set in initWithParams goes into the from-name field. The coordinates
        // are whatever the location callback has stored by this moment, possibly null.
        baseMsg.setFromName(senderUid);
        baseMsg.setTargetUid(contactId);
        baseMsg.setInfoId(infoId);
        baseMsg.setCoterieId(coterieId);
        baseMsg.setLongitude(longitude);
        baseMsg.setLatitude(latitude);
    }

    /**
     * 每个Model只能发送一次消息
     * @throws IllegalStateException
     */
    private boolean checkAndMarkSent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24206, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Outside debug mode a repeat call is rejected quietly, with no callback. In debug mode it
        // throws instead.
        if (sendStarted) {
            if (AppConfig.debugMode) {
                throw new IllegalStateException("YOU NEED CREATE A NEW SendMsgBaseModel INSTANCE WHEN SEND A NEW MSG");
            }
            return true;
        }
        // The first call sets the flag and lets the send go ahead. Nothing resets the flag, so one
        // instance sends at most one message.
        sendStarted = true;
        return false;
    }

    /**
     * 初始化相关的联系参数
     */
    public void initContact(long contactId, @Nullable String infoId, @Nullable String coterieId, @Nullable Boolean sellerFlag) {
        if (PatchProxy.proxy(new Object[]{new Long(contactId), infoId, coterieId, sellerFlag}, this, changeQuickRedirect, false, 24203, new Class[]{Long.TYPE, String.class, String.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes an empty fromSource and the fixed paramStr "SendMsgBaseModel" for the saved
        // metric.
        initWithParams(contactId, infoId, coterieId, sellerFlag, "", "SendMsgBaseModel");
    }

    /**
     * 初始化相关的联系参数
     */
    public void initWithParams(long contactId, @Nullable String infoId, @Nullable String coterieId, @Nullable Boolean sellerFlag, String fromSource, String paramStr) {
        if (PatchProxy.proxy(new Object[]{new Long(contactId), infoId, coterieId, sellerFlag, fromSource, paramStr}, this, changeQuickRedirect, false, 24204, new Class[]{Long.TYPE, String.class, String.class, Boolean.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before either send method, because the sender nickname and the contact fields
        // read by fillSendParams are set only here.
        senderUid = IMUserInfoProvider.getInstance().getNickName();
        this.contactId = contactId;
        this.infoId = infoId;
        this.coterieId = coterieId;
        this.sellerFlag = sellerFlag;
        // The metric is keyed by the contact id as a decimal string, e.g. 10086 becomes "10086".
        ChatMetricModel.saveMetric(String.valueOf(contactId), infoId, paramStr, fromSource);
    }

    /**
     * 发送物品消息
     */
    public void sendGoodsShare(ChatGoodsShareParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 24210, new Class[]{ChatGoodsShareParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instance is marked as used before the login check, so a login failure still uses it
        // up.
        if (checkAndMarkSent()) {
            return;
        }
        if (handleNotLoggedIn()) {
            return;
        }
        // Building and sending run after observeOn(Schedulers.io()). The result is switched to the
        // main thread before notifyCallback is called.
        Observable.just(params).observeOn(Schedulers.io()).map(new Func1(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call(Object obj) {
                // Each exit path calls sufRunMethod to close the preRunMethod bracket opened here,
                // including the early return taken when PatchProxy supplies the result.
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24250, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    Object result = proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                // Returns the saved record, or null for invalid params. A null goes on to the
                // success handler, not the error handler.
                MessageVo msgVo = createGoodsMessage((ChatGoodsShareParams) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return msgVo;
            }

            public MessageVo createGoodsMessage(ChatGoodsShareParams chatGoodsShareParams) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chatGoodsShareParams}, this, changeQuickRedirect, false, 24249, new Class[]{ChatGoodsShareParams.class}, MessageVo.class);
                if (proxy.isSupported) {
                    MessageVo result = (MessageVo) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                // For invalid params no message is built, nothing is saved and nothing is sent.
                if (ChatGoodsShareParams.isValid(chatGoodsShareParams)) {
                    GoodsMessage goodsMessage = new GoodsMessage();
                    // The shared contact, sender and location fields are filled first, then the
                    // goods-specific setters below add the share data.
                    fillSendParams(goodsMessage);
                    goodsMessage.setShareType(1);
                    // Text content and support text get the same localized string.
                    goodsMessage.setTextContent(ULogin.getResUtil().getString(R.string.goods_info_message_content_supported));
                    goodsMessage.setSupportText(ULogin.getResUtil().getString(R.string.goods_info_message_content_supported));
                    goodsMessage.setGoodsId(chatGoodsShareParams.getInfoId());
                    goodsMessage.setGoodsTitle(chatGoodsShareParams.getInfoTitle());
                    goodsMessage.setGoodsPic(chatGoodsShareParams.getInfoPic());
                    goodsMessage.setGoodsPrice(chatGoodsShareParams.getInfoPrice());
                    goodsMessage.setGoodsPriceCent(chatGoodsShareParams.getInfoPrice_f());
                    goodsMessage.setMetric(chatGoodsShareParams.getMetric());

                    // The message is saved before logSendMessage runs because delivery is
                    // requested by the client id of the saved record.
                    MessageVo msgVo = ChatApi.getSessionProxy().saveMessage(goodsMessage, true);
                    logSendMessage(msgVo);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return msgVo;
                } else {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return null;
                }
            }


        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1(){

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24246, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                handleMessage((MessageVo) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void handleMessage(@Nullable MessageVo msgVo) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 24245, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // This runs on the main thread. If ChatMsgBase.convert yields null, notifyCallback
                // turns it into onFailure.
                notifyCallback(ChatMsgBase.convert(msgVo));
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

        }, new Action1(){

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24248, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Any exception thrown while building, saving or requesting delivery in the map
                // step arrives here.
                handleError((Throwable) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void handleError(@Nullable Throwable throwable) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 24247, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The throwable is dropped, so the caller only learns that the send failed.
                notifyCallback(null);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * 埋点
     */
    public void logSendMessage(MessageVo msgVo) {
        if (PatchProxy.proxy(new Object[]{msgVo}, this, changeQuickRedirect, false, 24215, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a saved record there is nothing to log or deliver.
        if (msgVo == null) {
            return;
        }
        // userType is "null" when sellerFlag is null, "seller" for true and "buyer" for false.
        // isResend is always "false" on this path.
        ClientLogUtil.logEvent("pageChat", "sendMsg", "msgId", String.valueOf(msgVo.getClientId()), "msgType", String.valueOf(msgVo.getType()), "isResend", "false", "source", "commonBase-" + this.source, "userType", this.sellerFlag == null ? "null" : this.sellerFlag.booleanValue() ? "seller" : "buyer");
        // Uses the same three-way mapping as the log event: null gives ZZ_USER_UNKNOWN, true gives
        // ZZ_USER_SELLER and false gives ZZ_USER_BUYER.
        EZZUserType eZZUserType = EZZUserType.ZZ_USER_UNKNOWN;
        if (this.sellerFlag != null) {
            eZZUserType = this.sellerFlag.booleanValue() ? EZZUserType.ZZ_USER_SELLER : EZZUserType.ZZ_USER_BUYER;
        }
        Logger.log("sendMessage %s userType=%s", msgVo.getClientId(), eZZUserType);
        // Delivery is requested here, using the client id of the already saved message. Calling
        // this method therefore triggers a send, not only a log entry.
        ChatApi.getGroupProxy().sendByClientId(msgVo.getClientId(), eZZUserType);
    }

    /**
     * 发送语音消息
     */
    public void sendVoice(String fromStatusText, String toStatusText, String statusType, String extend) {
        if (PatchProxy.proxy(new Object[]{fromStatusText, toStatusText, statusType, extend}, this, changeQuickRedirect, false, 24213, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (checkAndMarkSent()) {
            return;
        }
        if (handleNotLoggedIn()) {
            return;
        }
        // Unlike the goods path, the message is built on the calling thread, so fillSendParams
        // reads the shared fields at call time.
        VoiceMessage voiceMsg = new VoiceMessage();
        fillSendParams(voiceMsg);
        voiceMsg.setVoiceFromStatusText(fromStatusText);
        voiceMsg.setVoiceToStatusText(toStatusText);
        voiceMsg.setVoiceStatusType(statusType);
        voiceMsg.setVoiceExtend(extend);
        // Both texts use the voice prefix resource, formatted with the same fallback text.
        voiceMsg.setTextContent(ULogin.getResUtil().getString(R.string.voice_msg_prefix, "请升级最新版本后查看"));
        voiceMsg.setSupportText(ULogin.getResUtil().getString(R.string.voice_msg_prefix, "请升级最新版本后查看"));

        // No observeOn(mainThread) follows map, so the success and error handlers below, and
        // therefore the callback, run on the io scheduler thread.
        Observable.just(voiceMsg).observeOn(Schedulers.io()).map(new Func1(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24232, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    Object result = proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }
                ChatMsgBase chatMsgBase = createVoiceMessage((VoiceMessage) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return chatMsgBase;
            }

            public ChatMsgBase createVoiceMessage(@NonNull VoiceMessage voiceMsg) {
                NBSRunnableInstrumentation.preRunMethod(this);
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voiceMsg}, this, changeQuickRedirect, false, 24231, new Class[]{VoiceMessage.class}, ChatMsgBase.class);
                if (proxy.isSupported) {
                    ChatMsgBase result = (ChatMsgBase) proxy.result;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return result;
                }

                // The converted object is what the callback receives. A later regeneration only
                // replaces msgVo, which is then used for the stored update and for logging.
                MessageVo msgVo = ChatApi.getSessionProxy().saveMessage(voiceMsg, true);
                ChatMsgBase chatMsgBase = ChatMsgBase.convert(msgVo);

                // 无权限时，若这是与该用户最新的一条语音，则标记为首次无权限并更新
                ChatMsgVoice chatMsgVoice = ChatMsgVoice.check(chatMsgBase);
                if (chatMsgVoice != null && chatMsgVoice.getStatusType() == 101) {
                    // Queries messages for the same target and takes item 0 through the list
                    // utility. The flag is set only if that item is also a voice message with the
                    // same client id as the one just saved.
                    List<MessageVo> msgs = ChatApi.getSessionProxy().queryMessages(chatMsgVoice.getTargetUid(), 9, 1);
                    ChatMsgBase closestChatMsgVoice = ChatMsgVoice.check(ChatMsgBase.convert(ULogin.getListUtil().getItem(msgs, 0)));
                    if (closestChatMsgVoice != null && chatMsgVoice.getClientId() == closestChatMsgVoice.getClientId()) {
                        chatMsgVoice.setFirstNoPermission(true);
                        // msgVo is replaced by the regenerated record, so the stored update and
                        // logSendMessage below both work with the flagged version.
                        msgVo = chatMsgVoice.generate();
                        ChatApi.getSessionProxy().updateMessage(msgVo, false, false);
                    }
                }

                // Delivery is requested on this io thread whether or not the flag was set.
                logSendMessage(msgVo);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return chatMsgBase;
            }

        }).subscribe(new Action1(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24228, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                handleMessage((ChatMsgBase) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void handleMessage(@Nullable ChatMsgBase chatMsgBase) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{chatMsgBase}, this, changeQuickRedirect, false, 24227, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Runs on the io thread. A null chatMsgBase becomes onFailure.
                notifyCallback(chatMsgBase);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }


        }, new Action1(){

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object obj) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24230, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Receives failures from saving, querying, updating or requesting delivery inside
                // map.
                handleError((Throwable) obj);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            public void handleError(@Nullable Throwable throwable) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 24229, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                notifyCallback(null);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

        });
    }


    /**
     * 发送消息回调，msgBase为空表示发送失败
     */
    private void notifyCallback(ChatMsgBase msgBase) {
        if (PatchProxy.proxy(new Object[]{msgBase}, this, changeQuickRedirect, false, 24216, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is the only failure signal; any non-null message goes to onSuccess.
        if (msgBase == null) {
            callback.onFailure();
        } else {
            callback.onSuccess(msgBase);
        }
    }

}
