package com.ralsavex.module.im.business.chat.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.dortefen.foundation.base.android.log.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.im.module.interf.IException;
import com.ralsavex.im.sdk.core.proxy.LoginProxy;
import com.ralsavex.im.sdk.core.proxy.callback.ResultCallback;
import com.ralsavex.im.sdk.db.bean.MessageVo;
import com.ralsavex.module.im.business.chat.ChatView;
import com.ralsavex.module.im.business.chat.autoreply.AutoReplyManager;
import com.ralsavex.module.im.business.chat.autoreply.BasePresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatMetricModel;
import com.ralsavex.module.im.business.chat.autoreply.ChatSendPresenter;
import com.ralsavex.module.im.business.chat.autoreply.ChatUserInfoLoader;
import com.ralsavex.module.im.business.chat.autoreply.DefaultChatPresenter;
import com.ralsavex.module.im.business.chat.autoreply.MessagePresenter;
import com.ralsavex.module.im.business.chat.autoreply.PhoneDialPresenter;
import com.ralsavex.module.im.business.chat.autoreply.PokeMessageSender;
import com.ralsavex.module.im.business.chat.autoreply.ServicePromptHandler;
import com.ralsavex.module.im.business.chat.autoreply.VoiceGuideHelper;
import com.ralsavex.module.im.common.utils.ListMerger;
import com.ralsavex.module.im.common.utils.chat.ChatRiskTipHelper;
import com.ralsavex.module.im.common.utils.chat.SendRateLimiter;
import com.ralsavex.module.im.hunter.chat.ChatHunterContext;
import com.ralsavex.module.im.hunter.chat.ChatHunterPresenter;
import com.ralsavex.module.im.hunter.chat.ChatHunterVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.router.api.anotation.ApiController;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.res.color.ClientLogUtil;
import app.listener.ListenerRegistry;
import app.chat.api.ChatApi;
import framework.lib.im.client.api.listener.base.DaoSession2;
import framework.lib.im.client.api.listener.base.DrawableRes2;
import framework.lib.im.client.api.listener.base.SimpleConnectListener;
import framework.lib.im.client.api.listener.base.SimpleMessageListener;
import sdk.message.check.LimitCheck;
import app.router.core.RouteHelper;
import app.api.router.ApiRouter;
import app.common.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter for one chat page. It builds the sub-presenters, which all share this instance, and
 * listens to message and connection events, acting only on those that concern peerUser.
 */
