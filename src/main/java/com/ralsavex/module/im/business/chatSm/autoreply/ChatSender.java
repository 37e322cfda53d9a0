/*
 * Builds, stores and sends outgoing chat messages of each kind for one conversation session, and
 * tracks their uploads. Most send methods build a message, fill its session-wide fields, insert it
 * into the local store through ChatApi's data proxy, and then pass its client id to markSending,
 * which flags the id and asks the group proxy to send it. New images and videos are inserted first
 * and then uploaded. The upload listeners installed in onStart2 update progress in the session and
 * call markSending once an upload succeeds. onStart2 also loads the coordinates that later
 * messages carry, and close unregisters both listeners. sendingFlags is the state shared between
 * the send paths and isSending.
 */
package com.ralsavex.module.im.business.chatSm.autoreply;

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
import com.ralsavex.im.sdk.core.model.message.QuickHintReplyMessage;
import com.ralsavex.im.sdk.core.model.message.VideoMessage;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.im.sdk.db.bean.MessageVoWrapperBusinessCard;
import com.ralsavex.im.sdk.db.bean.SmMessageVo;
import com.ralsavex.module.im.business.chatSm.ChatSmLogger;
import com.ralsavex.module.im.business.chatSm.presenter.ChatPresenter;
import com.ralsavex.module.im.common.utils.upload.ChatImageUploadManager;
import com.ralsavex.module.im.common.utils.upload.ChatImageUploadProxy;
import com.ralsavex.module.im.common.utils.upload.ChatUploadVideoProxy;
import com.ralsavex.module.im.common.utils.upload.VideoUploadInfo;
import com.ralsavex.module.im.vo.RespGetBusinessContactInfoVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBusinessCard;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.module.im.vo.chat.adapter.QuickReplyChatMsg;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.VideoVo;

import app.common.util.ServiceLocator;
import app.chat.api.ChatApi;
import com.ralsavex.hunter.R;
import app.api.router.ApiCallback;
import app.api.router.ApiRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息的处理器
 *
 */
public class ChatSender extends ChatSmBasePresenter {
	/**
	 * Robust hot-patch hook. Every method below first asks PatchProxy whether a patch handles the
	 * call, and when the result is supported, it returns or skips with that result instead of
	 * running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Kept in fields so close can remove the same listener instances that onStart2 registered with
	 * the upload proxies.
	 */
	private ChatImageUploadManager.UploadCallback imageUploadListener;
	private ChatUploadVideoProxy.UploadListener videoUploadListener;

	/**
	 * Client ids passed to markSending. isSending reads them with false as the default, and only
	 * onStart2 clears them, so an id stays flagged for the rest of the session.
	 */
	private LongSparseArray<Boolean> sendingFlags = new LongSparseArray<>();
	/**
	 * Set by the location callback in onStart2. Until that callback arrives, it holds whatever
	 * value it had before, which is null on a fresh instance.
	 */
	private String latitude;
	private String longitude;

	public ChatSender(ChatPresenter presenter) {
		super(presenter);
	}

