/*
 * Builds, saves and sends outgoing chat messages of many kinds for one conversation, and shows
 * image and video upload progress in the view. Most send methods fill a message through
 * fillCommonFields, save it through the session proxy and then either send it at once through
 * sendByClientId or, for media, hand it to an uploader whose listener calls sendByClientId once
 * the upload succeeds. onInit must run before sending: it clears the pending-id set, registers the
 * upload listeners and starts an asynchronous location load whose result fillCommonFields copies
 * into each message. detach unregisters both listeners. Every method first asks PatchProxy and,
 * when it reports isSupported, returns or does only what the patch supplies.
 */
package com.ralsavex.module.im.business.chat.autoreply;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.baselib.module.base.LocationVo;
import com.ralsavex.im.module.data.pb.EZZUserType;
import com.ralsavex.im.sdk.core.model.message.BaseMessage;
import com.ralsavex.im.sdk.core.model.message.BusinessCardMessage;
import com.ralsavex.im.sdk.core.model.message.ContactCardMessage;
import com.ralsavex.im.sdk.core.model.message.ExtendedMessage;
import com.ralsavex.im.sdk.core.model.message.FaceMessage;
import com.ralsavex.im.sdk.core.model.message.GoodsMessage;
import com.ralsavex.im.sdk.core.model.message.ImageMessage;
import com.ralsavex.im.sdk.core.model.message.LocationMessage;
import com.ralsavex.im.sdk.core.model.message.QuickHintMessage;
import com.ralsavex.im.sdk.core.model.message.QuickHintReplyMessage;
import com.ralsavex.im.sdk.core.model.message.VideoMessage;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperBusinessCard;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.chat.ChatCoterieMarker;
import com.ralsavex.module.im.common.utils.upload.ChatImageUploadManager;
import com.ralsavex.module.im.common.utils.upload.ChatImageUploader2;
import com.ralsavex.module.im.common.utils.upload.ChatUploadVideoProxy;
import com.ralsavex.module.im.common.utils.upload.VideoUploadInfo;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.QuickHintChatMsg;
import com.ralsavex.module.im.vo.chat.adapter.QuickReplyChatMsg;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.api.router.ApiCallback;
import app.api.router.ApiRouter;
import app.chat.api.ChatApi;
import app.res.color.ClientLogUtil;
import com.ralsavex.hunter.R;
import util.lib.common.export.UtilExport;

import java.util.ArrayList;
import java.util.List;

public class ChatSendPresenter extends BasePresenter {
    /**
     * Patch hook checked at the top of every method; while it stays null the PatchProxy calls fall
     * through and the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled as a string by the location callback started in onInit; it stays null until that
     * callback delivers a non-null LocationVo, so messages built earlier carry a null longitude.
     */
    private String longitude;
    private String latitude;
    // Client ids of messages sent from this chat
    private LongSparseArray<Boolean> pendingMsgIds = new LongSparseArray();
    /**
     * Kept in a field so detach can pass the same instance to removeListener that onInit
     * registered with the shared ChatImageUploader2.
     */
    private ChatImageUploadManager.UploadCallback imageUploadListener;
    /**
     * Registered under the target user's id in onInit and removed under the same id in detach; the
     * two ids must match or the listener stays registered.
     */
    private ChatUploadVideoProxy.UploadListener videoUploadListener;

    public ChatSendPresenter(ChatPresenter chatPresenter) {
        super(chatPresenter);
    }