@ApiController(controller = "notification", module = "main")
@RouteParam
public class ChatPresenter implements IChatPresenter, ListenerRegistry.Listener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private final String tag;
	@RouteParam(name = "key_source")
	private String source;

	ChatView view;
	private List<ChatMsgBase> messages;
	private int chatType; // 聊天开始时的来源
	private ChatHunterVo hunterInfo;
	private UserBaseVo peerUser;
	private UserBaseVo selfUser;
	private DrawableRes2 dataSource;
	private DaoSession2 dataSource2;
	private int pageState;
	private boolean isForeground;
	private boolean isDestroyed;
	private VoiceGuideHelper chatNotifier;
	private DefaultChatPresenter chatDataStore;
	private MessagePresenter backwardHelper;
	private ChatHunterPresenter chatListener;
	private ChatUserInfoLoader businessHelper;
	private ChatSendPresenter chatDataManager;
	private PhoneDialPresenter chatPresenterD;
	private ChatMetricModel chatPresenterG;
	private ServicePromptHandler chatDataSource;
	private AutoReplyManager chatRecorder;
	private PokeMessageSender bundleParser;
	private List<BasePresenter> chatFaceGroups;

	private ChatHunterContext chatHunter;
	private boolean canShowGuide = false;
	private boolean cheatWarnEnabled = false;
	private boolean isPaused;
	private boolean infoLoaded = false;
	private SendRateLimiter msgCache;
	private long lastActionTime;

	@Override
	public void saveState(Bundle outState) {
		// When a hot patch handles this call, isSupported is true and the original body is
		// skipped. Every method here starts with the same guard.
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 22283, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		RouteHelper.injectParams(this, outState);
		RouteBus task = RouteHelper.restoreRouteBus(outState);
		if (task != null) {
			// chatType is only overwritten when a RouteBus can be restored, otherwise it keeps its
			// current value.
			chatType = task.getJumpSource();
		}
		// Runs before any sub-presenter is created, so their constructors and onInit can rely on
		// whatever it sets up.
		initChatComponents();

		messages = new ArrayList<>();
		chatFaceGroups = new ArrayList<>();
		chatDataStore = new DefaultChatPresenter(this);
		backwardHelper = new MessagePresenter(this);
		chatListener = new ChatHunterPresenter(this);
		businessHelper = new ChatUserInfoLoader(this);
		chatDataManager = new ChatSendPresenter(this);
		chatPresenterD = new PhoneDialPresenter(this);
		chatNotifier = new VoiceGuideHelper(this);
		chatDataSource = new ServicePromptHandler(this);
		chatPresenterG = new ChatMetricModel(this);
		bundleParser = new PokeMessageSender(this);
		chatRecorder = new AutoReplyManager(this);

		chatFaceGroups.add(chatDataStore);
		chatFaceGroups.add(backwardHelper);
		chatFaceGroups.add(chatListener);
		chatFaceGroups.add(businessHelper);
		chatFaceGroups.add(chatDataManager);
		chatFaceGroups.add(chatPresenterD);
		chatFaceGroups.add(chatNotifier);
		chatFaceGroups.add(chatDataSource);
		chatFaceGroups.add(chatPresenterG);
		chatFaceGroups.add(bundleParser);
		chatFaceGroups.add(chatRecorder);

		// onInit runs in the order the presenters were added to chatFaceGroups, so reordering the
		// add calls changes the init order.
		for (BasePresenter basePresenter : chatFaceGroups) {
			basePresenter.onInit();
		}

		isForeground = false;
		// isDestroyed starts as true and is used by markValidDialogPv as a not-yet-logged flag.
		// The VALIDDIALOGPV event fires at most once per saveState run, on the first peer message
		// being sent.
		isDestroyed = true;
		infoLoaded = false;

		// 消息收发状态回调
		dataSource = new SimpleMessageListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			private boolean isPeerUser(long userId) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 22399, new Class[]{Long.TYPE}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// Reads peerUser, so it must be set before any callback arrives.
				return userId == peerUser.getUserId();
			}

			private boolean isPeerMessage(MessageVo msg) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22398, new Class[]{MessageVo.class}, Boolean.TYPE);
				if (result.isSupported) {
					return (Boolean) result.result;
				}
				// A message with no target uid never counts as a peer message.
				return null != msg && null != msg.getTargetUid()
						&& msg.getTargetUid() == peerUser.getUserId();
			}

			/**
			 * 根据clientId更新发送状态，用于新消息的失败
			 */
			private void updateSendStatus(long clientId, int status) {
				if (PatchProxy.proxy(new Object[]{new Long(clientId), new Integer(status)}, this, changeQuickRedirect, false, 22400, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Non-positive client ids never match a list entry.
				if (clientId <= 0) {
					return;
				}
				// Searches from the newest end and updates only the first match, refreshing the
				// list once.
				for (int i = messages.size() - 1; i >= 0; i--) {
					ChatMsgBase chatMsg = messages.get(i);
					if (chatMsg.getClientId() == clientId) {
						chatMsg.setSendStatus(status);
						refreshMessageList(messages);
						break;
					}
				}
			}

			/**
			 * 看过有效对话
			 */
			private void markValidDialogPv() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22401, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (isDestroyed) {
					isDestroyed = false;
					ClientLogUtil.logEvent("PAGECHAT", "VALIDDIALOGPV", "TOUID",
							String.valueOf(peerUser.getUserId()), "source", source);
				}
			}

			@Override
			public void onMessageSending(MessageVo msg) {
				if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22392, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}

				// Sending, receiving, recall, send-result and connected events are dropped while
				// isIgnoringCallbacks is true. Read-state, login-failure and connection-lost
				// events are still handled.
				if (isIgnoringCallbacks()) return;
				if (isPeerMessage(msg)) {
					// 标记看过有效对话
					markValidDialogPv();
					// Checked after the PV mark, so a pending message still counts as a valid
					// dialog but is not added to the list a second time.
					if (chatDataManager.isPendingMsg(msg.getClientId())) {
						return;
					}
					addMessage2(ChatMsgBase.convert(msg));
				}
			}

			@Override
			public void onReadStateChanged(long targetUid, long clientId) {
				if (PatchProxy.proxy(new Object[]{new Long(targetUid), new Long(clientId)}, this, changeQuickRedirect, false, 22396, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// 处理已被'已读'状态的消息
				if (isPeerUser(targetUid)) {
					onMessageRead(clientId);
				}
			}

			@Override
			public void onMessageReceived(MessageVo msg) {
				if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22395, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}

				if (isIgnoringCallbacks()) return;
				if (isPeerMessage(msg)) {
					ChatMsgBase chatMsg = ChatMsgBase.convert(msg); // 接收到聊天消息
					// convert can return null for message types it does not map, and such messages
					// are dropped here.
					if (chatMsg == null) {
						return;
					}
					chatMsg.setNewReceive(true);
					addMessage2(chatMsg);

					// 根据消息内容，自动给出支持的提示信息
					List<ChatMsgBase> legs = ChatRiskTipHelper.buildRiskTips(chatMsg);
					// Risk tips are added after the received message so they follow it in the
					// list.
					if (!ServiceLocator.lists().isEmpty(legs)) {
						for (ChatMsgBase leg : legs) {
							addMessage2(leg);
						}
					}
					// The new-message prompt is shown only when the user has scrolled away from
					// the bottom.
					if (!view.isAtListBottom()) {
						view.showNewMessagePrompt(true);
					}

					chatListener.requestCardForMessage(peerUser, chatMsg);
					onNewMessageReceived(chatMsg);
					if (chatMsg.getSpamBellVo() != null) {
						ChatRiskTipHelper.showPunishDialog(getActivity(), chatMsg.getSpamBellVo().getAlertWinInfo());
					}
					// backwardHelper.removeMessage for the peer runs only while the view is shown.
					if (view.isShown()) {
						backwardHelper.removeMessage(peerUser.getUserId());
					}
					canShowGuide = true;
				}
			}

			@Override
			public void onMessageRecalled(long targetUser, long clientId, @NonNull MessageVo newMsg1) {
				if (PatchProxy.proxy(new Object[]{new Long(targetUser), new Long(clientId), newMsg1}, this, changeQuickRedirect, false, 22397, new Class[]{Long.TYPE, Long.TYPE, MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;
				if (isPeerUser(targetUser)) {
					// 修改消息的状态，同时找到和撤回消息为同一个插件ID的消息，隐藏并移除之
					long blockRainMsgId = 0;
					// Every entry with the recalled client id is flagged. The last one with a
					// positive server id supplies the id used to find the messages it triggered.
					for (ChatMsgBase chatMsgBase : messages) {
						if (chatMsgBase.getClientId() == clientId) {
							chatMsgBase.setBackward(true);
							if (chatMsgBase.getServerId() > 0) {
								blockRainMsgId = chatMsgBase.getServerId();
							}
						}
					}

					if (blockRainMsgId > 0) {
						// The iterator is needed to remove entries while walking the list.
						// Messages whose type passes LimitCheck.isValidLimit are kept even when
						// their trigger was recalled.
						for (Iterator<ChatMsgBase> it = messages.iterator(); it.hasNext(); ) {
							ChatMsgBase chatMsgBase = it.next();
							if (chatMsgBase.getTriggerMsgServerId() == blockRainMsgId
									&& !LimitCheck.isValidLimit(chatMsgBase.getType())) {
								it.remove();
							}
						}
					}

					refreshMessages();
				}
			}

			@Override
			public void onMessageSendFailed(MessageVo newMsg, IException e) {
				if (PatchProxy.proxy(new Object[]{newMsg, e}, this, changeQuickRedirect, false, 22394, new Class[]{MessageVo.class, IException.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;

				// Logged only for a message with no target uid. Such a message then fails
				// isPeerMessage, so its send status is not updated. The try keeps a logging
				// failure from stopping the rest of the handler.
				if (newMsg != null && newMsg.getTargetUid() == null) {
					try {
						ClientLogUtil.logEvent("bugly", "4939442",
								"toUid", String.valueOf(peerUser.getUserId()),
								"time", String.valueOf(newMsg.getTime()),
								"infoId", String.valueOf(newMsg.getInfoId()),
								"msgClientId", String.valueOf(newMsg.getClientId()),
								"msgType", String.valueOf(newMsg.getType())
						);
					} catch (Exception ex) {
						Logger.w("exception", ex);
					}
				}

				if (isPeerMessage(newMsg)) {
					long msgClientId = ServiceLocator.clientIds().getLocalId(newMsg.getClientId());
					// A non-positive local id means no list entry can match, so neither the status
					// nor the verify jumps are handled.
					if (msgClientId <= 0) {
						return;
					}
					// 发送失败
					updateSendStatus(ServiceLocator.clientIds().getLocalId(newMsg.getClientId()), 2);
					if (e != null) {
						switch (e.getCode()) {
							case 400010:
								// The captcha screen opens only while lastActionTime is still
								// non-positive. It is then set to the failing client id, so later
								// failures with this code do not open it again.
								if (lastActionTime <= 0) {
									lastActionTime = newMsg.getClientId();
									view.jumpToCaptchaView();
								}
								break;
							case 400011:
								view.jumpToRealPersonVerify();
								break;
							default:
								break;
						}
					}
				}
			}

			@Override
			public void onMessageSendSuccess(MessageVo newMsg) {
				if (PatchProxy.proxy(new Object[]{newMsg}, this, changeQuickRedirect, false, 22393, new Class[]{MessageVo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;
				if (isPeerMessage(newMsg)) {
					Observable.y(newMsg).E(Schedulers.d())
							.C(new Func1<MessageVo, ChatMsgBase>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public ChatMsgBase call(MessageVo msg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 22408, new Class[]{MessageVo.class}, ChatMsgBase.class);
									if (result.isSupported) {
										ChatMsgBase dispatched = (ChatMsgBase) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									// The converted message may be null. The next function returns
									// false for null.
									ChatMsgBase chatMsg = ChatMsgBase.convert(msg); // 接收发送成功的聊天消息
									NBSRunnableInstrumentation.sufRunMethod(this);
									return chatMsg;
								}
							})
							.q(new Func1<ChatMsgBase, Boolean>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public Boolean call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22406, new Class[]{ChatMsgBase.class}, Boolean.class);
									if (result.isSupported) {
										Boolean dispatched = (Boolean) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									Boolean notNull = null != chatMsg;
									NBSRunnableInstrumentation.sufRunMethod(this);
									return notNull;
								}
							})
							.E(AndroidSchedulers.b())
							.q(new Func1<ChatMsgBase, Boolean>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public Boolean call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									PatchProxyResult result = PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22404, new Class[]{ChatMsgBase.class}, Boolean.class);
									if (result.isSupported) {
										Boolean dispatched = (Boolean) result.result;
										NBSRunnableInstrumentation.sufRunMethod(this);
										return dispatched;
									}
									// 回调前再检查一次是否需要忽略
									Boolean accepted = !isIgnoringCallbacks();
									NBSRunnableInstrumentation.sufRunMethod(this);
									return accepted;
								}
							})
							.S(new Action1<ChatMsgBase>() {
								public static ChangeQuickRedirect changeQuickRedirect;

								@Override
								public void call(ChatMsgBase chatMsg) {
									NBSRunnableInstrumentation.preRunMethod(this);
									if (PatchProxy.proxy(new Object[]{chatMsg}, this, changeQuickRedirect, false, 22402, new Class[]{ChatMsgBase.class}, Void.TYPE).isSupported) {
										NBSRunnableInstrumentation.sufRunMethod(this);
										return;
									}

									// Matches from the newest end by client id and updates only
									// the first hit.
									for (int i = messages.size() - 1; i >= 0; i--) {
										ChatMsgBase fromList = messages.get(i);
										if (fromList.getClientId() != chatMsg.getClientId()) {
											continue;
										}

										// 处理风险提示
										if (chatMsg.getSpamBellVo() != null) {
											// A spam bell with a wxcard or alert window sets
											// status 2, the same value used for send failures. The
											// alert window case also shows a dialog tied to this
											// client id. Any other spam bell adds its risk tips
											// and, like the plain case, sets status 4.
											fromList.setSpamBell(chatMsg.getSpamBellVo(), chatMsg.getSpamBellJson());
											if (fromList.getSpamBellVo().getWxcard() != null) {
												fromList.setSendStatus(2);
											} else if (fromList.getSpamBellVo().getAlertWinInfo() != null) {
												fromList.setSendStatus(2);
												ChatRiskTipHelper.showPunishDialogWithCallback(getActivity(), ChatPresenter.this, fromList.getSpamBellVo().getAlertWinInfo(), fromList.getClientId());
											} else {
												List<ChatMsgBase> legs = ChatRiskTipHelper.buildRiskTips(fromList);
												if (!ServiceLocator.lists().isEmpty(legs)) {
													for (ChatMsgBase leg : legs) {
														addMessage2(leg);
													}
												}
												fromList.setSendStatus(4);
											}
										} else {
											fromList.setSendStatus(4);
										}

										// Upload progress is reset for a video, otherwise for an
										// image, once the send succeeds.
										ChatMsgVideo video = ChatMsgVideo.check(fromList);
										if (video != null) {
											video.setProgress(0);
										} else {
											ChatMsgImage image = ChatMsgImage.check(fromList);
											if (image != null) {
												image.setProgress(0);
											}
										}

										// 同步服务端的消息id和时间
										fromList.setServerId(chatMsg.getServerId());
										fromList.setTime(chatMsg.getTime());
										refreshMessageList(messages);
										break;
									}
									NBSRunnableInstrumentation.sufRunMethod(this);
								}
							});
				}
			}
		};

		// 与服务器连接情况
		dataSource2 = new SimpleConnectListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onLoginFailed(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22434, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				// 显示无网提示
				view.showNetworkFailedPrompt(true);
				showLoading(false);
			}

			@Override
			public void onStateChanged(int state, int extra_state, String tip) {
				if (PatchProxy.proxy(new Object[]{new Integer(state), new Integer(extra_state), tip}, this, changeQuickRedirect, false, 22436, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
					return;
				}
				super.onStateChanged(state, extra_state, tip);
			}

			@Override
			public void onLoginSuccess() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22433, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				onConnected();
			}

			@Override
			public void onReloginFailed(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22438, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				// A failed relogin is handled the same way as a failed login.
				onLoginFailed(e);
			}

			@Override
			public void onConnected() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22437, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (isIgnoringCallbacks()) return;

				view.showNetworkFailedPrompt(false);
				showLoading(false);
				// 没有消息时重新加载
				if (messages.isEmpty()) {
					// An empty list goes through takePhoto instead of the merge path.
					takePhoto();
				} else {
					// 拉取最新消息并与当前列表合并
					showLoading(true);
					backwardHelper.loadLatestMessages(new ResultCallback<List<ChatMsgBase>>() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onSuccess(List<ChatMsgBase> data) {
							if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22441, new Class[]{Object.class}, Void.TYPE).isSupported) {
								return;
							}
							onMessagesLoaded(data);
						}

						@Override
						public void onError(IException e1) {
							if (PatchProxy.proxy(new Object[]{e1}, this, changeQuickRedirect, false, 22440, new Class[]{IException.class}, Void.TYPE).isSupported) {
								return;
							}
							if (isIgnoringCallbacks()) return;
							showLoading(false);
							if (chatListener.isLoadFailed()) {
								chatListener.refreshCard(peerUser, hunterInfo);
							}
						}

						public void onMessagesLoaded(List<ChatMsgBase> list) {
							if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22439, new Class[]{List.class}, Void.TYPE).isSupported) {
								return;
							}
							if (isIgnoringCallbacks()) return;
							showLoading(false);

							// mergeType is the size of the loaded list. For example, 0 keeps the
							// current list, exactly 20 clears and replaces it, and 5 are appended
							// and merged.
							int mergeType = ServiceLocator.lists().getSize(list);
							if (mergeType == 0) {
								// 没有新消息
								chatListener.loadParamsAsync(messages);
							} else if (20 == mergeType) {
								// 新消息与当前列表不连续，重置列表
								messages.clear();
								resetMessageList(list, true);
							} else {
								// 合并新消息
								appendMessageList(list);
								// messages is reassigned here, so the following calls all see the
								// merged list.
								messages = ListMerger.mergeExcludingKeys(messages, list);
								chatPresenterD.attachHunterInfo(list, hunterInfo);
								refreshMessageList(messages);
								chatPresenterD.showPhoneTipIfNeeded(messages);
								chatListener.loadParamsAsync(messages);
							}

							// Runs on every successful load, whichever branch was taken.
							finishLoadingMessages();
						}
					});
				}
			}

			@Override
			public void onConnectionLost(LoginProxy.LoginException e) {
				if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 22435, new Class[]{LoginProxy.LoginException.class}, Void.TYPE).isSupported) {
					return;
				}
				// 显示无网提示
				view.showNetworkFailedPrompt(true);
			}

			@Override
			public void onConnecting() {}

			@Override
			public void onDisconnecting() {}
		};
		// Registered only after messages and every sub-presenter exist, because the callbacks read
		// them.
		ChatApi.addStatusListener(dataSource);
		ChatApi.addConnectListener(dataSource2);

		reportUnreadPv();
		ApiRouter.getInstance().register(this);

		// Registered under the peer user id as a string, which reads peerUser, so it must already
		// be set.
		ListenerRegistry.getInstance().register(String.valueOf(peerUser.getUserId()), this);
	}
}