	/**
	 * Every outgoing message takes the sender name, target, sub-account uid, goods id, coterie and metric
	 * from the session. Session params and goodsInfo must be non-null here. Coordinates are copied
	 * as they stand at fill time, so messages filled before the location callback in onStart2
	 * carry none.
	 */
	private void fillMessageCommon(@NonNull BaseMessage message) {
		if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 23200, new Class[]{BaseMessage.class}, Void.TYPE).isSupported) {
			return;
		}
		message.setFromName(getSessionInfo().getConversationInfo().sellerInfo.getUserName());
		message.setTargetUid(getSessionInfo().getConversationInfo().targetUid);
		message.setSonUid(getSessionInfo().getConversationInfo().smSonUid);
		message.setInfoId(String.valueOf(getSessionInfo().getConversationInfo().goodsInfo.getGoodsId()));
		message.setCoterieId(getSessionInfo().getConversationInfo().goodsInfo.getCoterieId());
		message.setMetric(getSessionInfo().getConversationInfo().goodsInfo.getFirstMetric());
		message.setLongitude(longitude);
		message.setLatitude(latitude);
		message.setLob(getSessionInfo().getConversationInfo().chatType);
	}

	@Override
	public void onStart2() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23198, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStart2();
		// Flags are reset before the listeners go in, so isSending reports false for every id at
		// the start of a session.
		sendingFlags.clear();

		// Maps image upload events onto a progress value in the session. Cancel events store the
		// item's file details at about 0.1, updates move from 0.1 to 0.9, and success stores the
		// uploaded picture's md5 at 0.9 and hands the message to the sender.
		imageUploadListener = new ChatImageUploadManager.UploadCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			// Both constants come from float literals, so as doubles they are close to 0.1 but not
			// exactly 0.1.
			final double startProgress = 0.10f;
			final double compressStartProgress = 0.1f;

			private boolean isValid(VideoUploadInfo videoUploadInfo) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{videoUploadInfo}, this, changeQuickRedirect, false, 23226, new Class[]{VideoUploadInfo.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Events with no info, or with a local id of zero or less, are ignored by every
				// callback below, so only positive client ids touch the session.
				return !(videoUploadInfo == null || videoUploadInfo.getLocalId() <= 0);
			}

			@Override
			public void onItemStarted(VideoUploadInfo info) {
			}

			@Override
			public void onItemSucceeded(VideoUploadInfo info) {
				if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23222, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!isValid(info)) {
					return;
				}
				// This is the only point where a newly uploaded image is sent, so a message
				// inserted by sendImagesByPath or sendImages stays unsent until its upload reports
				// success here.
				markSending(info.getLocalId());
				// 1.0 - startProgress is about 0.9, the same ceiling that onItemUpdated can reach.
				getSessionInfo().updateImageProgressAndUrl(info.getLocalId(), info.getVideoPicMd5(), 1.0 - startProgress);
				Logger.logFormat("chatImageUploadSuccess %d %s %s", info.getLocalId(), info.getVideoMd5(), info.getVideoPicMd5());
			}

			@Override
			public void onItemFailed(VideoUploadInfo info) {
				if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23224, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!isValid(info)) {
					return;
				}
				// Writes send status 2 to the store, the same value that prepareVideoResend and
				// the default branch of resendImage2 use, then marks the session item failed. The
				// log reports message type 2.
				ChatApi.getDataProxy().updateSendStatus(info.getLocalId(), 2);
				getSessionInfo().markImageSendFailed(info.getLocalId());
				ChatSmLogger.log("pageChat", "sendMsgFail", "msgId", String.valueOf(info.getLocalId()), "msgType", String.valueOf(2), "failType", "uploadFail");
				Logger.logFormat("chatImageUploadError %d %s", info.getLocalId(), info.getVideoMd5());
			}

			@Override
			public void onItemUpdated(VideoUploadInfo info) {
				if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23223, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!isValid(info)) {
					return;
				}
				// Upload progress p in 0..1 becomes 0.1 + 0.8p. For example, p = 0 gives 0.1, p =
				// 0.5 gives 0.5 and p = 1 gives 0.9.
				double progress = startProgress + info.getProgress() * (1.0 - compressStartProgress - startProgress);
				getSessionInfo().updateImageProgress(info.getLocalId(), progress);
			}

			@Override
			public void onItemCancelled(VideoUploadInfo info) {
				if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23225, new Class[]{VideoUploadInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (!isValid(info)) {
					return;
				}
				// Stores the item's md5, file name, title, upload status, error code and size in
				// the session at about 0.1 progress.
				getSessionInfo().updateImageSending(info.getLocalId(), info.getVideoMd5(), info.getFileName(), info.getVideoTitle(), startProgress, info.getUploadStatus(), info.getErrorCode(), info.getFileSize());
				Logger.logFormat("chatImageCompressComplete %d %s %s %s %d %d %d", info.getLocalId(), info.getVideoMd5(), info.getFileName(), info.getVideoTitle(), info.getUploadStatus(), info.getErrorCode(), info.getFileSize());
			}

			@Override
			public void onComplete() {
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onStopped() {
			}

			@Override
			public void onProgress(double percent) {
			}
		};
		// Registered with the shared image upload singleton, which has one listener slot set
		// through setListener.
		ChatImageUploadProxy.getInstance().setListener(imageUploadListener);

		// Video upload progress is scaled into 0..0.9. Success writes the uploaded urls at 0.9 and
		// only then sends the message. Failure calls resetVideoProgress and does not write a send
		// status.
		videoUploadListener = new ChatUploadVideoProxy.UploadListener() {
			public static ChangeQuickRedirect changeQuickRedirect;


			@Override
			public void onProgress(long msgId, String localPath, float progress) {
				if (PatchProxy.proxy(new Object[]{msgId, localPath, progress}, this, changeQuickRedirect, false, 23227, new Class[]{long.class, String.class, float.class}, Void.TYPE).isSupported) {
					return;
				}
				// For example, an upload at 0.5 shows as 0.45, and a finished upload at 1.0 shows
				// as 0.9 until onSuccess runs.
				getSessionInfo().updateVideoProgress(msgId, localPath, progress * 0.9f);
			}

			@Override
			public void onSuccess(long msgId, String videoLocalPath, String videoUrl, String videoLocalPicPath, String videoPicUrl, String videoPicMd5) {
				if (PatchProxy.proxy(new Object[]{msgId, videoLocalPath, videoUrl, videoLocalPicPath, videoPicUrl, videoPicMd5}, this, changeQuickRedirect, false, 23228, new Class[]{long.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				// The session receives the urls before markSending starts the send, and the
				// progress written here matches the 0.9 that sendVideo sets when both urls are
				// already present.
				getSessionInfo().onVideoUploaded(msgId, videoLocalPath, videoUrl, videoLocalPicPath, videoPicUrl, videoPicMd5, 0.9f);
				markSending(msgId);
			}

			@Override
			public void onFailure(long msgId) {
				if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 23229, new Class[]{long.class}, Void.TYPE).isSupported) {
					return;
				}
				getSessionInfo().resetVideoProgress(msgId);
			}
		};
		// The listener is keyed by the buyer's user id. close removes it with the same key, so
		// buyerInfo must still be set when close runs.
		ChatUploadVideoProxy.addListener(getSessionInfo().getConversationInfo().buyerInfo.getUserId(), videoUploadListener);

		ApiRouter.getInstance().newRequestBuilder().setModule("main").setController("location")
				.setAction("load").build()
				.sendAndReceive(new ApiCallback(LocationVo.class) {
					public static ChangeQuickRedirect changeQuickRedirect;
					@Override
					public void onResult(int tag, Object o) {
						if (PatchProxy.proxy(new Object[]{tag, o}, this, changeQuickRedirect, false, 23231, new Class[]{int.class, Object.class}, Void.TYPE).isSupported) {
							return;
						}
						handleLocation(tag, (LocationVo) o);
					}

					public void handleLocation(int tag, LocationVo o) {
						if (PatchProxy.proxy(new Object[]{tag, o}, this, changeQuickRedirect, false, 23230, new Class[]{int.class, LocationVo.class}, Void.TYPE).isSupported) {
							return;
						}
						// A null result leaves the previous coordinates in place. Non-null values
						// are stored as String.valueOf of the numbers.
						if (o != null) {
							latitude = String.valueOf(o.getLatitude());
							longitude = String.valueOf(o.getLongitude());
						}
					}
				});
	}

	@Override
	public void close() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23199, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.close();
		// Removes the exact instances stored in onStart2. Without this, the upload proxies would
		// keep calling into this instance after the session closes.
		ChatImageUploadProxy.getInstance().removeListener(imageUploadListener);
		ChatUploadVideoProxy.removeListener(getSessionInfo().getConversationInfo().buyerInfo.getUserId(), videoUploadListener);
	}

	/**
	 * Prepares a video for retry. Progress goes to 0, status 2 is set and persisted by client id,
	 * and any upload running for its local video path is cancelled, so sendVideo can start fresh.
	 * A null vo is returned as is, with no side effects.
	 */
	public ChatMsgVideo prepareVideoResend(ChatMsgVideo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23215, new Class[]{ChatMsgVideo.class}, ChatMsgVideo.class);
		if (result.isSupported) {
			return (ChatMsgVideo) result.result;
		}
		if (vo != null) {
			vo.setProgress(0);
			vo.setSendStatus(2);
			ChatApi.getDataProxy().updateSendStatus(vo.getClientId(), vo.getSendStatus());
			ChatUploadVideoProxy.cancelUpload(vo.getVideoPath());
		}
		return vo;
	}

	public boolean isSending(long localId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 23221, new Class[]{long.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The null check only matters if the field is cleared. An id never passed to markSending,
		// or passed before the last onStart2, reads as false.
		return sendingFlags != null && sendingFlags.get(localId, false);
	}

	/**
	 * Retries an image. The time is reset first, so the stored timestamp moves to the retry time.
	 * The upload proxy's return code then chooses how to send, and the resulting status and time
	 * are written back to the stored row if one exists.
	 */
	public ChatMsgImage resendImage2(ChatMsgImage vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23212, new Class[]{ChatMsgImage.class}, ChatMsgImage.class);
		if (result.isSupported) {
			return (ChatMsgImage) result.result;
		}
		if (vo != null) {
			long clientId = vo.getClientId();
			vo.setTime(System.currentTimeMillis());
			int ret = ChatImageUploadProxy.getInstance().uploadImage(vo);
			// Code 1 sends at once through markSending. Code -3 restarts from the source image,
			// compressing only when the image is not original. Code -2 sends the compressed file.
			// Any other code leaves status 2 and sends nothing.
			switch (ret) {
				case 1:
					vo.setSendStatus(1);
					markSending(clientId);
					break;
				case -3:
					vo.setSendStatus(1);
					ChatImageUploadProxy.getInstance().sendImageWithOptions(clientId, vo.getTargetUid(), vo.getImgSourcePath(), true, !vo.isOriginal());
					break;
				case -2:
					vo.setSendStatus(1);
					ChatImageUploadProxy.getInstance().sendLocalImage(clientId, vo.getTargetUid(), vo.getImgCompressPath());
					break;
				default:
					vo.setSendStatus(2);
					break;
			}
			SmMessageVo messageVo = ChatApi.getDataProxy().queryByClientId(clientId);
			if (messageVo != null) {
				messageVo.setSendStatus(vo.getSendStatus());
				messageVo.setTimestamp(vo.getTime());
				ChatApi.getDataProxy().updateMessage(messageVo, true, false);
			}
		}
		return vo;
	}

	/**
	 * Retry for messages that need no upload. It sets status 1 and the current time, writes both
	 * to the stored row when one is found, and calls markSending even when no row exists.
	 */
	public <T extends ChatMsgBase> T resendMessage2(T vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23206, new Class[]{ChatMsgBase.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (T) result.result;
		}
		if (vo != null) {
			long clientId = vo.getClientId();
			vo.setTime(System.currentTimeMillis());
			vo.setSendStatus(1);
			SmMessageVo messageVo = ChatApi.getDataProxy().queryByClientId(clientId);
			if (messageVo != null) {
				messageVo.setSendStatus(vo.getSendStatus());
				messageVo.setTimestamp(vo.getTime());
				ChatApi.getDataProxy().updateMessage(messageVo, true, true);
			}
			markSending(clientId);
		}
		return vo;
	}

	/**
	 * Sends or retries a video. If either the picture url or the video url is empty, the upload
	 * restarts at progress 0.01 with status 6, and sending waits for the video listener's
	 * onSuccess. With both urls present, the video is sent straight away at progress 0.9.
	 */
	public ChatMsgVideo sendVideo(ChatMsgVideo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23214, new Class[]{ChatMsgVideo.class}, ChatMsgVideo.class);
		if (result.isSupported) {
			return (ChatMsgVideo) result.result;
		}
		if (vo != null) {
			long clientId = vo.getClientId();
			if (ServiceLocator.strings().isEmpty(vo.getVideoPicUrl(), false) || ServiceLocator.strings().isEmpty(vo.getVideoUrl(), false)) {
				vo.setProgress(0.01f);
				vo.setSendStatus(6);
				vo.setTime(System.currentTimeMillis());
				// The upload is keyed by the buyer's user id, the same key that onStart2 used when
				// registering the video listener.
				ChatUploadVideoProxy.uploadVideo(ServiceLocator.app().getApplication(), vo.getVideoPath(), vo.getVideoPicPath(), getSessionInfo().getConversationInfo().buyerInfo.getUserId(), clientId);
			} else {
				vo.setProgress(0.9f);
				vo.setSendStatus(1);
				vo.setTime(System.currentTimeMillis());
				markSending(clientId);
			}
			// Whichever branch ran, its status and time are copied to the stored row, if one
			// exists for this client id.
			SmMessageVo messageVo = ChatApi.getDataProxy().queryByClientId(clientId);
			if (messageVo != null) {
				messageVo.setSendStatus(vo.getSendStatus());
				messageVo.setTimestamp(vo.getTime());
				ChatApi.getDataProxy().updateMessage(messageVo, true, true);
			}
		}
		return vo;
	}

	@Nullable
	public ChatMsgBusinessCard sendBusinessCard(RespGetBusinessContactInfoVo info) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 23204, new Class[]{RespGetBusinessContactInfoVo.class}, ChatMsgBusinessCard.class);
		if (result.isSupported) {
			return (ChatMsgBusinessCard) result.result;
		}
		SmMessageVo msg = null;
		if (info != null) {
			BusinessCardMessage message = new BusinessCardMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(ServiceLocator.app().getString(R.string.chat_business_card_text_compact));
			message.setSupportText(ServiceLocator.app().getString(R.string.chat_business_card_text_compact));
			MessageVoWrapperBusinessCard vo = message.toBusinessCardVo();
			vo.setNickname(info.nickname);
			vo.setHeadImgUrl(info.headImgurl);
			vo.setUserLevelImgUrl(info.userLevelImgurl);
			// Labels are joined with "|" and categories with a single space. For example, labels a
			// and b become "a|b".
			vo.setUserIdLabels(ServiceLocator.lists().join(info.userIdLabels, "|"));
			vo.setSalesInfo(info.salesInfo);
			vo.setCatesInfo(ServiceLocator.lists().join(info.catesInfo, " "));
			vo.setWechat(info.wechat);
			vo.setMobile(info.mobile);
			// If userScore is null, the average, description and attitude scores are all set to
			// empty strings instead of being read.
			vo.setAvgScore(info.userScore == null ? "" : info.userScore.avgScore);
			vo.setDescScore(info.userScore == null ? "" : info.userScore.descScore);
			vo.setAttitudeScore(info.userScore == null ? "" : info.userScore.attitudeScore);
			// The full contact info is also kept as JSON, alongside the separate fields above.
			vo.setRaw(ServiceLocator.json().toJson(info));
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return (ChatMsgBusinessCard) ChatMsgBase.convert(msg);
	}

	public ChatMsgBase sendFace2(ChatFaceGroupVo groupVo, ChatFaceVo faceVo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{groupVo, faceVo}, this, changeQuickRedirect, false, 23216, new Class[]{ChatFaceGroupVo.class, ChatFaceVo.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo msg = null;
		// Both the group and the face are required. If either is null, no message is built.
		if (groupVo != null && faceVo != null) {
			FaceMessage message = new FaceMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			// The text is the face name in brackets. For example, a face named smile gives
			// "[smile]". The group id and face id are stored as strings.
			message.setTextContent("[" + faceVo.getName() + "]");
			message.setFaceGid(String.valueOf(groupVo.getGid()));
			message.setFaceSid(String.valueOf(faceVo.getSid()));
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return ChatMsgBase.convert(msg);
	}

	@Nullable
	public ChatMsgBase sendGoodsShare2(ChatGoodsShareParams params) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 23217, new Class[]{ChatGoodsShareParams.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo msg = null;
		// Params rejected by ChatGoodsShareParams.isValid produce no message and no send.
		if (ChatGoodsShareParams.isValid(params)) {
			GoodsMessage message = new GoodsMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(ServiceLocator.app().getString(R.string.goods_info_message_content_supported));
			message.setSupportText(ServiceLocator.app().getString(R.string.goods_info_message_content_supported));
			message.setGoodsId(params.getInfoId());
			message.setGoodsTitle(params.getInfoTitle());
			message.setGoodsPic(params.getInfoPic());
			message.setGoodsPrice(params.getInfoPrice());
			// The price is set twice, once from getInfoPrice and once in cents from
			// getInfoPrice_f, each taken as given.
			message.setGoodsPriceCent(params.getInfoPrice_f());
			// Replaces the metric that fillMessageCommon copied from the session goods. This only
			// works because the call comes after the fill.
			message.setMetric(params.getMetric());
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return ChatMsgBase.convert(msg);
	}

	@NonNull
	public List<ChatMsgBase> sendImagesByPath(List<String> paths) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{paths}, this, changeQuickRedirect, false, 23210, new Class[]{List.class}, List.class);
		if (result.isSupported) {
			return (List<ChatMsgBase>) result.result;
		}
		List<ChatMsgBase> vos = new ArrayList<>();
		if (!ServiceLocator.lists().isEmpty(paths)) {
			final List<BaseMessage> messages = new ArrayList<>();
			for (String path : paths) {
				if (!ServiceLocator.strings().isEmpty(path, false)) {
					ImageMessage message = new ImageMessage();
					fillMessageCommon(message);
					message.setSendStatus(1);
					message.setTextContent("[图片消息]");
					message.setSupportText("[图片消息]");
					message.setImgLocalPath(path);
					messages.add(message);
				}
			}
			final List<SmMessageVo> msgs = ChatApi.getDataProxy().insertMessages(messages);
			// Null rows from the batch insert get no upload. Each row is still passed to convert,
			// and only non-null results are added.
			for (SmMessageVo msg : msgs) {
				if (msg != null) {
					MessageVo messageVo = msg.generate();
					ChatImageUploadProxy.getInstance().sendImage(msg.getClientId(), msg.getMotherUid(), messageVo.getImgLocalPath(), false);
				}
				ChatMsgBase vo = ChatMsgBase.convert(msg);
				if (vo != null) {
					vos.add(vo);
				}
			}
		}
		return vos;
	}

	@NonNull
	public List<ChatMsgBase> sendImages(List<ImageViewVo> paths, boolean isOriginal) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{paths, isOriginal ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23211, new Class[]{List.class, boolean.class}, List.class);
		if (result.isSupported) {
			return (List<ChatMsgBase>) result.result;
		}
		List<ChatMsgBase> vos = new ArrayList<>();
		if (!ServiceLocator.lists().isEmpty(paths)) {
			final List<BaseMessage> messages = new ArrayList<>();
			for (ImageViewVo path : paths) {
				// Entries whose actual path is empty are skipped, so the returned list can be
				// shorter than the input.
				if (!ServiceLocator.strings().isEmpty(path.getActualPath(), false)) {
					ImageMessage message = new ImageMessage();
					fillMessageCommon(message);
					message.setSendStatus(1);
					message.setTextContent("[图片消息]");
					message.setSupportText("[图片消息]");
					message.setImgLocalPath(path.getActualPath());
					message.setImgOriginal(isOriginal ? "1" : "0");
					message.setImgSize("0");
					messages.add(message);
				}
			}
			final List<SmMessageVo> msgs = ChatApi.getDataProxy().insertMessages(messages);
			for (SmMessageVo msg : msgs) {
				if (msg != null) {
					MessageVo messageVo = msg.generate();
					ChatImageUploadProxy.getInstance().sendImageWithOptions(msg.getClientId(), msg.getMotherUid(), messageVo.getImgLocalPath(), false, !isOriginal);
				}
				ChatMsgBase vo = ChatMsgBase.convert(msg);
				if (vo != null) {
					vos.add(vo);
				}
			}
		}
		return vos;
	}

	@Nullable
	public ChatMsgBase sendLocation2(VillageVo villageVo, int zoom, String imgUrl) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{villageVo, zoom, imgUrl}, this, changeQuickRedirect, false, 23202, new Class[]{VillageVo.class, int.class, String.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo msg = null;
		if (villageVo != null) {
			LocationMessage message = new LocationMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(ServiceLocator.app().getString(R.string.location_message_content_supported));
			message.setSupportText(ServiceLocator.app().getString(R.string.location_message_content_supported));
			message.setLocationLat(villageVo.getLat());
			message.setLocationLon(villageVo.getLng());
			message.setLocationZoom(String.valueOf(zoom));
			message.setLocationName(villageVo.getVillageName());
			message.setLocationInfo(villageVo.getAddress());
			message.setMapImgUrl(imgUrl);
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return ChatMsgBase.convert(msg);
	}

	/**
	 * Sends a stored message by client id. The user type stays unknown unless the session, buyer
	 * and goods are all present and the goods seller id is positive. It is buyer when that seller
	 * id equals the buyer's user id, and seller otherwise. For example, seller id 42 with buyer id
	 * 42 gives BUYER, and with buyer id 7 gives SELLER.
	 */
	public void markSending(long localId) {
		if (PatchProxy.proxy(new Object[]{localId}, this, changeQuickRedirect, false, 23218, new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		EZZUserType userType = EZZUserType.ZZ_USER_UNKNOWN;
		if (getSessionInfo() != null && getSessionInfo().getConversationInfo().buyerInfo != null && getSessionInfo().getConversationInfo().goodsInfo != null) {
			long ownerId = getSessionInfo().getConversationInfo().goodsInfo.getSellerId();
			if (ownerId > 0) {
				if (ownerId == getSessionInfo().getConversationInfo().buyerInfo.getUserId()) {
					userType = EZZUserType.ZZ_USER_BUYER;
				} else {
					userType = EZZUserType.ZZ_USER_SELLER;
				}
			}
		}
		Logger.log("sendMessage " + localId + " userType=" + userType);
		// The flag is set before the group proxy is asked to send, so isSending already reports
		// true during that call.
		sendingFlags.put(localId, true);
		ChatApi.getGroupProxy().sendSmByClientId(localId, userType);
	}

	@Nullable
	public ChatMsgBase sendEvaluation(String json) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 23201, new Class[]{String.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo vo = null;
		if (json != null) {
			ExtendedMessage message = new ExtendedMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(ServiceLocator.app().getString(R.string.modify_evaluation_message_content_supported));
			message.setSupportText(ServiceLocator.app().getString(R.string.modify_evaluation_message_content_supported));
			message.setExtend(json);
			message.setType(12);
			vo = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(vo.getClientId());
		}
		return ChatMsgBase.convert(vo);
	}

	@Nullable
	public QuickReplyChatMsg sendCustomText(String text, boolean isAutoInsert) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text, isAutoInsert ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 23205, new Class[]{String.class, boolean.class}, QuickReplyChatMsg.class);
		if (result.isSupported) {
			return (QuickReplyChatMsg) result.result;
		}
		SmMessageVo msg = null;
		if (!ServiceLocator.strings().isBlank(text, false)) {
			QuickHintReplyMessage message = new QuickHintReplyMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(text);
			message.setSupportText(text);
			message.setReplyText(text);
			message.setReplyType("1");
			message.setReplyAuto(isAutoInsert ? "1" : "0");
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return (QuickReplyChatMsg) ChatMsgBase.convert(msg);
	}

	@Nullable
	public ChatMsgBase sendText2(String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 23207, new Class[]{String.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo msg = null;
		if (!ServiceLocator.strings().isEmpty(text, false)) {
			BaseMessage message = new BaseMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setTextContent(text);
			message.setSupportText(text);
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return ChatMsgBase.convert(msg);
	}

	/**
	 * Stores a new video with status 6 and starts its upload, without calling markSending. The
	 * video listener's onSuccess sends it later.
	 */
	public ChatMsgBase sendVideoFile(VideoVo vo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vo}, this, changeQuickRedirect, false, 23213, new Class[]{VideoVo.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		Logger.traceFormat("sendVideoMsg:%s", String.valueOf(vo));
		SmMessageVo msg = null;
		if (vo != null) {
			VideoMessage message = new VideoMessage();
			fillMessageCommon(message);
			message.setSendStatus(6);
			message.setTextContent(ServiceLocator.app().getString(R.string.video_message_content));
			message.setSupportText(ServiceLocator.app().getString(R.string.video_message_content_supported));
			message.setVideoLocalPicPath(vo.getPicLocalPath());
			message.setVideoLocalPath(vo.getVideoLocalPath());
			// Record time and size fall back to the 0 default given here when they cannot be
			// parsed.
			message.setVideoLength(ServiceLocator.parser().parseLong(vo.getRecordTime(), 0L));
			message.setVideoSize(ServiceLocator.parser().parseLong(vo.getVideoSize(), 0L));
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			if (msg != null) {
				// This upload is keyed by the stored message's mother uid, while sendVideo keys
				// its upload by the buyer's user id. The upload only starts when the insert
				// returned a row.
				ChatUploadVideoProxy.uploadVideo(ServiceLocator.app().getApplication(), message.getVideoLocalPath(), message.getVideoLocalPicPath(), msg.getMotherUid(), msg.getClientId());
			}
		}
		return ChatMsgBase.convert(msg);
	}

	@Nullable
	public ChatMsgBase sendContactCard(String type, String name, String tip) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{type, name, tip}, this, changeQuickRedirect, false, 23208, new Class[]{String.class, String.class, String.class}, ChatMsgBase.class);
		if (result.isSupported) {
			return (ChatMsgBase) result.result;
		}
		SmMessageVo msg = null;
		if (!ServiceLocator.strings().isEmpty(name, false)) {
			ContactCardMessage message = new ContactCardMessage();
			fillMessageCommon(message);
			message.setSendStatus(1);
			message.setContactName(name);
			message.setContactType(type);
			message.setSendTip(tip);
			message.setTextContent(ServiceLocator.app().getString(R.string.chat_contact_card_text_compact));
			message.setSupportText(ServiceLocator.app().getString(R.string.chat_contact_card_text_compact));
			msg = ChatApi.getDataProxy().insertMessage(message, true);
			markSending(msg.getClientId());
		}
		return ChatMsgBase.convert(msg);
	}
}