    /**
     * Copies the sender name, target uid, info id, metric and the cached coordinates from the
     * view's hunter context into msg, and always clears the coterie id. Every builder calls it
     * before setting its own fields. It needs getView() and the context's fromUser, toUser and
     * hunterVo to be non-null.
     */
    private void fillCommonFields(@NonNull BaseMessage msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22242, new Class[]{BaseMessage.class}, Void.TYPE).isSupported) {
            msg.setFromName(getView().getHunterContext().fromUser.getUserName());
            msg.setTargetUid(getView().getHunterContext().toUser.getUserId());
            // getInfoId is turned into a string here, so a numeric id such as 12345 is stored as
            // "12345".
            msg.setInfoId(String.valueOf(getView().getHunterContext().hunterVo.getInfoId()));
            msg.setCoterieId(null);
            msg.setMetric(getView().getHunterContext().hunterVo.getMetric());
            // These read the fields as they are at call time; the location load in onInit is
            // asynchronous, so values appear only in messages built after it completes.
            msg.setLongitude(this.longitude);
            msg.setLatitude(this.latitude);
        }
    }

    @Override
    public void onInit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22240, new Class[0], Void.TYPE).isSupported) {
            super.onInit();
            // Starts every attach with an empty pending set, so hasPendingMsg and isPendingMsg
            // only report ids sent since this onInit.
            this.pendingMsgIds.clear();
            // Callback for the shared image uploader. Its progress values map onto one scale: 0.1
            // when an item starts, 0.1 to 0.9 while it uploads, 0.9 on success.
            this.imageUploadListener = new ChatImageUploadManager.UploadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;
                final double progressOffset;
                final double compressProgress;

                {
                    progressOffset = 0.10000000149011612d;
                    compressProgress = 0.10000000149011612d;
                }

                // Accepts only non-null info whose local id is above zero; every item callback
                // below ignores anything else, so an item with local id 0 never reaches the view
                // or the session store.
                private boolean isValidInfo(VideoUploadInfo videoUploadInfo) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 22269, new Class[]{VideoUploadInfo.class}, Boolean.TYPE);
                    return !proxyResult.isSupported ? videoUploadInfo != null && videoUploadInfo.getLocalId() > 0 : ((Boolean) proxyResult.result).booleanValue();
                }

                @Override
                public void onItemSucceeded(VideoUploadInfo videoUploadInfo) {
                    if (!PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 22265, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported && isValidInfo(videoUploadInfo)) {
                        // The message is sent before the view receives the final image md5 and the
                        // 0.9 progress, so the pending set already holds the id when the view
                        // refreshes.
                        ChatSendPresenter.this.sendByClientId(videoUploadInfo.getLocalId());
                        ChatSendPresenter.this.getView().updateImageUrl(videoUploadInfo.getLocalId(), videoUploadInfo.getVideoPicMd5(), 0.8999999985098839d);
                        Logger.log("chatImageUploadSuccess %d %s %s", Long.valueOf(videoUploadInfo.getLocalId()), videoUploadInfo.getVideoMd5(), videoUploadInfo.getVideoPicMd5());
                    }
                }

                @Override
                public void onItemUpdated(VideoUploadInfo videoUploadInfo) {
                    if (!PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 22266, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported && isValidInfo(videoUploadInfo)) {
                        // Upload progress fills the range between compression (10%) and 90%
                        double progress = videoUploadInfo.getProgress() * 0.7999999970197678d + 0.10000000149011612d;
                        ChatSendPresenter.this.getView().updateImageProgress(videoUploadInfo.getLocalId(), progress);
                    }
                }

                @Override
                public void onItemFailed(VideoUploadInfo videoUploadInfo) {
                    if (!PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 22267, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported && isValidInfo(videoUploadInfo)) {
                        // The stored send status is set to 2 before the view marks the item
                        // failed, so a reload of the session shows the same state; a failure event
                        // with msgType 2 and failType uploadFail is then logged.
                        ChatApi.getSessionProxy().updateSendStatus(videoUploadInfo.getLocalId(), 2);
                        ChatSendPresenter.this.getView().markImageSendFailed(videoUploadInfo.getLocalId());
                        ClientLogUtil.logEvent("pageChat", "sendMsgFail", "msgId", String.valueOf(videoUploadInfo.getLocalId()), "msgType", String.valueOf(2), "failType", "uploadFail");
                        Logger.log("chatImageUploadError %d %s", Long.valueOf(videoUploadInfo.getLocalId()), videoUploadInfo.getVideoMd5());
                    }
                }

                // Cancellation and the whole-batch callbacks below do nothing here; only per-item
                // start, update, success and failure change the view.
                @Override
                public void onItemCancelled(VideoUploadInfo videoUploadInfo) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onStopped() {
                }

                @Override
                public void onProgress(double progress) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onItemStarted(VideoUploadInfo videoUploadInfo) {
                    if (!PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 22268, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported && isValidInfo(videoUploadInfo)) {
                        // Pushes the item's md5, file name, title, size, upload status and error
                        // code to the view together with the fixed 0.1 starting progress that
                        // onItemUpdated builds on.
                        ChatSendPresenter.this.getView().updateImageUpload(videoUploadInfo.getLocalId(), videoUploadInfo.getVideoMd5(), videoUploadInfo.getFileName(), videoUploadInfo.getVideoTitle(), 0.10000000149011612d, videoUploadInfo.getUploadStatus(), videoUploadInfo.getErrorCode(), videoUploadInfo.getFileSize());
                        Logger.log("chatImageCompressComplete %d %s %s %s %d %d %d", Long.valueOf(videoUploadInfo.getLocalId()), videoUploadInfo.getVideoMd5(), videoUploadInfo.getFileName(), videoUploadInfo.getVideoTitle(), videoUploadInfo.getUploadStatus(), videoUploadInfo.getErrorCode(), videoUploadInfo.getFileSize());
                    }
                }
            };
            // Replaces the uploader's listener with this presenter's callback; detach removes the
            // same instance.
            ChatImageUploader2.getInstance().setListener(this.imageUploadListener);
            // Listener for video uploads; progress is capped at 0.9 until the upload succeeds and
            // the message is sent.
            this.videoUploadListener = new ChatUploadVideoProxy.UploadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(long messageId, String localPath, float progress) {
                    if (!PatchProxy.proxy(new Object[]{new Long(messageId), localPath, new Float(progress)}, this, changeQuickRedirect, false, 22270, new Class[]{Long.TYPE, String.class, Float.TYPE}, Void.TYPE).isSupported) {
                        // Scales the uploader's progress by 0.9, so 0.5 shows as 0.45 and a
                        // finished upload shows as 0.9 before onSuccess.
                        ChatSendPresenter.this.getView().updateVideoProgress(messageId, localPath, progress * 0.9f);
                    }
                }

                @Override
                public void onSuccess(long messageId, String localPath, String videoUrl, String videoPicUrl, String videoMd5, String videoPicMd5) {
                    if (!PatchProxy.proxy(new Object[]{new Long(messageId), localPath, videoUrl, videoPicUrl, videoMd5, videoPicMd5}, this, changeQuickRedirect, false, 22271, new Class[]{Long.TYPE, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                        // The view gets the remote video and cover URLs and md5s first, then the
                        // message is sent; this is the dispatch that sendVideoMsg and
                        // uploadVideoMsg leave to the listener.
                        ChatSendPresenter.this.getView().updateVideoUpload(messageId, localPath, videoUrl, videoPicUrl, videoMd5, videoPicMd5, 0.9f);
                        ChatSendPresenter.this.sendByClientId(messageId);
                    }
                }

                @Override
                public void onFailure(long messageId) {
                    if (!PatchProxy.proxy(new Object[]{new Long(messageId)}, this, changeQuickRedirect, false, 22272, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        // Only the view is updated on failure; unlike the image failure path, the
                        // stored send status is not changed here.
                        ChatSendPresenter.this.getView().markVideoSendFailed(messageId);
                    }
                }
            };
            // Registered per target user, so uploads for other conversations do not reach this
            // presenter's view.
            ChatUploadVideoProxy.addListener(getView().getHunterContext().toUser.getUserId(), this.videoUploadListener);
            // Asks the router for the main/location/load action; the reply arrives later through
            // the callback, which only fills longitude and latitude.
            ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("location").setAction("load").build().sendAndReceive(new ApiCallback(LocationVo.class) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(int i, Object obj) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 22274, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                        onLocationLoaded(i, (LocationVo) obj);
                    }
                }

                public void onLocationLoaded(int i, LocationVo locationVo) {
                    // A null LocationVo leaves the previous coordinates untouched; otherwise both
                    // are stored as the string forms of the numbers returned by the LocationVo
                    // getters.
                    if (!PatchProxy.proxy(new Object[]{new Integer(i), locationVo}, this, changeQuickRedirect, false, 22273, new Class[]{Integer.TYPE, LocationVo.class}, Void.TYPE).isSupported && locationVo != null) {
                        ChatSendPresenter.this.latitude = String.valueOf(locationVo.getLatitude());
                        ChatSendPresenter.this.longitude = String.valueOf(locationVo.getLongitude());
                    }
                }
            });
        }
    }

    @Override
    public void detach() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22241, new Class[0], Void.TYPE).isSupported) {
            // The listeners are removed after super.detach(), but getView() is still used to find
            // the user id the video listener was registered under.
            super.detach();
            ChatImageUploader2.getInstance().removeListener(this.imageUploadListener);
            ChatUploadVideoProxy.removeListener(getView().getHunterContext().toUser.getUserId(), this.videoUploadListener);
        }
    }

    /**
     * Returns null when sendTxt is empty; otherwise the text is saved with status 1 as both
     * content and support text and sent at once, and the converted stored message is returned.
     */
    @Nullable
    public ChatMsgBase sendTextMsg(String sendTxt) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sendTxt}, this, changeQuickRedirect, false, 22249, new Class[]{String.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (!UtilExport.getStringUtil().isEmpty(sendTxt, false)) {
            BaseMessage baseMessage = new BaseMessage();
            fillCommonFields(baseMessage);
            baseMessage.setSendStatus(1);
            baseMessage.setTextContent(sendTxt);
            baseMessage.setSupportText(sendTxt);
            // Saving first gives the message its client id, which sendByClientId needs to send it
            // and to record it as pending.
            sendMsg = ChatApi.getSessionProxy().saveMessage(baseMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Saves a video message and starts its upload; the returned item reflects the saved, not yet
     * sent message, or is null when videoVo is null or saving fails.
     */
    public ChatMsgBase sendVideoMsg(VideoVo videoVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{videoVo}, this, changeQuickRedirect, false, 22255, new Class[]{VideoVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        Logger.debug("sendVideoMsg:%s", String.valueOf(videoVo));
        MessageVo messageVo = null;
        if (videoVo != null) {
            VideoMessage videoMessage = new VideoMessage();
            fillCommonFields(videoMessage);
            // Video messages are stored with status 6 and are not dispatched here. Dispatch
            // happens in the video listener's onSuccess, after the upload finishes, via
            // sendByClientId.
            videoMessage.setSendStatus(6);
            videoMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.video_message_content));
            videoMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.video_message_content_supported));
            videoMessage.setVideoLocalPicPath(videoVo.getPicLocalPath());
            videoMessage.setVideoLocalPath(videoVo.getVideoLocalPath());
            // Record time and size are parsed as longs with 0 as fallback, so a missing or
            // non-numeric value such as "abc" gives 0.
            videoMessage.setVideoLength(UtilExport.getParseUtil().parseLong(videoVo.getRecordTime(), 0L));
            videoMessage.setVideoSize(UtilExport.getParseUtil().parseLong(videoVo.getVideoSize(), 0L));
            messageVo = ChatApi.getSessionProxy().saveMessage(videoMessage, true);
            // The upload is started only after a successful save, because it needs the stored
            // client id; the listener's callbacks then match by that id.
            if (messageVo != null) {
                ChatUploadVideoProxy.uploadVideo(UtilExport.getAppUtil().getApplication(), videoMessage.getVideoLocalPath(), videoMessage.getVideoLocalPicPath(), messageVo.getTargetUid(), messageVo.getClientId());
            }
        }
        return ChatMsgBase.convert(messageVo);
    }

    /**
     * Returns null when contactName is empty; contactType and sendTip are copied as given, with no
     * emptiness check.
     */
    @Nullable
    public ChatMsgBase sendContactCardMsg(String contactType, String contactName, String sendTip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contactType, contactName, sendTip}, this, changeQuickRedirect, false, 22250, new Class[]{String.class, String.class, String.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (!UtilExport.getStringUtil().isEmpty(contactName, false)) {
            ContactCardMessage contactCardMessage = new ContactCardMessage();
            fillCommonFields(contactCardMessage);
            contactCardMessage.setSendStatus(1);
            contactCardMessage.setContactName(contactName);
            contactCardMessage.setContactType(contactType);
            contactCardMessage.setSendTip(sendTip);
            // Content and support text both use the same compact contact-card string, not anything
            // from the contact itself.
            contactCardMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.chat_contact_card_text_compact));
            contactCardMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.chat_contact_card_text_compact));
            sendMsg = ChatApi.getSessionProxy().saveMessage(contactCardMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Unlike the other text sender, the result is stored as a received message and is not sent
     * from here.
     */
    public ChatMsgBase sendTextMsgIfAllowed(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 22261, new Class[]{String.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        // Sends only when markChatToCoterie returns true for the current target. The message is
        // stored as received and unread, and it is never passed to sendByClientId, so it does
        // not enter the pending set and is not sent through the group proxy.
        if (!UtilExport.getStringUtil().isEmpty(text, false) && ChatCoterieMarker.getInstance().markChatToCoterie(getView().getHunterContext().toUser.getUserId())) {
            BaseMessage baseMessage = new BaseMessage();
            fillCommonFields(baseMessage);
            baseMessage.setReadStatus(0);
            baseMessage.setReceived(true);
            baseMessage.setTextContent(text);
            baseMessage.setSupportText(text);
            sendMsg = ChatApi.getSessionProxy().saveMessage(baseMessage, true);
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Resets the item to progress 0 and status 2, saves that status, and cancels any upload
     * running for its video path. It does not start a new upload; uploadVideoMsg does that. A null
     * item is returned unchanged.
     */
    public ChatMsgVideo resendVideoMsg(ChatMsgVideo chatMsgVideo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatMsgVideo}, this, changeQuickRedirect, false, 22257, new Class[]{ChatMsgVideo.class}, ChatMsgVideo.class);
        if (proxyResult.isSupported) {
            return (ChatMsgVideo) proxyResult.result;
        }
        if (chatMsgVideo != null) {
            chatMsgVideo.setProgress(0.0f);
            chatMsgVideo.setSendStatus(2);
            ChatApi.getSessionProxy().updateSendStatus(chatMsgVideo.getClientId(), chatMsgVideo.getSendStatus());
            ChatUploadVideoProxy.cancelUpload(chatMsgVideo.getVideoPath());
        }
        return chatMsgVideo;
    }

    /**
     * True when at least one client id has been recorded by sendByClientId since onInit cleared
     * the set.
     */
    public boolean hasPendingMsg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22263, new Class[0], Boolean.TYPE);
        return !proxyResult.isSupported ? this.pendingMsgIds != null && this.pendingMsgIds.size() > 0 : ((Boolean) proxyResult.result).booleanValue();
    }

    /**
     * Looks up the id with Boolean.FALSE as default, so an id never passed to sendByClientId reads
     * as not pending.
     */
    public boolean isPendingMsg(long clientId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22264, new Class[]{Long.TYPE}, Boolean.TYPE);
        return !proxyResult.isSupported ? this.pendingMsgIds != null && this.pendingMsgIds.get(clientId, Boolean.FALSE).booleanValue() : ((Boolean) proxyResult.result).booleanValue();
    }

    /**
     * Chooses a resend path from the uploader's checkImage result, then writes the chosen status
     * and a fresh timestamp back to the stored message.
     */
    public ChatMsgImage resendImageMsg(ChatMsgImage chatMsgImage) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatMsgImage}, this, changeQuickRedirect, false, 22254, new Class[]{ChatMsgImage.class}, ChatMsgImage.class);
        if (proxyResult.isSupported) {
            return (ChatMsgImage) proxyResult.result;
        }
        if (chatMsgImage != null) {
            long clientId = chatMsgImage.getClientId();
            chatMsgImage.setTime(System.currentTimeMillis());
            // -3 re-uploads from the source path, compressing unless the item is original; -2
            // sends the compressed file as it is; 1 sends the message at once; any other value
            // marks it with status 2 without sending.
            int checkImage = ChatImageUploader2.getInstance().checkImage(chatMsgImage);
            if (checkImage != -3) {
                if (checkImage != -2) {
                    if (checkImage != 1) {
                        chatMsgImage.setSendStatus(2);
                    } else {
                        chatMsgImage.setSendStatus(1);
                        sendByClientId(clientId);
                    }
                } else {
                    chatMsgImage.setSendStatus(1);
                    ChatImageUploader2.getInstance().sendRawImage(clientId, chatMsgImage.getTargetUid(), chatMsgImage.getImgCompressPath());
                }
            } else {
                chatMsgImage.setSendStatus(1);
                ChatImageUploader2.getInstance().sendImageWithFlags(clientId, chatMsgImage.getTargetUid(), chatMsgImage.getImgSourcePath(), true, !chatMsgImage.isOriginal());
            }
            // The stored copy is updated only if it still exists; a message missing from the store
            // is sent or re-uploaded but not re-saved.
            MessageVo h = ChatApi.getSessionProxy().getMessage(clientId);
            if (h != null) {
                h.setSendStatus(chatMsgImage.getSendStatus());
                h.setTime(chatMsgImage.getTime());
                ChatApi.getSessionProxy().updateMessage(h, true, false);
            }
        }
        return chatMsgImage;
    }

    /**
     * Generic resend for messages that need no upload: sets status 1 and the current time, saves
     * both to the stored copy when it exists, then sends by client id. A null argument is returned
     * unchanged.
     */
    public <T extends ChatMsgBase> T resendMsg2(T t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 22248, new Class[]{ChatMsgBase.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        if (t != null) {
            long clientId = t.getClientId();
            t.setTime(System.currentTimeMillis());
            t.setSendStatus(1);
            MessageVo h = ChatApi.getSessionProxy().getMessage(clientId);
            if (h != null) {
                h.setSendStatus(t.getSendStatus());
                h.setTime(t.getTime());
                // The two flags passed here are both true, while resendImageMsg passes true and
                // false.
                ChatApi.getSessionProxy().updateMessage(h, true, true);
            }
            sendByClientId(clientId);
        }
        return t;
    }

    /**
     * Resends a video item: if its cover URL or video URL is empty the video is uploaded again and
     * sent later by the video listener's onSuccess; otherwise it is sent at once.
     */
    public ChatMsgVideo uploadVideoMsg(ChatMsgVideo chatMsgVideo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatMsgVideo}, this, changeQuickRedirect, false, 22256, new Class[]{ChatMsgVideo.class}, ChatMsgVideo.class);
        if (proxyResult.isSupported) {
            return (ChatMsgVideo) proxyResult.result;
        }
        if (chatMsgVideo != null) {
            long clientId = chatMsgVideo.getClientId();
            // Both URLs must be present to skip the upload; for example a known video URL with an
            // empty cover URL still re-uploads both files.
            if (UtilExport.getStringUtil().isEmpty(chatMsgVideo.getVideoPicUrl(), false) || UtilExport.getStringUtil().isEmpty(chatMsgVideo.getVideoUrl(), false)) {
                // 0.01 shows a started upload, and 0.9 in the other branch matches the value the
                // video listener reports after a successful upload.
                chatMsgVideo.setProgress(0.01f);
                chatMsgVideo.setSendStatus(6);
                chatMsgVideo.setTime(System.currentTimeMillis());
                // The target uid comes from the current view here, while sendVideoMsg uses the
                // saved message's target uid.
                ChatUploadVideoProxy.uploadVideo(UtilExport.getAppUtil().getApplication(), chatMsgVideo.getVideoPath(), chatMsgVideo.getVideoPicPath(), getView().getHunterContext().toUser.getUserId(), clientId);
            } else {
                chatMsgVideo.setProgress(0.9f);
                chatMsgVideo.setSendStatus(1);
                chatMsgVideo.setTime(System.currentTimeMillis());
                sendByClientId(clientId);
            }
            // Status and time are saved to the stored copy after the branch, so status 6 or 1 is
            // recorded whichever path ran.
            MessageVo h = ChatApi.getSessionProxy().getMessage(clientId);
            if (h != null) {
                h.setSendStatus(chatMsgVideo.getSendStatus());
                h.setTime(chatMsgVideo.getTime());
                ChatApi.getSessionProxy().updateMessage(h, true, true);
            }
        }
        return chatMsgVideo;
    }

    /**
     * Returns null for a null response; otherwise the contact data is copied into the card and the
     * message is saved and sent.
     */
    @Nullable
    public ChatMsgBusinessCard sendBusinessCardMsg(RespGetBusinessContactInfoVo respGetBusinessContactInfoVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{respGetBusinessContactInfoVo}, this, changeQuickRedirect, false, 22246, new Class[]{RespGetBusinessContactInfoVo.class}, ChatMsgBusinessCard.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBusinessCard) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (respGetBusinessContactInfoVo != null) {
            BusinessCardMessage businessCardMessage = new BusinessCardMessage();
            fillCommonFields(businessCardMessage);
            businessCardMessage.setSendStatus(1);
            businessCardMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.chat_business_card_text_compact));
            businessCardMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.chat_business_card_text_compact));
            // The card fields are set through this wrapper after fillCommonFields, so they are
            // part of what saveMessage stores.
            MessageVoWrapperBusinessCard businessCardVo = businessCardMessage.toBusinessCardVo();
            businessCardVo.setNickname(respGetBusinessContactInfoVo.nickname);
            businessCardVo.setHeadImgUrl(respGetBusinessContactInfoVo.headImgurl);
            businessCardVo.setUserLevelImgUrl(respGetBusinessContactInfoVo.userLevelImgurl);
            // Labels are joined with "|" and categories with a space, so ["a","b"] becomes "a|b"
            // and "a b" respectively.
            businessCardVo.setUserIdLabels(UtilExport.getListUtil().join(respGetBusinessContactInfoVo.userIdLabels, "|"));
            businessCardVo.setSalesInfo(respGetBusinessContactInfoVo.salesInfo);
            businessCardVo.setCatesInfo(UtilExport.getListUtil().join(respGetBusinessContactInfoVo.catesInfo, " "));
            businessCardVo.setWechat(respGetBusinessContactInfoVo.wechat);
            businessCardVo.setMobile(respGetBusinessContactInfoVo.mobile);
            // Each of the three scores falls back to an empty string when userScore is null, so no
            // score field is left null from that case.
            businessCardVo.setAvgScore(respGetBusinessContactInfoVo.userScore == null ? "" : respGetBusinessContactInfoVo.userScore.avgScore);
            businessCardVo.setDescScore(respGetBusinessContactInfoVo.userScore == null ? "" : respGetBusinessContactInfoVo.userScore.descScore);
            businessCardVo.setAttitudeScore(respGetBusinessContactInfoVo.userScore == null ? "" : respGetBusinessContactInfoVo.userScore.attitudeScore);
            // The full response is also kept as JSON, so fields not copied above are still stored
            // with the card.
            businessCardVo.setRaw(UtilExport.getJsonUtil().toJson(respGetBusinessContactInfoVo));
            sendMsg = ChatApi.getSessionProxy().saveMessage(businessCardMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        // The cast relies on convert producing a ChatMsgBusinessCard for a business card message;
        // with a null message it returns null and the cast passes.
        return (ChatMsgBusinessCard) ChatMsgBase.convert(sendMsg);
    }

    /**
     * Needs both the group and the face; either one null gives a null result and nothing is saved.
     */
    public ChatMsgBase sendFaceMsg(ChatFaceGroupVo chatFaceGroupVo, ChatFaceVo chatFaceVo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatFaceGroupVo, chatFaceVo}, this, changeQuickRedirect, false, 22258, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (!(chatFaceGroupVo == null || chatFaceVo == null)) {
            FaceMessage faceMessage = new FaceMessage();
            fillCommonFields(faceMessage);
            faceMessage.setSendStatus(1);
            // The face name is wrapped in brackets, so a face named smile gives "[smile]"; no
            // support text is set, unlike most senders here.
            faceMessage.setTextContent("[" + chatFaceVo.getName() + "]");
            // Group and face ids are stored as strings of gid and sid.
            faceMessage.setFaceGid(String.valueOf(chatFaceGroupVo.getGid()));
            faceMessage.setFaceSid(String.valueOf(chatFaceVo.getSid()));
            sendMsg = ChatApi.getSessionProxy().saveMessage(faceMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Nothing is saved unless ChatGoodsShareParams.isValid accepts the parameters; then the goods
     * fields are copied as given.
     */
    @Nullable
    public ChatMsgBase sendGoodsShareMsg(ChatGoodsShareParams chatGoodsShareParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chatGoodsShareParams}, this, changeQuickRedirect, false, 22259, new Class[]{ChatGoodsShareParams.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (ChatGoodsShareParams.isValid(chatGoodsShareParams)) {
            GoodsMessage goodsMessage = new GoodsMessage();
            fillCommonFields(goodsMessage);
            goodsMessage.setSendStatus(1);
            goodsMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.goods_info_message_content_supported));
            goodsMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.goods_info_message_content_supported));
            goodsMessage.setGoodsId(chatGoodsShareParams.getInfoId());
            goodsMessage.setGoodsTitle(chatGoodsShareParams.getInfoTitle());
            goodsMessage.setGoodsPic(chatGoodsShareParams.getInfoPic());
            goodsMessage.setGoodsPrice(chatGoodsShareParams.getInfoPrice());
            goodsMessage.setGoodsPriceCent(chatGoodsShareParams.getInfoPrice_f());
            // The metric from the share parameters replaces the one fillCommonFields copied from
            // the hunter context.
            goodsMessage.setMetric(chatGoodsShareParams.getMetric());
            String hunterRaw = null;
            // The button and hunter objects are stored as JSON strings, or null when absent.
            goodsMessage.setComBtnRaw(chatGoodsShareParams.getComBtn() == null ? null : UtilExport.getJsonUtil().toJson(chatGoodsShareParams.getComBtn()));
            if (chatGoodsShareParams.getHunter() != null) {
                hunterRaw = UtilExport.getJsonUtil().toJson(chatGoodsShareParams.getHunter());
            }
            goodsMessage.setHunterRaw(hunterRaw);
            sendMsg = ChatApi.getSessionProxy().saveMessage(goodsMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Never returns null; an empty or null input list gives an empty list.
     */
    @NonNull
    public List<ChatMsgBase> sendImagePathMsgs(List<String> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22252, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ArrayList chatMsgs = new ArrayList();
        if (!UtilExport.getListUtil().isEmpty(list)) {
            ArrayList imageMessages = new ArrayList();
            for (String path : list) {
                // Empty paths are skipped, so three paths with one empty give two saved messages.
                if (!UtilExport.getStringUtil().isEmpty(path, false)) {
                    ImageMessage imageMessage = new ImageMessage();
                    fillCommonFields(imageMessage);
                    imageMessage.setSendStatus(1);
                    imageMessage.setTextContent("[图片消息]");
                    imageMessage.setSupportText("[图片消息]");
                    imageMessage.setImgLocalPath(path);
                    imageMessages.add(imageMessage);
                }
            }
            // All messages are saved in one batch; each saved one is handed to the image uploader,
            // whose callback sends it once the upload succeeds.
            for (MessageVo sentMessage : ChatApi.getSessionProxy().saveMessages((List<BaseMessage>) imageMessages)) {
                if (sentMessage != null) {
                    ChatImageUploader2.getInstance().sendImage(sentMessage.getClientId(), sentMessage.getTargetUid(), sentMessage.getImgLocalPath(), false);
                }
                // Items that convert to null are dropped, so the result can hold fewer entries
                // than the input list.
                ChatMsgBase convert = ChatMsgBase.convert(sentMessage);
                if (convert != null) {
                    chatMsgs.add(convert);
                }
            }
        }
        return chatMsgs;
    }

    /**
     * Same flow as sendImagePathMsgs, but it takes the actual path of each view item and records
     * whether the original image was chosen.
     */
    @NonNull
    public List<ChatMsgBase> sendImageMsgs(List<ImageViewVo> list, boolean original) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, new Byte(original ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22253, new Class[]{List.class, Boolean.TYPE}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        ArrayList chatMsgs = new ArrayList();
        if (!UtilExport.getListUtil().isEmpty(list)) {
            ArrayList imageMessages = new ArrayList();
            for (ImageViewVo imageViewVo : list) {
                if (!UtilExport.getStringUtil().isEmpty(imageViewVo.getActualPath(), false)) {
                    ImageMessage imageMessage = new ImageMessage();
                    fillCommonFields(imageMessage);
                    imageMessage.setSendStatus(1);
                    imageMessage.setTextContent("[图片消息]");
                    imageMessage.setSupportText("[图片消息]");
                    imageMessage.setImgLocalPath(imageViewVo.getActualPath());
                    // Stored as "1" or "0", and the size starts as "0" until the upload fills it.
                    imageMessage.setImgOriginal(original ? "1" : "0");
                    imageMessage.setImgSize("0");
                    imageMessages.add(imageMessage);
                }
            }
            for (MessageVo sentMessage : ChatApi.getSessionProxy().saveMessages((List<BaseMessage>) imageMessages)) {
                if (sentMessage != null) {
                    // The last argument is true when original is false, so non-original images are
                    // compressed before upload.
                    ChatImageUploader2.getInstance().sendImageWithFlags(sentMessage.getClientId(), sentMessage.getTargetUid(), sentMessage.getImgLocalPath(), false, !original);
                }
                ChatMsgBase convert = ChatMsgBase.convert(sentMessage);
                if (convert != null) {
                    chatMsgs.add(convert);
                }
            }
        }
        return chatMsgs;
    }

    /**
     * Returns null for a null village; otherwise its coordinates, name, address, the zoom and map
     * image URL are saved and sent.
     */
    @Nullable
    public ChatMsgBase sendLocationMsg(VillageVo villageVo, int zoom, String mapImgUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{villageVo, new Integer(zoom), mapImgUrl}, this, changeQuickRedirect, false, 22244, new Class[]{VillageVo.class, Integer.TYPE, String.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (villageVo != null) {
            LocationMessage locationMessage = new LocationMessage();
            fillCommonFields(locationMessage);
            locationMessage.setSendStatus(1);
            locationMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.location_message_content_supported));
            locationMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.location_message_content_supported));
            locationMessage.setLocationLat(villageVo.getLat());
            locationMessage.setLocationLon(villageVo.getLng());
            // Zoom is stored as its decimal string, so 15 becomes "15".
            locationMessage.setLocationZoom(String.valueOf(zoom));
            locationMessage.setLocationName(villageVo.getVillageName());
            locationMessage.setLocationInfo(villageVo.getAddress());
            locationMessage.setMapImgUrl(mapImgUrl);
            sendMsg = ChatApi.getSessionProxy().saveMessage(locationMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Central send step: records clientId as pending and asks the group proxy to send the stored
     * message with that id. Every immediate send and every upload success passes through here.
     */
    public void sendByClientId(long clientId) {
        if (!PatchProxy.proxy(new Object[]{new Long(clientId)}, this, changeQuickRedirect, false, 22260, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            EZZUserType eZZUserType = EZZUserType.ZZ_USER_UNKNOWN;
            if (!(getView() == null || getView().getHunterContext().toUser == null)) {
                ChatHunterVo chatHunterVo = getView().getHunterContext().hunterVo;
            }
            Logger.info("sendMessage " + clientId + " userType=" + eZZUserType);
            // Recording happens before the send call, so isPendingMsg already returns true for
            // this id while the send is under way.
            this.pendingMsgIds.put(clientId, true);
            ChatApi.getGroupProxy().sendByClientId(clientId, eZZUserType);
        }
    }

    /**
     * Only a null extend is refused; an empty string is still saved and sent as an extended
     * message of type 12.
     */
    @Nullable
    public ChatMsgBase sendEvaluationMsg(String extend) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{extend}, this, changeQuickRedirect, false, 22243, new Class[]{String.class}, ChatMsgBase.class);
        if (proxyResult.isSupported) {
            return (ChatMsgBase) proxyResult.result;
        }
        MessageVo sendMsg = null;
        if (extend != null) {
            ExtendedMessage extendedMessage = new ExtendedMessage();
            fillCommonFields(extendedMessage);
            extendedMessage.setSendStatus(1);
            extendedMessage.setTextContent(UtilExport.getAppUtil().getString(R.string.modify_evaluation_message_content_supported));
            extendedMessage.setSupportText(UtilExport.getAppUtil().getString(R.string.modify_evaluation_message_content_supported));
            extendedMessage.setExtend(extend);
            extendedMessage.setType(12);
            sendMsg = ChatApi.getSessionProxy().saveMessage(extendedMessage, true);
            sendByClientId(sendMsg.getClientId());
        }
        return ChatMsgBase.convert(sendMsg);
    }

    /**
     * Both question and needGuide must be non-blank; otherwise nothing is saved and null is
     * returned.
     */
    @Nullable
    public QuickHintChatMsg sendQuickHintMsg(String needGuide, String question, String selectAnswerReply, List<String> answers, List<String> answerReplys) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{needGuide, question, selectAnswerReply, answers, answerReplys}, this, changeQuickRedirect, false, 22245, new Class[]{String.class, String.class, String.class, List.class, List.class}, QuickHintChatMsg.class);
        if (proxyResult.isSupported) {
            return (QuickHintChatMsg) proxyResult.result;
        }
        MessageVo messageVo;
        if (UtilExport.getStringUtil().isBlank(question, false) || UtilExport.getStringUtil().isBlank(needGuide, false)) {
            messageVo = null;
        } else {
            QuickHintMessage quickHintMessage = new QuickHintMessage();
            fillCommonFields(quickHintMessage);
            quickHintMessage.setSendStatus(1);
            quickHintMessage.setTextContent(question);
            quickHintMessage.setSupportText(question);
            quickHintMessage.setNeedGuide(needGuide);
            quickHintMessage.setQuestion(question);
            // Answers and their replies are joined with "/", so ["Yes","No"] becomes "Yes/No".
            quickHintMessage.setAnswers(UtilExport.getListUtil().join(answers, "/"));
            quickHintMessage.setAnswerReplys(UtilExport.getListUtil().join(answerReplys, "/"));
            quickHintMessage.setSelectAnswerReply(selectAnswerReply);
            messageVo = ChatApi.getSessionProxy().saveMessage(quickHintMessage, true);
            sendByClientId(messageVo.getClientId());
        }
        return (QuickHintChatMsg) ChatMsgBase.convert(messageVo);
    }

    /**
     * A blank replyText gives null and saves nothing; otherwise the reply is saved with reply type
     * "1", replyAuto stored as "1" or "0", and sent.
     */
    @Nullable
    public QuickReplyChatMsg sendQuickHintReplyMsg(String replyText, boolean replyAuto) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{replyText, new Byte(replyAuto ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 22247, new Class[]{String.class, Boolean.TYPE}, QuickReplyChatMsg.class);
        if (proxyResult.isSupported) {
            return (QuickReplyChatMsg) proxyResult.result;
        }
        MessageVo messageVo;
        if (!UtilExport.getStringUtil().isBlank(replyText, false)) {
            QuickHintReplyMessage quickHintReplyMessage = new QuickHintReplyMessage();
            fillCommonFields(quickHintReplyMessage);
            quickHintReplyMessage.setSendStatus(1);
            quickHintReplyMessage.setTextContent(replyText);
            quickHintReplyMessage.setSupportText(replyText);
            quickHintReplyMessage.setReplyText(replyText);
            quickHintReplyMessage.setReplyType("1");
            quickHintReplyMessage.setReplyAuto(replyAuto ? "1" : "0");
            messageVo = ChatApi.getSessionProxy().saveMessage(quickHintReplyMessage, true);
            sendByClientId(messageVo.getClientId());
        } else {
            messageVo = null;
        }
        return (QuickReplyChatMsg) ChatMsgBase.convert(messageVo);
    }
}
